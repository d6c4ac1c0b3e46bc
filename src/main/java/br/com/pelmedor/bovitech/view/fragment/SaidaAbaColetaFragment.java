/*
 * Runs the collection tab of an animal exit (saída) load. The operator identifies an animal by
 * typing, by picking a suggestion or by reading a tag with a Bluetooth bastão, may weigh it with a
 * Bluetooth balança, answers a chain of confirmation dialogs, and then embarks or rejects (refuga)
 * it. Besides views, adapters, device handles, an init flag and the daily-gain text, the fragment
 * keeps no state of its own: it sends actions through the creator and repaints when the store
 * posts Otto events to its @Subscribe methods. updateUI asks the store's state machine for the
 * next required unfinished step by numeric id and opens the matching dialog. Each dialog marks its
 * step through updateManejoStateFinished and calls updateUI again, so steps advance one at a time.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.SaidaActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Equipamento;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.ItemSaida;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.helper.SaidaChecker;
import br.com.pelmedor.bovitech.domain.helper.SaidaCheckerListener;
import br.com.pelmedor.bovitech.domain.type.CategoriaAnimal;
import br.com.pelmedor.bovitech.domain.type.Peso;
import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao;
import br.com.pelmedor.bovitech.domain.type.TipoRefugoSaida;
import br.com.pelmedor.bovitech.model.EstadoAutomato;
import br.com.pelmedor.bovitech.model.WrapperDevice;
import br.com.pelmedor.bovitech.model.WrapperIdentificacao;
import br.com.pelmedor.bovitech.model.WrapperLocalidadeArrayList;
import br.com.pelmedor.bovitech.store.NewSaidaStore;
import br.com.pelmedor.bovitech.util.BioxDateUtils;
import br.com.pelmedor.bovitech.util.BioxTextUtils;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.util.DispositivoManager;
import br.com.pelmedor.bovitech.util.Util;
import br.com.pelmedor.bovitech.view.adapter.IdentificacaoAutoCompleteAdapter;
import br.com.pelmedor.bovitech.view.adapter.spinner.LocalidadeBioxSpinnerAdapter;
import br.com.pelmedor.bovitech.view.complete.IdentificacaoAutoCompleteViewKotlin;
import br.com.pelmedor.bovitech.view.dialog.BioxDialog;
import br.com.pelmedor.bovitech.view.dialog.DeviceDialogFragment;
import br.com.dordedex.balancaspp.Balanca;
import br.com.dordedex.balancaspp.BalancaUtil;
import br.com.dordedex.bastaospp.Bastao;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The generic arguments bind the base fragment's store and creator fields to NewSaidaStore and
 * SaidaActionsCreator, which initDependencies assigns. As a SaidaCheckerListener it receives the
 * result of verificarNumeracaoColetada through onColetado, onRefugado and onNaoEncontrado.
 */
