/*
 * Shows the Touro entities held by a store in a RecyclerView that a SearchView in the options menu
 * can filter, with a card that reports when a search finds nothing. initDependencies gives the
 * same dispatcher to the action creator and the store. Row taps and the menu's new action go to
 * the creator, and results come back as Otto events to the @Subscribe methods, most of which call
 * updateUI. updateUI reloads the adapter from the store and then reapplies the current query, so a
 * refresh keeps the search in place. setUpLayoutListeners relies on recyclerView being set by
 * setUpCustomViews, and it creates the adapter that updateUI and applyFilter use.
 */
package br.com.pelmedor.bovitech.view.fragment

import android.os.Bundle
import android.text.InputType
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.action.CrudTouroActionsCreator
import br.com.pelmedor.bovitech.dispatcher.Dispatcher
import br.com.pelmedor.bovitech.domain.Touro
import br.com.pelmedor.bovitech.store.CrudStore
import br.com.pelmedor.bovitech.store.CrudTouroStore
import br.com.pelmedor.bovitech.util.BioxToastUtils
import br.com.pelmedor.bovitech.view.adapter.CrudTouroAdapter
import br.com.pelmedor.bovitech.view.listener.CrudListener

import com.squareup.otto.Bus
import com.squareup.otto.Subscribe

import java.util.Locale

class CrudTouroListFragment : BioxBaseFragment<CrudTouroStore, CrudTouroActionsCreator>() {

    private lateinit var adapter: CrudTouroAdapter
    private lateinit var emptyContainer: CardView
    private lateinit var emptyContent: TextView
    private lateinit var recyclerView: RecyclerView
    /**
     * Null until onCreateOptionsMenu runs, so updateUI passes a null query until then, which
     * applyFilter treats as no filter.
     */
    private var searchView: SearchView? = null

    override fun getFragmentLayout(): Int {
        return R.layout.fragment_crud_list
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is not called, and neither the search field nor the
        // new action appears.
        setHasOptionsMenu(true)
    }

    override fun initDependencies() {
        dispatcher = Dispatcher.get(Bus())
        creator = CrudTouroActionsCreator.getInstance(dispatcher!!)
        store = CrudTouroStore.getInstance(dispatcher!!)
    }

    override fun setUpCustomViews(rootView: View) {
        recyclerView = rootView.findViewById(R.id.recycler_view)
        emptyContainer = rootView.findViewById(R.id.empty_card_view_container)
        emptyContent = rootView.findViewById(R.id.empty_card_view_content)
    }

    override fun setUpLayoutListeners() {
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        recyclerView.layoutManager = linearLayoutManager

        val animation = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_slide_right)
        recyclerView.layoutAnimation = animation

        adapter = CrudTouroAdapter(
                object : CrudListener<Touro> {
                    override fun onExcluirItemSelected(touro: Touro) {
                        // Delete shows no progress dialog; the list is refreshed by the
                        // ExcluidoSuccess and ExcluidoError handlers.
                        creator.confirmarExclusao(touro)
                    }

                    override fun onEditarItemSelected(touro: Touro) {
                        // The dialog opened here is closed by onEditar or by
                        // onEditarErrorChangeEvent, whichever event arrives.
                        showProgressDialog()
                        creator.editar(touro)
                    }
                })
        recyclerView.adapter = adapter
        updateUI()
    }

    /**
     * Reloads the adapter from the store, then reapplies any text typed in the SearchView.
     */
    override fun updateUI() {
        adapter.updateElementos(store.entidades)
        // The query is uppercased with the default locale, matching what the query listeners pass
        // to applyFilter.
        applyFilter(searchView?.query?.toString()?.toUpperCase(Locale.getDefault()))
    }

    public override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_fazenda_list_fragment, menu)

        val searchView = menu.findItem(R.id.action_search).actionView as SearchView
        this.searchView = searchView

        // The caps flag only asks the keyboard for capitals; the listeners still uppercase
        // whatever text arrives.
        searchView.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
        searchView.setOnQueryTextListener(
                object : SearchView.OnQueryTextListener {
                    override fun onQueryTextChange(newText: String): Boolean {
                        applyFilter(newText.toUpperCase(Locale.getDefault()))
                        updateEmptyContent(newText.toUpperCase(Locale.getDefault()))
                        // Returning false leaves the SearchView's own handling in place, and the
                        // same holds for the submit case.
                        return false
                    }

                    override fun onQueryTextSubmit(query: String): Boolean {
                        applyFilter(query.toUpperCase(Locale.getDefault()))
                        updateEmptyContent(query.toUpperCase(Locale.getDefault()))
                        return false
                    }
                })

        // Closing the search calls applyFilter with null, which shows every element and hides the
        // empty card; returning false lets the SearchView clear and collapse as usual.
        searchView.setOnCloseListener {
            applyFilter()
            false
        }

        searchView.queryHint = resources.getString(R.string.search_hint_touro)

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_novo -> creator.novo()
        }
        return super.onOptionsItemSelected(item)
    }

    @Subscribe
    fun onEditar(event: CrudStore<Touro>.EditarChangeEvent) {
        hideProgressDialog()
    }

    @Subscribe
    fun onEditarErrorChangeEvent(event: CrudTouroStore.EditarErrorChangeEvent) {
        hideProgressDialog()
        BioxToastUtils.showErrorToast(context, event.message)
    }

    @Subscribe
    fun excluirSuccessChange(event: CrudStore<Touro>.ExcluidoSuccessChangeEvent) {
        updateUI()
    }

    @Subscribe
    fun excluirErrorChange(event: CrudStore<Touro>.ExcluidoErrorChangeEvent) {
        updateUI()
        BioxToastUtils.showErrorToast(context, event.message)
    }

    @Subscribe
    fun recuperarSuccessChange(event: CrudStore<Touro>.RecuperadoSuccessChangeEvent) {
        updateUI()
    }

    @Subscribe
    fun recuperarErrorChange(event: CrudStore<Touro>.RecuperadoErrorChangeEvent) {
        updateUI()
    }

    @Subscribe
    fun onConfirmarSairSemSalvarChangeEvent(event: CrudStore<Touro>.ConfirmacaoSairSemSalvarChangeEvent) {
        // Leaving without saving is not confirmed here; the event goes straight to the creator.
        creator.sairSemSalvar()
    }

    /**
     * The adapter's Filter reports the number of matches to the listener; zero matches hides the
     * list and shows the empty card, and any other count does the reverse. For example, "NELORE"
     * with 0 matches gives a GONE list and a VISIBLE card.
     */
    private fun applyFilter(filterString: String? = null) {
        adapter.filter.filter(filterString
        ) { filteredElementos ->
            recyclerView.visibility = if (filteredElementos == 0) View.GONE else View.VISIBLE
            emptyContainer.visibility = if (filteredElementos != 0) View.GONE else View.VISIBLE

            // With no query, the card stays hidden even when the store is empty, so an empty store
            // shows neither the list nor the card.
            if ("" == filterString || filterString == null) {
                emptyContainer.visibility = View.GONE
            }
        }
    }

    private fun updateEmptyContent(filterString: String) {
        // An empty query keeps the previous message, and applyFilter hides the card in that case
        // anyway.
        if ("" == filterString) {
            return
        }

        val content = "Não foram encontrados resultados para a busca: $filterString"
        emptyContent.text = content
    }

    companion object {

        fun newInstance(): CrudTouroListFragment {
            return CrudTouroListFragment()
        }
    }

}
