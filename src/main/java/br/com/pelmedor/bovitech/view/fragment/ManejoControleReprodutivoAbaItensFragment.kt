/*
 * Shows the items of a reproductive-control management record in a list tab, with a count card, an
 * empty-state card, deletion and filtering. Dependencies come from Dispatcher.get on a freshly
 * created Otto Bus. The actions creator starts loading and removal, and the store answers with
 * events. The @Subscribe methods turn those events into updateUI, which reads the store's tab data
 * and passes it through exibirDados to the adapter. Filtering goes through a dialog whose result
 * comes back in onActivityResult, and the returned intent is handed to the adapter.
 */
package br.com.pelmedor.bovitech.view.fragment

import android.app.Activity
import android.content.Intent
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.action.ManejoReprodutivoActionsCreator
import br.com.pelmedor.bovitech.dispatcher.Dispatcher
import br.com.pelmedor.bovitech.domain.ItemManejoControleReprodutivo
import br.com.pelmedor.bovitech.domain.ManejoControleReprodutivo
import br.com.pelmedor.bovitech.model.WrapperItemManejoControleReprodutivo
import br.com.pelmedor.bovitech.model.WrapperItensManejoControleReprodutivo
import br.com.pelmedor.bovitech.store.ManejoReprodutivoStore
import br.com.pelmedor.bovitech.util.BioxToastUtils
import br.com.pelmedor.bovitech.view.activity.ManejoControleReprodutivoActivity
import br.com.pelmedor.bovitech.view.adapter.ManejoControleReprodutivoListener
import br.com.pelmedor.bovitech.view.adapter.ManejoControleReprodutivoWrapperRecyclerViewAdapter
import br.com.pelmedor.bovitech.view.dialog.BioxDialog

import com.squareup.otto.Bus
import com.squareup.otto.Subscribe

class ManejoControleReprodutivoAbaItensFragment : BioxBaseFragment<ManejoReprodutivoStore, ManejoReprodutivoActionsCreator>() {

    private lateinit var cardQuantidadeItensContainer: CardView
    private lateinit var txtQuantidadeItens: TextView

    private lateinit var recyclerView: RecyclerView
    /**
     * Built on first use. Taps on an item do nothing. The delete action opens a BioxDialog asking
     * for confirmation, and only confirming dismisses it and runs proccessExcluirItem for that
     * wrapper.
     */
    private val adapter by lazy {
        ManejoControleReprodutivoWrapperRecyclerViewAdapter(object : ManejoControleReprodutivoListener {
            override fun onItemSelected(item: WrapperItensManejoControleReprodutivo) {

            }

            override fun onItemExcluirSelected(item: WrapperItensManejoControleReprodutivo) {
                val dialog = BioxDialog()

                dialog.setMessage(getString(R.string.dialog_confirma_exclusao_item_message_masculino, "item"))
                dialog.setPositiveButton(getText(R.string.button_excluir)) {
                    dialog.dismiss()
                    proccessExcluirItem(item)
                }
                dialog.setNegativeButton(getText(R.string.button_cancel), null)

                // When the fragment is detached, fragmentManager is null and no dialog is shown,
                // so nothing is deleted.
                fragmentManager?.let {
                    dialog.show(it, BioxDialog.DIALOG_TAG)
                }
            }
        })
    }
    private lateinit var emptyCardViewContainer: CardView
    private lateinit var emptyCardViewContent: TextView

    /**
     * Set either by newInstance or, on first display, from the store in exibirDados. Once set, it
     * is not reloaded from the store.
     */
    private lateinit var manejoControle: ManejoControleReprodutivo

    /**
     * Makes onResume request iniciarAbaItens only on the first resume of this instance. Later
     * resumes rely on store events.
     */
    private var initialized: Boolean = false

    override fun getFragmentLayout(): Int {
        return R.layout.fragment_manejo_controle_reprodutivo_aba_itens
    }

