/*
 * Shows the products with a stock balance, lets the user narrow the list by product group and by
 * typed name, and sends the chosen product to the actions creator, but only when its balance is
 * positive. The base class calls setUpCustomViews to bind the views and then setUpLayoutListeners
 * to wire the filter panel, the list adapter and the row animation. Every refresh goes through
 * applyFilter, which builds a JSON string from the selected group field and the search text and
 * runs the adapter's Filter. The Filter's callback switches between the list and an empty card,
 * with a message that matches the active filters. updateUI runs on each resume and whenever the
 * store posts ServiceEvolutionFinished through the dispatcher.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.ProdutoActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.SaldoEstoqueProduto;
import br.com.pelmedor.bovitech.domain.type.GrupoProduto;
import br.com.pelmedor.bovitech.store.ProdutoStore;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.pelmedor.bovitech.view.adapter.AplicacaoProdutoAdapter;
import br.com.pelmedor.bovitech.view.adapter.ConsultaProdutosFilterAdapter;
import br.com.pelmedor.bovitech.view.dialog.BioxDialog;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AplicacaoProdutoListFragment extends BioxToolbarBaseFragment<ProdutoStore, ProdutoActionsCreator> {

    /**
     * JSON keys under which applyFilter puts the typed name and the group's enum name in the
     * filter string given to the adapter's Filter.
     */
    public static final String FILTER_NOME = "filter_nome_produto";
    public static final String FILTER_GRUPO = "filter_grupo_produto";

    private LinearLayoutCompat expansionLayoutFilter;
    private RecyclerView filtersRecyclerView;
    private RecyclerView recyclerView;
    private AplicacaoProdutoAdapter adapter;
    private CardView emptyContainer;
    private TextView emptyContent;
    private ImageView iconArrowFilter;
    /**
     * Group chosen in the filter panel. While null, no group restriction is added to the filter
     * JSON.
     */
    private GrupoProduto grupoProduto;

    public static AplicacaoProdutoListFragment newInstance() {
        return new AplicacaoProdutoListFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the search action never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void setUpCustomViews(View view) {
        expansionLayoutFilter = view.findViewById(R.id.expansionLayoutCrud);
        filtersRecyclerView = view.findViewById(R.id.filter_recycler_view);
        iconArrowFilter = view.findViewById(R.id.icon_arrow_filter);
        recyclerView = view.findViewById(R.id.recycler_view);
        emptyContainer = view.findViewById(R.id.empty_card_view_container);
        emptyContent = view.findViewById(R.id.empty_card_view_content);
    }

    @Override
    public void setUpLayoutListeners() {

        // The filter panel offers every GrupoProduto constant, in declaration order.
        final ArrayList<GrupoProduto> productGroups = new ArrayList<>(Arrays.asList(GrupoProduto.values()));

        // The arrow toggles the filter panel. The icon points down while the panel is hidden and
        // up while it is open.
        iconArrowFilter.setOnClickListener(view -> {
            if (expansionLayoutFilter.getVisibility() == View.VISIBLE) {
                expansionLayoutFilter.setVisibility(View.GONE);
                iconArrowFilter.setImageResource(R.drawable.ic_down_arrow);
            } else {
                expansionLayoutFilter.setVisibility(View.VISIBLE);
                iconArrowFilter.setImageResource(R.drawable.ic_up_arrow);
            }
        });

        final ConsultaProdutosFilterAdapter consultaProdutosFilterAdapter = new ConsultaProdutosFilterAdapter(productGroups, new ConsultaProdutosFilterAdapter.GrupoProdutoListener() {
            @Override
            public void onGrupoProdutoSelected(GrupoProduto grupoProduto) {
                // Picking a group stores it and collapses the panel. applyFilter() passes null
                // text, so the list is then filtered by the group alone, even if the search box
                // still holds text.
                AplicacaoProdutoListFragment.this.grupoProduto = grupoProduto;
                AplicacaoProdutoListFragment.this.expansionLayoutFilter.setVisibility(View.GONE);
                applyFilter();
            }
        });
        filtersRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        filtersRecyclerView.setHasFixedSize(true);
        filtersRecyclerView.setAdapter(consultaProdutosFilterAdapter);

        adapter = new AplicacaoProdutoAdapter(new AplicacaoProdutoAdapter.SaldoEstoqueProdutoListener() {
            @Override
            public void onSaldoProdutoSelected(SaldoEstoqueProduto element) {
                // A balance of 0 or below opens a dialog naming the product and returns before
                // anything reaches the creator. Any positive balance proceeds.
                if (element.getSaldo() <= 0) {

                    final BioxDialog dialog = new BioxDialog();
                    dialog.setMessage(String.format(Locale.getDefault(), "O produto %s não possui saldo suficiente em estoque.", element.getProduto().getNome()));
                    dialog.setPositiveButton(getString(R.string.button_ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show(getFragmentManager(), BioxDialog.DIALOG_TAG);
                    return;
                }

                // The product goes to creator.produtoSelecionado under the key
                // "extra_produto_selected"; what follows is up to the creator.
                final Map<String, Object> data = new HashMap<>();
                data.put("extra_produto_selected", element.getProduto());
                creator.produtoSelecionado(data);
            }
        });

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // layout animation
        final LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_animation_slide_right);
        recyclerView.setLayoutAnimation(animation);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_fabricacaosuplementos_produtos, menu);

        final MenuItem item = menu.findItem(R.id.action_search);
        final SearchView searchView = (SearchView) item.getActionView();
        // The keyboard is set to capitals, and both handlers also upper-case the text with the
        // default locale, so the name filter is always upper-case.
        searchView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                applyFilter(newText.toUpperCase(Locale.getDefault()));
                // Returning false keeps SearchView's default handling of the event.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                applyFilter(query.toUpperCase(Locale.getDefault()));
                return false;
            }
        });
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Closing the search drops the name filter but keeps any selected group.
                applyFilter();
                return false;
            }
        });
        searchView.setQueryHint(getResources().getString(R.string.fabricasuplementos_action_search));

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void initDependencies() {
        // Creator and store are built on the same dispatcher, so both use one channel. The base
        // class throws in onResume or onPause if dispatcher is still null.
        dispatcher = Dispatcher.get(new Bus());
        creator = ProdutoActionsCreator.get(dispatcher);
        store = ProdutoStore.get(dispatcher);
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_aplicacao_produto_list;
    }

    @Override
    public void onResume() {
        super.onResume();
        // super.onResume registers this fragment on the dispatcher first, so the @Subscribe method
        // below can receive events before the list reloads.
        updateUI();
    }

    @Override
    public void updateUI() {
        // Replaces the adapter's elements with the store's current balances, then filters again so
        // the selected group still applies. The name text is not reapplied, because applyFilter()
        // passes null.
        adapter.updateElements(store.getSaldoEstoqueProdutos());
        applyFilter();
    }

    @Override
    public int getToolbarTitleResourceId() {
        return R.string.title_activity_aplicacao_produtos;
    }

    /**
     * Delivered only while the fragment is registered, between onResume and onPause, and reloads
     * the list when the store reports it has finished.
     */
    @Subscribe
    public void onServiceUpdateFinishedChangeEvent(ProdutoStore.ServiceEvolutionFinished event) {
        updateUI();
    }

    private void applyFilter() {
        applyFilter(null);
    }

    private void applyFilter(String content) {
        // Empty text becomes null, so a cleared search box means no name filter, and the message
        // branches below only ever see null or non-empty text.
        if ("".equals(content)) {
            content = null;
        }

        // Only the active filters are added. With a group and the text "SAL" the string is
        // {"filter_grupo_produto":<group name()>,"filter_nome_produto":"SAL"}; with neither it is
        // "{}".
        final JSONObject json = new JSONObject();
        try {
            if (this.grupoProduto != null) {
                json.put(FILTER_GRUPO, this.grupoProduto.name());
            }

            if (content != null && !"".equals(content)) {
                json.put(FILTER_NOME, content);
            }
        } catch (JSONException e) {
            BioxCrashUtils.logException("aplicaçao produto", e);
        }

        // Effectively final copy so the anonymous listener can read the text.
        final String stringFilter = content;
        // Android's Filter works off the UI thread and then calls this listener on the UI thread
        // with the number of matching rows.
        adapter.getFilter().filter(json.toString(), new Filter.FilterListener() {
            @Override
            public void onFilterComplete(int count) {
                // A count of 0 hides the list and shows the empty card; any other count does the
                // reverse.
                recyclerView.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
                emptyContainer.setVisibility(count == 0 ? View.VISIBLE : View.GONE);

                final String emptyMessage;
                // The message follows the active filters: none, text only, group only, or both.
                // With only a group, the text reads "...para o filtro " plus the group's
                // getNome(). The message is also set when rows exist, but then the card is hidden.
                if (grupoProduto == null && (stringFilter == null || "".equals(stringFilter))) {
                    emptyMessage = "Não foram encontrados produtos.";
                } else if (grupoProduto == null && stringFilter != null) {
                    emptyMessage = String.format(Locale.getDefault(), "Não foram encontrados produtos para o filtro %s.", stringFilter);
                } else if (grupoProduto != null && stringFilter == null) {
                    emptyMessage = String.format(Locale.getDefault(), "Não foram encontrados produtos para o filtro %s.", grupoProduto.getNome());
                } else {
                    emptyMessage = String.format(Locale.getDefault(), "Não foram encontrados produtos para os filtros %s e %s", grupoProduto.getNome(), stringFilter);
                }

                emptyContent.setText(emptyMessage);
            }
        });
    }
}
