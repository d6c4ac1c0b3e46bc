/*
 * Shows a list of salga entries from the store, with a summary group, an empty view and four
 * filter labels that narrow the list by trough state. initDependencies gives the creator and the
 * store the same dispatcher, the first onResume calls the creator's iniciar, and the store's
 * IniciarFinishChangeEvent leads to updateUI, which copies the store's list into the adapter. The
 * chosen filter is kept in estadoCocho: each label click sets it, and applyFilter restyles all
 * four labels and then passes the enum name to the adapter's filter. Row clicks in the adapter go
 * back to the creator to open location or product details.
 */
package br.com.pelmedor.bovitech.view.fragment

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.action.ConsultaSalgaActionsCreator
import br.com.pelmedor.bovitech.dispatcher.Dispatcher
import br.com.pelmedor.bovitech.domain.Localidade
import br.com.pelmedor.bovitech.domain.type.EstadoCocho
import br.com.pelmedor.bovitech.store.ConsultaSalgaStore
import br.com.pelmedor.bovitech.view.adapter.ConsultaSalgaListener
import br.com.pelmedor.bovitech.view.adapter.ItemConsultaSalgaAdapter
import br.com.pelmedor.bovitech.view.dialog.BioxDialogFragment
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe

class ConsultaSalgaFragment : BioxBaseFragment<ConsultaSalgaStore, ConsultaSalgaActionsCreator>(), View.OnClickListener {

    private lateinit var rootView: ViewGroup

    // Referencias para as views
    private lateinit var info: ImageButton
    private lateinit var filterVazio: TextView
    private lateinit var filterRepor: TextView
    private lateinit var filterComProduto: TextView
    private lateinit var filterTodos: TextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var gropoResumo: Group
    private lateinit var emptyView: ConstraintLayout

    /**
     * Built once per fragment instance on first access, so the same adapter is reused if the view
     * is rebuilt; the listener reads creator only when a row is clicked.
     */
    private val recyclerAdapter: ItemConsultaSalgaAdapter by lazy {
        ItemConsultaSalgaAdapter(object : ConsultaSalgaListener {
            override fun onLocalidadeClicked(idLocalidade: Long) {
                // The click is passed on unless the id equals Localidade.INVALID_ID; when that
                // constant is null, every id passes.
                if (Localidade.INVALID_ID == null || idLocalidade != Localidade.INVALID_ID) {
                    creator.abrirConsultaSalgaDetalheLocalidadeFragment(idLocalidade)
                }
            }

            override fun onProdutosClicked(idsProdutos: List<Long>) {
                // An empty list of product ids is ignored, so the product detail opens only with
                // at least one id.
                if (idsProdutos.isNotEmpty()) creator.abrirDetalheProduto(idsProdutos)
            }
        })
    }

    /**
     * Null means no filter, the "Todas" state; only onClick changes it.
     */
    private var estadoCocho: EstadoCocho? = null
    /**
     * Makes iniciar run once per fragment instance rather than on every resume, for example after
     * coming back from a detail screen.
     */
    private var initialized: Boolean = false

    override fun initDependencies() {
        dispatcher = Dispatcher.get(Bus())
        // Creator and store are both given this dispatcher, so the creator's actions and the
        // store's events travel over the same bus.
        creator = ConsultaSalgaActionsCreator.getInstance(dispatcher)
        store = ConsultaSalgaStore.getInstance(dispatcher)
    }

    override fun onResume() {
        super.onResume()
        if (!initialized) {
            initialized = true
            creator.iniciar()
        }
    }

    /**
     * Otto calls this when the store posts the event on the bus this fragment listens to.
     */
    @Subscribe
    fun onIniciarFinishChangeEvent(event: ConsultaSalgaStore.IniciarFinishChangeEvent) {
        updateUI()
    }

