/*
 * Lists the items of the current ear-tag cancellation and their count, and handles removing them.
 * Removal takes two steps: a tapped row goes to the creator, the store's
 * AntesDeRemoverItemChangeEvent opens a confirmation dialog aimed at this fragment, and a
 * confirmed result sends the store's pending item to the creator. The removed and not-removed
 * events both refresh the list, and page-change events from the store refresh it too.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.CancelamentoBrincoActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.ItemCancelamentoBrinco;
import br.com.pelmedor.bovitech.model.Gender;
import br.com.pelmedor.bovitech.store.CancelamentoBrincoStore;
import br.com.pelmedor.bovitech.view.adapter.CancelamentoBrincoItensAdapter;
import br.com.valriza.controller.util.Mensagem;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public class CancelamentoBrincoAbaItensFragment extends BioxBaseFragment<CancelamentoBrincoStore, CancelamentoBrincoActionsCreator> {

    public static CancelamentoBrincoAbaItensFragment newInstance() {
        return new CancelamentoBrincoAbaItensFragment();
    }

    /**
     * Request code that ties the confirmation dialog's answer back to onActivityResult.
     */
    public static final int REQUEST_CONFIRM_DELETE_ITEM = 1;

    private TextView txtQuantidadeContent;
    private RecyclerView itensRecyclerView;
    private CancelamentoBrincoItensAdapter adapter;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a confirmed answer removes; a dismissal or any other request code does nothing.
        if (requestCode == REQUEST_CONFIRM_DELETE_ITEM && resultCode == Activity.RESULT_OK) {
            removerItem();
        }
    }

    @Override
    public void initDependencies() {
        this.dispatcher = Dispatcher.get(new Bus());
        this.creator = CancelamentoBrincoActionsCreator.get(dispatcher);
        this.store = CancelamentoBrincoStore.get(dispatcher);
    }

    @Override
    public void setUpCustomViews(View gInflatedView) {
        txtQuantidadeContent = gInflatedView.findViewById(R.id.txt_quantidade_content);
        itensRecyclerView = gInflatedView.findViewById(R.id.fragment_cancelamento_brinco_itens_recycler_view);
    }

    @Override
    public void setUpLayoutListeners() {
        adapter = new CancelamentoBrincoItensAdapter(new CancelamentoBrincoItensAdapter.CancelamentoBrincoListener() {
            @Override
            public void onItemCancelamentoBrincoSelected(ItemCancelamentoBrinco item) {
                // A tap does not remove; it asks the creator to record the item and ask for
                // confirmation.
                creator.antesDeRemoverItemCancelamentoBrinco(item);
            }
        });

        itensRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        itensRecyclerView.setAdapter(adapter);

        // Fills the list once at setup, before any store event arrives.
        updateUI();
    }

    @Override
    public void updateUI() {
        adapter.updateElements(store.getItemCancelamentoBrincoList());
        // The count is read from the adapter after the update, so it always matches the rows
        // shown.
        txtQuantidadeContent.setText(String.valueOf(adapter.getItemCount()));
    }

    @Subscribe
    public void onPageChange(CancelamentoBrincoStore.OnPageItensChangeEvent event) {
        updateUI();
    }

    @Subscribe
    public void antesRemoverItem(CancelamentoBrincoStore.AntesDeRemoverItemChangeEvent event) {
        abrirConfirmacaoExcluirItem();
    }

    /**
     * Hides the dialog opened in removerItem and shows the success message from resources.
     */
    @Subscribe
    public void itemRemoved(CancelamentoBrincoStore.ItemCancelamentoBrincoRemovidoChangeEvent event) {
        updateUI();
        hideProgressDialog();

        String mensagem = getResources().getString(R.string.cancelamento_brinco_message_item_removed_success);
        Mensagem.mensagem(getActivity(), mensagem);
    }

    @Subscribe
    public void itemNotRemoved(CancelamentoBrincoStore.ItemCancelamentoBrincoNaoRemovidoChangeEvent event) {
        // The list is refreshed even on failure, and the store's message explains why.
        updateUI();
        hideProgressDialog();

        Mensagem.mensagem(getActivity(), event.getMensagem());
    }

    private void abrirConfirmacaoExcluirItem() {
        ConfirmacaoExcluirItemDialog confirmExclusion = ConfirmacaoExcluirItemDialog.novaInstancia("brinco", Gender.MALE);
        // Making this fragment the target with REQUEST_CONFIRM_DELETE_ITEM routes the dialog's
        // result to onActivityResult.
        confirmExclusion.setTargetFragment(CancelamentoBrincoAbaItensFragment.this, REQUEST_CONFIRM_DELETE_ITEM);
        confirmExclusion.abrir(getFragmentManager());
    }

    private void removerItem() {
        showProgressDialog();
        // The item to remove is read back from the store, which holds the row picked before
        // confirmation.
        creator.removerItemCancelamentoBrinco(store.getItemCancelamentoBrincoARemover());
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_cancelamento_brinco_aba_itens;
    }
}
