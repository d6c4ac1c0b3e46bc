/*
 * Shows the producers (Produtor) in a RecyclerView, with a search box, an add action in the
 * options menu, and edit and delete actions on each row that are passed to the actions creator.
 * The base fragment drives setup through initDependencies, setUpCustomViews and
 * setUpLayoutListeners. The store supplies the entities, and Otto events from the store trigger
 * updateUI, which reloads the adapter and reapplies the current search text. Filtering goes
 * through the adapter's Filter, and its completion callback decides whether the list or the "no
 * results" card is visible.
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
import br.com.pelmedor.bovitech.action.CrudProdutorActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.store.CrudProdutorStore;
import br.com.pelmedor.bovitech.store.CrudStore;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.view.adapter.CrudProdutorAdapter;
import br.com.pelmedor.bovitech.view.listener.CrudListener;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.Locale;

public class CrudProdutorListFragment extends BioxBaseFragment<CrudProdutorStore, CrudProdutorActionsCreator> {

    private CrudProdutorAdapter adapter;
    private RecyclerView recyclerView;
    private CardView emptyContainer;
    private TextView emptyContent;
    private SearchView searchView;

    public static CrudProdutorListFragment newInstance() {
        return new CrudProdutorListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called, so the search and add items would not
        // appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void initDependencies() {
        // A new Otto Bus is handed to Dispatcher.get, and the creator and the store are both
        // obtained from the resulting dispatcher, so actions from one reach the other.
        dispatcher = Dispatcher.get(new Bus());
        creator = CrudProdutorActionsCreator.get(dispatcher);
        store = CrudProdutorStore.get(dispatcher);
    }

    @Override
    public void setUpCustomViews(View rootView) {
        recyclerView = rootView.findViewById(R.id.recycler_view);
        emptyContainer = rootView.findViewById(R.id.empty_card_view_container);
        emptyContent = rootView.findViewById(R.id.empty_card_view_content);
    }

    @Override
    public void setUpLayoutListeners() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_animation_slide_right);

        recyclerView.setLayoutAnimation(controller);

        adapter = new CrudProdutorAdapter(new CrudListener<Produtor>() {
            @Override
            public void onEditarItemSelected(Produtor entidade) {
                creator.editar(entidade);
            }

            @Override
            public void onExcluirItemSelected(Produtor entidade) {
                // The producer held in Produtor.produtorCorrente cannot be deleted, and
                // Produtor.equals decides what counts as a match. Any other producer goes to a
                // confirmation step instead of being removed at once.
                if (entidade.equals(Produtor.produtorCorrente)) {
                    BioxToastUtils.showInfoToast(getContext(), "Você não pode excluir o produtor corrente!");
                } else {
                    creator.confirmarExclusao(entidade);
                }
            }
        });

        recyclerView.setAdapter(adapter);

        updateUI();
    }

    @Override
    public void updateUI() {
        // Re-applies the text still in the search field, so after a delete or reload the list
        // matches it.
        adapter.updateElementos(store.getEntidades());
        // searchView stays null until onCreateOptionsMenu runs, as on the first call from
        // setUpLayoutListeners. A null query shows the whole list and hides the empty card. The
        // upper-casing matches what the search listener sends.
        applyFilter(searchView != null ? searchView.getQuery().toString().toUpperCase(Locale.getDefault()) : null);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_produtor_list_fragment, menu);
        searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String s) {
                // Filtering runs on every keystroke, and returning false keeps SearchView's
                // default behaviour. Filter results are posted back later, so updateEmptyContent
                // has set the message before the empty card can become visible.
                applyFilter(s.toUpperCase(Locale.getDefault()));
                updateEmptyContent(s.toUpperCase(Locale.getDefault()));
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String s) {
                applyFilter(s.toUpperCase(Locale.getDefault()));
                updateEmptyContent(s.toUpperCase(Locale.getDefault()));
                return false;
            }
        });
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Closing the search passes null, so the full list comes back and the empty card
                // stays hidden.
                applyFilter();
                return false;
            }
        });

        searchView.setQueryHint(getResources().getString(R.string.search_hint_produtor));

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_novo) {
            creator.novo();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Each deletion or retrieval event, whether success or error, rebuilds the list from the
     * store's current entities.
     */
    @Subscribe
    public void excluirSuccessChange(CrudStore<Produtor>.ExcluidoSuccessChangeEvent successChangeEvent) {
        updateUI();
    }

    @Subscribe
    public void excluirErrorChange(CrudStore<Produtor>.ExcluidoErrorChangeEvent errorChangeEvent) {
        updateUI();
    }

    @Subscribe
    public void recuperarSuccessChange(CrudStore<Produtor>.RecuperadoSuccessChangeEvent successChangeEvent) {
        updateUI();
    }

    @Subscribe
    public void recuperarErrorChange(CrudStore<Produtor>.RecuperadoErrorChangeEvent errorChangeEvent) {
        updateUI();
    }

    @Subscribe
    public void onConfirmarSairSemSalvarChangeEvent(CrudStore<Produtor>.ConfirmacaoSairSemSalvarChangeEvent event) {
        //chama o método sairSemSalvar() do creator
        creator.sairSemSalvar();
    }

    private void applyFilter() {
        applyFilter(null);
    }

    private void applyFilter(final String s) {
        // Filter.filter runs asynchronously and reports the number of matching rows. For a query
        // like "ZE" that matches nothing, count is 0, so the list is hidden and the card is shown.
        // For a null or empty query the card is always hidden, even when count is 0, so an empty
        // store shows neither the list nor the card.
        adapter.getFilter().filter(s, new Filter.FilterListener() {
            @Override
            public void onFilterComplete(int count) {
                recyclerView.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
                emptyContainer.setVisibility(count == 0 ? View.VISIBLE : View.GONE);

                if ("".equals(s) || s == null) {
                    emptyContainer.setVisibility(View.GONE);
                }
            }
        });
    }

    private void updateEmptyContent(String query) {
        // An empty query keeps the previous message; the card is hidden for empty queries anyway.
        if ("".equals(query)) return;
        String mensagem = "Não foram encontrados resultados para a busca: " + query;
        emptyContent.setText(mensagem);
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_crud_list;
    }
}
