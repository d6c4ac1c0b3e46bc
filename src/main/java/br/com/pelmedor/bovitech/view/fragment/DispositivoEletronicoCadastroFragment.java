/*
 * Binds a device workflow's settings screen to DispositivoEletronicoStore, where three checkboxes
 * (identifications, weighing, separation) each show or hide a group of dependent switches or
 * buttons. Each checkbox or switch change goes only to a DispositivoEletronicoActionsCreator
 * setter, and the widgets are redrawn by the fill methods when a @Subscribe handler receives one
 * of the store's FinishChangeEvent types. The fill methods read every value back from the store
 * and detach switch listeners while setting them, so a redraw does not send an action. A
 * NavigationBarItemSelected event saves the registration, and the separation buttons open dialogs
 * over the store's entry.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.constraintlayout.widget.Group;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.DispositivoEletronicoActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.store.DispositivoEletronicoStore;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.view.custom.CheckBiox;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public class DispositivoEletronicoCadastroFragment
    extends BioxBaseFragment<DispositivoEletronicoStore, DispositivoEletronicoActionsCreator> {

  /**
   * On the three CheckBiox section toggles the fill methods call setChecked(value, false) and
   * never detach a listener.
   */
  private CheckBiox chkAdicionarIdentificacoes;
  private Switch switchNumeroEletronico;
  /**
   * The switch listeners are kept in fields so each fill method can remove them, set the switch
   * from the store, and attach the same instance again. They stay null until setUpLayoutListeners
   * assigns them.
   */
  private CompoundButton.OnCheckedChangeListener switchNumeroEletronicoListener;
  private Switch switchNumeroFazenda;
  private CompoundButton.OnCheckedChangeListener switchNumeroFazendaListener;
  private Switch switchAutoColetarNumeroEletronico;
  private CompoundButton.OnCheckedChangeListener switchAutoColetarNumeroEletronicoListener;
  private Group groupAdicionarIdentificacoes;
  private CheckBiox chkRealizarPesagem;
  private Switch switchPesagemAutomatica;
  private CompoundButton.OnCheckedChangeListener switchPesagemAutomaticaListener;
  private Switch switchAutoColetarPeso;
  private Group groupRealizarPesagem;
  private CompoundButton.OnCheckedChangeListener switchAutoColetarPesoListener;
  private CheckBiox chkRealizarApartacao;
  private Group groupRealizarApartacao;
  private Button btnAddApartacao;
  private Button btnVisualizarApartacao;

  // <editor-fold defaultstate="collapsed" desc="NEW INSTANCE">
  public static DispositivoEletronicoCadastroFragment newInstance() {
    return new DispositivoEletronicoCadastroFragment();
  }
  // </editor-fold>

  // <editor-fold defaultstate="collapsed" desc="LIFECYCLE METHODS">
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void setUpCustomViews(View view) {
    // Every view is looked up before the fill calls below, because those calls touch all of them.
    chkAdicionarIdentificacoes = view.findViewById(R.id.check_adicionar_identificacoes);

    switchNumeroEletronico = view.findViewById(R.id.switch_numero_eletronico);
    switchNumeroFazenda = view.findViewById(R.id.switch_numero_fazenda);
    switchAutoColetarNumeroEletronico = view.findViewById(R.id.switch_auto_coletar_numero_eletronico);
    groupAdicionarIdentificacoes = view.findViewById(R.id.group_definir_identificacoes);

    chkRealizarPesagem = view.findViewById(R.id.check_realizar_pesagem);
    switchPesagemAutomatica = view.findViewById(R.id.switch_pesagem_automatica);
    switchAutoColetarPeso = view.findViewById(R.id.switch_auto_coletar_peso);
    groupRealizarPesagem = view.findViewById(R.id.group_realizar_pesagem);

    chkRealizarApartacao = view.findViewById(R.id.check_realizar_apartacao);
    btnAddApartacao = view.findViewById(R.id.btn_adicionar_apartacao);
    btnVisualizarApartacao = view.findViewById(R.id.btn_visualizar_apartacao);
    groupRealizarApartacao = view.findViewById(R.id.group_realizar_apartacao);

    fillAdicionarIdentificacoes();
    fillRealizarPesagem();
    fillRealizarApartacao();

    // updateUI is empty, so the initial state comes only from the three fill calls above.
    updateUI();
  }

  @Override
  public void setUpLayoutListeners() {
    // Checkbox listeners are attached here. The switch lambdas are only stored, and reach their
    // switches when a fill method next attaches them.
    chkAdicionarIdentificacoes.setOnCheckedChangeListener(
        ((buttonView, isChecked) -> creator.setAdicionarIdentificacoes(isChecked)));
    switchNumeroEletronicoListener = ((buttonView, isChecked) -> creator.setAdicionarNumeroEletronico(isChecked));
    switchNumeroFazendaListener = ((buttonView, isChecked) -> creator.setAdicionarNumeroFazenda(isChecked));
    switchAutoColetarNumeroEletronicoListener =
        ((buttonView, isChecked) -> creator.setAutoColetarNumeroEletronico(isChecked));

    chkRealizarPesagem.setOnCheckedChangeListener((buttonView, isChecked) -> creator.setRealizarPesagem(isChecked));
    switchPesagemAutomaticaListener =
        ((buttonView, isChecked) -> creator.setPesagemAutomatica(isChecked));
    switchAutoColetarPesoListener =
        ((buttonView, isChecked) -> creator.setAutoColetarPeso(isChecked));

    chkRealizarApartacao.setOnCheckedChangeListener((buttonView, isChecked) -> creator.setRealizarApartacao(isChecked));
    btnAddApartacao.setOnClickListener(view -> {
      btnAddApartacao.requestFocusFromTouch();
      abrirDialogCadastroApartacao();
    });
    btnVisualizarApartacao.setOnClickListener(view -> abrirDialogVisualizarApartacoes());
  }

  @Override
  public void initDependencies() {
    dispatcher = Dispatcher.get(new Bus());
    store = DispositivoEletronicoStore.get(dispatcher);
    creator = DispositivoEletronicoActionsCreator.get(dispatcher);
  }

  @Override
  public int getFragmentLayout() {
    return R.layout.fragment_dispositivo_eletronico_cadastro;
  }

  @Override
  public void updateUI() {

  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }
  // </editor-fold>

  // <editor-fold defaultstate="collapsed" desc="AUX METHODS">
  private void abrirDialogCadastroApartacao() {
    // The dialog gets the store's current entry and this fragment as target with request code 100.
    // This class's onActivityResult only calls super, so the result is not acted on here.
    CadastroApartacaoEntradaDialogFragment dialog = CadastroApartacaoEntradaDialogFragment.novaInstancia(
        store.getEntrada());
    dialog.setTargetFragment(DispositivoEletronicoCadastroFragment.this, 100);
    // When getFragmentManager returns null, the dialog is not shown and no message appears.
    if (getFragmentManager() != null)
      dialog.abrir(getFragmentManager());
  }

  private void abrirDialogVisualizarApartacoes() {
    // An empty separation list shows an info toast instead of opening the viewer with request code
    // 200.
    if (!store.getEntrada().getApartacoes().isEmpty()) {
      VisualizacaoApartacoesEntradaDialogFragment dialog = VisualizacaoApartacoesEntradaDialogFragment.novaInstancia(
          store.getEntrada()
      );
      dialog.setTargetFragment(DispositivoEletronicoCadastroFragment.this, 200);
      if (getFragmentManager() != null)
        dialog.abrir(getFragmentManager());
    } else {
      BioxToastUtils.showInfoToast(getActivity(), "A lista de apartações está vazia!");
    }
  }

  private void fillAdicionarIdentificacoes() {
    chkAdicionarIdentificacoes.setChecked(store.isDefinirIdentificacoesChecked(), false);

    // setChecked on a Switch fires its listener, so without this detach a store-driven redraw
    // would send setAdicionarNumeroEletronico back to the creator as if the user had toggled it.
    switchNumeroEletronico.setOnCheckedChangeListener(null);
    switchNumeroEletronico.setChecked(store.isNumeroEletronicoChecked());
    switchNumeroEletronico.setOnCheckedChangeListener(switchNumeroEletronicoListener);

    switchNumeroFazenda.setOnCheckedChangeListener(null);
    switchNumeroFazenda.setChecked(store.isNumeroFazendaChecked());
    switchNumeroFazenda.setOnCheckedChangeListener(switchNumeroFazendaListener);

    switchAutoColetarNumeroEletronico.setOnCheckedChangeListener(null);
    // The auto-collect switch always shows the stored value, but its listener returns only while
    // the electronic-number switch is on. While that switch is off, toggling it sends no action.
    if (store.isNumeroEletronicoChecked()) {
      switchAutoColetarNumeroEletronico.setChecked(store.isAutoColetarNumeroEletronicoChecked());
      switchAutoColetarNumeroEletronico.setOnCheckedChangeListener(switchAutoColetarNumeroEletronicoListener);
    } else {
      switchAutoColetarNumeroEletronico.setChecked(store.isAutoColetarNumeroEletronicoChecked());
    }
    // With eletronico=true and fazenda=false the switch is enabled. With both true it is disabled
    // but keeps its listener. With eletronico=false it is disabled and has no listener.
    switchAutoColetarNumeroEletronico.setEnabled(
        store.isNumeroEletronicoChecked() && !store.isNumeroFazendaChecked()
    );

    // GONE removes the group from the layout. The switch states above are still refreshed while it
    // is hidden.
    groupAdicionarIdentificacoes.setVisibility(
        store.isDefinirIdentificacoesChecked() ? View.VISIBLE : View.GONE
    );
  }

  private void fillRealizarPesagem() {
    chkRealizarPesagem.setChecked(store.isRealizarPesagemChecked(), false);

    // Same detach, set and reattach order as the identification switches, so a redraw does not
    // re-send setPesagemAutomatica.
    switchPesagemAutomatica.setOnCheckedChangeListener(null);
    switchPesagemAutomatica.setChecked(store.isPesagemAutomaticaChecked());
    switchPesagemAutomatica.setOnCheckedChangeListener(switchPesagemAutomaticaListener);

    switchAutoColetarPeso.setOnCheckedChangeListener(null);
    switchAutoColetarPeso.setChecked(store.isColetaPesoAutomaticaChecked());
    // With automatic weighing off, the auto-weight switch shows its stored value, has no listener
    // and is disabled below. With it on, both the listener and the enabled state return.
    if (store.isPesagemAutomaticaChecked())
      switchAutoColetarPeso.setOnCheckedChangeListener(switchAutoColetarPesoListener);

    switchAutoColetarPeso.setEnabled(store.isPesagemAutomaticaChecked());

    groupRealizarPesagem.setVisibility(store.isRealizarPesagemChecked() ? View.VISIBLE : View.GONE);
  }

  private void fillRealizarApartacao() {
    // Separation has no dependent switches, so only the checkbox and the visibility of its button
    // group are refreshed.
    chkRealizarApartacao.setChecked(store.isRealizarApartacaoChecked(), false);

    groupRealizarApartacao.setVisibility(store.isRealizarApartacaoChecked() ? View.VISIBLE : View.GONE);
  }
  // </editor-fold>

  // <editor-fold defaultstate="collapsed" desc="EVENTS">
  // == EVENTS ==
  @Subscribe
  public void onAdicionarIdentificacoesFinishChangeEvent(
      DispositivoEletronicoStore.AdicionarIdentificacoesFinishChangeEvent event) {
    // Each handler refreshes the whole section its event belongs to, because the dependent
    // switches' enabled and listener states rest on several store values.
    fillAdicionarIdentificacoes();
  }

  @Subscribe
  public void onAdicionarNumeroEletronicoFinishChangeEvent(
      DispositivoEletronicoStore.AdicionarNumeroEletronicoFinishChangeEvent event) {
    fillAdicionarIdentificacoes();
  }

  @Subscribe
  public void onAutoColetarNumeroEletronicoFinishChangeEvent(
      DispositivoEletronicoStore.AutoColetarNumeroEletronicoFinishChangeEvent event) {
    fillAdicionarIdentificacoes();
  }

  @Subscribe
  public void onAdicionarNumeroFazendaFinishChangeEvent(
      DispositivoEletronicoStore.AdicionarNumeroFazendaFinishChangeEvent event) {
    fillAdicionarIdentificacoes();
  }

  @Subscribe
  public void onRealizarPesagemFinishChangeEvent(DispositivoEletronicoStore.RealizarPesagemFinishChangeEvent event) {
    fillRealizarPesagem();
  }

  @Subscribe
  public void onRealizarPesagemAutomaticaFinishChangeEvent(
      DispositivoEletronicoStore.RealizarPesagemAutomaticaFinishChangeEvent event) {
    fillRealizarPesagem();
  }

  @Subscribe
  public void onAutoColetarPesoFinishChangeEvent(DispositivoEletronicoStore.AutoColetarPesoFinishChangeEvent event) {
    fillRealizarPesagem();
  }

  @Subscribe
  public void onRealizarApartacaoFinishChangeEvent(
      DispositivoEletronicoStore.RealizarApartacaoFinishChangeEvent event) {
    fillRealizarApartacao();
  }
  // </editor-fold>

  // <editor-fold defaultstate="collapsed" desc="CHANGE EVENTS">
  @Subscribe
  public void onNavigationBarActionSelectedChangeEvent(DispositivoEletronicoStore.NavigationBarItemSelected event) {
    // The event is not inspected, so any navigation item selection triggers salvarCadastro.
    creator.salvarCadastro();
  }
  // </editor-fold>
}
