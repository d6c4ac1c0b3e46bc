/*
 * Shows the product details of a supplementation query: a title, the average consumption per head
 * per day and a list of items, for a number of months picked on a 1 to 12 slider. Each slider
 * change waits 300 ms with no further change, then shows the progress bar and asks the actions
 * creator for the details of that month count. When the store posts its change event on the bus,
 * the handler redraws from the store's detail. The list, the empty card and the progress bar are
 * toggled so only one shows at a time. setUpCustomViews must run before setUpLayoutListeners or
 * updateUI, which read its lateinit views.
 */
package br.com.pelmedor.bovitech.view.fragment

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.action.ConsultaSuplementacaoActionsCreator
import br.com.pelmedor.bovitech.dispatcher.Dispatcher
import br.com.pelmedor.bovitech.store.ConsultaSuplementacaoStore
import br.com.pelmedor.bovitech.util.formatAsConsumoCabecaDia
import br.com.pelmedor.bovitech.view.adapter.ConsultaSuplementacaoDetalheAdapter
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import com.xw.repo.BubbleSeekBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ConsultaSuplementacaoDetalheProdutosFragment :
    BioxBaseFragment<ConsultaSuplementacaoStore, ConsultaSuplementacaoActionsCreator>() {

    private lateinit var nomeProdutos: TextView

    private lateinit var consumoMedio: TextView
    private lateinit var rangeSeekBar: BubbleSeekBar
    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyContainer: CardView
    private lateinit var progressBar: ProgressBar
    /**
     * Pending delayed request. Each slider change replaces it, and onDestroy cancels it.
     */
    private var quantidadeMesesJob: Job? = null
    /**
     * Month count sent with every request. It starts at the slider minimum of 1, and the listener
     * compares against it to drop repeated progress values.
     */
    var quantidadeMeses: Int = 1

    // Adapters
    private val adapterSuplementacoes by lazy {
        // Built on first access, when setUpCustomViews attaches it to the RecyclerView.
        ConsultaSuplementacaoDetalheAdapter(false)
    }

    companion object {
        private const val QUANTIDADE_MESES_MIN: Float = 1f
        private const val QUANTIDADE_MESES_MAX: Float = 12f

        @JvmStatic
        fun newInstance(): ConsultaSuplementacaoDetalheProdutosFragment {
            return ConsultaSuplementacaoDetalheProdutosFragment()
        }
    }

    override fun initDependencies() {
        dispatcher = Dispatcher.get(Bus())
        store = ConsultaSuplementacaoStore.get(dispatcher)
        creator = ConsultaSuplementacaoActionsCreator.get(dispatcher)
    }

    override fun setUpCustomViews(rootView: View) {
        nomeProdutos = rootView.findViewById(R.id.nome_produtos)

        // Consumo
        consumoMedio = rootView.findViewById(R.id.consumo_medio_content)

        // Quantidade de meses
        rangeSeekBar = rootView.findViewById(R.id.slider_quantidade_meses)
        // Limits the slider to whole months from QUANTIDADE_MESES_MIN to QUANTIDADE_MESES_MAX,
        // with 10 labelled sections shown under the marks.
        rangeSeekBar.configBuilder
                .min(QUANTIDADE_MESES_MIN)
                .max(QUANTIDADE_MESES_MAX)
                .showThumbText()
                .sectionCount(10)
                .showSectionText()
                .sectionTextSize(12)
                .sectionTextPosition(BubbleSeekBar.TextPosition.BELOW_SECTION_MARK)
                .build()

        // RecyclerView
        rootView.findViewById<RecyclerView>(R.id.recycler_view).also {
            it.layoutManager = LinearLayoutManager(it.context, LinearLayoutManager.VERTICAL, false)
            it.itemAnimator = DefaultItemAnimator()
            it.adapter = adapterSuplementacoes
            recyclerView = it
        }

        // Empty container
        emptyContainer = rootView.findViewById(R.id.empty_card_view_container)
        rootView.findViewById<TextView>(R.id.empty_card_view_content).also {
            it.text = getString(R.string.suplementacao_consulta_detalhes_empty_content)
        }

        // ProgressBar
        progressBar = rootView.findViewById(R.id.loading_content_progress_bar)
    }

    override fun onDestroy() {
        // Stops a pending request so it does not call showLoading on the views of a destroyed
        // fragment.
        quantidadeMesesJob?.cancel()
        super.onDestroy()
    }

    override fun setUpLayoutListeners() {
        rangeSeekBar.onProgressChangedListener = object : BubbleSeekBar.OnProgressChangedListener {
            override fun onProgressChanged(bubbleSeekBar: BubbleSeekBar?, progress: Int, progressFloat: Float, fromUser: Boolean) {
                // The slider can report the same integer several times while dragging, for example
                // 4 then 4 again, so only an actual change restarts the wait.
                if (quantidadeMeses == progress) {
                    return
                }

                quantidadeMeses = progress

                // Debounce: only request once the slider has stayed on the same value for 300 ms
                quantidadeMesesJob?.cancel()
                // For example, a drag through 3, 4 and 5 within 300 ms cancels the jobs for 3 and
                // 4, and only 5 is requested. The check after the delay also skips a job whose
                // value was overtaken before it could be cancelled.
                quantidadeMesesJob = GlobalScope.launch(Dispatchers.Default) {
                    delay(300)

                    if (quantidadeMeses == progress) {
                        // Views may only be changed on the main thread, so the loading state and
                        // the request are moved back there.
                        launch(Dispatchers.Main) {
                            showLoading()
                            creator.requestConsultaSuplementacaoDetalheProdutos(quantidadeMeses)
                        }
                    }
                }
            }

            override fun getProgressOnActionUp(bubbleSeekBar: BubbleSeekBar?, progress: Int, progressFloat: Float) {
            }

            override fun getProgressOnFinally(bubbleSeekBar: BubbleSeekBar?, progress: Int, progressFloat: Float, fromUser: Boolean) {
            }
        }

        // Starts the first load for the current month count without waiting for the user to move
        // the slider.
        quantidadeMesesJob?.cancel()
        quantidadeMesesJob = GlobalScope.launch(Dispatchers.Default) {
            delay(300)

            launch(Dispatchers.Main) {
                showLoading()
                creator.requestConsultaSuplementacaoDetalheProdutos(quantidadeMeses)
            }
        }

        // Draws any detail the store already holds while the new request is pending.
        updateUI()
    }

    override fun updateUI() {
        // With no detail in the store, the views are left in their current state, such as the
        // loading state.
        val detalheSuplementacao = store.detalheSuplementacao ?: return

        nomeProdutos.text = detalheSuplementacao.title

        // Consumo
        consumoMedio.text = detalheSuplementacao.consumo.formatAsConsumoCabecaDia()

        adapterSuplementacoes.updateElements(detalheSuplementacao.itens)

        // An empty item list shows the empty card instead of a blank list.
        if (detalheSuplementacao.itens.size == 0) {
            showEmptyContent()
        } else {
            showContent()
        }
    }

    private fun showContent() {
        recyclerView.visibility = View.VISIBLE
        emptyContainer.visibility = View.GONE
        progressBar.visibility = View.GONE
    }

    private fun showEmptyContent() {
        recyclerView.visibility = View.GONE
        emptyContainer.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
    }

    internal fun showLoading() {
        recyclerView.visibility = View.GONE
        emptyContainer.visibility = View.GONE
        progressBar.visibility = View.VISIBLE
    }

    override fun getFragmentLayout(): Int = R.layout.fragment_consulta_suplementacao_detalhes_produtos

    /**
     * Otto calls this when the store posts the event. The handler reads the data back from the
     * store, not from the event.
     */
    @Subscribe
    fun onDetalhesSuplementacaoProdutoUpdatedFinishedChangeEvent(event: ConsultaSuplementacaoStore.DetalhesSuplementacaoProdutoUpdatedFinishedChangeEvent) {
        updateUI()
    }
}
