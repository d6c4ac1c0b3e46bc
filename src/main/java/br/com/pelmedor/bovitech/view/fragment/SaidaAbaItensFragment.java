/*
 * Lists the saída's items in a RecyclerView through SaidaItensAdapter and keeps the "Total de
 * animais | Refugados" line in step with the adapter's filter. updateUI moves data from
 * NewSaidaStore into the adapter and runs the filter again, and each filter pass ends in
 * onFilterComplete, which writes the counts. Two dialogs answer through onActivityResult: the
 * filter dialog sets the criteria, and the confirmation dialog starts removal of the item saved in
 * itemSelecionado when a row was tapped. Store events sent after a removal refresh the list and
 * close the progress dialog.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.SaidaActionsCreator;
import br.com.pelmedor.bovitech.databinding.FragmentSaidaAbaItensBinding;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.type.Peso;
import br.com.pelmedor.bovitech.model.Gender;
import br.com.pelmedor.bovitech.store.NewSaidaStore;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.view.adapter.SaidaItensAdapter;
import br.com.valriza.domain.Entidade;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.Locale;

/**
 * Items tab of the saída: the embarked and the refused animals, with filtering and removal. A
 * removal is confirmed first and then runs in RemoverItemDaSaidaTask through the creator.
 */
public class SaidaAbaItensFragment extends BioxBaseFragment<NewSaidaStore, SaidaActionsCreator>
        implements Filter.FilterListener {

    /**
     * The request codes tell onActivityResult which of the two dialogs answered.
     */
    private static final int REQUEST_CONFIRMACAO = 1;
    private static final int REQUEST_FILTRAGEM = 2;

    /**
     * The row tapped last. removerItem reads it only after confirmation, so a newer tap replaces
     * it.
     */
    private Entidade<?> itemSelecionado;

    private SaidaItensAdapter adapter;

    private TextView txtTotalAnimais;
    private RecyclerView recyclerView;

    public static SaidaAbaItensFragment novaInstancia() {
        return new SaidaAbaItensFragment();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CONFIRMACAO:
                if (resultCode == Activity.RESULT_OK) {
                    removerItem();
                }
                break;
            case REQUEST_FILTRAGEM:
                // Criteria apply only when the dialog sets "filtrado" to 1; a missing extra reads
                // -1 and the list stays as it is. data is read only after the RESULT_OK check
                // passes.
                if (resultCode == Activity.RESULT_OK && data.getIntExtra("filtrado", -1) == 1) {
                    adapter.setFiltro((SaidaItensAdapter.Filtro) data.getSerializableExtra("filtro"));
                    adapter.setPesoInicial((Peso) data.getSerializableExtra("pesoInicial"));
                    adapter.setPesoFinal((Peso) data.getSerializableExtra("pesoFinal"));
                    // The search text starts an asynchronous filter pass, and onFilterComplete
                    // receives the count it leaves.
                    adapter.getFilter().filter(data.getStringExtra("pesquisa"), this);
                }
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu would not run and the filter actions would not
        // appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void initDependencies() {
        // The store and creator are built on the same dispatcher, so actions sent by the creator
        // reach the store this tab reads.
        dispatcher = Dispatcher.get(new Bus());
        creator = SaidaActionsCreator.get(dispatcher);
        store = NewSaidaStore.get(dispatcher);
    }

    @Override
    public void setUpCustomViews(View view) {
        FragmentSaidaAbaItensBinding binding = FragmentSaidaAbaItensBinding.bind(view);
        txtTotalAnimais = binding.txtTotalAnimais;
        recyclerView = binding.itensRecyclerView;
    }

    @Override
    public void setUpLayoutListeners() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // The row callback keeps the tapped entity and then asks for confirmation before anything
        // is removed.
        adapter = new SaidaItensAdapter(store.getLocalidades(), entidade -> {
            itemSelecionado = entidade;
            abrirDialogConfirmaExclusaoItem();
        });
        recyclerView.setAdapter(adapter);

        // The first fill has to run after the adapter is set, because updateUI uses it.
        updateUI();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_manejo_aba_itens, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_filtrar) {
            FiltragemItensSaidaDialog dialog = FiltragemItensSaidaDialog.novaInstancia();
            dialog.setTargetFragment(this, REQUEST_FILTRAGEM);
            dialog.abrir(getParentFragmentManager());
        } else if (item.getItemId() == R.id.action_limpar_filtros) {
            // Clears every criterion, then filters with empty text so the full list and the counts
            // come back.
            adapter.setFiltro(null);
            adapter.setPesoInicial(null);
            adapter.setPesoFinal(null);
            adapter.getFilter().filter("", this);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void updateUI() {
        // Embarked and refused items of the saída. The empty text keeps the criteria already set
        // on the adapter (a null text would drop them).
        adapter.updateElements(store.getSaida().listarItensDeSaida());
        adapter.getFilter().filter("", this);
    }

    @Override
    public void onFilterComplete(int count) {
        txtTotalAnimais.setText(String.format(Locale.getDefault(), "Total de animais: %d | Refugados: %d",
                count, adapter.getItemCountRefugados()));
    }

    @Subscribe
    public void onAbaItensChange(NewSaidaStore.OnAbaItensChangeEvent event) {
        updateUI();
    }

    @Subscribe
    public void onRemoverItemFinishChange(NewSaidaStore.RequestRemoverItemFinishChangeEvent event) {
        // The list is refreshed before the progress dialog closes, so the removed row is gone when
        // the screen comes back.
        updateUI();
        hideProgressDialog();
        BioxToastUtils.showSuccessToast(getContext(), "Item removido!");
    }

    @Subscribe
    public void onRemoverItemErrorChange(NewSaidaStore.RequestRemoverItemErrorChangeEvent event) {
        hideProgressDialog();
        BioxToastUtils.showErrorToast(getContext(), "Falha ao remover item!");
    }

    private void abrirDialogConfirmaExclusaoItem() {
        ConfirmacaoExcluirItemDialog dialog = ConfirmacaoExcluirItemDialog.novaInstancia("animal", Gender.MALE);
        // The answer comes back in onActivityResult under REQUEST_CONFIRMACAO.
        dialog.setTargetFragment(this, REQUEST_CONFIRMACAO);
        dialog.abrir(getParentFragmentManager());
    }

    private void removerItem() {
        showProgressDialog();
        // Passes the saída, the chosen item and the store's GTA control. The outcome arrives later
        // as the removal finish or error event handled above.
        creator.removerItem(store.getSaida(), itemSelecionado, store.getControleGta());
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_saida_aba_itens;
    }
}
