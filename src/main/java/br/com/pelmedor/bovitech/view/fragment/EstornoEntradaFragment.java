/*
 * Lists entries (Entrada) from EntradaStore and lets the user remove or reverse one. Neither
 * operation runs directly. Each row action packs the entry and the operation type into a map and
 * asks the creator to check whether a reproductive-control birth record exists for that entry. The
 * store replies with a VerificarExistenciaCRNascimento event. If such a record exists, a dialog
 * explains that the operation cannot proceed; otherwise removal or a pre-reversal step is
 * dispatched. updateUI switches between the list and an empty-state card by item count.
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
import br.com.pelmedor.bovitech.action.EntradaActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Entrada;
import br.com.pelmedor.bovitech.store.EntradaStore;
import br.com.pelmedor.bovitech.view.adapter.EstornoEntradasAdapter;
import br.com.pelmedor.bovitech.view.dialog.BioxDialog;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.Map;

public class EstornoEntradaFragment extends BioxBaseFragment<EntradaStore, EntradaActionsCreator> {


    private EstornoEntradasAdapter adapter;

    private RecyclerView recyclerView;
    private CardView emptyCardViewContainer;
    private TextView emptyCardViewContent;

    public static EstornoEntradaFragment newInstance() {
        return new EstornoEntradaFragment();
    }

    @Override
    public void initDependencies() {
        dispatcher = Dispatcher.get(new Bus());
        creator = EntradaActionsCreator.get(dispatcher);
        store = EntradaStore.get(dispatcher);
    }

    @Override
    public void setUpCustomViews(View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        emptyCardViewContainer = (CardView) rootView.findViewById(R.id.empty_card_view_container);
        emptyCardViewContent = (TextView) rootView.findViewById(R.id.empty_card_view_content);
    }

    @Override
    public void setUpLayoutListeners() {

        adapter = new EstornoEntradasAdapter(new EstornoEntradasAdapter.EntradaAdapterListener() {
            @Override
            public void onRemoverSelected(Entrada entrada) {
                // The keys "entrada" and "extra_tipo_operacao" are plain strings, so whatever
                // reads this map must use exactly the same spelling.
                Map<String, Object> extras = new HashMap<>();
                extras.put("entrada", entrada);
                extras.put("extra_tipo_operacao", EntradaStore.TipoOperacao.REMOVER);
                creator.verificarPorControleReprodutivoNascimento(extras);
            }

            @Override
            public void onEstornarSelected(Entrada entrada) {
                Map<String, Object> extras = new HashMap<>();
                extras.put("entrada", entrada);
                extras.put("extra_tipo_operacao", EntradaStore.TipoOperacao.ESTORNAR);
                creator.verificarPorControleReprodutivoNascimento(extras);
            }
        });
        recyclerView.setAdapter(adapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_animation_slide_right);
        recyclerView.setLayoutAnimation(controller);

        emptyCardViewContent.setText("Não existem itens de Entrada para serem exibidos.");

        // The adapter must exist before this call, because updateUI dereferences it.
        updateUI();
    }

    @Override
    public void updateUI() {
        // The adapter is filled from the store's map of entries, so a refresh shows whatever that
        // map holds when this is called.
        adapter.updateElements(store.getMapaEntrada());
        recyclerView.setVisibility(adapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
        emptyCardViewContainer.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    // EVENTOS

    @Subscribe
    public void onVeririficarExistenciaCRNascimentoParaEntradaChangeEvent(final EntradaStore.VerificarExistenciaCRNascimento event) {
        // When a birth record exists the requested operation is not performed at all; the dialog
        // only informs the user, and its OK button just dismisses it.
        if (event.existeCRNascimento()) {
            // These stay empty if the operation type matches neither case, giving a dialog with a
            // blank title and message.
            String title = "";
            String message = "";

            switch (event.getTipoOperacao()) {
                case REMOVER:
                    title = getString(R.string.dialog_remover_entrada_controle_reprodutivo_nascimento_existente_title);
                    message = getString(R.string.dialog_remover_entrada_controle_reprodutivo_nascimento_existente_message);
                    break;
                case ESTORNAR:
                    title = getString(R.string.dialog_estorno_entrada_controle_reprodutivo_nascimento_existente_title);
                    message = getString(R.string.dialog_estorno_entrada_controle_reprodutivo_nascimento_existente_message);
                    break;
            }

            final BioxDialog dialog = new BioxDialog();
            dialog.setTitle(title);
            dialog.setMessage(message);
            dialog.setPositiveButton(getString(R.string.button_ok), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show(getFragmentManager(), BioxDialog.DIALOG_TAG);

        } else {
            // With no birth record the pending operation proceeds. Removal goes straight to the
            // creator, while reversal first goes through antesDeEstornarEntrada; an operation type
            // matching neither case does nothing.
            switch (event.getTipoOperacao()) {
                case REMOVER:
                    creator.removerEntrada(event.getEntrada());
                    break;
                case ESTORNAR:
                    creator.antesDeEstornarEntrada(event.getEntrada());
                    break;
            }
        }
    }

    @Subscribe
    public void antesDeEstornarChange(EntradaStore.AntesDeEstornarChangeEvent event) {
        // The event only closes a progress dialog here; the list is not refreshed by this handler.
        hideProgressDialog();
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_estorno_entrada;
    }
}
