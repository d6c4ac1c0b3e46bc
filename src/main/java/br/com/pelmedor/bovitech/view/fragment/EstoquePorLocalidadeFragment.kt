/*
 * Shows stock-by-location items in a RecyclerView, with five filter labels that narrow the list by
 * TipoLotacao. initDependencies gives the actions creator and the store the same Dispatcher.
 * setUpLayoutListeners installs the adapter and, 300 ms later, calls updateUI, which fills the
 * adapter from the store and calls creator.processarParalelamente. onAtualizarAdapterChangeEvent
 * replaces displayed items by id and then restores the scroll position. Filter clicks set
 * tipoLotacao, restyle the labels and pass the enum name to the adapter's filter, and onDestroy
 * calls creator.cancelProcessing.
 */
package br.com.pelmedor.bovitech.view.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.action.EstoquePorLocalidadeActionsCreator
import br.com.pelmedor.bovitech.dispatcher.Dispatcher
import br.com.pelmedor.bovitech.model.ItemAdapterEstoquePorLocalidade
import br.com.pelmedor.bovitech.store.EstoquePorLocalidadeStore
import br.com.pelmedor.bovitech.util.TipoLotacao
import br.com.pelmedor.bovitech.view.adapter.EstoquePorLocalidadeAdapter
import br.com.pelmedor.bovitech.view.adapter.OnItemClickListener
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe

class EstoquePorLocalidadeFragment: BioxBaseFragment<EstoquePorLocalidadeStore, EstoquePorLocalidadeActionsCreator>(), View.OnClickListener, OnItemClickListener {

    private lateinit var filterTodas: TextView
    private lateinit var filterBaixa: TextView
    private lateinit var filterIdeal: TextView
    private lateinit var filterAtencao: TextView
    private lateinit var filterLotado: TextView

    private lateinit var recyclerView: RecyclerView
    private lateinit var recyclerAdapter: EstoquePorLocalidadeAdapter
    /**
     * The current filter, where null means "all". Both updateFilterIndicator and the filter string
     * in applyFilter read it, so the labels and the list always reflect the same value.
     */
    private var tipoLotacao: TipoLotacao? = null

