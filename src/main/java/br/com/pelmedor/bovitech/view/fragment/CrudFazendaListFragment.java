/*
 * List screen for Fazenda entities, shown from the store in a RecyclerView with a search box that
 * filters the adapter. Row edit and delete actions, plus the "new" menu item, are passed to the
 * actions creator. Delete and load results, successful or not, all call updateUI, which reloads
 * the elements and reapplies the current query. applyFilter waits for the adapter's asynchronous
 * filter and then switches between the list and the empty card based on the count.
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
import br.com.pelmedor.bovitech.action.CrudFazendaActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.store.CrudFazendaStore;
import br.com.pelmedor.bovitech.store.CrudStore;
import br.com.pelmedor.bovitech.view.adapter.CrudFazendaAdapter;
import br.com.pelmedor.bovitech.view.listener.CrudListener;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.Locale;

public class CrudFazendaListFragment extends BioxBaseFragment<CrudFazendaStore, CrudFazendaActionsCreator> {
    private RecyclerView recyclerView;
    private CrudFazendaAdapter adapter;
    private CardView emptyContainer;
    private TextView emptyContent;
    private SearchView searchView;

    public static CrudFazendaListFragment newInstance() {
        return new CrudFazendaListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void initDependencies() {
        dispatcher = Dispatcher.get(new Bus());
        creator = CrudFazendaActionsCreator.get(dispatcher);
        store = CrudFazendaStore.get(dispatcher);
    }

    @Override
    public void setUpCustomViews(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        emptyContainer = view.findViewById(R.id.empty_card_view_container);
        emptyContent = view.findViewById(R.id.empty_card_view_content);
    }

    @Override
    public void setUpLayoutListeners() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);


        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_animation_slide_right);
        recyclerView.setLayoutAnimation(controller);

        // Delete asks the creator for a confirmation instead of deleting at once; edit passes the
        // chosen row's entity.
        adapter = new CrudFazendaAdapter(new CrudListener<Fazenda>() {
            @Override
            public void onExcluirItemSelected(Fazenda elemento) {
                creator.confirmarExclusao(elemento);
            }

            @Override
            public void onEditarItemSelected(Fazenda elemento) {
                creator.editar(elemento);
            }
        });
        recyclerView.setAdapter(adapter);
        // The searchView field is still null until the options menu is built, so this first
        // updateUI filters with null and shows every element.
        updateUI();
    }

    @Override
    public void updateUI() {
        adapter.updateElementos(store.getEntidades());
        // Runs the filter with the query still in the search box, so the visibility below is
        // recomputed after the elements are replaced.
        applyFilter(searchView != null ? searchView.getQuery().toString().toUpperCase(Locale.getDefault()) : null);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_fazenda_list_fragment, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchItem.getActionView();
        // The keyboard is asked for capitals, and every query is also uppercased before filtering,
        // so the case typed does not change the result.
        searchView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                applyFilter(query.toUpperCase(Locale.getDefault()));
                updateEmptyContent(query.toUpperCase(Locale.getDefault()));
                // Returning false lets SearchView also do its default handling of a submitted
                // query.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                applyFilter(newText.toUpperCase(Locale.getDefault()));
                // Each keystroke refilters, and the empty-card text is rewritten to show the query
                // unless the query is empty.
                updateEmptyContent(newText.toUpperCase(Locale.getDefault()));
                return false;
            }
        });
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Closing the search filters with null, which shows all elements and hides the
                // empty card; returning false keeps SearchView's default closing.
                applyFilter();
                return false;
            }
        });
        searchView.setQueryHint(getResources().getString(R.string.search_hint_fazenda));
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_novo) {
            // Only the "new" item is handled here, and the superclass still receives every item.
            creator.novo();
        }
        return super.onOptionsItemSelected(item);
    }

    @Subscribe
    public void excluirSuccessChange(CrudStore<Fazenda>.ExcluidoSuccessChangeEvent excluirSuccessChangeEvent) {
        // Success and error events all refresh the screen, so the list always matches the store
        // after a delete or load attempt.
        updateUI();
    }

    @Subscribe
    public void excluirErrorChange(CrudStore<Fazenda>.ExcluidoErrorChangeEvent excluirErrorChangeEvent) {
        updateUI();
    }

    @Subscribe
    public void recuperarSuccessChange(CrudStore<Fazenda>.RecuperadoSuccessChangeEvent recuperadoSuccessChangeEvent) {
        updateUI();
    }

    @Subscribe
    public void recuperarErrorChange(CrudStore<Fazenda>.RecuperadoErrorChangeEvent recuperadoErrorChangeEvent) {
        updateUI();
    }

    @Subscribe
    public void onConfirmarSairSemSalvarChangeEvent(CrudStore<Fazenda>.ConfirmacaoSairSemSalvarChangeEvent confirmacaoSairSemSalvarChangeEvent) {
        // Unlike the edit screen, the list confirms leaving at once without asking the user.
        creator.sairSemSalvar();
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_crud_list;
    }

    private void applyFilter() {
        applyFilter(null);
    }

    /**
     * The filter runs asynchronously and gives the match count to the callback. For "XYZ" with 0
     * matches, the list is hidden and the empty card shown. For "" or null with 0 matches, both
     * are hidden, so an empty search never shows the "no results" card.
     */
    private void applyFilter(final String string) {
        adapter.getFilter().filter(string, new Filter.FilterListener() {
            @Override
            public void onFilterComplete(int count) {
                recyclerView.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
                emptyContainer.setVisibility(count != 0 ? View.GONE : View.VISIBLE);

                if ("".equals(string) || string == null) {
                    emptyContainer.setVisibility(View.GONE);
                }
            }
        });
    }

    private void updateEmptyContent(String string) {
        // An empty query leaves the previous text in place; the card is hidden for that case in
        // applyFilter anyway.
        if ("".equals(string)) {
            return;
        }
        String text = "Não foram encontrados resultados para a busca: " + string;
        emptyContent.setText(text);
    }
}
