/*
 * Lists supplementation summaries from ConsultaSuplementacaoStore in a RecyclerView and lets the
 * user narrow them by EstadoCocho with four filter labels, fading between the list and an
 * empty-state card. initDependencies wires the dispatcher, store and creator, setUpLayoutListeners
 * asks the creator for data, and each store "finished" event delivered through Otto calls
 * updateUI, which pushes the store's list into the adapter and then reapplies the filter. The
 * estadoCocho field is the one shared filter state, read by both applyFilter and
 * updateFilterIndicator. Coroutines run on the main thread under a Job created in onCreate and
 * cancelled in onDestroy.
 */
package br.com.pelmedor.bovitech.view.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.transition.Fade
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.action.ConsultaSuplementacaoActionsCreator
import br.com.pelmedor.bovitech.dispatcher.Dispatcher
import br.com.pelmedor.bovitech.domain.Localidade
import br.com.pelmedor.bovitech.domain.type.EstadoCocho
import br.com.pelmedor.bovitech.store.ConsultaSuplementacaoStore
import br.com.pelmedor.bovitech.util.showView
import br.com.pelmedor.bovitech.view.adapter.ConsultaSuplementacaoAdapter
import br.com.pelmedor.bovitech.view.custom.ConsultaSuplementacaoResumoListener
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ConsultaSuplementacaoFragment : BioxBaseFragment<ConsultaSuplementacaoStore, ConsultaSuplementacaoActionsCreator>(), View.OnClickListener, CoroutineScope {

    /**
     * Every coroutine launched in this scope, including those in updateUI and any the adapter
     * starts with the context it is given, runs on the main thread as a child of job, so
     * cancelling job in onDestroy stops them all. Reading this before onCreate fails because job
     * is lateinit.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    private lateinit var job: Job

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The job must exist before the lazy adapter is first built, since the adapter captures
        // coroutineContext at that moment.
        job = Job()
    }

    override fun onDestroy() {
        super.onDestroy()
        job.cancel()
    }

    /**
     * Built lazily on first access, which happens in setUpLayoutListeners, after onCreate has
     * created job.
     */
    private val consultaSuplementacaoAdapter: ConsultaSuplementacaoAdapter by lazy {
        ConsultaSuplementacaoAdapter(coroutineContext, object : ConsultaSuplementacaoResumoListener {
            override fun onLocalidadeClicked(localidadeID: Long) {
                // A click carrying INVALID_ID, or an id the store cannot resolve, does nothing.
                if (localidadeID != Localidade.INVALID_ID) {
                    val localidade = store.getLocalidadeById(localidadeID)
                    localidade?.let {
                        creator.inicializarConsultaSuplementacaoDetalhesLocalidade(it)
                    }
                }
            }

            override fun onProdutosClicked(produtosID: List<Long>) {
                // An empty id list opens no product details.
                if (produtosID.isNotEmpty()) {
                    creator.inicializarConsultaSuplementacaoDetalhesProdutos(produtosID)
                }
            }

        })
    }

    private lateinit var filterVazio: TextView
    private lateinit var filterRepor: TextView
    private lateinit var filterComProduto: TextView
    private lateinit var filterTodos: TextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyCardViewContainer: CardView

    private lateinit var rootView: ViewGroup

    private lateinit var filterContainer: CardView

    /**
     * Current filter; null means no state filter (the "todas" label) and is the initial value.
     */
    private var estadoCocho: EstadoCocho? = null

    companion object {
        fun newInstance(): ConsultaSuplementacaoFragment {
            return ConsultaSuplementacaoFragment()
        }
    }

    override fun getFragmentLayout(): Int {
        return R.layout.fragment_consulta_suplementacao
    }

    override fun initDependencies() {
        dispatcher = Dispatcher.get(Bus())
        // Store and creator are obtained with the same dispatcher instance.
        store = ConsultaSuplementacaoStore.get(dispatcher)
        creator = ConsultaSuplementacaoActionsCreator.get(dispatcher)
    }

    override fun setUpCustomViews(rootView: View) {
        // Kept as a ViewGroup because changeVisibility uses it as the transition scene root; a
        // layout whose root is not a ViewGroup would fail this cast.
        this.rootView = rootView as ViewGroup
        this.filterContainer = rootView.findViewById(R.id.header_consulta_suplementacao_filter)
        this.filterVazio = rootView.findViewById(R.id.fragment_consulta_suplementacao_filtro_vazio)
        this.filterRepor = rootView.findViewById(R.id.fragment_consulta_suplementacao_filtro_repor)
        this.filterComProduto = rootView.findViewById(R.id.fragment_consulta_suplementacao_filtro_com_produto)
        this.filterTodos = rootView.findViewById(R.id.fragment_consulta_suplementacao_filtro_todas)
        this.recyclerView = rootView.findViewById(R.id.fragment_consulta_suplementacao_recycler_view)
        this.emptyCardViewContainer = rootView.findViewById(R.id.empty_card_view_container)

        val txtEmptyItens = rootView.findViewById<TextView>(R.id.empty_card_view_content)
        txtEmptyItens.text = getString(R.string.suplementacao_message_cochos_vazios)

        // The filter header is shown with the same fade as the list and empty card.
        this@ConsultaSuplementacaoFragment.changeVisibility(this.filterContainer, true)
    }

    override fun setUpLayoutListeners() {
        this.filterVazio.setOnClickListener(this@ConsultaSuplementacaoFragment)
        this.filterRepor.setOnClickListener(this@ConsultaSuplementacaoFragment)
        this.filterComProduto.setOnClickListener(this@ConsultaSuplementacaoFragment)
        this.filterTodos.setOnClickListener(this@ConsultaSuplementacaoFragment)

        this.recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        this.recyclerView.adapter = this.consultaSuplementacaoAdapter

        // Children of the list slide in using this layout animation when they are laid out.
        val animation = AnimationUtils.loadLayoutAnimation(recyclerView.context, R.anim.layout_animation_slide_right)
        this.recyclerView.layoutAnimation = animation

        // Results arrive later through the @Subscribe handlers; the adapter must already be
        // attached because those handlers and the updateUI call below both use it.
        creator.requestEvolutionAll()

        // Shows whatever the store already holds, without waiting for the request above.
        updateUI()
    }

    override fun updateUI() {
        // A null or empty store list leaves the adapter and visibility untouched, so a list that
        // becomes empty keeps showing its previous rows. The inner launch is joined so that
        // applyFilter runs only after updateElements has finished with the new elements.
        GlobalScope.launch(coroutineContext) {
            val wrapperResumoSuplementacaoList = store.wrapperResumoSuplementacaoList
            if (wrapperResumoSuplementacaoList != null && wrapperResumoSuplementacaoList.isNotEmpty()) {
                val updateUIJob = launch {
                    consultaSuplementacaoAdapter.updateElements(store.wrapperResumoSuplementacaoList)
                }
                updateUIJob.join()
                applyFilter()
            }
        }
    }

    /**
     * Each label sets the matching filter and reapplies it; clicks from other views are ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.fragment_consulta_suplementacao_filtro_com_produto -> {
                this@ConsultaSuplementacaoFragment.estadoCocho = EstadoCocho.COM_PRODUTO
                applyFilter()
            }
            R.id.fragment_consulta_suplementacao_filtro_repor -> {
                this@ConsultaSuplementacaoFragment.estadoCocho = EstadoCocho.REPOR
                applyFilter()
            }
            R.id.fragment_consulta_suplementacao_filtro_todas -> {
                this@ConsultaSuplementacaoFragment.estadoCocho = null
                applyFilter()
            }
            R.id.fragment_consulta_suplementacao_filtro_vazio -> {
                this@ConsultaSuplementacaoFragment.estadoCocho = EstadoCocho.VAZIO
                applyFilter()
            }
        }
    }

    /**
     * Both finished events simply refresh from the store, so the handlers carry no payload logic.
     */
    @Subscribe
    fun onServiceEvolutionAllFinishedChangeEvent(event: ConsultaSuplementacaoStore.ServiceEvolutionAllFinished) {
        updateUI()
    }

    @Subscribe
    fun onServiceEvolutionSingleFinishedChangeEvent(event: ConsultaSuplementacaoStore.ServiceEvolutionSingleFinished) {
        updateUI()
    }

    /**
     * Indicators are updated first, then the enum name (null for all) is handed to the adapter's
     * filter. The callback receives the matching row count: for example, REPOR matching 3 rows
     * gives 3, so the list shows and the empty card hides, while 0 matches hides the list and
     * shows the card.
     */
    private fun applyFilter() {
        updateFilterIndicator()
        consultaSuplementacaoAdapter.filter.filter(this@ConsultaSuplementacaoFragment.estadoCocho?.name) {
            val isVisible = (it != 0)
            this@ConsultaSuplementacaoFragment.changeVisibility(recyclerView, isVisible)
            this@ConsultaSuplementacaoFragment.changeVisibility(emptyCardViewContainer, !isVisible)
        }
    }

    /**
     * Starts a 300 ms fade limited to this one view on rootView, so only the visibility change
     * that follows is animated; it requires setUpCustomViews to have set rootView.
     */
    private fun changeVisibility(view: View, showView: Boolean) {
        val fade = Fade()
        fade.duration = 300L
        fade.addTarget(view)
        TransitionManager.beginDelayedTransition(rootView, fade)
        view.showView { showView }
    }

    /**
     * Highlights only the label for the current estadoCocho, with null mapped to "todas": the
     * selected label gets bold italic text, isSelected and its normal icon, and every other label
     * gets normal text and its disabled icon.
     */
    private fun updateFilterIndicator() {
        if (this@ConsultaSuplementacaoFragment.estadoCocho == null) {
            filterTodos.setTypeface(null, Typeface.BOLD_ITALIC)
            filterTodos.isSelected = true
            filterTodos.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_filter_clear_all, 0, 0)
        } else {
            filterTodos.setTypeface(null, Typeface.NORMAL)
            filterTodos.isSelected = false
            filterTodos.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_filter_clear_all_disabled, 0, 0)
        }

        if (this@ConsultaSuplementacaoFragment.estadoCocho == EstadoCocho.VAZIO) {
            filterVazio.setTypeface(null, Typeface.BOLD_ITALIC)
            filterVazio.isSelected = true
            filterVazio.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_filter_cocho_branco, 0, 0)
        } else {
            filterVazio.setTypeface(null, Typeface.NORMAL)
            filterVazio.isSelected = false
            filterVazio.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_filter_cocho_branco_disabled, 0, 0)
        }

        if (this@ConsultaSuplementacaoFragment.estadoCocho == EstadoCocho.REPOR) {
            filterRepor.setTypeface(null, Typeface.BOLD_ITALIC)
            filterRepor.isSelected = true
            filterRepor.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_filter_cocho_amarelo, 0, 0)
        } else {
            filterRepor.setTypeface(null, Typeface.NORMAL)
            filterRepor.isSelected = false
            filterRepor.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_filter_cocho_amarelo_disabled, 0, 0)
        }

        if (this@ConsultaSuplementacaoFragment.estadoCocho == EstadoCocho.COM_PRODUTO) {
            filterComProduto.setTypeface(null, Typeface.BOLD_ITALIC)
            filterComProduto.isSelected = true
            filterComProduto.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_filter_cocho_verde, 0, 0)
        } else {
            filterComProduto.setTypeface(null, Typeface.NORMAL)
            filterComProduto.isSelected = false
            filterComProduto.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_filter_cocho_verde_disabled, 0, 0)
        }
    }
}
