/*
 * Shows the Protocolo entries held by CrudProtocoloStore in a RecyclerView that can be searched,
 * and sends edit, delete and new requests to CrudProtocoloActionsCreator. Methods marked with
 * Otto's @Subscribe react to store events by closing the progress dialog or reloading the list.
 * Each reload runs updateUI, which copies store.entidades into the adapter and then re-applies the
 * last search text kept in currentFilter. The adapter's filter callback then picks whether the
 * list or the empty-result card is shown.
 */
package br.com.pelmedor.bovitech.view.fragment

import android.os.Bundle
import android.text.InputType
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Filter
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.action.CrudProtocoloActionsCreator
import br.com.pelmedor.bovitech.dispatcher.Dispatcher
import br.com.pelmedor.bovitech.domain.Protocolo
import br.com.pelmedor.bovitech.store.CrudProtocoloStore
import br.com.pelmedor.bovitech.store.CrudStore
import br.com.pelmedor.bovitech.util.BioxToastUtils
import br.com.pelmedor.bovitech.view.adapter.CrudProtocoloAdapter
import br.com.pelmedor.bovitech.view.listener.CrudListener

import com.squareup.otto.Bus
import com.squareup.otto.Subscribe

import java.util.Locale

class CrudProtocoloListFragment : BioxBaseFragment<CrudProtocoloStore, CrudProtocoloActionsCreator>() {

    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyContent: TextView
    private lateinit var emptyContainer: CardView

    private lateinit var adapter: CrudProtocoloAdapter

    /**
     * Holds the last search text in upper case, or null when there is none, so that updateUI can
     * filter again after a reload.
     */
    private var currentFilter: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call onCreateOptionsMenu never runs, so neither the search field nor the
        // new-item action would appear.
        setHasOptionsMenu(true)
    }

    override fun initDependencies() {
        // The dispatcher is assigned first because creator and store are both obtained with it.
        dispatcher = Dispatcher.get(Bus())
        creator = CrudProtocoloActionsCreator.getInstance(dispatcher)
        store = CrudProtocoloStore.getInstance(dispatcher)
    }

    override fun setUpCustomViews(rootView: View) {
        this.recyclerView = rootView.findViewById(R.id.recycler_view)
        this.emptyContainer = rootView.findViewById(R.id.empty_card_view_container)
        this.emptyContent = rootView.findViewById(R.id.empty_card_view_content)
    }

    override fun setUpLayoutListeners() {
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView.layoutManager = layoutManager

        val animation = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_slide_right)
        recyclerView.layoutAnimation = animation
        adapter = CrudProtocoloAdapter(object : CrudListener<Protocolo> {
            override fun onEditarItemSelected(fazenda: Protocolo) {
                // The dialog stays open until onEditar or onEditarErrorChangeEvent closes it.
                showProgressDialog()
                creator.editar(fazenda)
            }

            override fun onExcluirItemSelected(fazenda: Protocolo) {
                creator.confirmarExclusao(fazenda)
            }
        })
        recyclerView.adapter = adapter

        // This call must come after the adapter is assigned, because updateUI reads the lateinit
        // adapter.
        updateUI()
    }

    override fun updateUI() {
        adapter.updateElementos(store.entidades)
        applyFilter(currentFilter)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_fazenda_list_fragment, menu)
        // Clears the saved filter but does not filter the adapter again, so the rows currently
        // shown stay as they are until the next change.
        currentFilter = null

        // Inicia o gerenciador de buscas
        val searchView = menu.findItem(R.id.action_search).actionView as SearchView
        // Both callbacks below also upper-case the text with the default locale, so the filter
        // gets capitals whatever the keyboard sends.
        searchView.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                applyFilter(query.toUpperCase(Locale.getDefault()))
                updateEmptyContent(query.toUpperCase(Locale.getDefault()))
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                applyFilter(newText.toUpperCase(Locale.getDefault()))
                updateEmptyContent(newText.toUpperCase(Locale.getDefault()))
                return false
            }
        })
        // Clears the filter so that every row is shown again; returning false keeps SearchView's
        // own clearing and closing behaviour.
        searchView.setOnCloseListener {
            applyFilter()
            false
        }
        val query = resources.getString(R.string.search_hint_fazenda)
        searchView.queryHint = query;

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_novo) {
            creator.novo()
        }
        return super.onOptionsItemSelected(item)
    }

    @Subscribe
    fun onEditar(event: CrudStore<Protocolo>.EditarChangeEvent) {
        hideProgressDialog()
    }

    @Subscribe
    fun onEditarErrorChangeEvent(event: CrudProtocoloStore.EditarErrorChangeEvent) {
        hideProgressDialog()
        BioxToastUtils.showErrorToast(context, event.errorMessage)
    }

    /**
     * Success and error events for delete and reload all call updateUI, so the list always matches
     * store.entidades after each outcome.
     */
    @Subscribe
    fun excluirSuccessChange(event: CrudStore<Protocolo>.ExcluidoSuccessChangeEvent) {
        updateUI()
    }

    @Subscribe
    fun excluirErrorChange(event: CrudStore<Protocolo>.ExcluidoErrorChangeEvent) {
        updateUI()
    }

    @Subscribe
    fun recuperarSuccessChange(event: CrudStore<Protocolo>.RecuperadoSuccessChangeEvent) {
        updateUI()
    }

    @Subscribe
    fun recuperarErrorChange(event: CrudStore<Protocolo>.RecuperadoErrorChangeEvent) {
        updateUI()
    }

    /**
     * Answers the store's leave-without-saving confirmation by asking the creator to carry it out.
     */
    @Subscribe
    fun onConfirmarSairSemSalvarChangeEvent(event: CrudStore<Protocolo>.ConfirmacaoSairSemSalvarChangeEvent) {
        creator.sairSemSalvar()
    }

    private fun applyFilter() {
        applyFilter(null)
    }

    private fun applyFilter(filterString: String?) {
        currentFilter = filterString
        // android.widget.Filter does the filtering off the main thread and calls onFilterComplete
        // once the result is published, so the visibility changes below happen after the rows have
        // changed.
        adapter.filter.filter(filterString,object : Filter.FilterListener {
            override fun onFilterComplete(count: Int) {
                // Example: the query "ABC" with 0 matches hides the list and shows the empty card;
                // a null filter with 0 rows hides both the list and the card.
                recyclerView.visibility = if (count == 0) View.GONE else View.VISIBLE
                emptyContainer.visibility = if (count == 0) View.VISIBLE else View.GONE
                if ("" == filterString || filterString == null) {
                    emptyContainer.visibility = View.GONE
                }
            }
        })
    }

    private fun updateEmptyContent(query: String) {
        // An empty query leaves the old message in place, and the card is hidden in any case
        // because applyFilter got "".
        if ("" == query)
            return
        val sb = StringBuilder()
        sb.append("Não foram encontrados resultados para a busca: ")
        sb.append(query)
        emptyContent.text = sb.toString()
    }

    override fun getFragmentLayout(): Int {
        return R.layout.fragment_crud_list
    }

    companion object {
        fun newInstance(): CrudProtocoloListFragment {
            return CrudProtocoloListFragment()
        }
    }

}
