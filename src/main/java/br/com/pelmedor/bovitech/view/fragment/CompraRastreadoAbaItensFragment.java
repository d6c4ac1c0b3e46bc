/*
 * Shows the items of the current tracked-purchase entry as a filterable list with an animal count,
 * and drives item removal through the store's event bus. Item data comes from
 * CompraRastreadoStore, user actions go out through CompraRastreadoActionsCreator, and results
 * come back as @Subscribe events that refresh the list. Removal is a round trip: the adapter's
 * delete callback calls the creator, the store's before-removal event opens a confirmation dialog,
 * and the dialog's result starts the actual removal. Filtering and the age-band summary happen in
 * dialogs, and their answers return through target-fragment request codes.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.CompraRastreadoActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.ItemEntrada;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.domain.type.Peso;
import br.com.pelmedor.bovitech.domain.type.Sexo;
import br.com.pelmedor.bovitech.model.Gender;
import br.com.pelmedor.bovitech.model.WrapperLocalidadeArrayList;
import br.com.pelmedor.bovitech.store.CompraRastreadoStore;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.view.adapter.EntradaItensAdapter;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A fragment representing a list of Items.
 */
public class CompraRastreadoAbaItensFragment extends BioxBaseFragment<CompraRastreadoStore, CompraRastreadoActionsCreator> {

    /**
     * Request codes passed to setTargetFragment so onActivityResult can tell which dialog
     * answered.
     */
    public static final int REQUEST_CONFIRMA_REMOCAO_ITEM = 1;
    public static final int REQUEST_CONFIRMA_FAIXA_ETARIA_ITENS = 2;
    public static final int REQUEST_FILTER = 3;
    private RecyclerView mRecyclerView;
    private EntradaItensAdapter adapterItens;
    /**
     * Item waiting to be removed. It is set when the confirmation dialog opens and read both when
     * the removal is confirmed and when it succeeds, so it must not be replaced between those
     * steps.
     */
    private ItemEntrada ItemEntradaARemover;
    private TextView txtTotalAnimais;

    public CompraRastreadoAbaItensFragment() {
    }

    public static CompraRastreadoAbaItensFragment newInstance() {
        return new CompraRastreadoAbaItensFragment();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_FILTER: {
                // Criteria are applied only when the filter dialog reports filtrado as 1. The text
                // search runs last, so the adapter filters with the criteria just set.
                if (data.getIntExtra("filtrado", -1) == 1) {
                    adapterItens.setFiltro((EntradaItensAdapter.Filtro) data.getSerializableExtra("filtro"));
                    adapterItens.setLocalidade((Localidade) data.getSerializableExtra("localidade"));
                    adapterItens.setPesoInicial((Peso) data.getSerializableExtra("pesoInicial"));
                    adapterItens.setPesoFinal((Peso) data.getSerializableExtra("pesoFinal"));
                    adapterItens.getFilter().filter(data.getStringExtra("pesquisa"));
                }
                break;
            }
            case REQUEST_CONFIRMA_REMOCAO_ITEM: {
                // Any result other than RESULT_OK leaves the item in place. The progress dialog
                // shown here is hidden by the success or error event handlers below.
                if (resultCode == Activity.RESULT_OK) {
                    showProgressDialog();
                    Map<String, Object> parametros = new HashMap<String, Object>();
                    parametros.put("entrada", store.getEntrada());
                    parametros.put("item", ItemEntradaARemover);
                    creator.removerItemEntrada(parametros);
                }
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu is called and the filter, clear and age-band actions
        // appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void initDependencies() {
        // The creator and the store are both taken from this dispatcher, so actions sent by the
        // creator reach the store this fragment reads.
        dispatcher = Dispatcher.get(new Bus());
        creator = CompraRastreadoActionsCreator.get(dispatcher);
        store = CompraRastreadoStore.get(dispatcher);
    }

    @Override
    public void setUpCustomViews(View view) {
        txtTotalAnimais = (TextView) view.findViewById(R.id.txt_total_animais);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.item_recycler_view);
    }

