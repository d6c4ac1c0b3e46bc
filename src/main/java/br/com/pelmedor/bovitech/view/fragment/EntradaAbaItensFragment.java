/*
 * Lists an entry's items in a RecyclerView with male and female counts, filters them through a
 * dialog, and deletes an item in steps. A delete tap sends antesDeRemoverItem. The store's
 * AntesDeRemoverItemChangeEvent map is kept in itemSelecionado, gets the entry added, and a
 * confirmation dialog opens. An OK result sends removerItem with that map, and the success event
 * redraws the list and, for entries that do separation, also asks for removal from the summary
 * tab.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.EntradaActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.ItemEntrada;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.domain.type.Peso;
import br.com.pelmedor.bovitech.domain.type.Sexo;
import br.com.pelmedor.bovitech.model.Gender;
import br.com.pelmedor.bovitech.model.WrapperLocalidadeArrayList;
import br.com.pelmedor.bovitech.store.EntradaStore;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.view.adapter.EntradaItensAdapter;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class EntradaAbaItensFragment
    extends BioxBaseFragment<EntradaStore, EntradaActionsCreator> {

  /**
   * Request codes passed to setTargetFragment so onActivityResult can tell the confirmation and
   * filter dialogs apart.
   */
  public static final int REQUEST_CONFIRM_DELETE_ITEM = 1;
  public static final int REQUEST_FILTER = 2;

  /**
   * Holds the pending deletion, with keys item and entrada, between the confirmation request and
   * the remove result. It is null until the first AntesDeRemoverItemChangeEvent.
   */
  private Map<String, Object> itemSelecionado = null;

  private TextView txtTotalAnimais;
  private TextView txtDetalheSexo;
  private RecyclerView recyclerViewItens;
  private EntradaItensAdapter adapterItens;

  // <editor-fold defaultstate="collapsed" desc="NEW INSTANCE">
  public static EntradaAbaItensFragment novaInstancia() {
    return new EntradaAbaItensFragment();
  }
  // </editor-fold>

  // <editor-fold defaultstate="collapsed" desc="LIFECYCLE METHODS">
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    switch (requestCode) {
      case REQUEST_CONFIRM_DELETE_ITEM: {
        // Any result other than Activity.RESULT_OK leaves the item in place.
        if (resultCode == Activity.RESULT_OK) {
          removerItem();
        }
        break;
      }
      case REQUEST_FILTER: {
        // Filters apply only when filtrado is 1. A missing extra reads as -1 and leaves the
        // adapter's criteria as they were. The search text is applied last through filter(), after
        // the other criteria are set.
        if (data.getIntExtra("filtrado", -1) == 1) {
          adapterItens.setFiltro((EntradaItensAdapter.Filtro) data.getSerializableExtra("filtro"));
          adapterItens.setLocalidade((Localidade) data.getSerializableExtra("localidade"));
          adapterItens.setPesoInicial((Peso) data.getSerializableExtra("pesoInicial"));
          adapterItens.setPesoFinal((Peso) data.getSerializableExtra("pesoFinal"));
          adapterItens.getFilter().filter(data.getStringExtra("pesquisa"));
        }
        break;
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without this flag onCreateOptionsMenu is not called and the filter actions do not appear.
    setHasOptionsMenu(true);
  }

  @Override
  public void initDependencies() {
    dispatcher = Dispatcher.get(new Bus());
    creator = EntradaActionsCreator.get(dispatcher);
    store = EntradaStore.get(dispatcher);
  }

  @Override
  public void setUpCustomViews(View view) {
    txtTotalAnimais = view.findViewById(R.id.txt_total_animais);
    txtDetalheSexo = view.findViewById(R.id.txt_detalhe_sexo);
    recyclerViewItens = view.findViewById(R.id.itens_recycler_view);
  }

  @Override
  public void setUpLayoutListeners() {
    LinearLayoutManager llManager = new LinearLayoutManager(getActivity());
    llManager.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerViewItens.setLayoutManager(llManager);

    // A delete tap only asks the creator to prepare removal, and nothing is removed yet. Each
    // filtering notice recounts the totals, since the counts cover only the filtered elements.
    adapterItens = new EntradaItensAdapter(new EntradaItensAdapter.EntradaListener() {
      @Override
      public void onExcluirItemEntradaSelected(ItemEntrada item) {
        Map<String, Object> mapa = new HashMap<>();
        mapa.put("item", item);
        creator.antesDeRemoverItem(mapa);
      }

      @Override
      public void onNotificarFiltragem() {
        fillTotalAnimais();
      }
    });

    recyclerViewItens.setAdapter(adapterItens);

    // updateUI uses adapterItens, so it runs only after the adapter is created above.
    updateUI();
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    inflater.inflate(R.menu.menu_entrada_aba_itens, menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.action_filtrar: {
        abrirFiltragemItens();
        break;
      }
      case R.id.action_limpar_filtros: {
        // All four criteria are nulled and the filter is re-run with an empty search.
        adapterItens.setFiltro(null);
        adapterItens.setLocalidade(null);
        adapterItens.setPesoInicial(null);
        adapterItens.setPesoFinal(null);
        adapterItens.getFilter().filter("");
        break;
      }
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public int getFragmentLayout() {
    return R.layout.fragment_entrada_aba_itens;
  }

  @Override
  public void updateUI() {
    // Reloads items in listarItensDesc order and re-runs the filter with an empty search. The
    // filtro, localidade and weight bounds already set on the adapter are not reset here.
    adapterItens.updateElements(store.getEntrada().listarItensDesc());
    adapterItens.getFilter().filter("");
    fillTotalAnimais();
  }

  private void fillTotalAnimais() {
    int machos = 0;
    int femeas = 0;

    store.getEntrada().getQuantidadeFemeas();
    // For filtered items MACHO, FEMEA and one with no sex, the loop gives Machos: 1 | Fêmeas: 1.
    // The total comes from getItemCount, not this loop, so it need not equal the two counts added.
    for (ItemEntrada item : adapterItens.getFilteredElements()) {
      if (Sexo.MACHO.equals(item.getSexo())) {
        machos++;
      } else if (Sexo.FEMEA.equals(item.getSexo())) {
        femeas++;
      }
    }

    txtTotalAnimais.setText(String.format(Locale.getDefault(), "Total de animais: %d", adapterItens.getItemCount()));
    txtDetalheSexo.setText(
        String.format(Locale.getDefault(), "Machos: %d | Fêmeas: %d", machos, femeas));
  }
  // </editor-fold>

  // <editor-fold defaultstate="collapsed" desc="AUX METHODS">
  private void abrirConfirmacaoExcluirItem() {
    ConfirmacaoExcluirItemDialog dialog = ConfirmacaoExcluirItemDialog.novaInstancia("entrada", Gender.FEMALE);
    dialog.setTargetFragment(this, REQUEST_CONFIRM_DELETE_ITEM);
    dialog.abrir(getFragmentManager());
  }

  private void abrirFiltragemItens() {
    // The dialog gets the entry's separation and weighing flags and a copy of the store's
    // localities, made with new ArrayList.
    FiltragemItensEntradaDialog dialog = FiltragemItensEntradaDialog.novaInstancia(
        store.getEntrada().getRealizaApartacao(),
        store.getEntrada().getRealizaPesagem(),
        new WrapperLocalidadeArrayList(new ArrayList<>(store.getLocalidadesList()))
    );
    dialog.setTargetFragment(this, REQUEST_FILTER);
    dialog.abrir(getFragmentManager());
  }

  private void removerItem() {
    // The progress dialog stays up until a success or error event hides it.
    showProgressDialog();
    creator.removerItem(itemSelecionado);
  }
  // </editor-fold>

  // <editor-fold defaultstate="collapsed" desc="CHANGE EVENTS">
  @Subscribe
  public void onPageChange(EntradaStore.OnPageItensChangeEvent event) {
    updateUI();
  }

  @Subscribe
  public void onAdicionarItemSuccessChangeEvent(EntradaStore.AdicionarItemSuccessChangeEvent event) {
    updateUI();
  }

  @Subscribe
  public void onAdicionarItemErrorChangeEvent(EntradaStore.AdicionarItemErrorChangeEvent event) {
    updateUI();
  }

  @Subscribe
  public void antesDeRemoverItemChange(EntradaStore.AntesDeRemoverItemChangeEvent event) {
    // The event's map is kept and the current entry is added, so removerItem later receives both
    // the item and its entry.
    itemSelecionado = event.getMapa();
    itemSelecionado.put("entrada", store.getEntrada());
    abrirConfirmacaoExcluirItem();
  }

  @Subscribe
  public void onRemoverItemSuccessChangeEvent(EntradaStore.RemoverItemSuccessChangeEvent event) {
    // Only entries that do separation send removerItemAbaResumo, with a new map holding just the
    // item.
    if (store.getEntrada().getRealizaApartacao()) {
      Map<String, Object> map = new HashMap<>();
      map.put("item", itemSelecionado.get("item"));
      creator.removerItemAbaResumo(map);
    }
    updateUI();
    hideProgressDialog();
    BioxToastUtils.showSuccessToast(getActivity(), "Item removido!");
  }

  @Subscribe
  public void onRemoverItemErrorChangeEvent(EntradaStore.RemoverItemErrorChangeEvent event) {
    // On error the list is not redrawn and itemSelecionado keeps its value.
    hideProgressDialog();
    BioxToastUtils.showErrorToast(getActivity(), "Falha ao remover item.");
  }
  // </editor-fold>
}
