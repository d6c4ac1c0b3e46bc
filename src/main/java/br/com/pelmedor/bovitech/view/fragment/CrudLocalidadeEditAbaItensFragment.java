/*
 * Items tab of a Localidade edit screen, listing the items of the Localidade held by the store
 * along with their total. A row's delete action opens a confirmation dialog. Confirming shows
 * progress and sends the store's entity and that item to removerItemLocalidade. Add and remove
 * results, successful or failed, hide the progress dialog and redraw both the list and the count.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.CrudLocalidadeActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.store.CrudLocalidadeStore;
import br.com.pelmedor.bovitech.view.adapter.LocalidadeItensAdapter;
import br.com.pelmedor.bovitech.view.dialog.BioxDialog;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.Map;

public class CrudLocalidadeEditAbaItensFragment extends BioxBaseFragment<CrudLocalidadeStore, CrudLocalidadeActionsCreator> {

    private TextView txtTotalItens;
    private RecyclerView recyclerView;

    private LocalidadeItensAdapter adapter;

    public static CrudLocalidadeEditAbaItensFragment newInstance() {
        return new CrudLocalidadeEditAbaItensFragment();
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_crud_edit_localidade_aba_itens;
    }

    @Override
    public void initDependencies() {
        dispatcher = Dispatcher.get(new Bus());
        creator = CrudLocalidadeActionsCreator.get(dispatcher);
        store = CrudLocalidadeStore.get(dispatcher);
    }

    @Override
    public void setUpCustomViews(View view) {
        txtTotalItens = view.findViewById(R.id.txt_total_itens);
        recyclerView = view.findViewById(R.id.recycler_view);
    }

    @Override
    public void setUpLayoutListeners() {
        // The lambda gets the tapped row's item, and the dialog's click listener captures it for
        // the removal request.
        adapter = new LocalidadeItensAdapter(
                item -> {
                    final BioxDialog dialog = new BioxDialog();
                    dialog.setMessage(getString(R.string.dialog_confirma_exclusao_item_message_feminino,
                            "forrageira"));
                    dialog.setPositiveButton(getString(R.string.button_excluir),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The progress dialog is closed by the remove success or error
                                    // subscriber below, not here.
                                    showProgressDialog();

                                    Map<String, Object> parametros = new HashMap<>();
                                    parametros.put("extra_entidade", store.getEntidade());
                                    parametros.put("extra_item_localidade", item);

                                    creator.removerItemLocalidade(parametros);

                                    // The dialog is dismissed only after the request has been
                                    // handed to the creator.
                                    dialog.dismiss();
                                }
                            });
                    dialog.setNegativeButton(getString(R.string.button_cancel), null);
                    dialog.show(getFragmentManager(), BioxDialog.DIALOG_TAG);
                }
        );

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        updateUI();
    }

    @Override
    public void updateUI() {
        // Requires store.getEntidade() to be non-null. The total shown is the adapter's count
        // after this update, so for example three items display "3".
        adapter.updateElements(store.getEntidade().getItens());
        txtTotalItens.setText(String.valueOf(adapter.getItemCount()));
    }

    @Subscribe
    public void onAdicionadoItemLocalidadeSuccessChangeEvent(final CrudLocalidadeStore.AdicionarItemLocalidadeSuccess event) {
        // Add results are also handled in this tab, so an item added elsewhere in the same edit
        // flow appears here and the total follows.
        hideProgressDialog();
        updateUI();
    }

    @Subscribe
    public void onAdicionarItemLocalidadeErrorChangeEvent(final CrudLocalidadeStore.AdicionarItemLocalidadeError event) {
        hideProgressDialog();
        updateUI();
    }

    @Subscribe
    public void onRemoverItemLocalidadeSuccessChangeEvent(final CrudLocalidadeStore.RemoverItemLocalizacaoSuccess event) {
        hideProgressDialog();
        updateUI();
    }

    @Subscribe
    public void onRemoverItemLocalidadeErrorChangeEvent(final CrudLocalidadeStore.RemoverItemLocalizacaoError event) {
        hideProgressDialog();
        updateUI();
    }
}
