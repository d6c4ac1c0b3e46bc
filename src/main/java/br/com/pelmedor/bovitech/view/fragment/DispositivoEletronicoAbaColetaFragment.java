/*
 * Runs a collection tab where the user picks an animal identification by typing, by filtering, or
 * from a Bastao reading, and then sees the animal's breed, sex, age in months, category and
 * weight. The dispatcher, action creator and store come from initDependencies, and
 * `creator.initColeta()` runs only on the first resume. Store changes arrive through the Otto
 * `@Subscribe` methods. Each dialog is opened with this fragment as its target and a request code
 * (300, 400, 500 or 600), but onActivityResult handles only 300, which creates the checked devices
 * and attaches the Bastao listener. Devices are stopped both on back and in onDestroy.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.DispositivoEletronicoActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.ParametroProdutivo;
import br.com.pelmedor.bovitech.domain.type.CategoriaAnimal;
import br.com.pelmedor.bovitech.domain.type.TipoEntrada;
import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao;
import br.com.pelmedor.bovitech.model.WrapperDispositivo;
import br.com.pelmedor.bovitech.model.WrapperIdentificacao;
import br.com.pelmedor.bovitech.store.DispositivoEletronicoStore;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.util.Util;
import br.com.pelmedor.bovitech.view.adapter.IdentificacaoAutoCompleteAdapter;
import br.com.pelmedor.bovitech.view.complete.IdentificacaoAutoCompleteViewKotlin;
import br.com.pelmedor.bovitech.view.dialog.DispositivoEletronicoDialogFragment;
import br.com.pelmedor.bovitech.view.dialog.EntradaIdentificacaoAnimalDialogFragment;
import br.com.dordedex.balancaspp.Balanca;
import br.com.dordedex.balancaspp.BalancaUtil;
import br.com.dordedex.bastaospp.Bastao;
import br.com.dordedex.domain.type.TipoDispositivo;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.Locale;

public class DispositivoEletronicoAbaColetaFragment extends BioxBaseFragment<DispositivoEletronicoStore, DispositivoEletronicoActionsCreator> {

  private IdentificacaoAutoCompleteViewKotlin searchIdentificacao;
  private IdentificacaoAutoCompleteAdapter adapterIdentificacao;
  private TextView txtRaca, txtSexo, txtIdade, txtCategoria, txtLabelPeso, txtPeso;
  private Button btnColetar, btnLimparSearch, btnFiltrar;
  /**
   * Stays null until the device dialog returns RESULT_OK with a checked BASTAO device; once set,
   * initBastao never replaces it. Every use here checks it for null.
   */
  private Bastao bastao = null;
  /**
   * Set the same way as bastao, but only for a checked BALANCA device. No listener is attached to
   * it here; it is otherwise only stopped in killBluetoothSPPService.
   */
  private Balanca balanca = null;
  private ImageView bluetoothConnectedImageView, bluetoothDisconnectedImageView;
  /**
   * Keeps initColeta from running again each time the fragment resumes, for example after a dialog
   * closes or the app returns from the background.
   */
  private boolean initialized = false;


  public static DispositivoEletronicoAbaColetaFragment newInstance() {
    return new DispositivoEletronicoAbaColetaFragment();
  }

  @Override
  public void initDependencies() {
    // The dispatcher must exist first, because both the creator and the store are obtained from
    // it.
    dispatcher = Dispatcher.get(new Bus());
    creator = DispositivoEletronicoActionsCreator.get(dispatcher);
    store = DispositivoEletronicoStore.get(dispatcher);
  }

  @Override
  public void onResume() {
    super.onResume();
    if (!initialized) {
      initialized = true;
      // Only starts collection. The adapter and the device dialog are set up later, in
      // onInitColetaChangeEvent.
      this.creator.initColeta();
    }
  }

  @Override
  public int getFragmentLayout() {
    return R.layout.fragment_dispositivo_eletronico_aba_coleta;
  }

  @Override
  public void setUpCustomViews(View view) {
    // Binds every view that setUpLayoutListeners uses without null checks, so this must run before
    // it.
    this.bluetoothConnectedImageView = view.findViewById(R.id.bluetooth_connected_img_view);
    this.bluetoothDisconnectedImageView = view.findViewById(R.id.bluetooth_disconnected_img_view);
    this.btnLimparSearch = view.findViewById(R.id.btn_limpar_search);
    this.searchIdentificacao = view.findViewById(R.id.search_numeracao_sisbov);
    this.btnFiltrar = view.findViewById(R.id.btn_filtrar);
    this.txtRaca = view.findViewById(R.id.caracteristicas_raca_content);
    this.txtSexo = view.findViewById(R.id.caracteristicas_sexo_content);
    this.txtIdade = view.findViewById(R.id.caracteristicas_idade_content);
    this.txtCategoria = view.findViewById(R.id.caracteristicas_categoria_content);
    this.txtLabelPeso = view.findViewById(R.id.txt_label_peso);
    this.txtPeso = view.findViewById(R.id.txt_peso);
    this.btnColetar = view.findViewById(R.id.btn_coletar);
  }

  @Override
  public void setUpLayoutListeners() {
    this.btnLimparSearch.setOnClickListener(view -> this.creator.limparCampos());
    // The filter button, the IME search action and a Bastao reading all do the same two steps:
    // turn filtering on, then call performFiltering with the current text and 1.
    this.btnFiltrar.setOnClickListener(view -> {
      this.searchIdentificacao.setRealizarFiltragem(true);
      this.searchIdentificacao.performFiltering(this.searchIdentificacao.getText(), 1);
    });
    this.searchIdentificacao.setOnEditorActionListener((textView, actionId, keyEvent) -> {
      if (actionId == EditorInfo.IME_ACTION_SEARCH) {
        this.searchIdentificacao.setRealizarFiltragem(true);
        this.searchIdentificacao.performFiltering(this.searchIdentificacao.getText(), 1);
        return true;
      }
      return false;
    });
    this.searchIdentificacao.setOnItemClickListener((adapterView, view, i, l)
      -> onItemClickListenerSearchIdentificacao(i));
    // On a single match, an automatically selected SISBOV identification still goes through the
    // confirmation dialog. Any other single match is accepted at once: the drop-down closes,
    // filtering is switched off, and only then is the selection passed to the creator.
    this.searchIdentificacao.setListener(new IdentificacaoAutoCompleteViewKotlin.FilterCompleteListener() {
      @Override
      public void onFilterCompleteUniqueItem(WrapperIdentificacao wrapperIdentificacao, boolean isSelecaoAutomatica) {
        if (wrapperIdentificacao.getTipo().equals(TipoIdentificacao.SISBOV) && isSelecaoAutomatica) {
          abrirConfirmacaoIdentificacaoDialog(wrapperIdentificacao);
        } else {
          searchIdentificacao.dismissDropDown();
          searchIdentificacao.setRealizarFiltragem(false);
          creator.setarIdentificacaoSelecionada(wrapperIdentificacao);
          updateUIIdentificacao();
        }
      }

      @Override
      public void onFilterCompleteEmptyItem() {
        searchIdentificacao.setRealizarFiltragem(false);
        BioxToastUtils.showInfoToast(getActivity(), getString(R.string.entrada_identificacao_nao_encontrada));
      }

      @Override
      public void onCleaning() {
        // Acts only when a default identification is already selected; otherwise clearing the
        // field does nothing.
        if (store.getIdentificacaoPadraoSelecionada() != null) {
          cleaning();
        }
      }

      @Override
      public void onDiscardi() {
        // Restores the selected identification's number into the field. For example, if the
        // selection's number is 123, the text becomes 123 again before focus returns to the field.
        if (store.getIdentificacaoPadraoSelecionada() != null) {
          searchIdentificacao.replaceText(store.getIdentificacaoPadraoSelecionada().getNumero());
        }
        searchIdentificacao.requestFocus();
      }

    });
    this.txtPeso.setOnClickListener(view -> abrirDialogConfirmacaoPeso());
    this.btnColetar.setOnClickListener(view -> antesDeColetar());
  }

  @Subscribe
  public void onLimparCamposFinishChangeEvent(DispositivoEletronicoStore.LimparCamposFinishChangeEvent event) {
    this.fillSearchIdentificacao();
    this.fillCaracteristicas();
    this.fillPeso();
    this.searchIdentificacao.setEnabled(true);
    this.btnFiltrar.setEnabled(true);
    this.searchIdentificacao.setBackground(ContextCompat.getDrawable(this.searchIdentificacao.getContext(), R.drawable.edit_text_transparent));
    this.searchIdentificacao.requestFocus();
    this.searchIdentificacao.setRealizarFiltragem(false);
    showSoftKeyboard(this.searchIdentificacao);
  }

  @Override
  public void updateUI() {

  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 300 is the code given to DispositivoEletronicoDialogFragment. On any other result, bastao
    // and balanca stay null and no reading listener is attached.
    if (requestCode == 300 && resultCode == Activity.RESULT_OK) {
      initDispositivos();
      setupBastaoListener();
      this.searchIdentificacao.requestFocus();
      showSoftKeyboard(this.searchIdentificacao);
    }
  }

  private void enabledImageBluetooth(Boolean isConnected) {
    if (isConnected) {
      this.bluetoothConnectedImageView.setVisibility(View.VISIBLE);
      this.bluetoothDisconnectedImageView.setVisibility(View.INVISIBLE);
    } else {
      this.bluetoothConnectedImageView.setVisibility(View.INVISIBLE);
      this.bluetoothDisconnectedImageView.setVisibility(View.VISIBLE);
    }
  }

  private void onItemClickListenerSearchIdentificacao(int position) {
    // The position indexes the list last given to adapterIdentificacao. NASCIMENTO and INCLUSAO
    // entries always go to confirmation. Other entry types are cleared with a toast when neither a
    // male nor a female may still be inserted; otherwise they are confirmed too.
    WrapperIdentificacao wrapperIdentificacao = this.adapterIdentificacao.getItem(position);
    this.creator.setarIdentificacaoSelecionada(wrapperIdentificacao);
    if (this.store.getEntrada().getTipoEntrada().equals(TipoEntrada.NASCIMENTO) || this.store.getEntrada().getTipoEntrada().equals(TipoEntrada.INCLUSAO)) {
      abrirConfirmacaoIdentificacaoDialog(wrapperIdentificacao);
    } else if (!Util.podeInserirMacho(this.store.getEntrada()) && !Util.podeInserirFemea(this.store.getEntrada())) {
      creator.limparCampos();
      BioxToastUtils.showInfoToast(getContext(), getString(R.string.entrada_quantidade_animais_atingida));
    } else {
      abrirConfirmacaoIdentificacaoDialog(wrapperIdentificacao);
    }
  }

  private void updateUIIdentificacao() {
    this.fillSearchIdentificacao();
  }

  @Subscribe
  public void onInitColetaChangeEvent(DispositivoEletronicoStore.InitColetaFinishChangeEvent event) {
    updateUI();
    // A new adapter is built on every init event and filled with the store's available
    // identifications before the device dialog opens.
    this.adapterIdentificacao = new IdentificacaoAutoCompleteAdapter(requireActivity());
    this.searchIdentificacao.setAdapter(adapterIdentificacao);
    this.adapterIdentificacao.updateElements(this.store.getIdentificacoesDisponiveis());
    this.abrirDialogDispositivoEletronico();
  }

  private void initDispositivos() {
    // Only checked devices are created, and types other than BASTAO and BALANCA are ignored. If
    // several checked devices share a type, only the first is kept, because the init methods skip
    // when the field is already set.
    for (WrapperDispositivo dispositivo : this.store.getDispositivos()) {
      if (dispositivo.getChecked()) {
        if (dispositivo.getTipo().equals(TipoDispositivo.BASTAO)) {
          this.initBastao(dispositivo);
        } else if (dispositivo.getTipo().equals(TipoDispositivo.BALANCA)) {
          this.initBalanca(dispositivo);
        }
      }
    }
  }

  private void initBastao(WrapperDispositivo dispositivo) {
    if (this.bastao == null) {
      // The application context is passed, so the device object does not keep the Activity alive.
      this.bastao = new Bastao(requireActivity().getApplicationContext(), dispositivo.getAddress(), dispositivo.getDispositivo());
    }
  }


  private void initBalanca(WrapperDispositivo dispositivo) {
    if (this.balanca == null) {
      this.balanca = BalancaUtil.newInstance(requireActivity().getApplicationContext(), dispositivo.getAddress(), dispositivo.getDispositivo(), true, 5, 500);
    }
  }

  private void setupBastaoListener() {
    if (this.bastao != null) {
      // A reading is used only while no animal is selected and the search field is enabled. It
      // replaces the text and filters, which leads into the FilterCompleteListener callbacks.
      this.bastao.setOnLeituraBastaoListener(numeroEletronico -> {
        if (this.store.getAnimalSelecionado() == null) {
          if (this.searchIdentificacao.isEnabled()) {
            this.searchIdentificacao.setRealizarFiltragem(true);
            this.searchIdentificacao.setText(numeroEletronico);
            this.searchIdentificacao.performFiltering(this.searchIdentificacao.getText(), 1);
          }
        }
      });
      this.bastao.setOnSerialConnectErrorListener(e -> enabledImageBluetooth(false));
      this.bastao.setOnSerialConnectListener(() -> enabledImageBluetooth(true));
      // The initial icon comes from isConnected; later changes come from the two connection
      // callbacks.
      enabledImageBluetooth(this.bastao.isConnected());
    }
  }

  @Override
  public boolean onBackPressed() {
    // The devices are released when leaving through back and also in onDestroy, so they keep
    // reading while the app is in the background. Each one is stopped only if it reports being
    // connected.
    this.killBluetoothSPPService();
    return super.onBackPressed();
  }


  @Override
  public void onDestroy() {
    this.killBluetoothSPPService();
    super.onDestroy();
  }

  private void abrirDialogDispositivoEletronico() {
    // The device dialog is shown only when the entry uses automatic weighing or electronic
    // identification. Otherwise the search field gets focus and the keyboard directly.
    if (this.store.getEntrada().getPesagemAutomatica() || this.store.getEntrada().getIdentificacaoEletronica()) {
      DispositivoEletronicoDialogFragment dialog = DispositivoEletronicoDialogFragment.newInstance(this.store.getDispositivos());
      dialog.setTargetFragment(this, 300);
      dialog.abrir(getFragmentManager());
    } else {
      this.searchIdentificacao.requestFocus();
      showSoftKeyboard(this.searchIdentificacao);
    }
  }

  private void abrirDialogIdentificacaoAnimal() {
    EntradaIdentificacaoAnimalDialogFragment dialog = EntradaIdentificacaoAnimalDialogFragment
      .novaInstancia(this.store.getEntrada(), false, this.store.isNumeroEletronicoChecked(), this.store.isNumeroFazendaChecked(),
        this.store.getWrapperIdentificacoesDisponiveis());
    dialog.setTargetFragment(this, 500);
    if (getFragmentManager() != null) {
      dialog.abrir(getFragmentManager());
    }
  }

  private void abrirConfirmacaoIdentificacaoDialog(WrapperIdentificacao wrapperIdentificacao) {
    ConfirmacaoIdentificacaoDialog dialog = ConfirmacaoIdentificacaoDialog.newInstance(wrapperIdentificacao);
    dialog.setTargetFragment(this, 400);
    if (getFragmentManager() != null) {
      dialog.abrir(getFragmentManager());
    }
  }

  private void abrirDialogConfirmacaoPeso() {
    // Weighing needs a selected default identification. The dialog cannot be cancelled, so the
    // user must answer it.
    if (this.store.getIdentificacaoPadraoSelecionada() != null) {
      PesagemAutomaticaDialogFragment dialog =
        PesagemAutomaticaDialogFragment.newInstance(this.store.getEntrada().getAutoColetarPeso());
      dialog.setTargetFragment(this, 600);
      dialog.setCancelable(false);
      if (getFragmentManager() != null) {
        dialog.abrir(getFragmentManager());
      }
    }
  }

  private void fillSearchIdentificacao() {
    if (this.store.getIdentificacaoPadraoSelecionada() == null) {
      // With no selection, the text is cleared and the view is marked unselected. With a
      // selection, the current text is left unchanged.
      this.searchIdentificacao.setText(null);
      this.searchIdentificacao.setWrapperSelecionado(false);
    } else {
      this.searchIdentificacao.setWrapperSelecionado(true);
    }
  }

  private void fillCaracteristicas() {
    // categoria starts as "" and stays empty when no animal is selected or when obterCategoriaEnum
    // returns null. The other three fields are set in both branches. An animal aged 14 months
    // shows "14 meses".
    String raca, sexo, idade, categoria = "";
    CategoriaAnimal categoriaAnimal = null;
    if (this.store.getAnimalSelecionado() != null) {
      raca = this.store.getAnimalSelecionado().getRaca().getDescricao();
      sexo = this.store.getAnimalSelecionado().getSexo().getDescricao();
      idade = String.format(Locale.getDefault(), "%d meses", this.store.getAnimalSelecionado().getIdadeAtualEmMeses());
      categoriaAnimal = Util.obterCategoriaEnum(ParametroProdutivo.parametroProdutivoCorrente, this.store.getAnimalSelecionado().getIdadeAtualEmMeses(), this.store.getAnimalSelecionado().getSexo());
    } else {
      raca = "";
      sexo = "";
      idade = "";
    }
    if (categoriaAnimal != null) {
      categoria = categoriaAnimal.getDescricao();
    }
    this.txtRaca.setText(raca);
    this.txtSexo.setText(sexo);
    this.txtIdade.setText(idade);
    this.txtCategoria.setText(categoria);
  }

  private void fillPeso() {
    this.txtPeso.setText(this.store.getNewPesoFormatado());
  }

  public void killBluetoothSPPService() {
    // Each device is stopped and destroyed only while it reports being connected, and the field is
    // not nulled. A second call, for example back followed by onDestroy, checks isConnected again.
    if (this.bastao != null && this.bastao.isConnected()) {
      this.bastao.stop();
      this.bastao.destroy();
    }

    if (this.balanca != null && this.balanca.isConnected()) {
      this.balanca.stop();
      this.balanca.destroy();
    }

  }

  private void showSoftKeyboard(View view) {
    // Waits 500 ms before showing the keyboard, so the view can take focus first. If requestFocus
    // fails, or the fragment has detached by then, no keyboard is shown.
    new Handler().postDelayed(() -> {
      // Checking getContext avoids using a fragment that detached during the delay.
      if (view.requestFocus() && getContext() != null) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
      }
    }, 500);
  }

  private void hideKeyboard(View view) {
    new Handler().postDelayed(() -> {
      if (view.requestFocus()) {
        InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
      }
    }, 500);
  }

  private void antesDeColetar() {

  }

  private void cleaning() {

  }


}