    override fun setUpCustomViews(rootView: View) {
        // The cast expects the inflated layout's root to be a ViewGroup and throws
        // ClassCastException otherwise.
        this.rootView = rootView as ViewGroup

        // Mapeando as views
        info = rootView.findViewById(R.id.info)
        filterVazio = rootView.findViewById(R.id.filtro_vazio)
        filterRepor = rootView.findViewById(R.id.filtro_repor)
        filterComProduto = rootView.findViewById(R.id.filtro_com_produto)
        filterTodos = rootView.findViewById(R.id.filtro_todas)
        recyclerView = rootView.findViewById(R.id.recycler_view)
        gropoResumo = rootView.findViewById(R.id.group_resumo)
        emptyView = rootView.findViewById(R.id.empty_view)
    }

    override fun setUpLayoutListeners() {
        info.setOnClickListener {
            val alertaDialog = BioxDialogFragment.newInstance("Análise dos principais indicadores da suplementação.",
                    "Término em:  Baseado no histórico de consumo médio, projeta o tempo para o cocho ficar " +
                            "vazio.\n                            \n" +
                            "Consumo médio:  Média do consumo dos animais da localidade considerando as últimas " +
                            "três salgas fechadas.\n                            \n" +
                            "Meta consumo:  Média da meta de consumo indicada pelo fabricante dos produtos " +
                            "aplicados das últimas três salgas fechadas.\n                            \n" +
                            "Percentual:  Mostra a variação do consumo médio em relação a meta indicada pelo " +
                            "fabricante.\n                            \n" +
                            "N/C:  É informado quando não tem dados suficientes para a realização do cálculo.")
            // The dialog is opened with this fragment as its target, so whatever it sends back can
            // be matched by REQUEST_ALERTA_DIALOG.
            alertaDialog.setTargetFragment(this, REQUEST_ALERTA_DIALOG)
            alertaDialog.abrir(fragmentManager)
        }

        // All four filter labels share onClick, which tells them apart by view id.
        filterVazio.setOnClickListener(this)
        filterRepor.setOnClickListener(this)
        filterComProduto.setOnClickListener(this)
        filterTodos.setOnClickListener(this)

        setUpRecyclerViewListener()

        // If the store already holds data, for example when the view is rebuilt after iniciar has
        // run, the UI is filled now, because initialized stops iniciar from running again here.
        if (!store.getListaWrapperConsultaSalga().isEmpty()) updateUI()
    }

    private fun setUpRecyclerViewListener() {
        // Vertical and not reversed, so the first list item is at the top.
        recyclerView.layoutManager = LinearLayoutManager(
                recyclerView.context,
                LinearLayoutManager.VERTICAL,
                false
        )
        recyclerView.layoutAnimation = AnimationUtils.loadLayoutAnimation(
                recyclerView.context,
                R.anim.layout_animation_slide_right
        )
        //Desenhando linha divisória entre os itens
        recyclerView.context.getDrawable(R.drawable.divider)?.let { drawable ->
            val dividerItemDecoration = DividerItemDecoration(
                    recyclerView.context,
                    DividerItemDecoration.VERTICAL
            )
            // Reached only when the divider drawable resolves; if it does not, the list has no
            // separators.
            dividerItemDecoration.setDrawable(drawable)
            recyclerView.addItemDecoration(dividerItemDecoration)
        }

        recyclerView.adapter = recyclerAdapter
    }

    override fun updateUI() {
        // The summary and the list are shown when the store's list has entries; otherwise the
        // empty view is shown.
        val vazio = store.getListaWrapperConsultaSalga().isEmpty()
        gropoResumo.visibility = if (vazio) View.GONE else View.VISIBLE
        recyclerView.visibility = if (vazio) View.GONE else View.VISIBLE
        emptyView.visibility = if (vazio) View.VISIBLE else View.GONE

        // toMutableList gives the adapter a new copy, so changes the adapter makes to its list do
        // not touch the store's list.
        recyclerAdapter.setData(store.getListaWrapperConsultaSalga().toMutableList())
    }

