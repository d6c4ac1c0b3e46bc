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
import br.com.pelmedor.bovitech.action.GerarLogsManejoCurralActionsCreator
import br.com.pelmedor.bovitech.dispatcher.Dispatcher
import br.com.pelmedor.bovitech.receiver.BioxBaseResultReceiver
import br.com.pelmedor.bovitech.receiver.BioxResultReceiver
import br.com.pelmedor.bovitech.service.GerarLogsManejoCurralService
import br.com.pelmedor.bovitech.store.GerarLogsManejoCurralStore
import br.com.pelmedor.bovitech.util.BioxToastUtils
import br.com.pelmedor.bovitech.view.adapter.ItemGerarLogsManejoCurralRecyclerAdapter
import br.com.pelmedor.bovitech.view.dialog.BioxDialog

import com.squareup.otto.Bus
import com.squareup.otto.Subscribe

/**
 * Lists the store's manejos. Tapping an item asks for confirmation, then starts
 * GerarLogsManejoCurralService, whose result comes back through onReceiveResult.
 */
class GerarLogsManejoCurralActivity :
    BioxBaseActivity<GerarLogsManejoCurralStore, GerarLogsManejoCurralActionsCreator>(),
    BioxBaseResultReceiver.ReceiverInterface {

    private lateinit var mRecyclerView: RecyclerView
    private var mAdapter: ItemGerarLogsManejoCurralRecyclerAdapter? = null

    private var emptyCardViewContainer: CardView? = null

    /**
     * Created once in onCreate. This activity is attached as its receiver from onResume until
     * onDestroy, so a result that arrives while it is in the background is still reported.
     */
    private var gerarLogsResultReceiver: BioxResultReceiver? = null

    override fun getActivityLayoutResource(): Int {
        return R.layout.activity_gerar_logs_manejo_curral
    }

    override fun getToolbarTitleResource(): Int {
        return R.string.title_activity_gerar_logs_manejo_curral
    }

    override fun initDependencies() {
        dispatcher = Dispatcher.get(Bus())

        store = GerarLogsManejoCurralStore.get(dispatcher) as GerarLogsManejoCurralStore

        creator = GerarLogsManejoCurralActionsCreator.get(dispatcher)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Handler() binds to the current thread's looper, which is the main thread during
        // onCreate.
        gerarLogsResultReceiver = BioxResultReceiver(Handler())
    }

    override fun onResume() {
        super.onResume()

        gerarLogsResultReceiver!!.setReceiver(this)
        // Runs on every resume, so the list is reloaded each time the screen returns.
        creator!!.iniciando()
    }

    override fun onDestroy() {
        super.onDestroy()

        gerarLogsResultReceiver!!.setReceiver(null)
    }

    override fun setUpInitialContent() {
        super.setUpInitialContent()
        showLoadingContent()

        mRecyclerView = findViewById(R.id.itens_recycler_view)

        emptyCardViewContainer = findViewById(R.id.empty_card_view_container)

        (findViewById<TextView>(R.id.empty_card_view_content)).text = "não há manejos para geração de logs"

        // use a linear layout manager
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.itemAnimator = DefaultItemAnimator()

        mAdapter = ItemGerarLogsManejoCurralRecyclerAdapter { item ->
            creator!!.estornar(item)
        }

        mRecyclerView.adapter = mAdapter
    }

    private fun updateUI() {
        hideLoadingContent()

        // The empty card and the list are mutually exclusive: exactly one is visible.
        emptyCardViewContainer!!.visibility = if (store!!.manejos.isEmpty()) View.VISIBLE else View.GONE
        mRecyclerView.visibility = if (store!!.manejos.isEmpty()) View.GONE else View.VISIBLE

        mAdapter!!.setItems(store!!.manejos)
    }

    /**
     * Store creation triggers the first listing. The list is shown in onIniciarChange.
     */
    @Subscribe
    fun onCriandoChange(event: GerarLogsManejoCurralStore.CriandoChangeEvent) {
        creator?.listar()
    }

    @Subscribe
    fun onIniciarChange(event: GerarLogsManejoCurralStore.IniciarChangeEvent) {
        updateUI()
    }

    @Subscribe
    fun onEstornarChange(event: GerarLogsManejoCurralStore.EstornarChangeEvent) {
        val dialog = BioxDialog()
        dialog.setTitle("Geração de Logs")
        dialog.setMessage("Deseja gerar novamente os logs desde manejo?")
        dialog.setNegativeButton(getString(R.string.button_nao), null)
        // The progress dialog shown here is hidden in onReceiveResult for both result codes.
        dialog.setPositiveButton(getString(R.string.button_sim)) { _ ->
            dialog.dismiss()

            showProgressDialog()

            val intent = Intent(Intent.ACTION_SYNC, null, this@GerarLogsManejoCurralActivity, GerarLogsManejoCurralService::class.java)
            // The service reports back through this receiver. The "receiver" key must match the
            // one the service reads.
            intent.putExtra("receiver", gerarLogsResultReceiver)
            startService(intent)
        }
        dialog.show(supportFragmentManager, BioxDialog.DIALOG_TAG)
    }

    /**
     * Result codes other than 1 and 2 are ignored.
     */
    override fun onReceiveResult(resultCode: Int, resultData: Bundle) {
        // códigos do serviço: 1 = sucesso, 2 = erro
        when (resultCode) {
            GerarLogsManejoCurralService.EVENT_RESULT -> {
                // A success result without a "result" string is ignored.
                val msg = resultData.getString("result") ?: return

                depoisDeFinalizar(msg)
            }
            GerarLogsManejoCurralService.EVENT_ERROR -> {
                hideProgressDialog()

                val error = resultData.getString("error")

                // The progress dialog is hidden even when no error text is sent; only the toast
                // depends on it.
                if (error != null) {
                    BioxToastUtils.showErrorToast(this, error)
                }
            }
        }
    }

    private fun depoisDeFinalizar(mensagem: String) {
        hideProgressDialog()

        BioxToastUtils.showInfoToast(this, mensagem)

        // The activity closes after a successful generation.
        finish()
    }
}