    override fun initDependencies() {
        dispatcher = Dispatcher.get(Bus())

        creator = ManejoReprodutivoActionsCreator.getInstance(dispatcher)
        store = ManejoReprodutivoStore.getInstance(dispatcher)

        // Without this call onCreateOptionsMenu is never invoked, and the filter actions would not
        // appear.
        setHasOptionsMenu(true)
    }

    override fun onResume() {
        super.onResume()
        if (!initialized) {
            initialized = true
            creator.iniciarAbaItens()
        }
    }

    override fun setUpCustomViews(rootView: View) {
        cardQuantidadeItensContainer = rootView.findViewById(R.id.fragment_controle_reprodutivo_diagnostico_itens_container)
        txtQuantidadeItens = rootView.findViewById(R.id.fragment_controle_reprodutivo_diagnostico_itens_content)

        recyclerView = rootView.findViewById(R.id.recycler_view)
        emptyCardViewContainer = rootView.findViewById(R.id.empty_card_view_container)
        emptyCardViewContent = rootView.findViewById(R.id.empty_card_view_content)
    }

    override fun setUpLayoutListeners() {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

                // Scrolling down hides the host activity's navigation and scrolling up shows it
                // again. A dy of 0 leaves it unchanged.
                if (dy > 0) {
                    (activity as ManejoControleReprodutivoActivity).setNavigationVisible(false)
                } else if (dy < 0) {
                    (activity as ManejoControleReprodutivoActivity).setNavigationVisible(true)
                }
            }
        })

        recyclerView.layoutManager = LinearLayoutManager(activity)
        val controller = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_slide_right)
        recyclerView.layoutAnimation = controller
        recyclerView.adapter = adapter

        emptyCardViewContent.text = "Não existem Itens para serem exibidos."
    }


    /**
     * Matches each wrapper element's second component against item ids in the store's record, then
     * also collects every item whose identificacaoDaMae equals a selected item's
     * animal.numeracaoPadrao. For example, if ids 5 and 7 are selected, item 5's animal is "A1",
     * and items 9 and 10 have mother "A1", removerItem receives 5, 7, 9 and 10.
     */
    fun proccessExcluirItem(wrapper: WrapperItensManejoControleReprodutivo) {
        val itensParaExcluir = arrayListOf<ItemManejoControleReprodutivo>()
        // The store must already hold the record, because !! throws otherwise.
        val itensDoManejo = store.getManejoControleReprodutivo()!!.itens
        val hashItemDoManejo: HashMap<Long?, ItemManejoControleReprodutivo> = HashMap()
        itensDoManejo.map {
            // Every item id must be non-null here, since the cast to Long throws on null.
            hashItemDoManejo[it.id as Long] = it
        }

        wrapper.elements.map {
            val itemParaExcluir = hashItemDoManejo[it.component2()]
            if (itemParaExcluir != null) {
                itensParaExcluir.add(itemParaExcluir)
            }
        }
        // Excluir cria também
        if (itensParaExcluir.isEmpty()) {
            // When no wrapper element matched a stored item, only an error toast is shown and no
            // removal is requested.
            BioxToastUtils.showErrorToast(context, "Erro ao excluir item.")
            return
        } else {

            val crias = arrayListOf<ItemManejoControleReprodutivo>()
            itensParaExcluir.map { itemMae ->
                val filhotes: List<ItemManejoControleReprodutivo> = itensDoManejo.filter { item -> item.identificacaoDaMae == itemMae.animal.numeracaoPadrao }
                crias.addAll(filhotes)
            }
            if (crias.isNotEmpty()) {
                itensParaExcluir.addAll(crias)
            }

            creator.removerItem(store.getManejoControleReprodutivo()!!, itensParaExcluir)
        }
    }

    /**
     * data is the filter dialog's result intent, or null for the unfiltered list. If neither this
     * fragment nor the store has a record, nothing is drawn.
     */
    private fun exibirDados(dados: ArrayList<WrapperItemManejoControleReprodutivo>, data: Intent?) {
        if (!::manejoControle.isInitialized) {
            manejoControle = store.getManejoControleReprodutivo() ?: return
        }
        adapter.updateElements(dados, manejoControle, data)

        // Read after updateElements, so the count reflects what the adapter actually holds,
        // including any filter.
        val quantidadeItens = adapter.itemCount
        txtQuantidadeItens.text = "$quantidadeItens"

        if (quantidadeItens != 0) {
            recyclerView.visibility = View.VISIBLE
            cardQuantidadeItensContainer.visibility = View.VISIBLE

            emptyCardViewContainer.visibility = View.GONE
        } else {
            recyclerView.visibility = View.GONE
            cardQuantidadeItensContainer.visibility = View.GONE

            emptyCardViewContainer.visibility = View.VISIBLE
        }
    }

    override fun updateUI() {
        // The navigation stays visible only while the store reports that collection can be
        // finalized.
        exibirDados(store.carregarAbaItens(), null)
        (activity as ManejoControleReprodutivoActivity).setNavigationVisible(store.podeFinalizarColeta())
    }

    @Subscribe
    fun onIniciarAbaItensChangeEvent(event: ManejoReprodutivoStore.IniciarAbaItensChangeEvent) {
        // If the store has no record yet, initialization is requested again instead of drawing an
        // empty screen.
        if (store.getManejoControleReprodutivo() == null) {
            creator.iniciarAbaItens()
        } else {
            updateUI()
        }
    }

    @Subscribe
    fun onAdicionarItemSuccessChangeEvent(event: ManejoReprodutivoStore.AdicionarItemSuccessChangeEvent) {
        updateUI()
    }

    @Subscribe
    fun onRemoverItemSuccessChangeEvent(event: ManejoReprodutivoStore.RemoverItemSuccessChangeEvent) {
        updateUI()
    }

    @Subscribe
    fun onRemoverItemErrorChangeEvent(event: ManejoReprodutivoStore.RemoverItemErrorChangeEvent) {
        BioxToastUtils.showErrorToast(context, "Falha ao remover item.")
        // Redraws after the failure so the list matches whatever the store still holds.
        updateUI()
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        inflater.inflate(R.menu.menu_manejo_aba_itens, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            R.id.action_filtrar -> {
                abrirDialogFiltragemItens()
            }
            R.id.action_limpar_filtros -> {
                // Redrawing with a null intent discards the adapter's filter.
                exibirDados(store.carregarAbaItens(), null)
            }
        }

        // The handled actions still return the superclass result rather than true.
        return super.onOptionsItemSelected(item)
    }


    private val REQUEST_CONFIRMACAO = 1
    private val REQUEST_FILTRAGEM = 2

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A confirmation result redraws the unfiltered list, but only on RESULT_OK.
        if (requestCode == REQUEST_CONFIRMACAO) {
            if (resultCode == Activity.RESULT_OK) {
                exibirDados(store.carregarAbaItens(), null)
            }
        } else if (requestCode == REQUEST_FILTRAGEM) {
            // A missing intent or extra yields null or -1, and both are ignored. Only a value of 1
            // redraws, with the intent passed on as the filter.
            val filtrado = data?.getIntExtra("filtrado", -1)

            if (filtrado != null && filtrado == 1) {
                exibirDados(store.carregarAbaItens(), data)
            }
        }
    }

    private fun abrirDialogFiltragemItens() {
        val dialog = FiltragemItensManejoReprodutivoDialog()
        // Lets the dialog report back through this fragment's onActivityResult under
        // REQUEST_FILTRAGEM.
        dialog.setTargetFragment(this, REQUEST_FILTRAGEM)

        fragmentManager?.let {
            dialog.abrir(it)
        }
    }

    companion object {

        fun newInstance(manejoControleReprodutivo: ManejoControleReprodutivo): ManejoControleReprodutivoAbaItensFragment {
            val fragment = ManejoControleReprodutivoAbaItensFragment()

            // Stored in a plain field, not in arguments. When the system recreates the fragment,
            // exibirDados takes the record from the store instead.
            fragment.manejoControle = manejoControleReprodutivo

            return fragment
        }
    }
}
