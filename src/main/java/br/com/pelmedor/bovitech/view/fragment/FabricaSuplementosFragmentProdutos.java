/*
 * Shows the manufactured supplement products in a RecyclerView, lets the user narrow them through
 * a toolbar search box, and opens the new-product screen from a button. The list comes from
 * FabricaSuplementosStore: updateUI copies the store's product list into the adapter and reapplies
 * an empty filter, and it runs on resume and when the store posts its initialisation event.
 * Selecting a product shows a progress dialog and asks the actions creator to initialise totals,
 * and the dialog is hidden when the store's totals event arrives. applyFilter switches between the
 * list and an empty-result card, and updateEmptyContent writes the searched text into that card.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.Filter;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.FabricaSuplementosActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.ProdutoFabricado;
import br.com.pelmedor.bovitech.store.FabricaSuplementosStore;
import br.com.pelmedor.bovitech.view.activity.FabricaSuplementosActivity;
import br.com.pelmedor.bovitech.view.adapter.FabricaSuplementosProdutosAdapter;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.Locale;

public class FabricaSuplementosFragmentProdutos extends BioxToolbarBaseFragment<FabricaSuplementosStore, FabricaSuplementosActionsCreator> implements View.OnClickListener {

    private final String LOG_TAG = "FabricaSuplementosFragmentProdutos";

    private Button btnCreateNewProduct;

    private RecyclerView produtosRecyclerView;
    private FabricaSuplementosProdutosAdapter adapter;

    private CardView emptyContainer;
    private TextView emptyCardViewContent;

    public FabricaSuplementosFragmentProdutos() {
    }

    public static FabricaSuplementosFragmentProdutos newInstance() {
        return new FabricaSuplementosFragmentProdutos();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the search item never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void setUpCustomViews(View rootView) {
        //  Inicializar Views
        btnCreateNewProduct = (Button) rootView.findViewById(R.id.btn_create_product);
        produtosRecyclerView = (RecyclerView) rootView.findViewById(R.id.fragment_fabricasuplementos_produtos_recyclerview);

        // Adaptador do Recycler View
        adapter = new FabricaSuplementosProdutosAdapter(getFragmentManager(), new FabricaSuplementosProdutosAdapter.ProductSelected() {
            @Override
            public void onProductSelected(ProdutoFabricado produtoFabricado) {
                // The progress dialog stays up until onFragmentTotaisInitCompletedChangeEvent
                // hides it, so if no InicializarTotaisChangeEvent follows this call, the dialog
                // stays visible.
                showProgressDialog();
                creator.inicializarTotaisFragment(produtoFabricado);
            }
        });
        produtosRecyclerView.setAdapter(adapter);
        produtosRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_animation_slide_right);
        produtosRecyclerView.setLayoutAnimation(controller);

        // Empty container
        emptyContainer = (CardView) rootView.findViewById(R.id.empty_card_view_container);
        emptyCardViewContent = (TextView) rootView.findViewById(R.id.empty_card_view_content);
    }

    @Override
    public void setUpLayoutListeners() {
        btnCreateNewProduct.setOnClickListener(this);
    }

    @Override
    public void initDependencies() {
        // The store and the creator are both obtained from this one dispatcher instance.
        dispatcher = Dispatcher.get(new Bus());
        store = FabricaSuplementosStore.get(dispatcher);
        creator = FabricaSuplementosActionsCreator.get(dispatcher);
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_fabricasuplementos_produtos;
    }

    @Override
    public int getToolbarTitleResourceId() {
        return R.string.title_fragment_fabricasuplementos_produtos;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on each resume so the list matches the store's current contents after
        // returning from other screens.
        updateUI();
    }

    @Override
    public void updateUI() {
        // applyFilter() filters with null, so any query still typed in the search view is not
        // reapplied here and the empty card is kept hidden.
        adapter.updateElements(store.getItemResumoProdutoList());
        applyFilter();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_fabricacaosuplementos_produtos, menu);

        /****************************************************
         * Search Function
         */
        final SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        // The keyboard offers capitals, and each query is also upper-cased below, so the adapter's
        // filter always receives upper-case text.
        searchView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                applyFilter(query.toUpperCase(Locale.getDefault()));
                updateEmptyContent(query.toUpperCase(Locale.getDefault()));
                // Returning false leaves the default SearchView handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                applyFilter(query.toUpperCase(Locale.getDefault()));
                updateEmptyContent(query.toUpperCase(Locale.getDefault()));
                return false;
            }
        });

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                Log.d(LOG_TAG, "on close listener");
                // Closing the search filters with null, which also forces the empty card hidden.
                applyFilter();
                return false;
            }
        });

        searchView.setQueryHint(getResources().getString(R.string.fabricasuplementos_action_search));

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onClick(View view) {
        // Only the create button is registered with this listener. The cast assumes the host
        // activity is a FabricaSuplementosActivity; any other host throws ClassCastException.
        if (view.getId() == R.id.btn_create_product) {
            ((FabricaSuplementosActivity) getActivity()).startCreateNewProductActivity();
        }
    }

    @Subscribe
    public void onInicializarFinishedChangeEvent(FabricaSuplementosStore.InicializacaoChangeEvent changeEvent) {
        updateUI();
    }

    @Subscribe
    public void onFragmentTotaisInitCompletedChangeEvent(FabricaSuplementosStore.InicializarTotaisChangeEvent changeEvent) {
        hideProgressDialog();
    }

    private void applyFilter() {
        applyFilter(null);
    }

    private void applyFilter(final String filterString) {
        adapter.getFilter().filter(filterString, new Filter.FilterListener() {
            @Override
            public void onFilterComplete(int count) {
                // Traced: the query "MIX" with count 0 hides the list and shows the card. With ""
                // or null and count 0, the list is hidden and the check below hides the card too.
                produtosRecyclerView.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
                emptyContainer.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
                if("".equals(filterString) || filterString == null){
                    emptyContainer.setVisibility(View.GONE);
                }
            }
        });
    }

    private void updateEmptyContent(String filterString) {
        // An empty query keeps the previous text. The query "MIX" sets the card to "Não foram
        // encontrados resultados para a busca: MIX".
        if ("".equals(filterString)) return;

        String textorandomico = "Não foram encontrados resultados para a busca: " + filterString;
        emptyCardViewContent.setText(textorandomico);
    }
}