   /**
    * This is the layout manager that setUpLayoutListeners gives the RecyclerView.
    * onAtualizarAdapterChangeEvent reads it back through a cast to LinearLayoutManager, so
    * replacing it with another manager type would break that cast.
    */
   private  var customLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)


    companion object {
        @JvmStatic fun newInstance():EstoquePorLocalidadeFragment {
            return EstoquePorLocalidadeFragment()
        }
    }


    /**
     * The creator and the store are built from the same dispatcher value, so they share one
     * dispatcher.
     */
    override fun initDependencies() {
        dispatcher = Dispatcher.get(Bus())
        creator = EstoquePorLocalidadeActionsCreator.getInstance(dispatcher)
        store = EstoquePorLocalidadeStore.get(dispatcher)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }


    override fun getFragmentLayout(): Int {
        return R.layout.fragment_estoque_por_localidade
    }


    /**
     * Pairs with the processarParalelamente call in updateUI, so that processing requested by this
     * fragment is cancelled when the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        creator.cancelProcessing()
    }



    /**
     * Every lateinit view is assigned here. setUpLayoutListeners and the filter methods read them,
     * so those must run after this method or they throw UninitializedPropertyAccessException.
     */
    override fun setUpCustomViews(rootView: View) {
        filterTodas = rootView.findViewById(R.id.filter_all)
        filterBaixa = rootView.findViewById(R.id.filter_baixa)
        filterIdeal = rootView.findViewById(R.id.filter_ideal)
        filterAtencao = rootView.findViewById(R.id.filter_atention)
        filterLotado = rootView.findViewById(R.id.filter_lotado)

        recyclerView = rootView.findViewById(R.id.recycler_view)
    }


    override fun setUpLayoutListeners() {
        filterTodas.setOnClickListener(this)
        filterBaixa.setOnClickListener(this)
        filterIdeal.setOnClickListener(this)
        filterAtencao.setOnClickListener(this)
        filterLotado.setOnClickListener(this)

        // The fragment passes itself as the OnItemClickListener, so row clicks reach onItemClick.
        recyclerAdapter = EstoquePorLocalidadeAdapter(this)
        recyclerView.layoutManager = customLayoutManager
        recyclerView.layoutAnimation = AnimationUtils.loadLayoutAnimation(recyclerView.context, R.anim.layout_animation_slide_right)

        // getDrawable can return null, and in that case the list is shown without a divider
        // decoration.
        val verticalDivider = recyclerView.context.getDrawable(R.drawable.divider)
        verticalDivider?.let{
            val verticalDecoration = DividerItemDecoration(recyclerView.context, DividerItemDecoration.VERTICAL)
            verticalDecoration.setDrawable(it)
            recyclerView.addItemDecoration(verticalDecoration)
        }
        recyclerView.adapter = recyclerAdapter

        // The first updateUI runs 300 ms later on the main thread instead of immediately.
        Handler(Looper.getMainLooper()).postDelayed({
              updateUI()
        }, 300)

    }


    /**
     * When the store has items, they are appended to the adapter's current list rather than
     * replacing it. For example, 2 displayed items plus 3 store items gives a submitted list of 5,
     * while addItens receives only the 3 store items. processarParalelamente is called even when
     * the store is empty.
     */
    override fun updateUI() {
        if(store.itens.isNotEmpty()) {
            val list = recyclerAdapter.currentList.toMutableList()
            val lotesAsList = store.itens.toList()
            for (entry in lotesAsList) {
                 list.add(entry)
            }
            recyclerAdapter.addItens(store.itens)
            recyclerAdapter.submitList(list)
        }

        creator.processarParalelamente()
    }


    @Subscribe
    fun onAtualizarAdapterChangeEvent(event: EstoquePorLocalidadeStore.AtualizarAdapterChangeEvent) {

        val layoutManager : LinearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
        // This position is captured before the new list is submitted and is -1 when no item is
        // fully visible.
        val firstPos = layoutManager.findFirstCompletelyVisibleItemPosition()

        val list = recyclerAdapter.currentList.toMutableList()
        // An empty adapter list is first seeded from the store, because the loop below only
        // replaces entries and never adds them. For example, displayed ids [1,2,3] and event ids
        // [2,4] replace item 2, ignore item 4 and keep the size at 3.
        if(list.isEmpty()) {
            list.addAll(store.itens)
        }
        for(item in event.lista) {
            val index = list.indexOfFirst{ it.id == item.id }
            if(index != -1) {
                list[index] = item
            }
        }
        // The same merged list goes to both submitList and addItens, which keeps the two views of
        // the data equal.
        recyclerAdapter.submitList(list)
        recyclerAdapter.addItens(list)

        // Restore the scroll position once the updated list has been laid out
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself first, so each event restores the scroll position at
                // most once.
                recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)

                if(firstPos != -1) {
                    layoutManager.scrollToPosition(firstPos)
                }
            }
        })
    }


    /**
     * The labels are restyled before filtering. The filter receives the enum name, or null for
     * "all", and the list jumps to the top 300 ms later.
     */
    private fun applyFilter() {
        updateFilterIndicator()
        recyclerAdapter.filter.filter(tipoLotacao?.name)

            Handler(Looper.getMainLooper()).postDelayed({
                recyclerView.scrollToPosition(0)
            }, 300)

    }


    /**
     * Each of the five labels becomes bold italic, selected and coloured when it matches
     * tipoLotacao, and otherwise becomes normal, unselected and uses its disabled icon. Because
     * tipoLotacao holds one value, only one label is selected at a time.
     */
    private fun updateFilterIndicator() {
        if(tipoLotacao == null) {
            filterTodas.setTypeface(null, Typeface.BOLD_ITALIC)
            filterTodas.isSelected = true
            filterTodas.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_filter_clear_all, 0, 0)
        }
        else {
            filterTodas.setTypeface(null, Typeface.NORMAL)
            filterTodas.isSelected = false
            filterTodas.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_filter_clear_all_disabled, 0, 0)
        }

        if(tipoLotacao == TipoLotacao.LOTACAO_BAIXA) {
            filterBaixa.setTypeface(null, Typeface.BOLD_ITALIC)
            filterBaixa.isSelected = true
            filterBaixa.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_filter_circulo_roxo, 0, 0)

        }
        else {
            filterBaixa.setTypeface(null, Typeface.NORMAL)
            filterBaixa.isSelected = false
            filterBaixa.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_filter_circulo_roxo_disabled, 0, 0)
        }

        if(tipoLotacao == TipoLotacao.LOTACAO_IDEAL) {
            filterIdeal.setTypeface(null, Typeface.BOLD_ITALIC)
            filterIdeal.isSelected = true
            filterIdeal.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_filter_circulo_verde, 0, 0)
        }
        else {
            filterIdeal.setTypeface(null, Typeface.NORMAL)
            filterIdeal.isSelected = false
            filterIdeal.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_filter_circulo_verde_disabled, 0, 0)
        }

        if(tipoLotacao == TipoLotacao.FAIXA_ATENCAO) {
            filterAtencao.setTypeface(null, Typeface.BOLD_ITALIC)
            filterAtencao.isSelected = true
            filterAtencao.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_filter_circulo_palha, 0, 0)
        }
        else {
            filterAtencao.setTypeface(null, Typeface.NORMAL)
            filterAtencao.isSelected = false
            filterAtencao.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_filter_circulo_palha_disabled, 0, 0)
        }

        if(tipoLotacao == TipoLotacao.SUPERLOTACAO) {
            filterLotado.setTypeface(null, Typeface.BOLD_ITALIC)
            filterLotado.isSelected = true
            filterLotado.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.ic_filter_circulo_vermelho, 0, 0)
        }
        else {
            filterLotado.setTypeface(null, Typeface.NORMAL)
            filterLotado.isSelected = false
            filterLotado.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.ic_filter_circulo_vermelho_disabled, 0, 0)
        }


    }


    override fun onItemClick(estoquePorLocalidadeItemAdapter: ItemAdapterEstoquePorLocalidade?) {
        // A null item or one without idItem does nothing on click.
        if(estoquePorLocalidadeItemAdapter?.idItem != null) {
            creator.detalharLocalidade(estoquePorLocalidadeItemAdapter.idItem!!)
        }
    }


    /**
     * Maps each filter view id to a TipoLotacao, where filter_all clears it. For example, tapping
     * filter_ideal sets LOTACAO_IDEAL and the adapter filters on "LOTACAO_IDEAL". Clicks from any
     * other view are ignored.
     */
    override fun onClick(view: View) {
        when(view.id) {
            R.id.filter_all -> {
                tipoLotacao = null
                applyFilter()
            }
            R.id.filter_baixa -> {
                tipoLotacao = TipoLotacao.LOTACAO_BAIXA
                applyFilter()
            }
            R.id.filter_ideal -> {
                tipoLotacao = TipoLotacao.LOTACAO_IDEAL
                applyFilter()
            }
            R.id.filter_atention -> {
                tipoLotacao = TipoLotacao.FAIXA_ATENCAO
                applyFilter()
            }
            R.id.filter_lotado -> {
                tipoLotacao = TipoLotacao.SUPERLOTACAO
                applyFilter()
            }
            else -> {
            }
        }
    }

}