public class SaidaAbaColetaFragment
        extends BioxBaseFragment<NewSaidaStore, SaidaActionsCreator>
        implements SaidaCheckerListener {

    /**
     * These request codes share the onActivityResult switch with the literal codes 7, 8, 13 and 21
     * used by the other dialogs, so they must stay distinct from them. They are also separate from
     * the state-machine ids 500 and 600 that make updateUI open these same dialogs.
     */
    private static final int REQUEST_BALANCA_DIALOG = 10;
    private static final int REQUEST_BASTAO_DIALOG = 11;

    /**
     * Built in onIniciarColetaChangeEvent, once the store has identifications, and refreshed after
     * each add or remove. onItemClickListenerSearchIdentificacao reads suggestions from it by
     * position.
     */
    private IdentificacaoAutoCompleteAdapter adapterIdentificacao;
    /**
     * Filled once from a copy of the store's localities in setUpLayoutListeners.
     * onSetarPesagemColetaChangeEvent asks it for the position of the store's refuge locality to
     * preselect the spinner.
     */
    private LocalidadeBioxSpinnerAdapter adapterLocalidade;

    // components
    private ImageView bluetoothConnectedImageView;
    private ImageView bluetoothDisconnectedImageView;
    /**
     * Once an animal is loaded, this field is disabled and shows the animal's standard numbering.
     * limpar enables it again so the next animal can be read.
     */
    private IdentificacaoAutoCompleteViewKotlin searchIdentificacao;
    private Button btnLimparSearch;
    private Button btnFiltrar;
    private TextView txtRaca;
    private TextView txtSexo;
    private TextView txtIdade;
    private TextView txtCategoria;
    private ProgressBar embarcadosProgressBar;
    private TextView txtEmbarcadosLabel;
    private TextView txtMediaPeso;
    private TextView txtPesoLabel;
    private TextView txtPeso;
    private TextView txtLocalidadeLabel;
    private Spinner spinnerLocalidade;

    /**
     * Holds the previous-weight indicators. limpar hides it, and only
     * onObterIndicadoresPesagemLotacaoChangeEvent makes it visible.
     */
    private ConstraintLayout grupoIndicadores;
    private TextView tvPesoAnterior;
    private TextView tvDataPesoAnterior;
    private TextView tvGanhoPerda;
    private TextView tvGmd;

    private Button btnRefugar;
    private Button btnEmbarcar;

    /**
     * At most one bastão at a time. It is registered in DispositivoManager under "bastao" and
     * released by killBluetoothSPPService.
     */
    private Bastao bastao = null;
    /**
     * Built through BalancaUtil from the saída's scale equipment and registered in
     * DispositivoManager under "balanca".
     */
    private Balanca balanca = null;
    /**
     * Copied onto each ItemSaida when it is embarked. It stays "0.0" unless the indicators event
     * supplies a gmd, which is formatted with three decimals, so 0.8567 becomes "0.857". limpar
     * resets it so that one animal's value is not carried over to the next.
     */
    private String txtGpdSaida = "0.0";

    /**
     * Makes iniciarColeta run on the first onResume only, so returning from a dialog or from the
     * background does not restart the collection.
     */
    private boolean initialized = false;

    public static SaidaAbaColetaFragment novaInstancia() {
        return new SaidaAbaColetaFragment();
    }

    /**
     * setHasOptionsMenu lets onOptionsItemSelected receive the pairing menu items.
     * DispositivoManager is cleared before onResume registers any device.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        DispositivoManager.limpar();
    }

    /**
     * Devices are released whenever the fragment stops. onResume rebuilds them from the addresses
     * kept in the store.
     */
    @Override
    public void onStop() {
        killBluetoothSPPService();
        super.onStop();
    }

    /**
     * Releases the devices before the base class handles the back press.
     */
    @Override
    public boolean onBackPressed() {
        killBluetoothSPPService();
        return super.onBackPressed();
    }

    /**
     * The bastão, connected or not, and a connected balança are stopped and nulled. A balança that
     * exists but is not connected stays referenced, so the null-guarded init methods will not
     * build a second instance for it. Only the bastão drives the Bluetooth icon.
     */
    public void killBluetoothSPPService() {
        if (bastao != null) {
            bastao.stop();
            bastao.destroy();
            bastao = null;

            enabledImageBluetooth(false);
        }

        if (balanca != null && balanca.isConnected()) {
            balanca.stop();
            balanca.destroy();
            balanca = null;
        }
    }

    /**
     * The creator and the store are both obtained from the same dispatcher, which is how actions
     * and change events pass between them and this fragment's subscribers.
     */
    @Override
    public void initDependencies() {
        dispatcher = Dispatcher.get(new Bus());
        creator = SaidaActionsCreator.get(dispatcher);
        store = NewSaidaStore.get(dispatcher);
    }

    /**
     * Only the first resume shows the progress dialog and starts the collection. Its result
     * arrives as IniciarColetaChangeEvent, which hides the dialog. On every resume, a device with
     * a non-empty stored address is built again. The no-argument init methods skip a device whose
     * handle still exists, such as a balança that killBluetoothSPPService left referenced because
     * it was not connected.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (!initialized) {
            initialized = true;
            showProgressDialog("Iniciando a coleta de dados...");
            creator.iniciarColeta(store.getSaida());
        }

        if (!store.getAddressDeviceBastao().isEmpty()) {
            initBastao();
        }
        if (!store.getAddressDeviceBalanca().isEmpty()) {
            initBalanca();
        }
    }

    /**
     * Only looks up views. Listeners are attached in setUpLayoutListeners, which can therefore
     * rely on every field here being set.
     */
    @Override
    public void setUpCustomViews(View view) {
        // Trazer view e bindar
        bluetoothConnectedImageView = view.findViewById(R.id.bluetooth_connected_img_view);
        bluetoothDisconnectedImageView = view.findViewById(R.id.bluetooth_disconnected_img_view);

        btnLimparSearch = view.findViewById(R.id.btn_limpar_search);
        searchIdentificacao = view.findViewById(R.id.search_numeracao_sisbov);
        btnFiltrar = view.findViewById(R.id.btn_filtrar);
        txtRaca = view.findViewById(R.id.caracteristicas_raca_content);
        txtSexo = view.findViewById(R.id.caracteristicas_sexo_content);
        txtIdade = view.findViewById(R.id.caracteristicas_idade_content);
        txtCategoria = view.findViewById(R.id.caracteristicas_categoria_content);
        embarcadosProgressBar = view.findViewById(R.id.embarcados_progressbar);
        txtEmbarcadosLabel = view.findViewById(R.id.embarcados_label);
        txtMediaPeso = view.findViewById(R.id.txt_media_peso);
        txtPesoLabel = view.findViewById(R.id.peso_label);
        txtPeso = view.findViewById(R.id.peso_content);
        txtLocalidadeLabel = view.findViewById(R.id.localidade_label);
        spinnerLocalidade = view.findViewById(R.id.localidade_spinner);

        // indicadores
        grupoIndicadores = view.findViewById(R.id.grupo_indicadores_pesagem);
        tvPesoAnterior = view.findViewById(R.id.txt_peso_anterior);
        tvDataPesoAnterior = view.findViewById(R.id.txt_data_peso_anterior);
        tvGanhoPerda = view.findViewById(R.id.txt_ganho_perda);
        tvGmd = view.findViewById(R.id.txt_gmd);

        btnRefugar = view.findViewById(R.id.btn_refugar);
        btnEmbarcar = view.findViewById(R.id.btn_embarcar);
    }

    /**
     * Wires every user input to creator actions or dialogs. The embark and refuge buttons read the
     * selected animal and the GTA control from the store when they are pressed, not when they are
     * wired.
     */
    @Override
    public void setUpLayoutListeners() {
        btnLimparSearch.setOnClickListener(v -> creator.limparDadosColetados());

        // The keyboard's search key starts filtering only while no animal is selected. The action
        // is consumed in both cases by returning true. Any other editor action returns false and
        // falls through to default handling.
        searchIdentificacao.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if(store.getAnimalSelecionado() == null){
                    searchIdentificacao.setRealizarFiltragem(true);
                    searchIdentificacao.performFiltering(searchIdentificacao.getText(), 1);
                }
                return true;
            }
            return false;
        });

        // Picking a suggestion always goes through the identification confirmation dialog, whose
        // answer returns under request code 7.
        searchIdentificacao.setOnItemClickListener((parent, view, position, id) -> onItemClickListenerSearchIdentificacao(position));

        searchIdentificacao.setListener(new IdentificacaoAutoCompleteViewKotlin.FilterCompleteListener() {
            @Override
            public void onFilterCompleteUniqueItem(WrapperIdentificacao wrapperIdentificacao, boolean isSuggestedIdentification) {
                // A unique SISBOV match that was only suggested must be confirmed in the dialog.
                // Any other unique match is taken at once: step 7 is marked finished, the
                // drop-down closes, filtering is turned off, and the selection goes to the
                // creator. That leads to SetarIdentificacaoSelecionadaFinishChangeEvent and then
                // to loading the animal.
                if (wrapperIdentificacao.getTipo().equals(TipoIdentificacao.SISBOV) && isSuggestedIdentification) {
                    abrirDialogConfirmacaoIdentificacao(wrapperIdentificacao);
                } else {
                    store.updateManejoStateFinished(7, true);
                    searchIdentificacao.dismissDropDown();
                    searchIdentificacao.setRealizarFiltragem(false);
                    creator.setarIdentificacaoSelecionada(wrapperIdentificacao);
                    updateUIIdentificacao();
                }
            }

            @Override
            public void onFilterCompleteEmptyItem() {
                searchIdentificacao.setRealizarFiltragem(false);
                creator.onCleaning();
                verificarNumeracaoColetada();
            }

            @Override
            public void onCleaning() {
                if (store.getAnimalSelecionado() != null) {
                    creator.onCleaning();
                }
            }

            @Override
            public void onDiscardi() {
                if (store.getAnimalSelecionado() != null) {
                    searchIdentificacao.setTipoIdentificacao(store.getAnimalSelecionado().getIdentificacaoPadrao().getTipo());
                    searchIdentificacao.replaceText(store.getAnimalSelecionado().getNumeracaoPadrao());
                }
                searchIdentificacao.requestFocus();
            }
        });

        // Same filtering as the keyboard search key, ignored once an animal is selected.
        btnFiltrar.setOnClickListener(view ->{
            if(store.getAnimalSelecionado() == null){
                searchIdentificacao.setRealizarFiltragem(true);
                searchIdentificacao.performFiltering(searchIdentificacao.getText(), 1);
            }
        });

        embarcadosProgressBar.getProgressDrawable()
                .setColorFilter(getResources().getColor(R.color.green), PorterDuff.Mode.SRC_IN);

        // Tapping the weight reopens the weighing dialog. That dialog does nothing unless an
        // animal is selected.
        txtPeso.setOnClickListener(view -> abrirDialogConfirmacaoPeso());

        // The spinner lists the localities present at setup time, and any selection becomes the
        // refuge locality for later refugo items.
        adapterLocalidade = new LocalidadeBioxSpinnerAdapter();
        adapterLocalidade.updateElements(new ArrayList<>(store.getLocalidades()));

        spinnerLocalidade.setAdapter(adapterLocalidade);
        spinnerLocalidade.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                creator.setarLocalidadeRefugoSelecionada((Localidade) adapterView.getSelectedItem());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) { }
        });

        // When the saída has GTAs, the animal's sex and current age in months are checked against
        // them. A mismatch opens the GTA inconsistency dialog (code 21) instead of embarking.
        // Without GTAs the animal is embarked directly. Both embark paths stamp txtGpdSaida on the
        // new item and show progress until RequestAdicionarItemFinish or Error arrives.
        btnEmbarcar.setOnClickListener(view -> {
            if (store.getControleGta().temGtas()) {
                if (store.getControleGta()
                        .podeEmbarcar(
                                store.getAnimalSelecionado().getSexo(),
                                store.getAnimalSelecionado().getIdadeAtualEmMeses())
                ) {
                    ItemSaida itemSaida = store.getNewItemSaida();
                    itemSaida.setGpdSaida(txtGpdSaida);
                    showProgressDialog();
                    creator.adicionarItem(itemSaida);
                } else {
                    abrirRefugarAnimalPorInconsistenciaGtaDialog();
                }
            } else {
                ItemSaida itemSaida = store.getNewItemSaida();
                showProgressDialog();
                itemSaida.setGpdSaida(txtGpdSaida);
                creator.adicionarItem(itemSaida);
            }
        });

        // Manual refusal uses the REFUGO type and the locality chosen in the spinner, and is
        // ignored when no animal is loaded.
        btnRefugar.setOnClickListener(view -> {
            if (store.getAnimalSelecionado() != null) {
                creator.adicionarItemRefugo(store.getNewItemRefugo(
                        TipoRefugoSaida.REFUGO,
                        store.getLocalidadeRefugo()
                ));
            }
        });
    }

    /**
     * Request codes 7, 8, 13 and 21 match the setTargetFragment codes of the dialogs opened below.
     * The two constants belong to the pairing dialogs.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Identification confirmed: step 7 is finished and the chosen identification goes to
            // the creator. On cancel the step is marked unfinished, and updateUI moves to whatever
            // the state machine now requires.
            case 7:
                if (resultCode == Activity.RESULT_OK) {
                    store.updateManejoStateFinished(7, true);
                    creator.setarIdentificacaoSelecionada(data.<WrapperIdentificacao>getParcelableExtra("extra_wrapper_identificacao"));
                    updateUIIdentificacao();
                } else {
                    store.updateManejoStateFinished(7, false);
                    updateUI();
                }
                break;

            // Weighing: on OK, the formatted text and the numeric weight go to updateUIPesagem. A
            // missing weight extra defaults to -1, which updateUIPesagem rejects. On cancel, step
            // 8 is left unfinished.
            case 8:
                if (resultCode == Activity.RESULT_OK) {
                    updateUIPesagem(
                            data.getStringExtra("extra_peso_str"),
                            data.getDoubleExtra("extra_peso", -1)
                    );
                } else {
                    store.updateManejoStateFinished(8, false);
                    updateUI();
                }
                break;

            // Cota Hilton: OK refuses the animal as COTA_HILTON at the locality picked in the
            // dialog. Cancel marks step 13 finished, so the flow goes on without that refusal.
            case 13:
                if (resultCode == Activity.RESULT_OK) {
                    showProgressDialog();
                    creator.adicionarItemRefugo(store.getNewItemRefugo(
                            TipoRefugoSaida.COTA_HILTON,
                            (Localidade) data.getSerializableExtra("extra_localidade")
                    ));
                } else {
                    store.updateManejoStateFinished(13, true);
                    updateUI();
                }
                break;
            // GTA inconsistency: only OK acts, refusing at the dialog's locality. On cancel the
            // animal stays selected and no item is added.
            case 21:
                if (resultCode == Activity.RESULT_OK) {
                    showProgressDialog();
                    creator.adicionarItemRefugo(store.getNewItemRefugo(
                            TipoRefugoSaida.INCONSISTENCIA_GTA,
                            (Localidade) data.getSerializableExtra("extra_localidade")
                    ));
                }

                break;

            // Step 600 is finished whether or not a scale was picked, so updateUI does not ask
            // again for a pairing the operator declined.
            case REQUEST_BALANCA_DIALOG:
                if (resultCode == Activity.RESULT_OK) {
                    initBalanca(data.<WrapperDevice>getParcelableExtra("extra_device"));
                }
                store.updateManejoStateFinished(600, true);
                updateUI();
                break;

            // Step 500 is finished only when a device was picked. updateUI is not called here; it
            // runs from onSetarAddressDeviceBastaoFinalizadoChangeEvent once the creator has
            // stored the new address.
            case REQUEST_BASTAO_DIALOG:
                if (resultCode == Activity.RESULT_OK) {
                    store.updateManejoStateFinished(500, true);
                    initBastao(data.<WrapperDevice>getParcelableExtra("extra_device"));
                }
                break;
        }
    }

    /**
     * Repaints every part of the tab from the store. It is used when the collection starts and
     * when the tab is shown again.
     */
    public void updateFills() {
        fillSearchIdentificacao();
        fillCaracteristicas();
        fillProgressBar();
        fillPesoMedio();
        fillPeso();
        fillLocalidade();
    }

    /**
     * Each dialog that finishes a step calls back into this method, so the steps chain. For
     * example, when the machine returns 15 and no refuge confirmation is needed,
     * abrirDialogConfirmacaoRefugo marks 15 finished and calls updateUI again, which then handles
     * the next id. An id not listed here opens nothing, and only the buttons are refreshed.
     */
    @Override
    public void updateUI() {
        EstadoAutomato state = store.getStateMachine().nextRequiredNotFinished();
        if (state == null) {
            if (store.getAnimalSelecionado() != null){
                fillBotaoEmbarcar();
            }
        } else {
            switch (state.getId()) {
                case 500:
                    // The pairing dialogs are posted 300 ms later through a Handler on the calling
                    // thread's looper instead of being opened inline.
                    new Handler().postDelayed(this::abrirDialogDeviceBastao, 300);
                    break;
                case 600:
                    new Handler().postDelayed(this::abrirDialogDeviceBalanca, 300);
                    break;
                case 10:
                    abrirDialogConfirmacaoCarencia();
                    break;
                case 11:
                    abrirDialogConfirmacaoNoventenaQuarentena();
                    break;
                case 12:
                    abrirDialogConfirmacaoSexoTrocado();
                    break;
                case 13:
                    abrirDialogConfirmacaoCotaHilton();
                    break;
                case 14:
                    abrirDialogConfirmacaoPeso();
                    break;
                case 15:
                    abrirDialogConfirmacaoRefugo();
                    break;
                case 16:
                    abrirDialogConfirmacaoEmbarque();
                    break;
            }
        }

        fillBotaoEmbarcar();
    }

    /**
     * Always drops the current bastão and builds one for the picked address, so the null check
     * that follows always passes. Listeners are not attached here: storing the address fires the
     * event that calls fillBastao.
     */
    private void initBastao(WrapperDevice wrapperDevice) {
        if (bastao != null) {
            bastao.stop();
            bastao.destroy();
            bastao = null;
        }
        if (bastao == null) {
            bastao = new Bastao(requireActivity().getApplicationContext(), wrapperDevice.getAddress());
            DispositivoManager.addDispositivo("bastao", bastao);
            creator.setarAddressDeviceBastao(wrapperDevice.getAddress());
        }
    }

    /**
     * Builds from the stored address only when no bastão exists. No address event follows, so
     * fillBastao is called directly to attach listeners and focus the field.
     */
    private void initBastao() {
        if (bastao == null) {
            bastao = new Bastao(
                    requireActivity().getApplicationContext(),
                    store.getAddressDeviceBastao());

            DispositivoManager.addDispositivo("bastao", bastao);
            fillBastao();
        }
    }

    /**
     * Unlike initBastao with a device, an existing balança is kept: when one is already
     * referenced, the newly picked device is ignored and its address is not stored. The scale is
     * described by the saída's equipment manufacturer and communication protocol names.
     */
    private void initBalanca(WrapperDevice wrapperDevice) {
        if (balanca == null) {
            Equipamento equipamento = store.getSaida().getEquipamentoBalanca();
            balanca = BalancaUtil.newInstance(
                    requireActivity().getApplicationContext(),
                    wrapperDevice.getAddress(),
                    equipamento.getFabricante().getNome(),
                    equipamento.getProtocoloComunicacao().getNome(),
                    true, 5, 500);

            DispositivoManager.addDispositivo("balanca", balanca);
            creator.setarAddressDeviceBalanca(wrapperDevice.getAddress());
        }
    }

    /**
     * Rebuilds the balança from the address kept in the store, skipping if one is already
     * referenced.
     */
    private void initBalanca() {
        if (balanca == null) {
            Equipamento equipamento = store.getSaida().getEquipamentoBalanca();
            balanca = BalancaUtil.newInstance(
                    requireActivity().getApplicationContext(),
                    store.getAddressDeviceBalanca(),
                    equipamento.getFabricante().getNome(),
                    equipamento.getProtocoloComunicacao().getNome(),
                    true, 5, 500);

            DispositivoManager.addDispositivo("balanca", balanca);
        }
    }

    /**
     * A tag read fills the search only while no animal is selected and the field is enabled.
     * onObterAnimalChangeEvent disables the field, so reads are ignored until limpar. The read
     * then filters exactly like a typed search. The icon follows the connect and error callbacks
     * and starts from the current connection state.
     */
    private void setupBastaoListener() {
        if (bastao != null) {
            bastao.setOnLeituraBastaoListener(identificacao -> {
                if (store.getAnimalSelecionado() == null && searchIdentificacao.isEnabled()) {
                    searchIdentificacao.setRealizarFiltragem(true);
                    searchIdentificacao.setText(identificacao);
                    searchIdentificacao.performFiltering(searchIdentificacao.getText(), 1);
                }
            });

            bastao.setOnSerialConnectErrorListener(error -> enabledImageBluetooth(false));
            bastao.setOnSerialConnectListener(() -> enabledImageBluetooth(true));

            enabledImageBluetooth(bastao.isConnected());
        }
    }

    /**
     * Exactly one of the two icons is visible; the hidden one stays INVISIBLE rather than GONE.
     */
    private void enabledImageBluetooth(Boolean enabled) {
        if (enabled) {
            bluetoothConnectedImageView.setVisibility(View.VISIBLE);
            bluetoothDisconnectedImageView.setVisibility(View.INVISIBLE);
        } else {
            bluetoothConnectedImageView.setVisibility(View.INVISIBLE);
            bluetoothDisconnectedImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fires after the creator stores the bastão address. At that point listeners are attached and
     * updateUI can move past step 500.
     */
    @Subscribe
    public void onSetarAddressDeviceBastaoFinalizadoChangeEvent(final NewSaidaStore.SetarAddressDeviceBastaoFinalizadoChangeEvent event) {
        fillBastao();
        updateUI();
    }

    private void fillBastao() {
        setupBastaoListener();
        searchIdentificacao.requestFocus();
        showSoftKeyboard(searchIdentificacao);
    }

    // Events
    private void updateUIIdentificacao() {
        fillSearchIdentificacao();
    }

    /**
     * Weights must exceed 1: the -1 default and 0 are rejected, while 450.5 is accepted. On
     * success updateUI is not called here; onSetarPesagemColetaChangeEvent calls it. For an animal
     * weighed before, the indicators request leads to onObterIndicadoresPesagemLotacaoChangeEvent.
     */
    private void updateUIPesagem(String newPesoStr, Double newPeso) {
        if (newPeso > 1) {
            store.updateManejoStateFinished(14, true);
            creator.confirmarPesagem(new Peso(newPeso));

            txtPeso.setText(newPesoStr);

            // An animal never weighed has nothing to compare with: no indicators are asked for.
            if (store.getAnimalSelecionado().getQuantidadePesagens() > 0) {
                creator.obterIndicadoresPesagemLotacao(store.getAnimalSelecionado().getId(), newPeso);
            }

        } else {
            BioxToastUtils.showErrorToast(getContext(), "Peso inválido!");
            store.updateManejoStateFinished(14, false);
            updateUI();
        }
    }

    /**
     * Hides the keyboard when the field can take focus, then asks for confirmation of the tapped
     * suggestion.
     */
    private void onItemClickListenerSearchIdentificacao(int position) {
        if (searchIdentificacao.requestFocus()) {
            InputMethodManager imm = (InputMethodManager)
                    requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchIdentificacao.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        abrirDialogConfirmacaoIdentificacao(adapterIdentificacao.getItem(position));
    }

    /**
     * The state machine is reset before the repaint so that updateUI starts from the first step.
     * The suggestion adapter is built here because the identifications exist only once the
     * collection has started.
     */
    @Subscribe
    public void onIniciarColetaChangeEvent(final NewSaidaStore.IniciarColetaChangeEvent event) {
        store.resetMaquinaEstados();
        adapterIdentificacao = new IdentificacaoAutoCompleteAdapter(requireActivity());
        searchIdentificacao.setAdapter(adapterIdentificacao);
        adapterIdentificacao.updateElements(store.getIdentificacoes());

        hideProgressDialog();
        updateFills();
        updateUI();
        creator.consistirFabFinalizar();
        hideProgressDialog();
    }

    /**
     * Loads the animal for the selected standard identification, scoped to the current producer
     * and farm and to the saída's reversed-exit id.
     */
    @Subscribe
    public void onSetarIdentificacaoSelecionadaFinishChange(final NewSaidaStore.SetarIdentificacaoSelecionadaFinishChangeEvent event) {
        creator.obterAnimal(
                Produtor.produtorCorrente,
                Fazenda.fazendaCorrente,
                store.getIdentificacaoPadraoSelecionada(),
                store.getSaida().getIdSaidaEstornada()
        );
    }

    /**
     * Shows the animal's standard number and locks the field. It then builds the state machine's
     * elements for this animal and runs updateUI 1000 ms later to start the confirmation chain.
     * invalidateOptionsMenu asks the activity to rebuild its menu.
     */
    @Subscribe
    public void onObterAnimalChangeEvent(final NewSaidaStore.ObterAnimalChangeEvent event) {
        searchIdentificacao.setTipoIdentificacao(store.getAnimalSelecionado().getIdentificacaoPadrao().getTipo());
        searchIdentificacao.replaceText(store.getAnimalSelecionado().getNumeracaoPadrao());
        searchIdentificacao.setBackground(ContextCompat.getDrawable(searchIdentificacao.getContext(), R.drawable.edit_text_no_disable));
        searchIdentificacao.setEnabled(false);

        fillCaracteristicas();
        store.initElementsMaquinaEstados();
        new Handler().postDelayed(this::updateUI, 1000);

        requireActivity().invalidateOptionsMenu();
    }

    /**
     * Resets the tab for the next animal: characteristics, weight, locality and buttons are
     * repainted from the store, the field is unlocked, indicators are hidden and the gain text is
     * reset. It does not clear the field's text; callers that need that run
     * fillSearchIdentificacao first.
     */
    private void limpar() {
        fillCaracteristicas();
        fillPeso();
        fillLocalidade();
        fillBotaoEmbarcar();

        searchIdentificacao.setEnabled(true);
        btnFiltrar.setEnabled(true);
        searchIdentificacao.setBackground(ContextCompat.getDrawable(searchIdentificacao.getContext(), R.drawable.edit_text_transparent));
        searchIdentificacao.requestFocus();
        searchIdentificacao.setRealizarFiltragem(false);
        grupoIndicadores.setVisibility(View.GONE);
        txtGpdSaida = "0.0";
        showSoftKeyboard(searchIdentificacao);
    }

    @Subscribe
    public void onLimparStoreChangeEvent(final NewSaidaStore.LimparColetaDadosChangeEvent event) {
        fillSearchIdentificacao();
        limpar();
    }

    @Subscribe
    public void onOnCleaningChangeEvent(final NewSaidaStore.OnCleaningChangeEvent event) {
        limpar();
    }

    /**
     * After the weight is stored, the weight is repainted. When apartação is enabled, the locality
     * spinner is shown with the store's refuge locality preselected. updateUI then goes on to the
     * next step.
     */
    @Subscribe
    public void onSetarPesagemColetaChangeEvent(final NewSaidaStore.SetarPesagemColetaChangeEvent event) {
        fillPeso();
        if (store.isRealizarApartacaoChecked()) {
            fillLocalidade();
            spinnerLocalidade.setSelection(adapterLocalidade.getPosition(store.getLocalidadeRefugo()));
        }
        updateUI();
    }

    /**
     * After a successful embark: the view is reset, suggestions, progress and average weight are
     * refreshed, and the creator checks again whether the finish button should be available.
     */
    @Subscribe
    public void onRequestAdicionarItemFinishChangeEvent(final NewSaidaStore.RequestAdicionarItemFinishChangeEvent event) {
        hideProgressDialog();

        fillSearchIdentificacao();
        limpar();

        adapterIdentificacao.updateElements(store.getIdentificacoes());
        fillProgressBar();
        fillPesoMedio();

        BioxToastUtils.showSuccessToast(getActivity(), "Animal embarcado.");
        creator.consistirFabFinalizar();
    }

    /**
     * The animal stays selected after a failed embark, so the operator can try again.
     */
    @Subscribe
    public void onRequestAdicionarItemErrorChangeEvent(final NewSaidaStore.RequestAdicionarItemErrorChangeEvent event) {
        hideProgressDialog();

        searchIdentificacao.requestFocus();
        showSoftKeyboard(searchIdentificacao);

        BioxToastUtils.showErrorToast(getActivity(), "Falha ao embarcar animal.");
    }

    /**
     * Runs when the collection tab becomes the current page. Everything is repainted because other
     * tabs may have changed the saída.
     */
    @Subscribe
    public void onPageChangeListener(final NewSaidaStore.OnAbaColetaChangeEvent event){
        updateFills();
        searchIdentificacao.requestFocus();
        showSoftKeyboard(searchIdentificacao);
    }

    /**
     * After a successful refusal, suggestions are refreshed, but the progress bar and average
     * weight are not.
     */
    @Subscribe
    public void onRequestAdicionarItemRefugoFinishChangeEvent(final NewSaidaStore.RequestAdicionarItemRefugoFinishChangeEvent event) {
        hideProgressDialog();

        fillSearchIdentificacao();
        limpar();

        adapterIdentificacao.updateElements(store.getIdentificacoes());
        BioxToastUtils.showSuccessToast(getActivity(), "Animal refugado.");
    }

    @Subscribe
    public void onRequestAdicionarItemRefugoErrorChangeEvent(final NewSaidaStore.RequestAdicionarItemRefugoErrorChangeEvent event) {
        hideProgressDialog();

        searchIdentificacao.requestFocus();
        showSoftKeyboard(searchIdentificacao);
        BioxToastUtils.showErrorToast(getActivity(), "Falha ao refugar animal.");
    }

    /**
     * An item removed elsewhere changes the counts, the average and whether the saída can be
     * finished.
     */
    @Subscribe
    public void onRequestRemoverItemFinishChangeEvent(final NewSaidaStore.RequestRemoverItemFinishChangeEvent event) {
        adapterIdentificacao.updateElements(store.getIdentificacoes());
        fillProgressBar();
        fillPesoMedio();
        creator.consistirFabFinalizar();
    }

    /**
     * A new GTA changes the totals used by the progress bar's maximum.
     */
    @Subscribe
    public void onAdcionarGtaFinishChangeEvent(final NewSaidaStore.AdcionarGtaFinishChangeEvent event) {
        BioxToastUtils.showSuccessToast(getContext(), "Gta adicionada com sucesso!");
        fillProgressBar();
        fillPesoMedio();
        creator.consistirFabFinalizar();
    }

    /**
     * The store had no selected animal for the requested action, so the tab is reset and the
     * operator must collect again.
     */
    @Subscribe
    public void onAnimalNaoSelecionadoChangeEvent(final NewSaidaStore.AnimalNaoSelecionadoChangeEvent event) {
        fillSearchIdentificacao();
        limpar();

        hideProgressDialog();
        BioxToastUtils.showInfoToast(getContext(), "Animal não selecionado! Favor refazer a coleta.");
    }

    // DIALOGS
    private void abrirDialogConfirmacaoIdentificacao(WrapperIdentificacao item) {
        final ConfirmacaoIdentificacaoDialog dialog = ConfirmacaoIdentificacaoDialog.newInstance(item);
        dialog.setTargetFragment(this, 7);
        if (getFragmentManager() != null) {
            dialog.abrir(getFragmentManager());
        }
    }

    /**
     * Withdrawal period (carência): the negative button embarks anyway and finishes step 10. The
     * positive button refuses as CARENCIA, at the saída's no-finish refuge locality when
     * isPesoSemAcabamento holds, otherwise at its regular refuge locality.
     */
    private void abrirDialogConfirmacaoCarencia() {
        final String message = getString(
                R.string.dialog_confirmacao_embarque_vestigio_medicamento_liberacao,
                store.getAnimalSelecionado().getCarencia());

        BioxDialog dialogCarencia = new BioxDialog();
        dialogCarencia.setTitle(getString(R.string.dialog_confirmacao_criterio_embarque_title));
        dialogCarencia.setMessage(getString(R.string.dialog_confirmacao_embarque_vestigio_medicamento));
        dialogCarencia.setAlertMessage(message);
        dialogCarencia.setNegativeButton(getString(R.string.button_embarcar), v -> {
            dialogCarencia.dismiss();
            store.updateManejoStateFinished(10, true);
            updateUI();
        });

        dialogCarencia.setPositiveButton(getString(R.string.button_refugar), v -> {
            dialogCarencia.dismiss();
            showProgressDialog();
            if (store.isPesoSemAcabamento()) {
                creator.adicionarItemRefugo(store.getNewItemRefugo(
                        TipoRefugoSaida.CARENCIA,
                        store.getSaida().getRefugoSemAcabamento()
                ));
            } else {
                creator.adicionarItemRefugo(store.getNewItemRefugo(
                        TipoRefugoSaida.CARENCIA,
                        store.getSaida().getRefugo()
                ));
            }
        });

        dialogCarencia.show(getFragmentManager(), BioxDialog.DIALOG_TAG);
    }

    /**
     * Without a slaughter-release date, the dialog shows fixed text instead of a date.
     */
    private void abrirDialogConfirmacaoNoventenaQuarentena() {
        String dataLiberacaoAbate = store.getAnimalSelecionado().getDataLiberacaoAbate() != null ?
                BioxDateUtils.formatarData(store.getAnimalSelecionado().getDataLiberacaoAbate()) : "animal sem certificação.";

        final String message = getString(R.string.dialog_confirmacao_embarque_noventena_liberacao, dataLiberacaoAbate);

        BioxDialog dialogNoventena = new BioxDialog();
        dialogNoventena.setTitle(getString(R.string.dialog_confirmacao_criterio_embarque_title));
        dialogNoventena.setMessage(getString(R.string.dialog_confirmacao_embarque_noventena));
        dialogNoventena.setAlertMessage(message);
        dialogNoventena.setNegativeButton(getString(R.string.button_embarcar), view -> {
            dialogNoventena.dismiss();
            store.updateManejoStateFinished(11, true);
            updateUI();
        });

        dialogNoventena.setPositiveButton(getString(R.string.button_refugar), v -> {
            dialogNoventena.dismiss();
            showProgressDialog();
            if (store.isPesoSemAcabamento()) {
                creator.adicionarItemRefugo(store.getNewItemRefugo(
                        TipoRefugoSaida.NOVENTENA_QUARENTENA,
                        store.getSaida().getRefugoSemAcabamento()
                ));
            } else {
                creator.adicionarItemRefugo(store.getNewItemRefugo(
                        TipoRefugoSaida.NOVENTENA_QUARENTENA,
                        store.getSaida().getRefugo()
                ));
            }
        });

        dialogNoventena.show(getFragmentManager(), BioxDialog.DIALOG_TAG);
    }

    /**
     * Wrong sex: when the saída takes GTA data, the operator may embark anyway (step 12 finished)
     * or refuse. Otherwise embarking is not offered: cancel clears the collected data, and the
     * negative button refuses. The button roles swap between the two branches.
     */
    private void abrirDialogConfirmacaoSexoTrocado() {
        final BioxDialog dialogSexoTrocado = new BioxDialog();
        dialogSexoTrocado.setTitle(getString(R.string.dialog_confirmacao_criterio_embarque_title));
        if (store.getSaida().getInserirDadosGta()) {
            dialogSexoTrocado.setAlertMessage(getString(R.string.dialog_confirmacao_embarque_sexo));
            dialogSexoTrocado.setNegativeButton(getString(R.string.button_embarcar), view -> {
                dialogSexoTrocado.dismiss();
                store.updateManejoStateFinished(12, true);
                updateUI();
            });

            dialogSexoTrocado.setPositiveButton(getString(R.string.button_refugar), v -> {
                dialogSexoTrocado.dismiss();
                showProgressDialog();
                if (store.isPesoSemAcabamento()) {
                    creator.adicionarItemRefugo(store.getNewItemRefugo(
                            TipoRefugoSaida.SEXO_TROCADO,
                            store.getSaida().getRefugoSemAcabamento()
                    ));
                } else {
                    creator.adicionarItemRefugo(store.getNewItemRefugo(
                            TipoRefugoSaida.SEXO_TROCADO,
                            store.getSaida().getRefugo()
                    ));
                }
            });
        } else {
            dialogSexoTrocado.setAlertMessage(getString(R.string.dialog_confirmacao_embarque_sexo_quantidade_animais));
            dialogSexoTrocado.setPositiveButton(getString(R.string.button_cancel), view -> {
                dialogSexoTrocado.dismiss();
                creator.limparDadosColetados();
            });

            dialogSexoTrocado.setNegativeButton(getString(R.string.button_refugar), view -> {
                dialogSexoTrocado.dismiss();
                showProgressDialog();
                if (store.isPesoSemAcabamento()) {
                    creator.adicionarItemRefugo(store.getNewItemRefugo(
                            TipoRefugoSaida.SEXO_TROCADO,
                            store.getSaida().getRefugoSemAcabamento()
                    ));
                } else {
                    creator.adicionarItemRefugo(store.getNewItemRefugo(
                            TipoRefugoSaida.SEXO_TROCADO,
                            store.getSaida().getRefugo()
                    ));
                }
            });
        }

        dialogSexoTrocado.show(getFragmentManager(), BioxDialog.DIALOG_TAG);
    }

    /**
     * The dialog gets a copy of the store's localities and answers under request code 13.
     */
    private void abrirDialogConfirmacaoCotaHilton() {
        final ConfirmacaoCotaHiltonDialog dialogCotaHilton = ConfirmacaoCotaHiltonDialog.novaInstancia(new WrapperLocalidadeArrayList(new ArrayList<>(store.getLocalidades())));
        dialogCotaHilton.setTargetFragment(this, 13);
        if (getFragmentManager() != null) {
            dialogCotaHilton.abrir(getFragmentManager());
        }
    }

    /**
     * Not cancelable, so the operator must confirm or reject a weight. The auto-collect flag comes
     * from the saída. The answer returns under request code 8.
     */
    private void abrirDialogConfirmacaoPeso() {
        if (store.getAnimalSelecionado() != null) {
            final PesagemAutomaticaDialogFragment dialog = PesagemAutomaticaDialogFragment.newInstance(store.getSaida().getAutoColetarPeso());
            dialog.setTargetFragment(this, 8);
            dialog.setCancelable(false);
            if (getFragmentManager() != null) {
                dialog.abrir(getFragmentManager());
            }
        }
    }

    /**
     * Asks only when refuge-locality confirmation is enabled and the weight falls in the refuge
     * range. There, "refugar" refuses as PESO and "embarcar" finishes step 15. In every other
     * case, step 15 is finished silently.
     */
    private void abrirDialogConfirmacaoRefugo() {
        if (store.isConfirmarLocalidadeRefugoChecked() && store.isPesoRefugo()) {
            final BioxDialog dialog = new BioxDialog();
            dialog.setTitle(getString(R.string.dialog_confirmacao_criterio_embarque_title));
            dialog.setAlertMessage(getString(R.string.dialog_confirmacao_embarque_peso_refugo));
            dialog.setNegativeButton(getString(R.string.button_refugar), view -> {
                dialog.dismiss();
                showProgressDialog();
                creator.adicionarItemRefugo(store.getNewItemRefugo(
                        TipoRefugoSaida.PESO,
                        store.getSaida().getRefugo()
                ));
            });

            dialog.setPositiveButton(getString(R.string.button_embarcar), view -> {
                dialog.dismiss();
                store.updateManejoStateFinished(15, true);
                updateUI();
            });

            dialog.show(getFragmentManager(), BioxDialog.DIALOG_TAG);
        } else {
            store.updateManejoStateFinished(15, true);
            updateUI();
        }
    }

    /**
     * Asks only when the weight is not in the refuge range, offering refusal as SEM_ACABAMENTO at
     * the no-finish refuge locality. Otherwise step 16 is finished silently.
     */
    private void abrirDialogConfirmacaoEmbarque() {
        if (!store.isPesoRefugo()) {
            final BioxDialog dialog = new BioxDialog();
            dialog.setTitle(getString(R.string.dialog_confirmacao_criterio_embarque_title));
            dialog.setMessage(getString(R.string.dialog_confirmacao_embarque_peso_embarque));
            dialog.setNegativeButton(getString(R.string.button_refugar), view -> {
                dialog.dismiss();
                showProgressDialog();
                creator.adicionarItemRefugo(store.getNewItemRefugo(
                        TipoRefugoSaida.SEM_ACABAMENTO,
                        store.getSaida().getRefugoSemAcabamento()
                ));
            });

            dialog.setPositiveButton(getString(R.string.button_embarcar), view -> {
                dialog.dismiss();
                store.updateManejoStateFinished(16, true);
                updateUI();
            });

            dialog.show(getFragmentManager(), BioxDialog.DIALOG_TAG);
        } else {
            store.updateManejoStateFinished(16, true);
            updateUI();
        }
    }

    /**
     * Opened when the GTA check fails on embark. The answer returns under request code 21.
     */
    private void abrirRefugarAnimalPorInconsistenciaGtaDialog() {
        final RefugarAnimalPorInconsistenciaGtaDialog
                dialog = RefugarAnimalPorInconsistenciaGtaDialog.novaInstancia();
        dialog.setTargetFragment(this, 21);
        if (getFragmentManager() != null) {
            dialog.abrir(getFragmentManager());
        }
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_saida_aba_coleta;
    }

    /**
     * Clears the text only when no identification is selected, so a selected animal's number stays
     * in place.
     */
    private void fillSearchIdentificacao() {
        if (store.getIdentificacaoPadraoSelecionada() == null) {
            searchIdentificacao.setText(null);
            searchIdentificacao.setWrapperSelecionado(false);
        } else {
            searchIdentificacao.setWrapperSelecionado(true);
        }
    }

    /**
     * With no animal, every field is blank. Age reads like "24 meses". The category comes from the
     * productive parameters, age in months and sex, and is blank when no category matches.
     */
    private void fillCaracteristicas() {
        final String raca = store.getAnimalSelecionado() != null ? store.getAnimalSelecionado().getRaca().getDescricao() : "";
        final String sexo = store.getAnimalSelecionado() != null ? store.getAnimalSelecionado().getSexo().getDescricao() : "";
        final String idade = store.getAnimalSelecionado() != null ? String.format(Locale.getDefault(), "%d meses", store.getAnimalSelecionado().getIdadeAtualEmMeses()) : "";

        CategoriaAnimal categoria = store.getAnimalSelecionado() != null
                ? Util.obterCategoriaEnum(
                store.getParametroProdutivo(),
                store.getAnimalSelecionado().getIdadeAtualEmMeses(),
                store.getAnimalSelecionado().getSexo()) : null;

        final String categoriaAnimal = categoria != null ? categoria.getDescricao() : "";

        txtRaca.setText(raca);
        txtSexo.setText(sexo);
        txtIdade.setText(idade);
        txtCategoria.setText(categoriaAnimal);
    }

    /**
     * Visibility and text both come from the store, so a new animal or a reset shows the store's
     * current weight.
     */
    private void fillPeso() {
        txtPesoLabel.setVisibility(store.shouldShowPeso() ? View.VISIBLE : View.GONE);
        txtPeso.setVisibility(store.shouldShowPeso() ? View.VISIBLE : View.GONE);
        txtPeso.setText(store.getNewPesoFormatado());
    }

    private void fillLocalidade() {
        txtLocalidadeLabel.setVisibility(store.shouldShowLocalidade() ? View.VISIBLE : View.GONE);
        spinnerLocalidade.setVisibility(store.shouldShowLocalidade() ? View.VISIBLE : View.GONE);
    }

    /**
     * Averages only items that carry a weight. For example, items weighing 400 and 500 plus one
     * unweighted give 450.00 Kg. The default locale may print a comma as the decimal separator.
     * The whole line is hidden when the saída does not weigh animals.
     */
    private void fillPesoMedio() {
        if (store.getSaida().getRealizaPesagem()) {
            txtMediaPeso.setVisibility(View.VISIBLE);
            List<ItemSaida> itensPesados = new ArrayList<>();
            for (ItemSaida item : store.getSaida().getItens()) {
                if (item.getPeso() != null) {
                    itensPesados.add(item);
                }
            }
            double acc = itensPesados.stream().mapToDouble(ItemSaida::getPeso).sum();
            if (!itensPesados.isEmpty()) {
                double value = acc / itensPesados.size();
                txtMediaPeso.setText(String.format(Locale.getDefault(), "Média animais pesados: %.2f Kg", value));
            } else {
                txtMediaPeso.setText("Média animais pesados: 0.0 Kg");
            }
        } else {
            txtMediaPeso.setVisibility(View.GONE);
        }
    }

    /**
     * The map carries previous weight, its date, gain or loss, and gmd. A negative gain or gmd is
     * shown in the red label style. gmd is written to txtGpdSaida with Locale.US, so the decimal
     * point is a dot whatever the device locale. When gmd is null, the earlier value is kept.
     */
    @Subscribe
    public void onObterIndicadoresPesagemLotacaoChangeEvent(final NewSaidaStore.ObterIndicadoresPesagemLotacaoChangeEvent event) {
        Map<String, Object> mapa = event.getMapa();

        String pesoAnteriorText = "Peso anterior: " + BioxTextUtils.decimalFormatter((Double) mapa.get("pesoAnterior"));
        tvPesoAnterior.setText(pesoAnteriorText);

        String dataPesoAnteriorText = BioxDateUtils.formatarData((Date)mapa.get("dataPesoAnterior"));
        tvDataPesoAnterior.setText(dataPesoAnteriorText);

        Double ganhoPerda = (Double) mapa.get("ganhoPerda");
        String ganhoPerdaText = BioxTextUtils.decimalFormatter(ganhoPerda) + " kg";
        tvGanhoPerda.setText(ganhoPerdaText);

        if(ganhoPerda < 0){
            tvGanhoPerda.setTextAppearance(getActivity(), R.style.Biox_TextAppearance_Label_Red);
        } else{
            tvGanhoPerda.setTextAppearance(getActivity(), R.style.Biox_TextAppearance_Label);
        }

        Double gmd = (Double) mapa.get("gmd");

        if (gmd != null) {
            txtGpdSaida = String.format(Locale.US, "%.3f", gmd);
        }

        String gmdText = BioxTextUtils.decimalFormatter3(gmd) + " kg/cab/dia";
        tvGmd.setText(gmdText);

        if(gmd < 0){
            tvGmd.setTextAppearance(getActivity(), R.style.Biox_TextAppearance_Label_Red);
        } else{
            tvGmd.setTextAppearance(getActivity(), R.style.Biox_TextAppearance_Label);
        }

        grupoIndicadores.setVisibility(View.VISIBLE);
    }

    /**
     * The maximum is the expected females plus males, and the progress is the number of embarked
     * items, shown like "12 de 40".
     */
    private void fillProgressBar() {
        embarcadosProgressBar.setMax(store.getSaida().obterTotalFemea() + store.getSaida().obterTotalMacho());
        embarcadosProgressBar.setProgress(store.getSaida().getItens().size());
        txtEmbarcadosLabel.setText(String.format(Locale.getDefault(), "%d de %d", store.getSaida().getItens().size(), embarcadosProgressBar.getMax()));
    }

    /**
     * Embark and refuge are always shown or hidden together, based on the store's decision.
     */
    private void fillBotaoEmbarcar() {
        btnEmbarcar.setVisibility(store.getPodeEmbarcar() ? View.VISIBLE : View.GONE);
        btnRefugar.setVisibility(store.getPodeEmbarcar() ? View.VISIBLE : View.GONE);
    }

    /**
     * Waits 500 ms before asking for the keyboard, and asks only if the view actually took focus.
     */
    private void showSoftKeyboard(final View view){
        new Handler().postDelayed(() -> {
            if (view.requestFocus()) {
                InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 500);
    }

    /**
     * An empty field is skipped. The typed number is compared with the saída's embarked and
     * refused items, and the result arrives through the SaidaCheckerListener callbacks.
     */
    private void verificarNumeracaoColetada() {
        if (searchIdentificacao.getText() != null && !searchIdentificacao.getText().toString().isEmpty()) {
            SaidaChecker.with(
                    searchIdentificacao.getText().toString(),
                    store.getSaida().getItens(),
                    store.getSaida().getItensRefugo()).build().check(this);
        }
    }

    /**
     * Lets the operator pair devices from the menu at any time. The base class still handles the
     * item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.action_abrir_parear_bastao){
            abrirDialogDeviceBastao();
        } else if(item.getItemId() == R.id.action_abrir_parear_balanca){
            abrirDialogDeviceBalanca();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Offered only when the saída uses an electronic bastão. The result returns under
     * REQUEST_BASTAO_DIALOG.
     */
    private void abrirDialogDeviceBastao() {
        if (store.getSaida().getBastaoEletronico()) {
            final DeviceDialogFragment dialog = DeviceDialogFragment.newInstance("PAREAR BASTÃO", store.getAddressDeviceBalanca());
            dialog.setTargetFragment(this, REQUEST_BASTAO_DIALOG);
            dialog.abrir(getFragmentManager());
        }
    }

    /**
     * Offered only when the saída uses automatic weighing. The result returns under
     * REQUEST_BALANCA_DIALOG.
     */
    private void abrirDialogDeviceBalanca() {
        if (store.getSaida().getPesagemAutomatica()) {
            final DeviceDialogFragment dialog = DeviceDialogFragment.newInstance("PAREAR BALANÇA", store.getAddressDeviceBastao());
            dialog.setTargetFragment(this, REQUEST_BALANCA_DIALOG);
            dialog.abrir(getFragmentManager());
        }
    }

    /**
     * The checker callbacks post their toasts to the main looper, so they display correctly
     * whichever thread calls back.
     */
    @Override
    public void onColetado() {
        showWarningToast(getString(R.string.saida_numeracao_embarcada));
    }

    @Override
    public void onRefugado() {
        showWarningToast(getString(R.string.saida_numeracao_refugada));
    }

    @Override
    public void onNaoEncontrado() {
        showInfoToast(getString(R.string.saida_numeracao_nao_encontrada));
    }

    private void showInfoToast(String mensagem) {
        new Handler(Looper.getMainLooper()).post(() -> BioxToastUtils.showInfoToast(getContext(), mensagem));
    }

    private void showWarningToast(String mensagem) {
        new Handler(Looper.getMainLooper()).post(() -> BioxToastUtils.showWarningToast(getContext(), mensagem));
    }
}
