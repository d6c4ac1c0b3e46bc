/*
 * Lets the user start a background sync of manufacturers and shows the outcome in a toast. A click
 * shows a progress dialog and enqueues SincronizacaoFabricanteService with a BioxResultReceiver in
 * the intent. The service answers through that receiver, which calls onReceiveResult here. The
 * activity attaches itself to the receiver in onResume and detaches in onPause. initDependencies
 * separately wires the store and actions creator to a dispatcher built on an Otto Bus.
 */
package br.com.pelmedor.bovitech.view.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.widget.Button
import android.widget.ProgressBar
import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.action.SincronizaFabricanteActionsCreator
import br.com.pelmedor.bovitech.dispatcher.Dispatcher
import br.com.pelmedor.bovitech.receiver.BioxBaseResultReceiver
import br.com.pelmedor.bovitech.receiver.BioxResultReceiver
import br.com.pelmedor.bovitech.service.SincronizacaoFabricanteService
import br.com.pelmedor.bovitech.store.SincronizaFabricanteStore
import br.com.pelmedor.bovitech.util.BioxToastUtils
import com.squareup.otto.Bus

/**
 * Classe que representa a sincronização de fabricantes
 * entre o app e a base.
 */
class SincronizaFabricanteActivity : BioxBaseStoreActivity<SincronizaFabricanteStore, SincronizaFabricanteActionsCreator>(),
                                     BioxBaseResultReceiver.ReceiverInterface {

    private var mReceiver: BioxResultReceiver? = null
    private lateinit var mProgressBar: ProgressBar
    private lateinit var btnSincronizar: Button

    /**
     * Método padrão obrigatório da classe BioxBaseStoreActivity<T, A>
     */
    override fun initDependencies() {
        // Each call creates a new Bus for Dispatcher.get. The store and creator are fetched after
        // the dispatcher is assigned, because both are built from it.
        val bus = Bus()
        this.dispatcher = Dispatcher.get(bus)
        this.store = SincronizaFabricanteStore.getInstance(this.dispatcher)
        this.creator = SincronizaFabricanteActionsCreator.getInstance(this.dispatcher)
    }

    /**
     * @see Activity.onCreate()
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The receiver gets a Handler on the main looper, so callbacks posted through it run on
        // the UI thread, where the dialog and toasts are touched.
        this.mReceiver = BioxResultReceiver(Handler(this.mainLooper))

        // The layout lookup must run before the listeners: btnSincronizar is lateinit, and using
        // it unset would throw UninitializedPropertyAccessException.
        this.setUpLayout()
        this.setUpLayoutListeners()
    }

    /**
     * @see Activity.onResume()
     */
    override fun onResume() {
        super.onResume()

        this.mReceiver?.setReceiver(this)
    }

    /**
     * @see Activity.onPause()
     */
    override fun onPause() {
        super.onPause()

        // Clears the callback while the screen is paused; onResume sets it again.
        this.mReceiver?.setReceiver(null)
    }

    /**
     * Configura o layout da tela de modo geral
     */
    private fun setUpLayout() {
        this.btnSincronizar = this.findViewById(R.id.btn_sincronizar)
        this.mProgressBar = this.findViewById(R.id.progress_bar)
    }

    /**
     * Configura um OnClickListener.
     */
    private fun setUpLayoutListeners() {
        this.btnSincronizar.setOnClickListener{
            this.sincronizar()
        }
    }

    /**
     * Método que dispara o processo de sincronização.
     */
    private fun sincronizar() {
        // The dialog stays up until onReceiveResult hides it.
        this.showProgressDialog("Aguarde, estamos sincronizando os fabricantes.")
        this.startSincronizacaoService()
    }

    /**
     * Método responsável por iniciar o Job Service
     * que irá sincronizar os fabricantes in-background.
     */
    private fun startSincronizacaoService() {
        val intent = Intent(Intent.ACTION_SYNC, null, this, SincronizacaoFabricanteService::class.java)

        // The receiver travels to the service as an extra under this key. mReceiver is already set
        // in onCreate, before any click can reach here.
        intent.putExtra("extra_result_receiver", this.mReceiver)

        SincronizacaoFabricanteService.enqueueWork(this, intent)
    }

    /**
     * Método para receber o resultado do JobService.
     */
    override fun onReceiveResult(resultCode: Int, resultData: Bundle) {

        // This runs before the when, so the dialog closes for every result code, even codes that
        // neither branch handles.
        hideProgressDialog()

        when (resultCode) {
            // If the bundle has no "error_message" entry, Bundle lookup yields null and the toast
            // text shows "null".
            SincronizacaoFabricanteService.EVENT_ERROR -> BioxToastUtils.showErrorToast(this, "Falha ao enviar os fabricantes. Detalhe da falha: ${resultData["error_message"]}")
            // The record count comes from the "extra_size" entry that the service put in the
            // result bundle.
            SincronizacaoFabricanteService.EVENT_SERVICE_FINISHED -> BioxToastUtils.showSuccessToast(this, "Sincronização realizada com sucesso. Foram enviados ${resultData["extra_size"]} registros.")
        }
    }

    /**
     * @see BioxBaseActivity.getActivityLayoutResource()
     */
    override fun getActivityLayoutResource(): Int {
        return R.layout.activity_sincroniza_fabricante
    }

    /**
     * @see BioxBaseActivity.getToolbarTitleResource()
     */
    override fun getToolbarTitleResource(): Int {
        return R.string.title_activity_sincroniza_fabricante
    }
}
