/*
 * Lists the Pluviometro entities held by CrudPluviometroStore in a RecyclerView and narrows them
 * with an upper-cased search from the options menu. Row actions go to the actions creator: delete
 * asks for confirmation, and edit also shows a progress dialog. Results come back from the store
 * as Otto @Subscribe events, which hide the dialog, show an error or reload the list. Every reload
 * goes through updateUI, which refills the adapter and reapplies the current query, so filtering
 * survives deletes and recoveries. applyFilter runs the adapter's Filter and, in its callback,
 * switches between the list and the empty-result card.
 */
package br.com.pelmedor.bovitech.view.fragment

import android.os.Bundle
import android.text.InputType
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import android.widget.Filter
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.action.CrudPluviometroActionsCreator
import br.com.pelmedor.bovitech.dispatcher.Dispatcher
import br.com.pelmedor.bovitech.domain.Pluviometro
import br.com.pelmedor.bovitech.store.CrudPluviometroStore
import br.com.pelmedor.bovitech.store.CrudStore
import br.com.pelmedor.bovitech.util.BioxToastUtils
import br.com.pelmedor.bovitech.view.adapter.CrudPluviometroAdapter
import br.com.pelmedor.bovitech.view.listener.CrudListener

import com.squareup.otto.Bus
import com.squareup.otto.Subscribe

import java.util.Locale

class CrudPluviometroListFragment : BioxBaseFragment<CrudPluviometroStore, CrudPluviometroActionsCreator>() {
    private lateinit var adapter: CrudPluviometroAdapter
    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyContainer: CardView
    private lateinit var emptyContent: TextView
    private var searchView: SearchView? = null

    companion object {
        fun newInstance(): CrudPluviometroListFragment {
            return CrudPluviometroListFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun getFragmentLayout(): Int {
        return R.layout.fragment_crud_list
    }

    override fun initDependencies() {
        dispatcher = Dispatcher.get(Bus())
        creator = CrudPluviometroActionsCreator.getInstance(dispatcher)
        store = CrudPluviometroStore.getInstance(dispatcher)
    }

    override fun setUpCustomViews(v: View) {
        recyclerView = v.findViewById(R.id.recycler_view)
        emptyContainer = v.findViewById(R.id.empty_card_view_container)
        emptyContent = v.findViewById(R.id.empty_card_view_content)
    }

    override fun setUpLayoutListeners() {
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView.layoutManager = linearLayoutManager

        val animationController = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_slide_right)
        recyclerView.layoutAnimation = animationController

        // Delete only asks the creator for a confirmation; edit also opens a progress dialog,
        // which onEditar or onEditarErrorChangeEvent closes when the store answers.
        adapter = CrudPluviometroAdapter(object : CrudListener<Pluviometro> {
            override fun onExcluirItemSelected(input: Pluviometro) {
                creator.confirmarExclusao(input)
            }

            override fun onEditarItemSelected(input: Pluviometro) {
                showProgressDialog()
                creator.onEditar(input)
            }
        })
        recyclerView.adapter = adapter

        // The first fill has to come after the adapter is assigned, because updateUI reads the
        // lateinit adapter.
        updateUI()
    }

    /**
     * Reloads the adapter from the store, then reapplies any search term still typed.
     */
    override fun updateUI() {
        adapter.updateElementos(store.entidades)
        // searchView stays null until onCreateOptionsMenu runs, and a null query clears the filter
        // and keeps the empty card hidden.
        applyFilter(searchView?.query?.toString()?.toUpperCase(Locale.getDefault()))
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_pluviometro_list_fragment, menu)

        val searchItem = menu.findItem(R.id.action_search)
        val searchView = searchItem.actionView as SearchView
        this.searchView = searchView
        // Plain text typed in capitals
        searchView.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Both callbacks upper-case the text with the default locale to match the capitals
            // input type, then filter and rewrite the empty-card message; returning false keeps
            // the SearchView's default handling.
            override fun onQueryTextChange(newText: String): Boolean {
                applyFilter(newText.toUpperCase(Locale.getDefault()))
                updateEmptyContent(newText.toUpperCase(Locale.getDefault()))
                return false
            }

            override fun onQueryTextSubmit(query: String): Boolean {
                applyFilter(query.toUpperCase(Locale.getDefault()))
                updateEmptyContent(query.toUpperCase(Locale.getDefault()))
                return false
            }

        })
        // Closing the search clears the filter; returning false lets the SearchView run its
        // default close behaviour.
        searchView.setOnCloseListener {
            applyFilter()
            false
        }
        val titleResId = resources.getString(R.string.search_hint_fazenda)
        searchView.queryHint = titleResId

        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Closes the progress dialog opened in onEditarItemSelected.
     */
    @Subscribe
    fun onEditar(event: CrudStore<Pluviometro>.EditarChangeEvent) {
        hideProgressDialog()
    }

    @Subscribe
    fun onEditarErrorChangeEvent(event: CrudPluviometroStore.EditarErrorChangeEvent) {
        hideProgressDialog()
        BioxToastUtils.showErrorToast(context, event.errorMessage)
    }

    /**
     * Deletion and recovery outcomes, whether success or error, all just reload the list from the
     * store.
     */
    @Subscribe
    fun excluirSuccessChange(event: CrudStore<Pluviometro>.ExcluidoSuccessChangeEvent) {
        updateUI()
    }

    @Subscribe
    fun excluirErrorChange(event: CrudStore<Pluviometro>.ExcluidoErrorChangeEvent) {
        updateUI()
    }

    @Subscribe
    fun recuperarSuccessChange(event: CrudStore<Pluviometro>.RecuperadoSuccessChangeEvent) {
        updateUI()
    }

    @Subscribe
    fun recuperarErrorChange(event: CrudStore<Pluviometro>.RecuperadoErrorChangeEvent) {
        updateUI()
    }

    /**
     * Passes the store's leave-without-saving confirmation on to the creator.
     */
    @Subscribe
    fun onConfirmarSairSemSalvarChangeEvent(event: CrudStore<Pluviometro>.ConfirmacaoSairSemSalvarChangeEvent) {
        creator.sairSemSalvar()
    }

    private fun applyFilter() {
        applyFilter(null)
    }

    /**
     * Filtering is asynchronous, so the listener gets the match count later, on the UI thread. For
     * example, the query "ABC" with 0 matches hides the list and shows the empty card, while a
     * null or empty query with 0 matches hides both.
     */
    private fun applyFilter(filterString: String?) {
        adapter.filter.filter(filterString, Filter.FilterListener { count ->
            recyclerView.visibility = if (count == 0) View.GONE else View.VISIBLE
            emptyContainer.visibility = if (count != 0) View.GONE else View.VISIBLE
            // Without a search term the empty card stays hidden
            if ("" == filterString || filterString == null) {
                emptyContainer.visibility = View.GONE
            }
        })
    }

    /**
     * An empty query leaves the previous message in place; otherwise the card reads "...busca:
     * ABC" for the query "ABC". The text is set even when there are matches, because applyFilter
     * decides whether the card is visible.
     */
    private fun updateEmptyContent(newText: String) {
        if ("" == newText) {
            return
        }
        val emptyString = "Não foram encontrados resultados para a busca: $newText"
        emptyContent.text = emptyString
    }

    /**
     * Only action_novo is handled here, and it asks the creator for a new entry; the result of
     * super is returned for every item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_novo -> creator.onNovo()
        }
        return super.onOptionsItemSelected(item)
    }

}
