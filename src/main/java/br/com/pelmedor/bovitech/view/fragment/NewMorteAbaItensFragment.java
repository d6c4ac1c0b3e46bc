/*
 * Shows the items of the death record being built as a list, with a count card and a confirmation
 * before any item is removed. The views looked up in setUpCustomViews are filled in
 * setUpLayoutListeners and updateUI, so setUpCustomViews has to run first. updateUI always
 * rebuilds the list from the store rather than changing the adapter directly. A removal goes to
 * the actions creator, and the result comes back through Otto events. Only the success event
 * refreshes the list; the error event just closes the progress dialog and shows a toast.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.NewMorteActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.store.NewMorteStore;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.view.adapter.NewMorteItensAdapter;
import br.com.pelmedor.bovitech.view.dialog.BioxDialog;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public class NewMorteAbaItensFragment extends BioxBaseFragment<NewMorteStore, NewMorteActionsCreator>
{
    private CardView cardQuantidadeItensContainer, emptyCardViewContainer;
    private RecyclerView recyclerView;
    private TextView txtQuantidadeItens, emptyCardViewContent;
    private NewMorteItensAdapter adapter;

    public static NewMorteAbaItensFragment novaInstancia()
    {
        return new NewMorteAbaItensFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public int getFragmentLayout()
    {
        return R.layout.fragment_new_morte_aba_itens;
    }

    @Override
    public void initDependencies()
    {
        // Sets up the dispatcher first, because both the creator and the store are obtained from
        // it.
        dispatcher = Dispatcher.get(new Bus());
        creator = NewMorteActionsCreator.get(dispatcher);
        store = NewMorteStore.get(dispatcher);
    }

    @Override
    public void setUpCustomViews(View view)
    {
        cardQuantidadeItensContainer = view.findViewById(R.id.fragment_morte_itens_container);
        txtQuantidadeItens = view.findViewById(R.id.fragment_morte_itens_content);

        recyclerView = view.findViewById(R.id.recycler_view);
        emptyCardViewContainer = view.findViewById(R.id.empty_card_view_container);
        emptyCardViewContent = view.findViewById(R.id.empty_card_view_content);
    }

    @Override
    public void setUpLayoutListeners()
    {
        // When a row asks for deletion, nothing is removed straight away; a confirmation dialog
        // opens. Only the positive button closes it and calls removerItem. The row stays in place
        // until the finish event leads updateUI to re-read the store.
        adapter = new NewMorteItensAdapter(item -> {
            final BioxDialog dialog = new BioxDialog();
            // The string resource is formatted with "item" as its argument, so one generic message
            // can name the kind of record.
            dialog.setMessage(getString(R.string.dialog_confirma_exclusao_item_message_masculino, "item"));
            dialog.setPositiveButton(getText(R.string.button_excluir), v -> {
                dialog.dismiss();
                creator.removerItem(item);
            });
            dialog.setNegativeButton(getText(R.string.button_cancel), null);
            dialog.show(getFragmentManager(), BioxDialog.DIALOG_TAG);
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_animation_slide_right);
        recyclerView.setLayoutAnimation(controller);
        recyclerView.setAdapter(adapter);

        emptyCardViewContent.setText("Não existem Itens para serem exibidos.");

        // Fills the list once the adapter is attached, so the screen shows the current items even
        // before any event arrives.
        updateUI();
    }

    @Override
    public void updateUI()
    {
        // The adapter's item count, not the store's, sets the counter and chooses the layout. With
        // 3 items the counter reads "3" and the list and count card show. With 0, both are hidden
        // and the empty card shows instead.
        adapter.updateElements(store.getMorte().listarItens(2));

        final int quantidadeItens = adapter.getItemCount();
        txtQuantidadeItens.setText(String.valueOf(quantidadeItens));

        if(quantidadeItens != 0)
        {
            recyclerView.setVisibility(View.VISIBLE);
            cardQuantidadeItensContainer.setVisibility(View.VISIBLE);

            emptyCardViewContainer.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            cardQuantidadeItensContainer.setVisibility(View.GONE);

            emptyCardViewContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Otto handler that re-reads the store when the items tab is reported as changed.
     */
    @Subscribe
    public void onPageChangeListener(NewMorteStore.OnAbaItensChangeEvent abaItensChangeEvent)
    {
        updateUI();
    }

    @Subscribe
    public void onRequestRemoverItemFinishChangeEvent(NewMorteStore.RequestRemoverItemFinishChangeEvent finishChangeEvent)
    {
        updateUI();
        hideProgressDialog();
        BioxToastUtils.showRemoveItemSuccess(getActivity());
    }

    @Subscribe
    public void onRequestRemoverItemErrorChangeEvent(NewMorteStore.RequestRemoverItemErrorChangeEvent errorChangeEvent)
    {
        hideProgressDialog();
        BioxToastUtils.showRemoveItemError(getActivity());
    }
}