    private fun applyFilter() {
        updateFilterIndicator()
        // Passes the enum name, for example "VAZIO" for EstadoCocho.VAZIO, or null when "Todas" is
        // chosen.
        recyclerAdapter.filter.filter(estadoCocho?.name)
    }

    /**
     * Each label is checked against estadoCocho on its own. When estadoCocho is null or one of the
     * three tested values, exactly one label ends up bold italic, selected and with its enabled
     * icon. For example, REPOR highlights only "Repor", and the other three get NORMAL and their
     * _disabled icons.
     */
    private fun updateFilterIndicator() {
        /*
        Se não houver filtro o "Todas" fica em negrito e itálico e selecionado
         */
        if (estadoCocho == null) {
            filterTodos.setTypeface(null, Typeface.BOLD_ITALIC)
            filterTodos.isSelected = true
            // The arguments are left, top, right and bottom drawable resource ids, where 0 means
            // none, so the icon appears above the text.
            filterTodos.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_filter_clear_all, 0, 0)
        } else {
            filterTodos.setTypeface(null, Typeface.NORMAL)
            filterTodos.isSelected = false
            filterTodos.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_filter_clear_all_disabled, 0, 0)
        }

        /*
        Se estiver filtrando por cocho vazio o "Vazio" fica em negrito e itálico e selecionado
         */
        if (estadoCocho == EstadoCocho.VAZIO) {
            filterVazio.setTypeface(null, Typeface.BOLD_ITALIC)
            filterVazio.isSelected = true
            filterVazio.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_filter_cocho_branco, 0, 0)
        } else {
            filterVazio.setTypeface(null, Typeface.NORMAL)
            filterVazio.isSelected = false
            filterVazio.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_filter_cocho_branco_disabled, 0, 0)
        }

        /*
        Se estiver filtrando por cocho a repor o "Repor" fica em negrito e itálico e selecionado
         */
        if (estadoCocho == EstadoCocho.REPOR) {
            filterRepor.setTypeface(null, Typeface.BOLD_ITALIC)
            filterRepor.isSelected = true
            filterRepor.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_filter_cocho_amarelo, 0, 0)
        } else {
            filterRepor.setTypeface(null, Typeface.NORMAL)
            filterRepor.isSelected = false
            filterRepor.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_filter_cocho_amarelo_disabled, 0, 0)
        }

        /*
        Se estiver filtrando por cocho com produto o "Com produto" fica em negrito e itálico e selecionado
         */
        if (estadoCocho == EstadoCocho.COM_PRODUTO) {
            filterComProduto.setTypeface(null, Typeface.BOLD_ITALIC)
            filterComProduto.isSelected = true
            filterComProduto.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_filter_cocho_verde, 0, 0)
        } else {
            filterComProduto.setTypeface(null, Typeface.NORMAL)
            filterComProduto.isSelected = false
            filterComProduto.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_filter_cocho_verde_disabled, 0, 0)
        }
    }

    /**
     * An unknown id leaves estadoCocho as it is, but applyFilter still runs, so the current filter
     * is applied again. Clicking the label that is already selected also runs its filter again.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.filtro_vazio -> estadoCocho = EstadoCocho.VAZIO
            R.id.filtro_repor -> estadoCocho = EstadoCocho.REPOR
            R.id.filtro_com_produto -> estadoCocho = EstadoCocho.COM_PRODUTO
            R.id.filtro_todas -> estadoCocho = null
        }

        applyFilter()
    }

    override fun getFragmentLayout(): Int {
        return R.layout.fragment_consulta_salga
    }

    companion object {

        /**
         * request para identificação do retorno do dialog
         */
        const val REQUEST_ALERTA_DIALOG = 999

        /**
         * Takes no arguments, so the fragment carries no bundle and gets all its data from the
         * store.
         */
        fun newInstance(): ConsultaSalgaFragment {
            return ConsultaSalgaFragment()
        }
    }

}
