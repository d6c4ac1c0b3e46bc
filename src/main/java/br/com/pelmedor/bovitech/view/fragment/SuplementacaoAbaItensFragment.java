/*
 * Shows a supplementation's item list and its location in one tab, and handles removing an item. A
 * tap on a row's delete control stores that item in itemSelecionado and opens a confirmation
 * dialog that reports back to this fragment. A confirmed result reaches onActivityResult, which
 * shows a progress dialog and asks SuplementacaoActionsCreator to remove the stored item. The
 * store's success or error event then refreshes the list from SuplementacaoStore, hides the
 * progress dialog and shows a toast. The store's other events only refresh the screen.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.SuplementacaoActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.ItemSuplementacao;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.model.Gender;
import br.com.pelmedor.bovitech.store.SuplementacaoStore;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.view.adapter.SuplementacaoItensAdapter;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public class SuplementacaoAbaItensFragment extends BioxBaseFragment<SuplementacaoStore, SuplementacaoActionsCreator> {

    /**
     * Request code that ties the confirmation dialog's result back to onActivityResult. It is also
     * the value passed to setTargetFragment.
     */
    public static final int REQUEST_CONFIRM_DELETE_ITEM = 1;

    private TextView txtLocalidade;
    private RecyclerView produtosRecyclerView;
    private SuplementacaoItensAdapter adapter;
    /**
     * Item picked for deletion. It is held across the confirmation dialog so removerItem knows
     * what to remove, and each delete tap overwrites it.
     */
    private ItemSuplementacao itemSelecionado;

    public static SuplementacaoAbaItensFragment newInstance() {
        return new SuplementacaoAbaItensFragment();
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_suplementacao_aba_itens;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Removal runs only for this request code with RESULT_OK. A cancel or any other code is
        // ignored, and itemSelecionado keeps its value.
        if (requestCode == REQUEST_CONFIRM_DELETE_ITEM) {
            if (resultCode == Activity.RESULT_OK) {
                removerItem();
            }
        }
    }

    @Override
    public void initDependencies() {
        dispatcher = Dispatcher.get(new Bus());
        creator = SuplementacaoActionsCreator.get(dispatcher);
        store = SuplementacaoStore.get(dispatcher);
    }

    @Override
    public void setUpCustomViews(View view) {
        this.produtosRecyclerView = (RecyclerView) view.findViewById(R.id.fragment_suplementacao_itens_recycler_view);
        this.txtLocalidade = (TextView) view.findViewById(R.id.fragment_suplementacao_itens_localidade_content);
    }

    @Override
    public void setUpLayoutListeners() {
        this.adapter = new SuplementacaoItensAdapter(new SuplementacaoItensAdapter.SuplementacaoItemSelected() {
            @Override
            public void onExcluirClicked(ItemSuplementacao itemSuplementacao) {
                SuplementacaoAbaItensFragment.this.itemSelecionado = itemSuplementacao;

                abrirConfirmacaoExcluirItem();
            }
        });

        this.produtosRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.produtosRecyclerView.setAdapter(this.adapter);

        // updateUI feeds the store's list into the adapter, so the adapter must exist first. That
        // is why the first refresh runs here, after the adapter is created and attached.
        updateUI();
    }

    @Override
    public void updateUI() {
        this.adapter.updateElements(store.getItemSuplementacaoList());

        Localidade localidade = this.store.getCurrentLocalidade();
        // When the store has no current location, the label falls back to the default text from
        // resources.
        if (localidade != null) {
            this.txtLocalidade.setText(localidade.getNome());
        } else {
            String defaultText = getResources().getString(R.string.suplementacao_title_default_location);
            this.txtLocalidade.setText(defaultText);
        }
    }

    @Subscribe
    public void onItemSuplementacaoRemoverSuccessChangeEvent(SuplementacaoStore.ItemSuplementacaoRemoverSuccessChangeEvent event) {
        this.updateUI();
        // Closes the progress dialog opened by removerItem. The error handler closes it too, so it
        // goes away after either outcome.
        this.hideProgressDialog();

        String msg = getResources().getString(R.string.suplementacao_message_item_removed_success);
        BioxToastUtils.showSuccessToast(getActivity(), msg);
    }

    @Subscribe
    public void onItemSuplementacaoAdicionarSuccessChangeEvent(SuplementacaoStore.ItemSuplementacaoAdicionarSuccessChangeEvent event) {
        this.updateUI();
    }

    @Subscribe
    public void onItemSuplementacaoRemoverErrorChangeEvent(SuplementacaoStore.ItemSuplementacaoRemoverErrorChangeEvent event) {
        this.updateUI();
        this.hideProgressDialog();

        // On failure the list is still refreshed, and the store's error message is shown as it was
        // given.
        BioxToastUtils.showErrorToast(getActivity(), event.getErrorMessage());
    }

    @Subscribe
    public void onSalvarCadastroChangeEvent(SuplementacaoStore.SalvarCadastroChangeEvent event) {
        this.updateUI();
    }

    @Subscribe
    public void onLocalidadeChangeEvent(SuplementacaoStore.LocalidadeChangeEvent event) {
        this.updateUI();
    }

    /**
     * This has the same method name as the handler above but takes a different event type. Otto
     * picks subscribers by parameter type, so both events refresh the screen.
     */
    @Subscribe
    public void onLocalidadeChangeEvent(SuplementacaoStore.LocalidadeComZeroAnimaisChangeEvent event) {
        this.updateUI();
    }

    private void abrirConfirmacaoExcluirItem() {
        ConfirmacaoExcluirItemDialog dialog = ConfirmacaoExcluirItemDialog.novaInstancia("suplementação", Gender.FEMALE);
        // Setting this fragment as the target with REQUEST_CONFIRM_DELETE_ITEM is what routes the
        // dialog's result into onActivityResult.
        dialog.setTargetFragment(this, REQUEST_CONFIRM_DELETE_ITEM);
        dialog.abrir(getFragmentManager());
    }

    private void removerItem() {
        // The progress dialog stays up until the store answers with a success or an error event.
        this.showProgressDialog();
        this.creator.removerItemSuplementacao(this.itemSelecionado);
    }

}
