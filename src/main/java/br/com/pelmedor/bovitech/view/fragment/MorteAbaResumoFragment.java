/*
 * Shows the items already collected for the current Morte as a list with a count, or an
 * empty-state card when there are none, and lets the user delete an item after confirming. It
 * reads the list from MorteStore and refreshes on page change and on the outcome events of adds
 * and removals posted on the bus. Deletions go out through the actions creator. The host
 * activity's navigation bar follows scrolling and whether any items exist.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.MorteActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.ItemMorte;
import br.com.pelmedor.bovitech.store.MorteStore;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.view.activity.MorteActivity;
import br.com.pelmedor.bovitech.view.adapter.MorteItensAdapter;
import br.com.pelmedor.bovitech.view.dialog.BioxDialog;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.Map;

public class MorteAbaResumoFragment extends BioxBaseFragment<MorteStore, MorteActionsCreator> {

    private CardView cardQuantidadeItensContainer;
    private TextView txtQuantidadeItens;
    private RecyclerView recyclerView;
    private CardView emptyCardViewContainer;
    private TextView emptyCardViewContent;

    private MorteItensAdapter adapter;

    public static MorteAbaResumoFragment novaInstancia() {
        return new MorteAbaResumoFragment();
    }

    @Override
    public void initDependencies() {
        // Fills the dispatcher, creator and store fields inherited from BioxBaseFragment the same
        // way the collect tab does.
        dispatcher = Dispatcher.get(new Bus());
        creator = MorteActionsCreator.get(dispatcher);
        store = MorteStore.get(dispatcher);
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_morte_aba_resumo;
    }

    @Override
    public void setUpCustomViews(View view) {
        cardQuantidadeItensContainer = view.findViewById(R.id.fragment_morte_itens_container);
        txtQuantidadeItens = view.findViewById(R.id.fragment_morte_itens_content);
        recyclerView = view.findViewById(R.id.recycler_view);
        emptyCardViewContainer = view.findViewById(R.id.empty_card_view_container);
        emptyCardViewContent = view.findViewById(R.id.empty_card_view_content);
    }

    @Override
    public void setUpLayoutListeners() {
        adapter = new MorteItensAdapter(new MorteItensAdapter.MorteItensListener() {
            @Override
            public void onItemExcluirSelected(final ItemMorte itemMorte) {
                final BioxDialog dialog = new BioxDialog();
                dialog.setMessage(getString(R.string.dialog_confirma_exclusao_item_message_masculino, "item"));
                dialog.setPositiveButton(getText(R.string.button_excluir), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        proccessExcluirItem(itemMorte);
                    }
                });
                dialog.setNegativeButton(getText(R.string.button_cancel), null);
                dialog.show(getFragmentManager(), BioxDialog.DIALOG_TAG);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy is the vertical scroll delta: a positive value hides the navigation, a
                // negative value shows it, and zero leaves it as it is.
                if (dy > 0) {
                    ((MorteActivity) getActivity()).setNavigationVisible(false);
                } else if (dy < 0) {
                    ((MorteActivity) getActivity()).setNavigationVisible(true);
                }
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The slide-in layout animation is applied to the rows when the list is laid out.
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getContext(),
                R.anim.layout_animation_slide_right);
        recyclerView.setLayoutAnimation(controller);
        recyclerView.setAdapter(adapter);

        emptyCardViewContent.setText("Não existem Itens para serem exibidos.");

        // Draws the first state once the adapter is attached.
        updateUI();
    }

    @Override
    public void updateUI() {
        // Replaces the adapter contents with the store's current item list and takes the count
        // from the adapter, so the counter matches the rows shown.
        adapter.updateElements(store.getMorte().listarItens());
        int quantidadeItens = adapter.getItemCount();

        txtQuantidadeItens.setText(String.valueOf(quantidadeItens));

        // Zero items swaps the list and counter for the empty card and hides the navigation; any
        // item count shows the list, counter and navigation.
        if (quantidadeItens != 0) {
            recyclerView.setVisibility(View.VISIBLE);
            cardQuantidadeItensContainer.setVisibility(View.VISIBLE);
            emptyCardViewContainer.setVisibility(View.GONE);
            ((MorteActivity) getActivity()).setNavigationVisible(true);
        } else {
            recyclerView.setVisibility(View.GONE);
            cardQuantidadeItensContainer.setVisibility(View.GONE);
            emptyCardViewContainer.setVisibility(View.VISIBLE);
            ((MorteActivity) getActivity()).setNavigationVisible(false);
        }
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onPageResumoChange(MorteStore.OnPageResumoChangeEvent event) {
        updateUI();
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void removerItemChange(MorteStore.RemoverItemMorteSuccessChangeEvent event) {
        // Closes any progress dialog, confirms the removal and reloads the list so the removed row
        // disappears.
        hideProgressDialog();
        BioxToastUtils.showSuccessToast(getActivity(), "Item removido!");
        updateUI();
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void itemNaoRemovidoChange(MorteStore.RemoverItemMorteErrorChangeEvent event) {
        // The list is reloaded even after a failure, so it matches the store.
        hideProgressDialog();
        BioxToastUtils.showErrorToast(getActivity(), "Falha ao remover item.");
        updateUI();
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onItemMorteAddedSuccess(MorteStore.AdicionarItemMorteSuccessChangeEvent event) {
        updateUI();
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onItemMorteRemovedSuccess(MorteStore.AdicionarItemMorteErrorChangeEvent event) {
        updateUI();
    }

    private void proccessExcluirItem(ItemMorte itemMorte) {
        // Sends the item and its parent Morte under the keys extra_item_morte and extra_morte.
        Map<String, Object> params = new HashMap<>();
        params.put("extra_item_morte", itemMorte);
        params.put("extra_morte", itemMorte.getMorte());
        creator.removerItem(params);
    }
}