    @Override
    public void setUpLayoutListeners() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Delete taps remove nothing directly; they only start the confirmation round trip through
        // antesDeRemoverItem.
        adapterItens = new EntradaItensAdapter(new EntradaItensAdapter.EntradaListener() {
            @Override
            public void onExcluirItemEntradaSelected(ItemEntrada itemEntrada) {
                Map<String, Object> parametros = new HashMap<String, Object>();
                parametros.put("item", itemEntrada);
                creator.antesDeRemoverItem(parametros);
            }

            @Override
            public void onNotificarFiltragem() {
                // Keeps the total in step with the rows whenever the adapter signals that
                // filtering happened.
                fillTotalAnimais();
            }
        });
        mRecyclerView.setAdapter(adapterItens);
        // First fill of the list. It runs after adapterItens is assigned, because updateUI uses
        // it.
        updateUI();
    }

    @Override
    public void updateUI() {
        // Replaces the adapter contents with the entry's items from the store, then runs an empty
        // search. Criteria set earlier on the adapter are not cleared here.
        adapterItens.updateElements(store.getEntrada().listarItensDesc());
        adapterItens.getFilter().filter("");
        fillTotalAnimais();
    }

    private void fillTotalAnimais(){
        // Uses the adapter's current item count, for example "Total de animais: 12" when it holds
        // twelve rows, so it has to run again after every filter pass.
        String total = String.format(Locale.getDefault(), "Total de animais: %d", adapterItens.getItemCount());
        txtTotalAnimais.setText(total);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_compra_rastreado_aba_itens, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_abrir_faixa_etaria_itens:
                abrirFaixaEtariaItensDialog();
                break;
            case R.id.action_filtrar:
                abrirFiltragemItens();
                break;
            case R.id.action_limpar_filtros:
                // Clearing sets every criterion to null and reruns an empty search, which returns
                // the list to its unfiltered state.
                adapterItens.setFiltro(null);
                adapterItens.setLocalidade(null);
                adapterItens.setPesoInicial(null);
                adapterItens.setPesoFinal(null);
                adapterItens.getFilter().filter("");
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Subscribe
    public void OnPageItensChange(CompraRastreadoStore.OnPageItensChangeEvent event) {
        updateUI();
    }

    @Subscribe
    public void antesDeRemoverItemChange(CompraRastreadoStore.AntesDeRemoverItemChangeEvent event) {
        // The item is taken from the store rather than from the event and is kept in
        // ItemEntradaARemover for the dialog result.
        confirmarRemocaoItemEntradaDialog(store.getItemEntradaARemover());
    }

    @Subscribe
    public void onRemoverItemEntradaChange(CompraRastreadoStore.RemoverItemEntradaSuccessChangeEvent event) {
        // With apartação, the removed item must also leave the summary tab, so a second action
        // follows with the same item.
        if (store.getEntrada().getRealizaApartacao()) {
            Map<String, Object> parametros = new HashMap<>();
            parametros.put("item", ItemEntradaARemover);
            creator.removerItemAbaResumo(parametros);
        }
        updateUI();
        hideProgressDialog();
        BioxToastUtils.showRemoveItemSuccess(getActivity());
    }

    @Subscribe
    public void onItemEntradaNaoRemovidoChange(CompraRastreadoStore.RemoverItemEntradaErrorChangeEvent event) {
        // Only closes the progress dialog opened on confirmation and reports the error; the list
        // is not reloaded.
        hideProgressDialog();
        BioxToastUtils.showRemoveItemError(getActivity());
    }

    @Subscribe
    public void onRemoverItemAbaResumoChange(CompraRastreadoStore.RemoverItemAbaResumoChangeEvent event) {
        updateUI();
        hideProgressDialog();
        BioxToastUtils.showRemoveItemSuccess(getActivity());
    }

    private void abrirFaixaEtariaItensDialog() {
        int maxMacho0_12 = 0;
        int maxMacho13_24 = 0;
        int maxMacho25_36 = 0;
        int maxMachoMais36 = 0;

        int maxFemea0_12 = 0;
        int maxFemea13_24 = 0;
        int maxFemea25_36 = 0;
        int maxFemeaMais36 = 0;

        // Counts items for each sex in four age bands: 1–12, 13–24, 25–36 and above 36. An age of
        // zero or less is not counted, and any sex other than MACHO goes to the female counters.
        for (ItemEntrada itemEntrada : store.getEntrada().getItens()) {
            int idadeAtual = itemEntrada.getIdadeIdentificacao();

            if (itemEntrada.getSexo().equals(Sexo.MACHO)) {
                if (idadeAtual > 0 && idadeAtual < 13 ) {
                    maxMacho0_12++;
                } else if (idadeAtual > 12 && idadeAtual < 25) {
                    maxMacho13_24++;
                } else if (idadeAtual > 24 && idadeAtual < 37){
                    maxMacho25_36++;
                } else if (idadeAtual > 36){
                    maxMachoMais36++;
                }
            } else {
                if (idadeAtual > 0 && idadeAtual < 13 ) {
                    maxFemea0_12++;
                } else if (idadeAtual > 12 && idadeAtual < 25) {
                    maxFemea13_24++;
                } else if (idadeAtual > 24 && idadeAtual < 37){
                    maxFemea25_36++;
                } else if (idadeAtual > 36){
                    maxFemeaMais36++;
                }
            }
        }

        // Builds eight "band = count;" segments with the four male ones first. The labels repeat,
        // so only position separates the sexes. For example, males aged 5 and 20 plus a female
        // aged 40 give "0 - 12 = 1;13 - 24 = 1;25 - 36 = 0;+ 36 = 0;0 - 12 = 0;13 - 24 = 0;25 - 36
        // = 0;+ 36 = 1;".
        String maximoMeses = "0 - 12 = " + maxMacho0_12 + ";" +
                "13 - 24 = " + maxMacho13_24 +";" +
                "25 - 36 = " + maxMacho25_36 +";" +
                "+ 36 = " + maxMachoMais36 +";" +
                "0 - 12 = " + maxFemea0_12 + ";" +
                "13 - 24 = " + maxFemea13_24 + ";" +
                "25 - 36 = " + maxFemea25_36 + ";" +
                "+ 36 = " + maxFemeaMais36 + ";"
                ;

        DetalheFaixaEtariaDialog faixaEtariaDialog = DetalheFaixaEtariaDialog.novaInstancia(maximoMeses);
        faixaEtariaDialog.setTargetFragment(this, REQUEST_CONFIRMA_FAIXA_ETARIA_ITENS);
        // The dialog opens only while a fragment manager is available; otherwise nothing is shown.
        if (getFragmentManager() != null) {
            faixaEtariaDialog.abrir(getFragmentManager());
        }
    }

    private void confirmarRemocaoItemEntradaDialog(ItemEntrada item) {
        // Stored before the dialog opens, so the REQUEST_CONFIRMA_REMOCAO_ITEM result knows which
        // item to remove.
        this.ItemEntradaARemover = item;
        ConfirmacaoExcluirItemDialog confirmacaoExcluirItemDialog =
                ConfirmacaoExcluirItemDialog.novaInstancia("entrada", Gender.FEMALE);
        confirmacaoExcluirItemDialog.setTargetFragment(this, REQUEST_CONFIRMA_REMOCAO_ITEM);
        if (getFragmentManager() != null) {
            confirmacaoExcluirItemDialog.abrir(getFragmentManager());
        }
    }

    private void abrirFiltragemItens() {
        // The dialog receives the entry's apartação and pesagem flags and a new list copy of the
        // store's localidades. Its choices come back under REQUEST_FILTER.
        FiltragemItensEntradaDialog filtragemItensDialog = FiltragemItensEntradaDialog
                .novaInstancia(
                        store.getEntrada().getRealizaApartacao(),
                        store.getEntrada().getRealizaPesagem(),
                        new WrapperLocalidadeArrayList(new ArrayList<>(store.getLocalidades())));

        filtragemItensDialog.setTargetFragment(this, REQUEST_FILTER);
        filtragemItensDialog.abrir(getFragmentManager());
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_compra_rastreado_aba_itens;
    }
}
