/*
 * Shows supplementation detail for a location, re-querying whenever the user settles a slider that
 * sets a quantity of "salgas" between 2 and 31. Setup wires this fragment to a store and action
 * creator sharing one dispatcher. Slider moves start a debounced coroutine that shows a spinner
 * and asks the creator for data for the new quantity. When the store posts its finished event,
 * updateUI reads the store's detail and switches between list, empty card and spinner. All
 * requests go through the single quantidadeSalgasJob, so each new one cancels the pending one.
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

class ConsultaSuplementacaoDetalheLocalidadeFragment : BioxBaseFragment<ConsultaSuplementacaoStore, ConsultaSuplementacaoActionsCreator>() {

    companion object {
        /**
         * Slider bounds; the minimum matches the initial value of quantidadeSalgas.
         */
        private const val QUANTIDADE_SALGAS_MIN = 2F
        private const val QUANTIDADE_SALGAS_MAX = 31F

        @JvmStatic
        fun newInstance() = ConsultaSuplementacaoDetalheLocalidadeFragment()
    }
    /**
     * Lazily built so the adapter exists before the RecyclerView is given it in setUpCustomViews.
     */
    private val adapterSuplementacoes by lazy { ConsultaSuplementacaoDetalheAdapter(true) }
    /**
     * Holds the only pending request coroutine; it is replaced on each slider change and cancelled
     * in onDestroy.
     */
    private var quantidadeSalgasJob: Job? = null

    /**
     * Last quantity requested or shown; read by the debounce check and sent with each request.
     */
    var quantidadeSalgas = 2

    override fun getFragmentLayout() = R.layout.fragment_consulta_suplementacao_detalhes_localidade

    override fun initDependencies() {
        // Store and creator both take this dispatcher, so events the creator triggers reach this
        // store.
        dispatcher = Dispatcher.get(Bus())

        store = ConsultaSuplementacaoStore.get(dispatcher)
        creator = ConsultaSuplementacaoActionsCreator.get(dispatcher)
    }

    private lateinit var nomeLocalidade: TextView
    private lateinit var consumoMedio: TextView

    private lateinit var rangeSeekBar: BubbleSeekBar

    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyContainer: CardView
    private lateinit var progressBar: ProgressBar

    override fun setUpCustomViews(rootView: View) {
        nomeLocalidade = rootView.findViewById(R.id.nome_localidade)
        consumoMedio = rootView.findViewById(R.id.consumo_medio_content)
        rangeSeekBar = rootView.findViewById(R.id.slider_quantidade_salgas)

        // With ten sections over the 29-unit span from 2 to 31, each section mark is 2.9 units
        // apart.
        rangeSeekBar.configBuilder
            .min(QUANTIDADE_SALGAS_MIN)
            .max(QUANTIDADE_SALGAS_MAX)
            .showThumbText()
            .showSectionMark()
            .sectionCount(10)
            .showSectionText()
            .sectionTextSize(12)
            .sectionTextPosition(BubbleSeekBar.TextPosition.BELOW_SECTION_MARK)
            .build()

        recyclerView = rootView.findViewById(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.VERTICAL, false)
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.adapter = adapterSuplementacoes

        emptyContainer = rootView.findViewById(R.id.empty_card_view_container)
        // Fills the empty card's text once here; showEmptyContent only toggles its visibility.
        rootView.findViewById<TextView>(R.id.empty_card_view_content).text =
            getString(R.string.suplementacao_consulta_detalhes_empty_content)

        progressBar = rootView.findViewById(R.id.loading_content_progress_bar)
    }

    /**
     * Cancels a pending delayed request so none starts after the fragment is destroyed.
     */
    override fun onDestroy() {
        quantidadeSalgasJob?.cancel()

        super.onDestroy()
    }

    /**
     * Uses rangeSeekBar and the other views, so it must run after setUpCustomViews has assigned
     * them.
     */
    override fun setUpLayoutListeners() {
        rangeSeekBar.setOnProgressChangedListener(object : BubbleSeekBar.OnProgressChangedListener {
            override fun onProgressChanged(
                bubbleSeekBar: BubbleSeekBar,
                progress: Int,
                progressFloat: Float,
                fromUser: Boolean
            ) {
                // Ignores reports of the already stored value, so no request is scheduled when
                // nothing changed.
                if (quantidadeSalgas == progress) return
                quantidadeSalgas = progress

                // Debounce: only request once the slider has stayed on the same value
                quantidadeSalgasJob?.cancel()
                // Waits off the main thread; a newer slider move cancels this job before the delay
                // ends.
                quantidadeSalgasJob = GlobalScope.launch(Dispatchers.Default) {
                    delay(1000)

                    // Re-checks after 1000 ms that the field still holds this job's value; for
                    // example, moving 5 then 6 within a second requests only 6.
                    if (quantidadeSalgas == progress) {
                        // Switches to the main thread because showLoading changes view visibility;
                        // as a child of the job it is cancelled with it.
                        launch(Dispatchers.Main) {
                            showLoading()
                            creator.requestConsultaSuplementacaoDetalheLocalidade(quantidadeSalgas)
                        }
                    }
                }
            }

            override fun getProgressOnFinally(
                bubbleSeekBar: BubbleSeekBar,
                progress: Int,
                progressFloat: Float,
                fromUser: Boolean
            ) {
            }

            override fun getProgressOnActionUp(
                bubbleSeekBar: BubbleSeekBar,
                progress: Int,
                progressFloat: Float
            ) {
            }
        })

        // Initial load after 300 ms for the starting quantity; a slider move within that window
        // cancels it through the shared job.
        quantidadeSalgasJob?.cancel()
        quantidadeSalgasJob = GlobalScope.launch(Dispatchers.Default) {
            delay(300)

            launch(Dispatchers.Main) {
                showLoading()
                creator.requestConsultaSuplementacaoDetalheLocalidade(quantidadeSalgas)
            }
        }

        // Shows any detail the store already holds right away, before the new request finishes.
        updateUI()
    }

    override fun updateUI() {
        // With no detail in the store, views stay as they are, which may leave the spinner
        // showing.
        val detalheSuplementacao = store.getDetalheSuplementacao() ?: return

        nomeLocalidade.text = detalheSuplementacao.title
        consumoMedio.text = detalheSuplementacao.consumo.formatAsConsumoCabecaDia()
        adapterSuplementacoes.updateElements(detalheSuplementacao.itens)

        // Both branches hide the progress bar, so a loading state ends only when data arrives
        // here.
        if (detalheSuplementacao.itens.size == 0) showEmptyContent() else showContent()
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

    fun showLoading() {
        recyclerView.visibility = View.GONE
        emptyContainer.visibility = View.GONE
        progressBar.visibility = View.VISIBLE
    }

    /**
     * Called by Otto when the store posts its finished event on a bus this fragment is registered
     * with.
     */
    @Subscribe
    fun onUpdateDetalheLocalidadeUpdateFinishedChangeEvent(event: ConsultaSuplementacaoStore.DetalhesSuplementacaoLocalidadeUpdateFinishedChangeEvent) {
        updateUI()
    }
}
