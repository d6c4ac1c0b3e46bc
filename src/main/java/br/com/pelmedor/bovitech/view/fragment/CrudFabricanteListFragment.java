/*
 * Searchable list of Fabricante entries. The adapter is loaded from the store's entidades and
 * filtered by the upper-cased query, and an empty-result card takes the list's place when nothing
 * matches. Edit, delete and the new-item menu action only call the creator. The list is refreshed
 * by updateUI when delete or load events arrive on the bus. Because updateUI reapplies the current
 * query, a reload keeps the search in effect. searchView exists only after onCreateOptionsMenu
 * runs, so updateUI checks it for null.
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
import br.com.pelmedor.bovitech.action.CrudFabricanteActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Fabricante;
import br.com.pelmedor.bovitech.store.CrudFabricanteStore;
import br.com.pelmedor.bovitech.store.CrudStore;
import br.com.pelmedor.bovitech.view.adapter.CrudFabricanteAdapter;
import br.com.pelmedor.bovitech.view.listener.CrudListener;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.Locale;

public class CrudFabricanteListFragment extends BioxBaseFragment<CrudFabricanteStore, CrudFabricanteActionsCreator> {

    private RecyclerView recyclerView;
    private CrudFabricanteAdapter adapter;

    private CardView emptyContainer;
    private TextView emptyContent;
    /**
     * This is assigned in onCreateOptionsMenu and is null before that.
     */
    private SearchView searchView;

    public static CrudFabricanteListFragment newInstance() {
        return new CrudFabricanteListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Required for the new-item and search entries of the options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_crud_list;
    }

    @Override
    public void initDependencies() {
        this.dispatcher = Dispatcher.get(new Bus());
        this.store = CrudFabricanteStore.get(this.dispatcher);
        this.creator = CrudFabricanteActionsCreator.get(this.dispatcher);
    }

    @Override
    public void setUpCustomViews(final View view) {
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        this.emptyContainer = (CardView) view.findViewById(R.id.empty_card_view_container);
        this.emptyContent = (TextView) view.findViewById(R.id.empty_card_view_content);
    }

    @Override
    public void setUpLayoutListeners() {
        // A vertical list whose rows animate in using the slide-right layout animation.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.recyclerView.setLayoutManager(layoutManager);

        LayoutAnimationController animationController = AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_animation_slide_right);
        this.recyclerView.setLayoutAnimation(animationController);

        // Delete goes through confirmarExclusao rather than removing the item directly. Edit
        // passes the selected entity to the creator.
        this.adapter = new CrudFabricanteAdapter(new CrudListener<Fabricante>() {
            @Override
            public void onExcluirItemSelected(Fabricante entidade) {
                creator.confirmarExclusao(entidade);
            }

            @Override
            public void onEditarItemSelected(Fabricante entidade) {
                creator.editar(entidade);
            }
        });

        this.recyclerView.setAdapter(this.adapter);

        // The first fill usually runs before the menu exists, so the filter is applied with null
        // and the empty card stays hidden.
        updateUI();
    }

    /**
     * Reloads the adapter from the store and reapplies the text still in the search box.
     */
    @Override
    public void updateUI() {
        this.adapter.updateElementos(store.getEntidades());
        applyFilter(searchView != null ? searchView.getQuery().toString().toUpperCase(Locale.getDefault()) : null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_novo) {
            this.creator.novo();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_crud_list_fragment, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchItem.getActionView();
        // The capitals flag only affects the keyboard, so each query is still upper-cased in code
        // before filtering.
        searchView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submit and typing share the same handling. Returning false leaves the
                // SearchView's default behaviour in place.
                applyFilter(query.toUpperCase(Locale.getDefault()));
                updateEmptyContent(query.toUpperCase(Locale.getDefault()));
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                applyFilter(newText.toUpperCase(Locale.getDefault()));
                updateEmptyContent(newText.toUpperCase(Locale.getDefault()));
                return false;
            }
        });

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // A null filter restores the full list and, through applyFilter's callback, hides
                // the empty card. The empty message text is left unchanged.
                applyFilter();
                return false;
            }
        });

        searchView.setQueryHint(getResources().getString(R.string.search_hint_setor));

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Subscribe
    public void excluirSuccessChange(CrudStore.ExcluidoSuccessChangeEvent event) {
        updateUI();
    }

    @Subscribe
    public void excluirErrorChange(CrudStore.ExcluidoErrorChangeEvent event) {
        updateUI();
    }

    @Subscribe
    public void recuperarSuccessChange(CrudStore.RecuperadoSuccessChangeEvent event) {
        updateUI();
    }

    @Subscribe
    public void recuperarErrorChange(CrudStore.RecuperadoErrorChangeEvent event) {
        updateUI();
    }

    @Subscribe
    public void onConfirmarSairSemSalvarChangeEvent(CrudStore.ConfirmacaoSairSemSalvarChangeEvent event) {
        // On this screen, the leave-without-saving event gets no dialog and goes straight to
        // sairSemSalvar.
        creator.sairSemSalvar();
    }

    private void applyFilter() {
        applyFilter(null);
    }

    private void applyFilter(final String filterString) {
        // Filtering completes asynchronously and reports the match count. Zero matches hide the
        // list and show the card, except when the query is null or empty. In that case the card is
        // hidden as well, so an empty store with no search shows neither the list nor the card.
        this.adapter.getFilter().filter(filterString, new Filter.FilterListener() {
            @Override
            public void onFilterComplete(int count) {
                recyclerView.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
                emptyContainer.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
                if (("".equals(filterString)) || (filterString == null)) {
                    emptyContainer.setVisibility(View.GONE);
                }
            }
        });
    }

    private void updateEmptyContent(String texto) {
        // An empty query keeps the previous message, which is harmless because applyFilter hides
        // the card for an empty query.
        if ("".equals(texto)) {
            return;
        }

        // The message shows the upper-cased query, so typing "abc" yields "...busca: ABC".
        String resultadoPesquisaVazio = "Não foram encontrados resultados para a busca: " + texto;
        this.emptyContent.setText(resultadoPesquisaVazio);
    }
}
