/*
 * Lists the store's Localidade entries in a vertical RecyclerView, with a search action in the
 * options menu that narrows the list and an empty-result card that replaces the list when a
 * non-empty query matches nothing. initDependencies supplies dispatcher, creator and store,
 * setUpCustomViews binds the views, and setUpLayoutListeners builds the adapter and fills it for
 * the first time. The views must be bound and the adapter built before updateUI or applyFilter
 * run. Item taps and menu items go to the actions creator, and store events posted on the bus call
 * updateUI to reload and refilter.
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
import br.com.pelmedor.bovitech.action.CrudLocalidadeActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.store.CrudLocalidadeStore;
import br.com.pelmedor.bovitech.store.CrudStore;
import br.com.pelmedor.bovitech.view.adapter.CrudLocalidadeAdapter;
import br.com.pelmedor.bovitech.view.listener.CrudListener;
import br.com.valriza.domain.Cidade;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.Locale;

public class CrudLocalidadeListFragment extends BioxBaseFragment<CrudLocalidadeStore, CrudLocalidadeActionsCreator> {

    private RecyclerView recyclerView;
    private CrudLocalidadeAdapter adapter;
    private CardView emptyContainer;
    private TextView emptyContent;
    /**
     * Null until onCreateOptionsMenu inflates the menu; updateUI checks this and filters with
     * null, which shows every entry, while no search box exists yet.
     */
    private SearchView searchView;

    public static CrudLocalidadeListFragment newInstance() {
        return new CrudLocalidadeListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called, so neither the search box nor the new-entry item would appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void initDependencies() {
        // Creator and store are both handed this same dispatcher instance.
        this.dispatcher = Dispatcher.get(new Bus());
        this.creator = CrudLocalidadeActionsCreator.get(dispatcher);
        this.store = CrudLocalidadeStore.get(dispatcher);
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

        // Neither callback changes the adapter itself: delete asks the creator for a confirmation
        // step instead of removing the entry, edit hands the tapped entry over, and the list
        // changes only through updateUI.
        this.adapter = new CrudLocalidadeAdapter(new CrudListener<Localidade>() {
            @Override
            public void onExcluirItemSelected(Localidade localidade) {
                creator.confirmarExclusao(localidade);
            }

            @Override
            public void onEditarItemSelected(Localidade localidade) {
                creator.editar(localidade);
            }
        });
        recyclerView.setAdapter(adapter);

        // First fill happens here, after the adapter exists; if the menu is not built yet the
        // filter gets null and the whole list shows.
        updateUI();
    }

    @Override
    public void updateUI() {
        // Replaces the adapter data, then reapplies the text still in the search box.
        adapter.updateElementos(store.getEntidades());
        // Uppercased with the default locale, as the query listeners do, so a query "rio" filters
        // as "RIO" both while typing and after a reload.
        applyFilter(searchView != null ? searchView.getQuery().toString().toUpperCase(Locale.getDefault()) : null);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        inflater.inflate(R.menu.menu_localidade_list_fragment, menu);
        final MenuItem searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchItem.getActionView();
        // The caps-characters flag asks the keyboard for capitals; it is a hint to the input
        // method, so the listeners still uppercase the text themselves.
        searchView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // Runs on every keystroke; returning false leaves the SearchView's default handling in
            // place.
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
        // Closing filters with null, which restores every entry and keeps the empty card hidden
        // even when the store holds none.
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                applyFilter();
                return false;
            }
        });
        searchView.setQueryHint(getResources().getString(R.string.search_hint_localidade));
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the new-entry item is handled here; every item, this one included, is still passed
        // to super.
        if(item.getItemId() == R.id.action_novo) {
            creator.novo();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Otto calls each of these subscribers when its event type is posted on a bus this fragment is
     * registered with; success and error are handled the same way, by reloading and refiltering.
     */
    @Subscribe
    public void excluirSuccessChange(final CrudStore<Cidade>.ExcluidoSuccessChangeEvent event) {
        updateUI();
    }

    @Subscribe
    public void excluirErrorChange(final CrudStore<Cidade>.ExcluidoErrorChangeEvent event) {
        updateUI();
    }

    @Subscribe
    public void recuperarSuccessChange(final CrudStore<Cidade>.RecuperadoSuccessChangeEvent event) {
        updateUI();
    }

    @Subscribe
    public void recuperarErrorChange(final CrudStore<Cidade>.RecuperadoErrorChangeEvent event) {
        updateUI();
    }

    /**
     * In the list there is nothing to confirm, so the request goes straight to the creator.
     */
    @Subscribe
    public void onConfirmarSairSemSalvarChangeEvent(final CrudStore<Cidade>.ConfirmacaoSairSemSalvarChangeEvent event) {
        creator.sairSemSalvar();
    }

    private void applyFilter() {
        applyFilter(null);
    }

    /**
     * Filter.filter does its work off the UI thread and reports the match count on the UI thread,
     * so visibility is set only after filtering ends. Example: query "XYZ" with no matches gives
     * count 0, hiding the list and showing the card; query "" or null with count 0 hides both,
     * because the card is forced off when there is no query.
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
     * Empty text returns early and leaves the card's previous message as it was; otherwise the
     * caller's uppercased query is appended to the fixed message.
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
