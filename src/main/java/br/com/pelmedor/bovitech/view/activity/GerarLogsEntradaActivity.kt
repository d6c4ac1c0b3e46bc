/*
 * Lists entries whose logs can be generated again and runs that work in GerarLogsEntradaService.
 * Store events drive the screen: CriandoChangeEvent asks for a listing, IniciarChangeEvent
 * repaints the list, and EstornarChangeEvent opens a confirmation dialog. A row's callback starts
 * that chain by passing its entry to creator.estornar. Confirming starts the service with a result
 * receiver. The reply comes back through onReceiveResult, which either shows the message and
 * closes the activity, or hides the progress dialog and shows the error.
 */
package br.com.pelmedor.bovitech.view.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.action.GerarLogsEntradaActionsCreator
import br.com.pelmedor.bovitech.dispatcher.Dispatcher
import br.com.pelmedor.bovitech.receiver.BioxBaseResultReceiver
import br.com.pelmedor.bovitech.receiver.BioxResultReceiver
import br.com.pelmedor.bovitech.service.GerarLogsEntradaService
import br.com.pelmedor.bovitech.store.GerarLogsEntradaStore
import br.com.pelmedor.bovitech.util.BioxToastUtils
import br.com.pelmedor.bovitech.view.adapter.ItemGerarLogsEntradaRecyclerAdapter
import br.com.pelmedor.bovitech.view.dialog.BioxDialog

import com.squareup.otto.Bus
import com.squareup.otto.Subscribe

class GerarLogsEntradaActivity : BioxBaseActivity<GerarLogsEntradaStore, GerarLogsEntradaActionsCreator>(), BioxBaseResultReceiver.ReceiverInterface {

    private lateinit var mRecyclerView: RecyclerView
    private lateinit var emptyCardViewContainer: CardView
    private lateinit var mAdapter: ItemGerarLogsEntradaRecyclerAdapter
    private lateinit var gerarLogsResultReceiver: BioxResultReceiver

    override fun onReceiveResult(resultCode: Int, resultData: Bundle) {
        // 1 = concluído, 2 = erro
        when(resultCode) {
            // Any other result code is ignored. On EVENT_ERROR the progress dialog is hidden even
            // when the bundle carries no "error" string.
            GerarLogsEntradaService.EVENT_RESULT -> {
                resultData.getString("result")?.let {
                    depoisDeFinalizar(it)
                }
            }
            GerarLogsEntradaService.EVENT_ERROR -> {
                hideProgressDialog()
                resultData.getString("error")?.let {
                    BioxToastUtils.showErrorToast(this, it)
                }
            }
        }
    }

    override fun initDependencies() {
        dispatcher = Dispatcher.get(Bus())
        // The casts narrow the returned instances to the concrete types, so store.entradas and
        // this screen's creator actions are reachable.
        store = GerarLogsEntradaStore.get(dispatcher) as GerarLogsEntradaStore
        creator = GerarLogsEntradaActionsCreator.get(dispatcher) as GerarLogsEntradaActionsCreator
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A Handler with no looper argument binds to the current thread's looper, which is the
        // main thread in onCreate. Results are therefore posted to the UI thread, where
        // onReceiveResult touches views.
        gerarLogsResultReceiver = BioxResultReceiver(Handler())
    }

    override fun onResume() {
        super.onResume()
        // There is no first-run guard here, so iniciando() runs on every resume, not just the
        // first.
        gerarLogsResultReceiver.setReceiver(this)
        creator.iniciando()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The receiver stays attached until the activity is destroyed, so a result that arrives
        // while it is in the background is still reported.
        gerarLogsResultReceiver.setReceiver(null)
    }

    override fun getActivityLayoutResource(): Int =
        R.layout.activity_gerar_logs_entrada

    override fun getToolbarTitleResource(): Int =
        R.string.title_activity_gerar_logs_entrada

    override fun setUpInitialContent() {
        super.setUpInitialContent()

        // The loading state stays until updateUI runs on IniciarChangeEvent.
        showLoadingContent()

        mRecyclerView = findViewById(R.id.itens_recycler_view)
        emptyCardViewContainer = findViewById(R.id.empty_card_view_container)
        val mEmptyCartViewContentTextView: TextView = findViewById(R.id.empty_card_view_content)

        mEmptyCartViewContentTextView.text = "não há manejos para geração de logs"

        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.itemAnimator = DefaultItemAnimator()

        // A row's callback only forwards the entry to the creator; the dialog appears when the
        // store answers with EstornarChangeEvent.
        mAdapter = ItemGerarLogsEntradaRecyclerAdapter { entrada ->
            creator.estornar(entrada)
        }
        mRecyclerView.adapter = mAdapter
    }

    private fun updateUI() {
        hideLoadingContent()

        // Exactly one of the two views is shown: an empty store.entradas shows the message card
        // and hides the list.
        emptyCardViewContainer.visibility = if (store.entradas.isEmpty()) View.VISIBLE else View.GONE
        mRecyclerView.visibility = if (store.entradas.isEmpty()) View.GONE else View.VISIBLE

        mAdapter.setItems(store.entradas)
    }

    @Subscribe
    fun onCriandoChange(event: GerarLogsEntradaStore.CriandoChangeEvent) {
        creator?.listar()
    }

    @Subscribe
    fun onIniciarChange(event: GerarLogsEntradaStore.IniciarChangeEvent) {
        updateUI()
    }

    @Subscribe
    fun onEstornarChange(event: GerarLogsEntradaStore.EstornarChangeEvent) {
        val dialog = BioxDialog()
        dialog.setTitle("Geração de Logs")
        dialog.setMessage("Deseja gerar novamente os logs desde manejo?")
        // A null listener means "não" only closes the dialog, with no other action.
        dialog.setNegativeButton(getString(R.string.button_nao), null)
        dialog.setPositiveButton(getString(R.string.button_sim)) {
            dialog.dismiss()
            showProgressDialog()

            // Only the receiver is placed on the intent; the service reports its outcome through
            // it to onReceiveResult.
            val intent = Intent(Intent.ACTION_SYNC, null, this, GerarLogsEntradaService::class.java)
            intent.putExtra("receiver", gerarLogsResultReceiver)
            startService(intent)
        }
        dialog.show(supportFragmentManager, BioxDialog.DIALOG_TAG)
    }

    private fun depoisDeFinalizar(mensagem: String) {
        hideProgressDialog()
        BioxToastUtils.showInfoToast(this, mensagem)

        // Success ends this screen; the error path keeps it open so the user can try again.
        finish()
    }

}
