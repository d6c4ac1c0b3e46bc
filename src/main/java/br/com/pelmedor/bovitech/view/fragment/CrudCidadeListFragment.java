/*
 * Lists cities in a vertical RecyclerView with a search box and a "novo" menu item. updateUI
 * reloads the adapter from store.getEntidades() and reapplies the upper-cased search text. The
 * filter's completion callback switches between the list and an empty-result card. Row delete and
 * edit callbacks, and the "novo" item, are forwarded to the creator. Bus events for deletion and
 * retrieval, whether success or failure, trigger a reload.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Filter;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.CrudCidadeActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.store.CrudCidadeStore;
import br.com.pelmedor.bovitech.store.CrudStore;
import br.com.pelmedor.bovitech.view.adapter.CrudCidadeAdapter;
import br.com.pelmedor.bovitech.view.listener.CrudListener;
import br.com.valriza.domain.Cidade;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.Locale;

public class CrudCidadeListFragment extends BioxBaseFragment<CrudCidadeStore, CrudCidadeActionsCreator> {

    private CrudCidadeAdapter adapter;

    private RecyclerView        recyclerView;

    private CardView            emptyContainer;
    private TextView            emptyContent;
    /**
     * Assigned only in onCreateOptionsMenu, so it can still be null when updateUI first runs from
     * setUpLayoutListeners.
     */
    private SearchView          searchView;

    public CrudCidadeListFragment() {
        // Default NO-ARGS Constructor
    }

    public static CrudCidadeListFragment newInstance() {
        return new CrudCidadeListFragment();
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_cidade_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required for onCreateOptionsMenu to run; it builds the search view and the "novo" item.
        setHasOptionsMenu(true);
    }

    @Override
    public void initDependencies() {
        dispatcher      = Dispatcher.get(new Bus());
        creator         = CrudCidadeActionsCreator.get(dispatcher);
        store           = CrudCidadeStore.get(dispatcher);
    }

    @Override
    public void setUpCustomViews(View view) {
        recyclerView    = (RecyclerView) view.findViewById(R.id.recycler_view);

        emptyContainer  = (CardView) view.findViewById(R.id.empty_card_view_container);
        emptyContent    = (TextView) view.findViewById(R.id.empty_card_view_content);
    }

    @Override
    public void setUpLayoutListeners() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Rows slide in from the right when the list is laid out.
        LayoutAnimationController layoutAnimationController = AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_animation_slide_right);
        recyclerView.setLayoutAnimation(layoutAnimationController);

        // Deletion goes through confirmarExclusao rather than removing the item directly; editing
        // goes to editar.
        adapter = new CrudCidadeAdapter(new CrudListener<Cidade>() {
            @Override
            public void onExcluirItemSelected(Cidade item) {
                CrudCidadeListFragment.this.creator.confirmarExclusao(item);
            }

            @Override
            public void onEditarItemSelected(Cidade item) {
                CrudCidadeListFragment.this.creator.editar(item);
            }
        });
        recyclerView.setAdapter(adapter);

        // At this point searchView is normally still null, so the first load is filtered with null
        // and the card stays hidden.
        updateUI();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_cidade_list_fragment, menu);

        MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchMenuItem.getActionView();
        // The keyboard opens in capital letters, and the listeners also upper-case the text so it
        // matches the stored capitalised names.
        searchView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            // Each change filters with the upper-cased text and refreshes the empty message; for
            // example "rio" becomes "RIO". Returning false leaves the SearchView's default
            // handling in place.
            @Override
            public boolean onQueryTextChange(String newText) {
                applyFilter(newText.toUpperCase(Locale.getDefault()));
                updateEmptyContent(newText.toUpperCase(Locale.getDefault()));
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                applyFilter(query.toUpperCase(Locale.getDefault()));
                updateEmptyContent(query.toUpperCase(Locale.getDefault()));
                return false;
            }
        });

        // Closing the search clears the filter with null, restoring the full list and hiding the
        // empty card.
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                applyFilter();
                return false;
            }
        });
        searchView.setQueryHint(getResources().getString(R.string.search_hint_cidade));

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.action_novo){
            creator.novo();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void updateUI() {
        // Reloads from the store, then reapplies the text still in the search field.
        adapter.updateElementos(store.getEntidades());
        applyFilter(searchView != null ? searchView.getQuery().toString().toUpperCase(Locale.getDefault()) : null);
    }

    /**
     * Success and failure both reload, so the list matches the store after any deletion attempt.
     */
    @Subscribe
    public void excluirSuccessChange(CrudStore<Cidade>.ExcluidoSuccessChangeEvent event) {
        updateUI();
    }

    @Subscribe
    public void excluirErrorChange(CrudStore<Cidade>.ExcluidoErrorChangeEvent event) {
        updateUI();
    }

    @Subscribe
    public void recuperarSuccessChange(CrudStore<Cidade>.RecuperadoSuccessChangeEvent event) {
        updateUI();
    }

    @Subscribe
    public void recuperarErrorChange(CrudStore<Cidade>.RecuperadoErrorChangeEvent event) {
        updateUI();
    }

    /**
     * Unlike the edit form, this list leaves at once on the confirm-exit event, with no dialog.
     */
    @Subscribe
    public void onConfirmarSairSemSalvarChangeEvent(CrudStore<Cidade>.ConfirmacaoSairSemSalvarChangeEvent event){
        creator.sairSemSalvar();
    }

    private void applyFilter() {
        applyFilter(null);
    }

    /**
     * The adapter's Filter runs the filtering off the calling thread and calls the listener
     * afterwards. A count of 0 hides the list and shows the empty card; any other count does the
     * reverse. A null or empty filter always hides the card, so an empty store with no search text
     * shows neither view.
     */
    private void applyFilter(final String filterString) {
        adapter.getFilter().filter(filterString, new Filter.FilterListener() {
            @Override
            public void onFilterComplete(int filterResults) {
                recyclerView.setVisibility(filterResults == 0 ? View.GONE : View.VISIBLE);
                emptyContainer.setVisibility(filterResults == 0 ? View.VISIBLE : View.GONE);

                if ("".equals(filterString) || filterString == null) {
                    emptyContainer.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Empty text keeps the previous message. Otherwise the query is appended, e.g. "RIO" gives
     * "…busca: RIO". Whether the card is visible is decided by applyFilter.
     */
    private void updateEmptyContent(String filterString) {
        if ("".equals(filterString)) {
            return;
        }

        String message = "Não foram encontrados resultados para a busca: " + filterString;
        emptyContent.setText(message);
    }

}
