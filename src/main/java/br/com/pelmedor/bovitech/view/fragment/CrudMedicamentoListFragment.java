/*
 * Lists the store's Medicamento entries in a vertical RecyclerView, with a search action that
 * narrows the list and an empty-result card when a non-empty query matches nothing. Dependencies
 * come from initDependencies, views from setUpCustomViews, and setUpLayoutListeners builds the
 * adapter and first fills it, so views and adapter must exist before updateUI or applyFilter run.
 * Item taps go to the actions creator, and delete and load events posted on the bus reload and
 * refilter the list. The shared menu's new-entry item is hidden on this screen.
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
import br.com.pelmedor.bovitech.action.CrudMedicamentoActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Medicamento;
import br.com.pelmedor.bovitech.store.CrudMedicamentoStore;
import br.com.pelmedor.bovitech.store.CrudStore;
import br.com.pelmedor.bovitech.view.adapter.CrudMedicamentoAdapter;
import br.com.pelmedor.bovitech.view.listener.CrudListener;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.Locale;

public class CrudMedicamentoListFragment extends BioxBaseFragment<CrudMedicamentoStore, CrudMedicamentoActionsCreator> {

    private RecyclerView recyclerView;
    private CrudMedicamentoAdapter adapter;
    private CardView emptyContainer;
    private TextView emptyContent;
    /**
     * Null until onCreateOptionsMenu runs; updateUI then filters with null, which shows every
     * entry.
     */
    private SearchView searchView;

    public static CrudMedicamentoListFragment newInstance() {
        return new CrudMedicamentoListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required for onCreateOptionsMenu to be called, which is where the search box is created.
        setHasOptionsMenu(true);
    }

    @Override
    public void initDependencies() {
        this.dispatcher = Dispatcher.get(new Bus());
        // Store and creator are both handed this same dispatcher instance.
        this.store = CrudMedicamentoStore.get(dispatcher);
        this.creator = CrudMedicamentoActionsCreator.get(dispatcher);
    }

    @Override
    public void setUpCustomViews(View view) {
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        this.emptyContainer = (CardView) view.findViewById(R.id.empty_card_view_container);
        this.emptyContent = (TextView) view.findViewById(R.id.empty_card_view_content);
    }

    @Override
    public void setUpLayoutListeners() {
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        final int resId = R.anim.layout_animation_slide_right;
        final LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(getContext(), resId);
        recyclerView.setLayoutAnimation(animation);

        // Delete asks the creator to confirm first, and edit hands the entry over; the adapter's
        // list changes only through updateUI.
        this.adapter = new CrudMedicamentoAdapter(new CrudListener<Medicamento>() {
            @Override
            public void onExcluirItemSelected(Medicamento entidade) {
                creator.confirmarExclusao(entidade);
            }

            @Override
            public void onEditarItemSelected(Medicamento entidade) {
                creator.editar(entidade);
            }
        });
        recyclerView.setAdapter(adapter);

        updateUI();
    }

    @Override
    public void updateUI() {
        // Reloads the data and reapplies the text left in the search box.
        adapter.updateElementos(store.getEntidades());
        // Default-locale uppercasing matches the listeners, so a query "dose" filters as "DOSE"
        // whether typed or reapplied after a reload.
        applyFilter(searchView != null ? searchView.getQuery().toString().toUpperCase(Locale.getDefault()) : null);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        inflater.inflate(R.menu.menu_crud_list_fragment, menu);

        final MenuItem searchItem = menu.findItem(R.id.action_search);
        final MenuItem novoItem = menu.findItem(R.id.action_novo);
        // Hidden here, and onOptionsItemSelected is not overridden, so this screen offers no way
        // to add an entry from the menu.
        novoItem.setVisible(false);
        searchView = (SearchView) searchItem.getActionView();
        // The caps flag is only a hint to the keyboard, so the listeners uppercase the text
        // themselves.
        searchView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(final String newText) {
                applyFilter(newText.toUpperCase(Locale.getDefault()));
                updateEmptyContent(newText.toUpperCase(Locale.getDefault()));
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(final String query) {
                applyFilter(query.toUpperCase(Locale.getDefault()));
                updateEmptyContent(query.toUpperCase(Locale.getDefault()));
                return false;
            }
        });
        // Closing filters with null, restoring every entry and keeping the empty card hidden.
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                applyFilter();
                return false;
            }
        });
        searchView.setQueryHint(getResources().getString(R.string.search_hint_medicamento));
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Otto delivers each event type below to its subscriber; success and error are handled the
     * same way, by reloading and refiltering.
     */
    @Subscribe
    public void excluirSuccessChange(final CrudStore<Medicamento>.ExcluidoSuccessChangeEvent event) {
        updateUI();
    }

    @Subscribe
    public void excluirErrorChange(final CrudStore<Medicamento>.ExcluidoErrorChangeEvent event) {
        updateUI();
    }

    @Subscribe
    public void recuperarSuccessChange(final CrudStore<Medicamento>.RecuperadoSuccessChangeEvent event) {
        updateUI();
    }

    @Subscribe
    public void recuperarErrorChange(final CrudStore<Medicamento>.RecuperadoErrorChangeEvent event) {
        updateUI();
    }

    /**
     * Nothing is being edited in a list, so leaving goes straight to the creator without a dialog.
     */
    @Subscribe
    public void onConfirmarSairSemSalvarChangeEvent(final CrudStore<Medicamento>.ConfirmacaoSairSemSalvarChangeEvent event) {
        creator.sairSemSalvar();
    }

    private void applyFilter() {
        applyFilter(null);
    }

    /**
     * The match count arrives on the UI thread once filtering ends. Example: "XYZ" with no matches
     * hides the list and shows the card; "" or null with no entries hides both, because the card
     * is forced off without a query.
     */
    private void applyFilter(final String filterString) {
        adapter.getFilter().filter(filterString, new Filter.FilterListener() {
            @Override
            public void onFilterComplete(int count) {
                recyclerView.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
                emptyContainer.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
                if("".equals(filterString) || filterString == null) {
                    emptyContainer.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * An empty query returns early, leaving the card's last message; otherwise the uppercased
     * query is appended to the fixed text.
     */
    private void updateEmptyContent(String query) {
        if("".equals(query)) {
            return;
        }

        final String emptyContentString = "N\u00e3o foram encontrados resultados para a busca: " + query;
        emptyContent.setText(emptyContentString);
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_crud_list;
    }
}
