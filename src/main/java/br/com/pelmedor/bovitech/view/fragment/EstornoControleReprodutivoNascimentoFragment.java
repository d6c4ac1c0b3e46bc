/*
 * Lists reproductive-control birth records held by the generic store and lets the user reverse
 * (estornar) one of them. Tapping a row opens a confirmation dialog. Its OK button shows a
 * progress dialog and asks the creator to reverse the record by id. The store then answers with a
 * success or error event, received through the Otto @Subscribe handlers. Success closes the
 * hosting activity, and failure refreshes the list. updateUI switches between the list and an
 * empty-state card by the adapter's item count. A removal confirmation and its success and error
 * handlers follow the same pattern but refresh the list in both cases.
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
import br.com.pelmedor.bovitech.action.ControleReprodutivoGenericActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.ControleReprodutivoNascimento;
import br.com.pelmedor.bovitech.model.WrapperControleReprodutivoNascimento;
import br.com.pelmedor.bovitech.store.ControleReprodutivoGenericStore;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.view.adapter.EstornoCRNascimentoRecyclerViewAdapter;
import br.com.pelmedor.bovitech.view.dialog.BioxDialog;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public class EstornoControleReprodutivoNascimentoFragment extends BioxBaseFragment<ControleReprodutivoGenericStore, ControleReprodutivoGenericActionsCreator> {

    private EstornoCRNascimentoRecyclerViewAdapter adapter;

    private RecyclerView recyclerView;
    private CardView emptyCardViewContainer;
    private TextView emptyCardViewContent;

    public static EstornoControleReprodutivoNascimentoFragment newInstance() {
        return new EstornoControleReprodutivoNascimentoFragment();
    }

    @Override
    public void initDependencies() {
        dispatcher = Dispatcher.get(new Bus());
        store = ControleReprodutivoGenericStore.get(dispatcher);
        creator = ControleReprodutivoGenericActionsCreator.get(dispatcher);
    }

    @Override
    public void setUpCustomViews(View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        emptyCardViewContainer = (CardView) rootView.findViewById(R.id.empty_card_view_container);
        emptyCardViewContent = (TextView) rootView.findViewById(R.id.empty_card_view_content);
    }

    @Override
    public void setUpLayoutListeners() {

        // The adapter is only created here, so updateUI, which dereferences it, must not run
        // before this method.
        adapter = new EstornoCRNascimentoRecyclerViewAdapter(new EstornoCRNascimentoRecyclerViewAdapter.EstornoControleReprodutivoNascimentoListener() {
            @Override
            public void onEstornarSelected(WrapperControleReprodutivoNascimento wrapper) {
                // Only the record id from the wrapper is passed on; the confirmation dialog sends
                // that id to the creator.
                confirmarEstornarControleReprodutivoNascimento(wrapper.getControleReprodutivoID());
            }
        });
        recyclerView.setAdapter(adapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_animation_slide_right);
        recyclerView.setLayoutAnimation(controller);

        emptyCardViewContent.setText("Não existem itens de Controle Reprodutivo de Nascimento para serem exibidos.");

        updateUI();

    }

    @Override
    public void updateUI() {
        adapter.updateElements(store.getListWrapperCRNascimento());
        // With 0 items the list is hidden and the empty card shown; with 3 items the list is shown
        // and the card hidden.
        recyclerView.setVisibility(adapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
        emptyCardViewContainer.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    // EVENTOS

    @Subscribe
    public void onEstornarControleReprodutivoNascimentoSuccessChangeEvent(ControleReprodutivoGenericStore.ControleReprodutivoNascimentoEstornoSuccessChangeEvent event) {
        // Closes the progress dialog opened by the confirmation's OK button before any feedback is
        // shown.
        hideProgressDialog();

        BioxToastUtils.showSuccessToast(getActivity(), "Item Estornado! Acesse o programa de nascimento.");

        // On success the hosting activity is closed rather than the list refreshed, and the toast
        // points the user to the birth program.
        getActivity().finish();
    }

    @Subscribe
    public void onEstornarControleReprodutivoNascimentoErrorChangeEvent(ControleReprodutivoGenericStore.ControleReprodutivoNascimentoEstornoErrorChangeEvent event) {
        hideProgressDialog();

        BioxToastUtils.showErrorToast(getActivity(), "erro ao estornar controle reprodutivo de nascimento");

        // After a failed reversal the list is reloaded from the store, so the rows match whatever
        // state the store now holds.
        updateUI();

    }

    @Subscribe
    public void onRemoverControleReprodutivoNascimentoSuccessChangeEvent(ControleReprodutivoGenericStore.ControleReprodutivoNascimentoRemoverSuccessChangeEvent event) {
        hideProgressDialog();

        BioxToastUtils.showRemoveItemSuccess(getActivity());
        updateUI();

    }

    @Subscribe
    public void onRemoverControleReprodutivoNascimentoErrorChangeEvent(ControleReprodutivoGenericStore.ControleReprodutivoNascimentoRemoverErrorChangeEvent event) {
        hideProgressDialog();

        BioxToastUtils.showRemoveItemError(getActivity());
        updateUI();

    }

    // DIALOGS

    private void confirmarEstornarControleReprodutivoNascimento(final Long idControleReprodutivoNascimento) {
        final BioxDialog dialog = new BioxDialog();
        dialog.setTitle(getString(R.string.dialog_confirma_estornar_controle_reprodutivo_nascimento_title));
        dialog.setMessage(getString(R.string.dialog_confirma_estornar_controle_reprodutivo_nascimento_message));
        dialog.setPositiveButton(getString(R.string.button_ok), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The progress dialog is shown before dispatching, and each result handler hides
                // it again.
                showProgressDialog();
                creator.estornarControleReprodutivoNascimento(idControleReprodutivoNascimento);
                dialog.dismiss();
            }
        });
        // Cancel passes no listener, so declining never reaches the creator.
        dialog.setNegativeButton(getString(R.string.button_cancel), null);
        dialog.show(getFragmentManager(), BioxDialog.DIALOG_TAG);
    }

    /**
     * Unlike the reversal dialog, this sends the whole record to the creator; its result arrives
     * in the remover events, which refresh the list instead of finishing the activity.
     */
    private void confirmarRemoverControleReprodutivoNascimento(final ControleReprodutivoNascimento controle) {
        final BioxDialog dialog = new BioxDialog();
        dialog.setTitle(getString(R.string.dialog_confirma_remover_controle_reprodutivo_nascimento_title));
        dialog.setMessage(getString(R.string.dialog_confirma_remover_controle_reprodutivo_nascimento_message));
        dialog.setPositiveButton(getString(R.string.button_ok), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showProgressDialog();
                creator.removerControleReprodutivoNascimento(controle);
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton(getString(R.string.button_cancel), null);
        dialog.show(getFragmentManager(), BioxDialog.DIALOG_TAG);
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_estorno_controle_reprodutivo_nascimento;
    }
}
