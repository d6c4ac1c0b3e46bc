/*
 * Runs the per-animal collection screen of a birth record. A matriz is identified by typing or by
 * reads from a paired bastao device, then checked and taken through a configurable series of calf
 * dialogs before being submitted as one item. Actions go out through the creator, and results come
 * back as Otto events from the store; their handlers read the store and call updateUI. updateUI
 * asks the MaquinaEstados for the next required unfinished step and opens the matching dialog,
 * whose result in onActivityResult marks that step and triggers updateUI again. Clearing the
 * matriz resets the state machine for the next animal, and the bastao is torn down on stop or back
 * and rebuilt in onResume from the stored address.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.ControleReprodutivoNascimentoActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.ControleReprodutivoNascimento;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Gestacao;
import br.com.pelmedor.bovitech.domain.MedicamentoControleReprodutivoNascimento;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.helper.ControleReprodutivoNascimentoChecker;
import br.com.pelmedor.bovitech.domain.helper.ControleReprodutivoNascimentoCheckerListener;
import br.com.pelmedor.bovitech.domain.type.CategoriaAnimal;
import br.com.pelmedor.bovitech.domain.type.EstadoCria;
import br.com.pelmedor.bovitech.domain.type.EstagioGestacao;
import br.com.pelmedor.bovitech.domain.type.Peso;
import br.com.pelmedor.bovitech.domain.type.Raca;
import br.com.pelmedor.bovitech.domain.type.Sexo;
import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao;
import br.com.pelmedor.bovitech.model.EstadoAutomato;
import br.com.pelmedor.bovitech.model.MaquinaEstados;
import br.com.pelmedor.bovitech.model.WrapperDevice;
import br.com.pelmedor.bovitech.model.WrapperIdentificacao;
import br.com.pelmedor.bovitech.model.WrapperMedicamento;
import br.com.pelmedor.bovitech.store.ControleReprodutivoGenericStore;
import br.com.pelmedor.bovitech.store.ControleReprodutivoNascimentoStore;
import br.com.pelmedor.bovitech.util.BioxDateUtils;
import br.com.pelmedor.bovitech.util.BioxTextUtils;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.util.DispositivoManager;
import br.com.pelmedor.bovitech.util.Util;
import br.com.pelmedor.bovitech.view.activity.ControleReprodutivoNascimentoActivity;
import br.com.pelmedor.bovitech.view.adapter.IdentificacaoAutoCompleteAdapter;
import br.com.pelmedor.bovitech.view.complete.IdentificacaoAutoCompleteViewKotlin;
import br.com.pelmedor.bovitech.view.dialog.BioxDialog;
import br.com.pelmedor.bovitech.view.dialog.ConfirmacaoCriarNumeracaoCriaDialogFragment;
import br.com.pelmedor.bovitech.view.dialog.ControleReprodutivoNascimentoIdentificacaoCriaDialogFragment;
import br.com.pelmedor.bovitech.view.dialog.DeviceDialogFragment;
import br.com.pelmedor.bovitech.view.dialog.MedicamentoConfirmarAplicacaoDialogFragment;
import br.com.dordedex.bastaospp.Bastao;

import com.krllus.tabdialog.fragment.TabDialogFragment;
import com.krllus.tabdialog.iface.IViewPagerAdapterInterface;
import com.krllus.tabdialog.model.DialogTabItem;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.joda.time.DateTime;

/**
 * Implements ControleReprodutivoNascimentoCheckerListener so verificarNumeracaoColetada can hand
 * this fragment to the checker as its callback target. The store and creator fields come from
 * BioxBaseFragment's type parameters and are assigned in initDependencies.
 */
public class ControleReprodutivoNascimentoAbaColetaFragment extends BioxBaseFragment<ControleReprodutivoNascimentoStore, ControleReprodutivoNascimentoActionsCreator> implements ControleReprodutivoNascimentoCheckerListener {
    /**
     * The REQUEST_* values 2 to 7 and 30 serve as step ids in the state machine, and 5, 7 and 30
     * are also request codes of the dialogs that complete those steps. ESTADO_* values and 40 and
     * 41 are only step ids, and 51 is only a request code. The pairing, identification
     * confirmation, calf identification and weighing dialogs use the literal codes 5000, 400, 500
     * and 600.
     */
    public static final int REQUEST_DIAGNOSTICO_REPRODUTIVO_NASCIMENTO = 2;
    public static final int REQUEST_IDENTIFICAR_CRIA = 3;
    public static final int REQUEST_PESAGEM = 4;
    public static final int REQUEST_APLICACAO_MEDICAMENTO = 5;
    public static final int REQUEST_COLETAR = 6;
    public static final int REQUEST_CONFIRMAR_LANCAMENTO_GEMELAR = 7;
    public static final int REQUEST_CONFIMAR_CARACTERISTICAS_CRIA = 30;
    public static final int REQUEST_CONFIMAR_PAI_CRIA = 40;
    public static final int REQUEST_NAO_CONFIMAR_PAI_CRIA = 41;
    private static final int REQUEST_CRIAR_NUMERACAO_CRIA = 51;
    public static final int ESTADO_MATRIZ_NASCIMENTO_GEMELAR = 50;
    public static final int ESTADO_PROSSEGUIR_IS_MATRIZ = 20;
    public static final int ESTADO_PROSSEGUIR_MATRIZ_PARIU_RECENTEMENTE = 21;


    // UI REFERENCES ====================================================================================
    private ImageView bluetoothConnectedImageView;
    /**
     * enabledImageBluetooth toggles the two icons together, so exactly one is visible and it
     * reflects whether the bastao reports a connection.
     */
    private ImageView bluetoothDisconnectedImageView;
    private Button btnLimparSearch;
    private CardView panelColetar;
    private Button btnColetar;
    private IdentificacaoAutoCompleteViewKotlin searchIdentificacao;
    private Button btnFiltrar;
    private CardView panelMatriz;
    private TextView txtRacaMatriz;
    private TextView txtIdadeMatriz;
    private TextView txtCategoriaMatriz;
    private CardView panelCria;
    private TextView txtRacaCria;
    private TextView txtSexoCria;
    private TextView txtIdadeCria;
    private TextView txtNumeroCria;
    private TextView txtCategoriaCria;
    private TextView txtPaiCria;
    private Group groupPeso;
    private TextView txtPesoContent;

    // FIELDS ===========================================================================================
    private boolean initialized = false;
    /**
     * Holds the live bastao connection, or null when none is open. initBastao only creates one
     * while this is null, and killBluetoothSPPService sets it back to null.
     */
    private Bastao bastao = null;
    /**
     * Cached tabs for the paricao dialog and for the pai choice dialog. They are filled on first
     * use and emptied by cleanDialogTabItens when the matriz is cleared, so the next animal gets
     * new tab fragments.
     */
    private ArrayList<DialogTabItem> items;
    private ArrayList<DialogTabItem> itensPaiCria;
    /**
     * Holds one EstadoAutomato per step. Each has a required flag taken from the birth record's
     * settings and a finished flag set by this fragment. getStateMachine creates it lazily.
     */
    private MaquinaEstados stateMachine;

    /**
     * Built in onInitColetaChangeEvent from the store's active identifications, so it stays null
     * until InitColetaFinishChangeEvent arrives.
     */
    private IdentificacaoAutoCompleteAdapter adapterIdentificacao;

    public static ControleReprodutivoNascimentoAbaColetaFragment newInstance() {
        return new ControleReprodutivoNascimentoAbaColetaFragment();
    }

    /**
     * Turns on the options menu and calls DispositivoManager.limpar before initBastao registers a
     * bastao under the "bastao" key.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        DispositivoManager.limpar();
    }

    /**
     * Routes each dialog result back into the step flow. An OK result usually marks the step
     * finished and hands the data to the creator, whose store event later calls updateUI. A cancel
     * marks the step unfinished and calls updateUI at once, so the step is looked up again
     * straight away. Whatever the code, the soft keyboard is then kept hidden.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 5000:
                if (resultCode == Activity.RESULT_OK) {
                    // This is the result of DeviceDialogFragment, opened by
                    // abrirDialogDeviceBastao. The chosen device's address is used to create the
                    // bastao.
                    initBastao(((WrapperDevice) data.getParcelableExtra("extra_device")));
                }
                break;
            case 400:
                if (resultCode == Activity.RESULT_OK) {
                    // This is the result of ConfirmacaoIdentificacaoDialog (code 400). OK selects
                    // the wrapper and triggers the animal lookup chain; cancel selects nothing and
                    // only redraws.
                    creator.setarIdentificacaoSelecionada((WrapperIdentificacao) data.getParcelableExtra("extra_wrapper_identificacao"));
                    updateUIIdentificacao();
                } else {
                    updateUI();
                }
                break;
            case 500:
                if (resultCode == Activity.RESULT_OK) {
                    // Calf identification dialog (code 500): the bastao listeners are installed
                    // again, the step is marked finished, and the new identifications go to the
                    // store, whose event schedules updateUI.
                    setupBastaoListener();
                    updateControleReprodutivoNascimentoState(REQUEST_IDENTIFICAR_CRIA, true);
                    creator.setarNovasIdentificacoes(data.<WrapperIdentificacao>getParcelableArrayListExtra("extra_novas_identificacoes"));
                } else {
                    updateControleReprodutivoNascimentoState(REQUEST_IDENTIFICAR_CRIA, false);
                    updateUI();
                }
                break;
            case 600:
                if (resultCode == Activity.RESULT_OK) {
                    // Weighing dialog (code 600): a missing extra_peso arrives as -1.0, which
                    // updateUIPesagem rejects.
                    updateUIPesagem(data.getStringExtra("extra_peso_str"), data.getDoubleExtra("extra_peso", -1.0d));
                } else {
                    updateControleReprodutivoNascimentoState(REQUEST_PESAGEM, false);
                    updateUI();
                }
                break;
            case REQUEST_APLICACAO_MEDICAMENTO:
                if (resultCode == Activity.RESULT_OK) {
                    ArrayList<WrapperMedicamento> wrapperMedicamentos = data.getParcelableArrayListExtra("extra_wrapper_medicamentos_list");
                    // Applies the medication list returned by the dialog for the calf's standard
                    // identification number. Success or error comes back as a store event that
                    // sets the step's flag.
                    creator.aplicarItensMedicamento(store.getControleReprodutivoNascimento(), store.getIdentificacaoPadraoCria().getNumero(), wrapperMedicamentos);
                } else {
                    updateControleReprodutivoNascimentoState(REQUEST_APLICACAO_MEDICAMENTO, false);
                    updateUI();
                }
                break;
            case REQUEST_CONFIRMAR_LANCAMENTO_GEMELAR:
                if (resultCode == Activity.RESULT_OK) {
                    // Twin-birth dialog (code 7): only a true extra_boolean leads to the second
                    // confirmation in dialogConfirmarLancamentoGemelar. A false value or a cancel
                    // clears the matriz, which ends work on this animal.
                    if (data.getBooleanExtra("extra_boolean", false))
                        dialogConfirmarLancamentoGemelar();
                    else
                        creator.limparMatriz();
                } else {
                    creator.limparMatriz();
                }
                break;
            case REQUEST_CONFIMAR_CARACTERISTICAS_CRIA:
                if (resultCode == Activity.RESULT_OK) {
                    Raca raca = (Raca) data.getSerializableExtra("extra_raca");
                    Sexo sexo = (Sexo) data.getSerializableExtra("extra_sexo");
                    // A missing extra_idade becomes 0. The step is marked finished before the
                    // creator call, so the updateUI run by the DadosCriaAtualizados event already
                    // sees it as done.
                    Integer idade = data.getIntExtra("extra_idade", 0);
                    updateControleReprodutivoNascimentoState(REQUEST_CONFIMAR_CARACTERISTICAS_CRIA, true);
                    creator.atualizarCaracteristicasCria(raca, sexo, idade);
                } else {
                    updateControleReprodutivoNascimentoState(REQUEST_CONFIMAR_CARACTERISTICAS_CRIA, false);
                    updateUI();
                }
                break;
            case REQUEST_CRIAR_NUMERACAO_CRIA:
                if (resultCode == Activity.RESULT_OK) {
                    // Reached after the user accepts creating calf numbering. The pairing dialog
                    // then opens after 300 ms, just as onInitColetaChangeEvent does when Bluetooth
                    // is on.
                    new Handler().postDelayed(this::abrirDialogDeviceBastao, 300);
                }
            default:
                break;
        }
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    private void updateUIPesagem(String pesoStr, Double peso) {
        // A weight must be strictly above 1.0. For example, 350.5 marks the step finished and is
        // confirmed through the creator. A weight of 0.8, or the -1.0 default, shows an error
        // toast and leaves REQUEST_PESAGEM unfinished before updateUI runs.
        if (peso > 1.0d) {
            updateControleReprodutivoNascimentoState(REQUEST_PESAGEM, true);
            creator.confirmarPesagem(new Peso(peso));
        } else {
            BioxToastUtils.showErrorToast(getContext(), "Peso inválido!");
            updateControleReprodutivoNascimentoState(REQUEST_PESAGEM, false);
            updateUI();
        }
    }

    @Override
    public void initDependencies() {
        // A new Bus is passed to Dispatcher.get each time dependencies are set up. The store and
        // creator are then obtained with that dispatcher, which carries both the creator's actions
        // and the events that reach this fragment's @Subscribe methods.
        dispatcher = Dispatcher.get(new Bus());
        store = ControleReprodutivoNascimentoStore.get(dispatcher);
        creator = ControleReprodutivoNascimentoActionsCreator.get(dispatcher);
    }

    @Override
    public void onResume() {
        // initColeta runs only on the first resume of this instance. Every resume, including one
        // after onStop released the bastao, recreates the bastao from the stored address and skips
        // the pairing dialog. getAddressDeviceBastao must return a non-null value here, and an
        // empty string means no device has been paired yet.
        super.onResume();
        if (!initialized) {
            initialized = true;
            creator.initColeta(store.getControleReprodutivoNascimento());
        }

        String address = store.getAddressDeviceBastao();
        if (!address.isEmpty())
            initBastao();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_nascimento_reprodutivo_aba_coleta, menu);
    }

    /**
     * The cadastro action is only forwarded to the creator. The item is still passed to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_abrir_cadastro) {
            creator.abrirCadastro();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_controle_reprodutivo_nascimento_aba_coleta;
    }

    @Override
    public void setUpCustomViews(View view) {
        bluetoothConnectedImageView = view.findViewById(R.id.bluetooth_connected_img_view);
        bluetoothDisconnectedImageView = view.findViewById(R.id.bluetooth_disconnected_img_view);

        btnLimparSearch = view.findViewById(R.id.btn_limpar_search);

        searchIdentificacao = view.findViewById(R.id.search_numeracao_sisbov);
        btnFiltrar = view.findViewById(R.id.btn_filtrar);

        panelMatriz = view.findViewById(R.id.card_caracteristicas_matriz);
        txtRacaMatriz = view.findViewById(R.id.caracteristicas_raca_content_matriz);
        txtIdadeMatriz = view.findViewById(R.id.caracteristicas_idade_content_matriz);
        txtCategoriaMatriz = view.findViewById(R.id.caracteristicas_categoria_content_matriz);

        panelCria = view.findViewById(R.id.card_caracteristicas_cria);
        txtRacaCria = view.findViewById(R.id.caracteristicas_raca_content_cria);
        txtSexoCria = view.findViewById(R.id.caracteristicas_sexo_content_cria);
        txtIdadeCria = view.findViewById(R.id.caracteristicas_idade_content_cria);
        txtNumeroCria = view.findViewById(R.id.caracteristicas_numero_content_cria);
        txtCategoriaCria = view.findViewById(R.id.caracteristicas_categoria_content_cria);
        txtPaiCria = view.findViewById(R.id.pai_cria_content);

        groupPeso = view.findViewById(R.id.group_peso);
        txtPesoContent = view.findViewById(R.id.peso_content);

        panelColetar = view.findViewById(R.id.card_coleta);
        btnColetar = view.findViewById(R.id.button_coletar);
    }

    @Override
    public void setUpLayoutListeners() {
        // Clearing only goes through the creator. The UI is reset when LimparMatrizChangeEvent
        // reaches onLimparCamposEvent.
        btnLimparSearch.setOnClickListener(view -> creator.limparMatriz());

        // Turns filtering on, filters with the current text and shows the drop-down, so matches
        // can be listed without the keyboard's search action.
        btnFiltrar.setOnClickListener(view -> {
            searchIdentificacao.requestFocus();
            searchIdentificacao.setRealizarFiltragem(true);
            searchIdentificacao.performFiltering(searchIdentificacao.getText(), 1);
            searchIdentificacao.showDropDown();
        });

        // The keyboard's search action filters the same way but does not force the drop-down.
        // Returning true consumes the action, while other actions fall through to the default
        // handling.
        searchIdentificacao.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchIdentificacao.setRealizarFiltragem(true);
                searchIdentificacao.performFiltering(searchIdentificacao.getText(), 1);
                return true;
            }
            return false;
        });

        searchIdentificacao.setOnItemClickListener((parent, view, position, id) -> onItemClickListenerSearchIdentificacao(position));

        // These are callbacks from the search view after filtering. A single SISBOV match that
        // came from a bastao read still needs the user's confirmation, while any other single
        // match is selected at once. No match leads to a check of whether the number was already
        // collected.
        searchIdentificacao.setListener(new IdentificacaoAutoCompleteViewKotlin.FilterCompleteListener() {
            @Override
            public void onFilterCompleteUniqueItem(final WrapperIdentificacao wrapper, final boolean bastao) {
                if (wrapper.getTipo().equals(TipoIdentificacao.SISBOV) && bastao) {
                    abrirDialogConfirmacaoIdentificacao(wrapper);
                } else {
                    // For a direct selection, the drop-down is closed and filtering turned off
                    // before the creator stores the wrapper. The store's event then starts the
                    // animal lookup.
                    searchIdentificacao.dismissDropDown();
                    searchIdentificacao.setRealizarFiltragem(false);
                    creator.setarIdentificacaoSelecionada(wrapper);
                    updateUIIdentificacao();
                }
            }
            @Override
            public void onFilterCompleteEmptyItem() {
                searchIdentificacao.setRealizarFiltragem(false);
                verificarNumeracaoColetada();
            }
            @Override
            public void onCleaning() {
                if (store.getMatriz() != null)
                    cleaning();
            }
            @Override
            public void onDiscardi() {
                // When an edit is discarded while a matriz is loaded, the field gets back the
                // matriz's standard number and identification type. Focus returns to the field in
                // either case.
                if (store.getMatriz() != null) {
                    String numero = store.getMatriz().getNumeracaoPadrao();
                    searchIdentificacao.setTipoIdentificacao(store.getMatriz().getIdentificacaoPadrao().getTipo());
                    searchIdentificacao.replaceText(numero);
                }
                searchIdentificacao.requestFocus();
            }
        });

        // Tapping the weight reopens the weighing dialog, but abrirDialogConfirmacaoPeso does
        // nothing while no matriz identification is selected.
        txtPesoContent.setOnClickListener(view -> abrirDialogConfirmacaoPeso());

        btnColetar.setOnClickListener(view -> processarColetaDados());

        // Builds the steps from the birth record's settings, resets them and empties the tab
        // caches before the first updateUI. initElementsMaquinaEstados reads the store's
        // ControleReprodutivoNascimento, so the store must already hold it at this point.
        initElementsMaquinaEstados();
        resetMaquinaEstados();
        cleanDialogTabItens();
        updateUI();
    }

    /**
     * INVISIBLE rather than GONE keeps the hidden icon's space, so swapping icons does not shift
     * the layout.
     */
    private void enabledImageBluetooth(Boolean bool) {
        if (bool) {
            bluetoothConnectedImageView.setVisibility(View.VISIBLE);
            bluetoothDisconnectedImageView.setVisibility(View.INVISIBLE);
        } else {
            bluetoothConnectedImageView.setVisibility(View.INVISIBLE);
            bluetoothDisconnectedImageView.setVisibility(View.VISIBLE);
        }
    }

    private void onItemClickListenerSearchIdentificacao(int position) {
        // The keyboard is hidden only if the search field takes focus. A tapped suggestion always
        // goes through the confirmation dialog, unlike a single filter match.
        if (searchIdentificacao.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchIdentificacao.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        WrapperIdentificacao identificacao = adapterIdentificacao.getItem(position);
        abrirDialogConfirmacaoIdentificacao(identificacao);
    }

    private void abrirDialogConfirmacaoIdentificacao(WrapperIdentificacao identificacao) {
        // Opens the identification confirmation with request code 400, and its OK result selects
        // the wrapper in onActivityResult. Nothing opens when there is no fragment manager.
        ConfirmacaoIdentificacaoDialog dialog = ConfirmacaoIdentificacaoDialog.newInstance(identificacao);
        dialog.setTargetFragment(this, 400);
        if (getFragmentManager() != null)
            dialog.abrir(getFragmentManager());
    }

    private void updateUIIdentificacao() {
        fillSearchIdentificacao();
    }

    // EVENTOS =========================================================================================
    @Subscribe
    public void onInitColetaChangeEvent(ControleReprodutivoNascimentoStore.InitColetaFinishChangeEvent event) {
        // Runs when the store finishes initColeta, and only now is the suggestion adapter built
        // from the store's active identifications. If calf numbering must be created, that
        // confirmation comes first and opens pairing on OK. Otherwise pairing is offered after 300
        // ms when a Bluetooth adapter exists and is enabled, and the keyboard is shown instead
        // when it is absent or off.
        updateUI();
        adapterIdentificacao = new IdentificacaoAutoCompleteAdapter(requireActivity());
        searchIdentificacao.setAdapter(adapterIdentificacao);
        adapterIdentificacao.updateElements(store.getIdentificacoesAtivas());

        if (store.getCriarNumeracaoCria()) {
            abrirConfirmacaoCriarNumeracaoCria();
        } else {
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
                new Handler().postDelayed(this::abrirDialogDeviceBastao, 300);
                mostrarTeclado(false);
            } else {
                mostrarTeclado(true);
            }
        }
    }

    private void abrirConfirmacaoCriarNumeracaoCria() {
        ConfirmacaoCriarNumeracaoCriaDialogFragment dialog = ConfirmacaoCriarNumeracaoCriaDialogFragment.novaInstancia();
        dialog.setTargetFragment(this, REQUEST_CRIAR_NUMERACAO_CRIA);
        if (getFragmentManager() != null)
            dialog.abrir(getFragmentManager());
    }

    @Subscribe
    public void onSetarIdentificacaoSelecionadaFinishChange(ControleReprodutivoNascimentoStore.SetarIdentificacaoSelecionadaFinishChangeEvent event) {
        // This is the second link of the lookup chain. Once the selection is stored, the animal is
        // fetched for the current producer and farm, and the result arrives in
        // onObterAnimalChangeEvent.
        creator.obterAnimal(Produtor.produtorCorrente, Fazenda.fazendaCorrente, store.getIdentificacaoPadraoMatrizSelecionada());
    }

    @Subscribe
    public void onSetarNovasIdentificacoesFinishChangeEvent(ControleReprodutivoNascimentoStore.SetarNovasIdentificacoesFinishChangeEvent event) {
        // Posts updateUI 500 ms later on this thread's looper instead of running it inside the
        // event handler.
        new Handler().postDelayed(this::updateUI, 500);
    }

    // DEVICES ================================================================================
    private void initBastao(WrapperDevice wrapper) {
        // Used right after pairing: the new address is saved through the creator, and fillBastao
        // runs when the store confirms it. The method does nothing if a bastao already exists, so
        // a second pairing is ignored until killBluetoothSPPService clears the field.
        if (bastao == null) {
            bastao = new Bastao(requireActivity().getApplicationContext(), wrapper.getAddress());
            DispositivoManager.addDispositivo("bastao", bastao);
            creator.setarAddressDeviceBastao(wrapper.getAddress());
        }
    }

    private void initBastao() {
        // Used from onResume with the address the store already holds. Since nothing needs saving,
        // the listeners and keyboard are set up at once through fillBastao.
        if (bastao == null) {
            bastao = new Bastao(requireActivity().getApplicationContext(), store.getAddressDeviceBastao());
            DispositivoManager.addDispositivo("bastao", bastao);
            fillBastao();
        }
    }

    private void setupBastaoListener() {
        // Reads go into the search field only while no matriz is loaded and the field is enabled.
        // onObterAnimalChangeEvent disables the field, so a read cannot replace the animal being
        // worked on. Connection callbacks toggle the icons, and the current connection state is
        // shown at once so the icons are right before any callback fires.
        if (bastao != null) {
            bastao.setOnLeituraBastaoListener((String leituraBastao) -> {
                if (store.getMatriz() == null) {
                    if (searchIdentificacao.isEnabled()) {
                        searchIdentificacao.setRealizarFiltragem(true);
                        searchIdentificacao.setText(leituraBastao);
                        searchIdentificacao.performFiltering(searchIdentificacao.getText(), 1);
                    }
                }
            });

            bastao.setOnSerialConnectErrorListener(e -> enabledImageBluetooth(false));
            bastao.setOnSerialConnectListener(() -> enabledImageBluetooth(true));

            enabledImageBluetooth(bastao.isConnected());
        }
    }

    @Override
    public boolean onBackPressed() {
        // Leaving the screen and stopping both release the bastao, and onResume rebuilds it from
        // the stored address.
        killBluetoothSPPService();
        return super.onBackPressed();
    }

    @Override
    public void onStop() {
        killBluetoothSPPService();
        super.onStop();
    }

    private void abrirDialogDeviceBastao() {
        // Opens the pairing dialog with request code 5000, and its result creates the bastao in
        // onActivityResult.
        DeviceDialogFragment fragment = DeviceDialogFragment.newInstance("PAREAR BASTÃO", "");
        fragment.setTargetFragment(this, 5000);
        fragment.abrir(getFragmentManager());
    }

    private void abrirDialogConfirmacaoPeso() {
        // The dialog is offered only once a matriz identification is selected. It receives the
        // record's auto-collect flag, cannot be dismissed by back or by an outside touch, and
        // returns with code 600.
        if (store.getIdentificacaoPadraoMatrizSelecionada() != null) {
            PesagemAutomaticaDialogFragment fragment = PesagemAutomaticaDialogFragment.newInstance(store.getControleReprodutivoNascimento().getAutoColetarPeso());
            fragment.setTargetFragment(this, 600);
            fragment.setCancelable(false);
            if (getFragmentManager() != null)
                fragment.abrir(getFragmentManager());
        }
    }

    private void fillSearchIdentificacao() {
        // With no selection, the text is cleared and the view is marked as having no selected
        // wrapper. With a selection, the text is left untouched, and onObterAnimalChangeEvent
        // later writes the matriz number into it.
        if (store.getIdentificacaoPadraoMatrizSelecionada() == null) {
            searchIdentificacao.setText(null);
            searchIdentificacao.setWrapperSelecionado(false);
        } else {
            searchIdentificacao.setWrapperSelecionado(true);
        }
    }

    private void fillPeso() {
        // Shows the weight text only when the store's shouldShowPeso allows it, but sets the text
        // even when the view is hidden.
        txtPesoContent.setVisibility(store.shouldShowPeso() ? View.VISIBLE : View.GONE);
        txtPesoContent.setText(store.getNewPesoFormatado());
    }

    /**
     * The bastao is stopped and cleared whether or not it is connected. Clearing it lets onResume
     * create a new one from the stored address.
     */
    public void killBluetoothSPPService() {
        if (bastao != null) {
            bastao.stop();
            bastao.destroy();
            bastao = null;
            enabledImageBluetooth(false);
        }
    }

    private void showSoftKeyboard(final View view) {
        // Runs 500 ms later, and shows the keyboard only if the view then takes focus.
        new Handler().postDelayed(() -> {
            if (view.requestFocus()) {
                InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 500);
    }

    /**
     * Works the same way as showSoftKeyboard, but hides the keyboard after the 500 ms delay when
     * the view takes focus.
     */
    private void hideKeyboard(final View view) {
        new Handler().postDelayed(() -> {
            if (view.requestFocus()) {
                InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 500);
    }

    /**
     * Drives the step flow. It refreshes the title and panels, and it shows the collect panel only
     * once REQUEST_COLETAR is finished. With a matriz loaded, it opens the dialog or starts the
     * check for the next required unfinished step the state machine returns. With no matriz, it
     * only focuses the search field. Each step's result marks that step and calls updateUI again,
     * so the screen moves through the steps one at a time.
     */
    @Override
    public void updateUI() {
        ((ControleReprodutivoNascimentoActivity) getActivity()).setNavigationTitle(ControleReprodutivoNascimentoStore.NavigationBarSelectedAction.FINALIZAR.name());
        fillCaracteristicasMatriz();
        fillCaracteristicasCria();
        fillColetaPesoAnimal();

        EstadoAutomato coleta = getStateMachine().obterEstado(REQUEST_COLETAR);
        panelColetar.setVisibility(coleta.isFinished() ? View.VISIBLE : View.GONE);

        if (store.getMatriz() == null) {
            searchIdentificacao.requestFocus();
        } else {
            EstadoAutomato estado = getStateMachine().nextRequiredNotFinished();
            if (estado != null) {
                switch (estado.getId()) {
                    case REQUEST_DIAGNOSTICO_REPRODUTIVO_NASCIMENTO:
                        confirmarDiagnosticoReprodutivo();
                        break;
                    case REQUEST_IDENTIFICAR_CRIA:
                        abrirDialogIdentificacaoCria();
                        break;
                    case REQUEST_PESAGEM:
                        abrirDialogConfirmacaoPeso();
                        break;
                    case REQUEST_APLICACAO_MEDICAMENTO:
                        dialogConfirmarZoosanitario();
                        break;
                    case REQUEST_COLETAR:
                        // Marking REQUEST_COLETAR finished and redrawing makes panelColetar
                        // visible, where btnColetar submits the item.
                        updateControleReprodutivoNascimentoState(REQUEST_COLETAR, true);
                        updateUI();
                        break;
                    case ESTADO_PROSSEGUIR_IS_MATRIZ:
                        checkProsseguirIsMatriz();
                        break;
                    case ESTADO_PROSSEGUIR_MATRIZ_PARIU_RECENTEMENTE:
                        checkProsseguirMatrizPariuRecentement();
                        break;
                    case REQUEST_CONFIMAR_CARACTERISTICAS_CRIA:
                        dialogConfirmarCaracteristicasCria();
                        break;
                    case REQUEST_CONFIMAR_PAI_CRIA:
                        antesDeConfirmarPai();
                        break;
                    case REQUEST_NAO_CONFIMAR_PAI_CRIA:
                        // The automatic pai step asks for bulls only when both lists are still
                        // empty, and the listing event then chooses the pai. Otherwise nothing
                        // happens here, and the step waits for the creator's result.
                        if (store.getDemaisTouros().isEmpty() && store.getTourosIndicados().isEmpty())
                            creator.listarTourosPorMatrizControleReprodutivoNascimentoTask(store.getControleReprodutivo().getProdutor(), store.getControleReprodutivo().getFazenda(), store.getMatriz(), store.getDataNascimentoCria());
                        break;
                }
            }
        }
    }

    @Subscribe
    public void onLimparCamposEvent(ControleReprodutivoNascimentoStore.LimparMatrizChangeEvent event) {
        fillSearchIdentificacao();
        fillPeso();
        searchIdentificacao.setEnabled(true);
        btnFiltrar.setEnabled(true);
        searchIdentificacao.setBackground(ContextCompat.getDrawable(searchIdentificacao.getContext(), R.drawable.edit_text_transparent));
        searchIdentificacao.requestFocus();
        searchIdentificacao.setRealizarFiltragem(false);
        showSoftKeyboard(searchIdentificacao);

        resetMaquinaEstados();
        cleanDialogTabItens();
        updateUI();

        getActivity().invalidateOptionsMenu();
    }

    @Subscribe
    public void onObterAnimalChangeEvent(ControleReprodutivoNascimentoStore.ObterAnimalChangeEvent event) {
        // The field now shows the matriz number and is disabled, which also stops bastao reads
        // from reaching it. The next link of the chain fetches the matriz's reproductive control.
        searchIdentificacao.setTipoIdentificacao(store.getMatriz().getIdentificacaoPadrao().getTipo());
        searchIdentificacao.replaceText(store.getMatriz().getNumeracaoPadrao());
        searchIdentificacao.setBackground(ContextCompat.getDrawable(searchIdentificacao.getContext(), R.drawable.edit_text_no_disable));
        searchIdentificacao.setEnabled(false);
        Produtor produtor = store.getControleReprodutivoNascimento().getProdutor();
        Fazenda fazenda = store.getControleReprodutivoNascimento().getFazenda();
        Animal matriz = store.getMatriz();
        creator.obterControleReprodutivoPorAnimalID(produtor, fazenda, matriz);
    }

    @Subscribe
    public void onControleReprodutivoReceivedEvent(ControleReprodutivoGenericStore.ObterControleReprodutivoEvent event) {
        // The event type comes from ControleReprodutivoGenericStore, so the creator name is
        // compared before acting. The last gestation is then requested, together with the id the
        // store gives for the current birth record.
        if (event.getWhoCreatedMe().equals("ControleReprodutivoNascimentoStore")) {
            Produtor produtor = store.getControleReprodutivoNascimento().getProdutor();
            Fazenda fazenda = store.getControleReprodutivoNascimento().getFazenda();
            Animal matriz = store.getMatriz();
            Long controleReprodutivoID = store.obterGestacaoCriadaPeloNascimentoCorrente(matriz);
            creator.obterGestacaoMatriz(produtor, fazenda, matriz, controleReprodutivoID);
        }
    }

    @Subscribe
    public void onUltimaGestacaoReceivedEvent(ControleReprodutivoGenericStore.ObterUltimaGestacaoEvent event) {
        // This is the last link of the lookup chain. With the gestation loaded, updateUI starts
        // the step flow for this matriz.
        if (event.getWhoCreatedMe().equals("ControleReprodutivoNascimentoStore")) {
            updateUI();
        }
    }

    @Subscribe
    public void onEstadoCriaAtualizadoChangeEvent(ControleReprodutivoNascimentoStore.EstadoCriaAtualizadosChangeEvent event) {
        updateUI();
    }

    @Subscribe
    public void onAtualizarCaracteristicasCriaChangeEvent(ControleReprodutivoNascimentoStore.DadosCriaAtualizadosChangeEvent event) {
        updateUI();
    }

    @Subscribe
    public void onListarTourosPorMatrizFinishChangeEvent(ControleReprodutivoNascimentoStore.ListarTourosPorMatrizFinishChangeEvent event) {
        // With pai confirmation on, empty lists leave nothing to choose, so the step is marked
        // finished. Otherwise updateUI can open the choice dialog through antesDeConfirmarPai.
        // With confirmation off, the automatic step is marked finished and the creator chooses the
        // pai from the indicated and other bulls.
        if (store.getControleReprodutivoNascimento().getConfirmarPai()) {
            if (store.getDemaisTouros().isEmpty() && store.getTourosIndicados().isEmpty())
                updateControleReprodutivoNascimentoState(REQUEST_CONFIMAR_PAI_CRIA, true);
            updateUI();
        } else {
            updateControleReprodutivoNascimentoState(REQUEST_NAO_CONFIMAR_PAI_CRIA, true);
            creator.escolherPaiAutomaticamente(store.getControleReprodutivo().getProdutor(), store.getControleReprodutivo().getFazenda(), store.getMatriz(), store.getDataNascimentoCria(), store.getTourosIndicados(), store.getDemaisTouros());
        }
    }

    @Subscribe
    public void onSetarPaiCriaEscolhidoManualmenteFinishChangeEvent(ControleReprodutivoNascimentoStore.SetarPaiCriaEscolhidoManualmenteFinishChangeEvent event) {
        // The pai choice dialog is a TabDialogFragment. Only the first one found among this
        // manager's fragments is removed, and then the pai name is shown and the step marked
        // finished.
        if (getFragmentManager() != null && getFragmentManager().getFragments().size() > 0) {
            for (int i = 0; i < getFragmentManager().getFragments().size(); i++) {
                Fragment fragment = getFragmentManager().getFragments().get(i);
                if (fragment instanceof TabDialogFragment) {
                    getFragmentManager().beginTransaction().remove(fragment).commit();
                    break;
                }
            }
        }
        fillPaiCria();
        updateControleReprodutivoNascimentoState(REQUEST_CONFIMAR_PAI_CRIA, true);
        updateUI();
    }

    @Subscribe
    public void onSSetarPaiCriaEscolhidoAutomaticamenteFinishChangeEvent(ControleReprodutivoNascimentoStore.SetarPaiCriaEscolhidoAutomaticamenteFinishChangeEvent event) {
        // REQUEST_NAO_CONFIMAR_PAI_CRIA was already marked finished in
        // onListarTourosPorMatrizFinishChangeEvent, so only the name and the screen are refreshed
        // here.
        fillPaiCria();
        updateUI();
    }

    @Subscribe
    public void onColetarItemControleReprodutivoNascimentoErrorChangeEvent(ControleReprodutivoNascimentoStore.NumeroSisbovCriaAtualizadoChangeEvent event) {
        updateUI();
    }

    @Subscribe
    public void onColetarItemControleReprodutivoNascimentoSuccessChangeEvent(ControleReprodutivoNascimentoStore.ControleReprodutivoNascimentoAdicionarItemSuccess event) {
        // After a successful submit, the suggestions are reloaded from the store's active
        // identifications and the matriz is cleared for the next animal.
        BioxToastUtils.showSuccessToast(getActivity(), "item coletado");
        adapterIdentificacao.updateElements(store.getIdentificacoesAtivas());
        creator.limparMatriz();
    }

    @Subscribe
    public void onColetarItemControleReprodutivoNascimentoErrorChangeEvent(ControleReprodutivoNascimentoStore.ControleReprodutivoNascimentoAdicionarItemError event) {
        // On failure, the animal stays loaded and REQUEST_COLETAR stays finished, so updateUI
        // keeps the collect panel visible for another attempt.
        BioxToastUtils.showErrorToast(getActivity(), "erro ao coletar item:" + event.getError());
        updateUI();
    }

    @Subscribe
    public void onControleReprodutivoNascimentoAplicacaoMedicamentoSuccessChangeEvent(ControleReprodutivoNascimentoStore.ControleReprodutivoNascimentoAplicacaoMedicamentoSuccess event) {
        // Medication success and error only set the step's finished flag. An error leaves the step
        // unfinished, so updateUI treats it as still pending.
        updateControleReprodutivoNascimentoState(REQUEST_APLICACAO_MEDICAMENTO, true);
        updateUI();
    }

    @Subscribe
    public void onControleReprodutivoNascimentoAplicacaoMedicamentoErrorChangeEvent(ControleReprodutivoNascimentoStore.ControleReprodutivoNascimentoAplicacaoMedicamentoError event) {
        BioxToastUtils.showErrorToast(getActivity(), event.getError());
        updateControleReprodutivoNascimentoState(REQUEST_APLICACAO_MEDICAMENTO, false);
        updateUI();
    }

    @Subscribe
    public void onItemControleRemovedSuccess(ControleReprodutivoNascimentoStore.ControleReprodutivoNascimentoRemoverItemSuccess event) {
        // Removing a collected item changes the active identifications, so the suggestions are
        // reloaded.
        adapterIdentificacao.updateElements(store.getIdentificacoesAtivas());
        updateUI();
    }

    @Subscribe
    public void onLancarParicaoReceivedEvent(ControleReprodutivoNascimentoStore.LancarParicaoChangeEvent event) {
        // The paricao step is marked finished on either answer. A positive result reads
        // extra_estado_cria from the store's map and updates the calf state, whose event calls
        // updateUI. A negative result clears the matriz.
        updateControleReprodutivoNascimentoState(REQUEST_DIAGNOSTICO_REPRODUTIVO_NASCIMENTO, true);
        if (event.getResult()) {
            Map<String, Object> params = store.getMapaLancamentoParicao();
            EstadoCria estadoCria = (EstadoCria) params.get("extra_estado_cria");
            creator.atualizarEstadoCria(estadoCria);
        } else {
            creator.limparMatriz();
        }
    }

    @Subscribe
    public void onColetarPesoAnimalChangeEvent(ControleReprodutivoNascimentoStore.ColetarPesoAnimalChangeEvent event) {
        fillPeso();
        updateUI();
    }

    /**
     * Gathers what the store holds for this matriz and calf into one map for the creator.
     * extra_id_pai is -1 when no pai has been selected.
     */
    private void processarColetaDados() {
        if (podeColetarDados()) {
            Map<String, Object> params = new HashMap<>();
            params.put("extra_controle_reprodutivo_nascimento", store.getControleReprodutivoNascimento());
            params.put("extra_matriz", store.getMatriz());
            if (store.getPaiCriaSelecionado() != null)
                params.put("extra_id_pai", store.getPaiCriaSelecionado().getId());
            else
                params.put("extra_id_pai", (long) -1);
            params.put("extra_identificacao_padrao_cria", store.getIdentificacaoPadraoCria());
            params.put("extra_identificacao_eletronica_cria", store.getIdentificacaoEletronicaCria());
            params.put("extra_identificacao_fazenda_cria", store.getIdentificacaoFazendaCria());
            params.put("extra_raca", store.getRacaCria());
            params.put("extra_sexo", store.getSexoCria());
            params.put("extra_idade", store.getIdadeCria());
            params.put("extra_estado_cria", store.getEstadoCria());
            params.put("extra_pesagem_peso", store.getNewPeso());
            params.put("extra_medicamentos_aplicados", store.getMedicamentosAplicados());
            creator.adicionarItemControleReprodutivoNascimento(params);
        } else {
            BioxToastUtils.showInfoToast(getActivity(), "alguma coisa está faltando.");
        }
    }

    private boolean podeColetarDados() {
        return true;
    }

    private void fillCaracteristicasMatriz() {
        // The category is derived only when breed, sex and age are all known, using the store's
        // productive parameters with age and sex. Any missing value shows as an empty string. For
        // example, age 30 uses R.plurals.idade_animal for 30, while age 0 uses
        // R.string.idade_animal_zero.
        Animal matriz = store.getMatriz();
        Raca raca = matriz != null ? matriz.getRaca() : null;
        Sexo sexo = matriz != null ? matriz.getSexo() : null;
        Integer idade = matriz != null ? matriz.getIdadeAtualEmMeses() : null;
        CategoriaAnimal categoria = raca != null && sexo != null && idade != null
                ? Util.obterCategoriaEnum(store.getParametroProdutivo(), idade, sexo)
                : null;

        String racaStr = raca == null ? "" : raca.getDescricao();
        String idadeStr = idade == null
                ? ""
                : BioxTextUtils.getQuantityStringZero(getActivity().getResources(), R.plurals.idade_animal, R.string.idade_animal_zero, idade);
        String categoriaStr = categoria != null ? categoria.getDescricao() : "";

        txtRacaMatriz.setText(racaStr);
        txtIdadeMatriz.setText(idadeStr);
        txtCategoriaMatriz.setText(categoriaStr);

        // The panel is hidden while paricao, calf identification or calf characteristics is
        // required but unfinished. For example, a required and unfinished identification makes
        // mostrar false, so the panel is GONE even if the other two are done. A step that is not
        // required never hides it.
        EstadoAutomato diagnostico = getStateMachine().obterEstado(REQUEST_DIAGNOSTICO_REPRODUTIVO_NASCIMENTO);
        EstadoAutomato identificar = getStateMachine().obterEstado(REQUEST_IDENTIFICAR_CRIA);
        EstadoAutomato caracteristicas = getStateMachine().obterEstado(REQUEST_CONFIMAR_CARACTERISTICAS_CRIA);
        boolean mostrar = true;
        mostrar = diagnostico.isRequired() && !diagnostico.isFinished() ? false : mostrar;
        mostrar = identificar.isRequired() && !identificar.isFinished() ? false : mostrar;
        mostrar = caracteristicas.isRequired() && !caracteristicas.isFinished() ? false : mostrar;
        panelMatriz.setVisibility(!mostrar ? View.GONE : View.VISIBLE);
    }

    private void fillPaiCria() {
        txtPaiCria.setText(store.getNomePaiCriaSelecionado());
    }

    private void fillCaracteristicasCria() {
        Raca raca = store.getRacaCria();
        Sexo sexo = store.getSexoCria();
        Integer idade = store.getIdadeCria();
        // The number is empty when there is no calf identification; otherwise it goes through
        // Util.obterManejo before display. The category label is fixed text, and visibility
        // follows the same rule as the matriz panel.
        String numero = store.getIdentificacaoPadraoCria() == null ? "" : store.getIdentificacaoPadraoCria().getNumero();

        String racaStr = raca == null ? "" : raca.getDescricao();
        String sexoStr = sexo == null ? "" : sexo.getDescricao();
        String idadeStr = idade == null ? "" : BioxTextUtils.getQuantityStringZero(getActivity().getResources(), R.plurals.idade_animal, R.string.idade_animal_zero, idade);
        String numeroStr = numero == null ? "" : Util.obterManejo(numero);

        txtRacaCria.setText(racaStr);
        txtSexoCria.setText(sexoStr);
        txtIdadeCria.setText(idadeStr);
        txtCategoriaCria.setText("Características Cria");
        txtNumeroCria.setText(numeroStr);

        EstadoAutomato diagnostico = getStateMachine().obterEstado(REQUEST_DIAGNOSTICO_REPRODUTIVO_NASCIMENTO);
        EstadoAutomato identificar = getStateMachine().obterEstado(REQUEST_IDENTIFICAR_CRIA);
        EstadoAutomato caracteristicas = getStateMachine().obterEstado(REQUEST_CONFIMAR_CARACTERISTICAS_CRIA);
        boolean mostrar = true;
        mostrar = diagnostico.isRequired() && !diagnostico.isFinished() ? false : mostrar;
        mostrar = identificar.isRequired() && !identificar.isFinished() ? false : mostrar;
        mostrar = caracteristicas.isRequired() && !caracteristicas.isFinished() ? false : mostrar;
        panelCria.setVisibility(!mostrar ? View.GONE : View.VISIBLE);
    }

    private void fillColetaPesoAnimal() {
        // Toggles the whole weight group from shouldShowColetaPeso, whereas fillPeso toggles only
        // the text.
        groupPeso.setVisibility(store.shouldShowColetaPeso() ? View.VISIBLE : View.GONE);
        txtPesoContent.setText(store.getNewPesoFormatado());
    }

    private void confirmarDiagnosticoReprodutivo() {
        // Without a reproductive control, no dialog is built and updateUI runs instead. The tab
        // adapter calls retrieveDialogTabItens on every query, and once the first call fills the
        // cache, the same tab fragments come back each time.
        if (store.getControleReprodutivo() == null) {
            updateUI();
            return;
        }

        retrieveDialogTabItens();

        TabDialogFragment.createBuilder(getActivity(), getFragmentManager(), new IViewPagerAdapterInterface() {
            @Override
            public CharSequence getTitle(int position) {
                return retrieveDialogTabItens().get(position).getTitle();
            }

            @Override
            public Fragment getItem(int position) {
                return retrieveDialogTabItens().get(position).getFragment();

            }

            @Override
            public int getCount() {
                return retrieveDialogTabItens().size();
            }
        })
                .setTitle(R.string.tab_dialog_controle_reprodutivo_title)
                .setSubTitle(R.string.tab_dialog_controle_reprodutivo_nascimento_subtitle)
                .setPositiveButtonText(R.string.button_ok)
                .setContentHeightMaxSize(R.dimen.tab_dialog_content_height_max_size)
                .setNegativeButtonText(R.string.button_cancel)
                .showBottomDivider()
                .setCancelable(false)
                .setCancelableOnTouchOutside(false)
                .setTag("simple_dialog")
                .useCustomTheme(R.style.Biox_TabDialogTheme)
                .show();
    }

    private void abrirDialogIdentificacaoCria() {
        // Opens the calf identification dialog with result code 500. It receives the store's
        // identification options, available identifications, devices and numbering flag, and it
        // cannot be dismissed by back or by an outside touch.
        ControleReprodutivoNascimentoIdentificacaoCriaDialogFragment fragment = ControleReprodutivoNascimentoIdentificacaoCriaDialogFragment
                .novaInstancia(store.getControleReprodutivoNascimento(), true, store.isNumeroEletronicoChecked(),
                        store.isNumeroFazendaChecked(), store.getWrapperIdentificacoesDisponiveis(),
                        store.getDispositivos(), store.getCriarNumeracaoCria());
        fragment.setTargetFragment(this, 500);
        fragment.setCancelable(false);
        if (getFragmentManager() != null)
            fragment.abrir(getFragmentManager());
    }

    private void checkProsseguirIsMatriz() {
        // A matriz must be female and at least 10 months old. For example, a 10-month female
        // passes and the step is finished. A 9-month female, or any male, gets a non-cancelable
        // alert whose dismissal clears the matriz.
        Sexo sexo = store.getMatriz().getSexo();
        Integer idade = store.getMatriz().getIdadeAtualEmMeses();
        boolean isMatriz = sexo == Sexo.FEMEA && idade >= 10;
        if (isMatriz) {
            updateControleReprodutivoNascimentoState(ESTADO_PROSSEGUIR_IS_MATRIZ, true);
            updateUI();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.Biox_AlertDialogTheme);
            builder.setMessage("Numero não pertence a uma matriz. Realize a leitura novamente.");
            builder.setPositiveButton(getString(R.string.button_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });

            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    creator.limparMatriz();
                }
            });

            builder.setCancelable(false);
            builder.create().show();
        }
    }

    private void checkProsseguirMatrizPariuRecentement() {
        Gestacao gestacaoPariu = store.getUltimaGestacaoPariu();
        // Blocks a matriz whose last gestation is in PARIU and ended fewer than 270 days from
        // today, counted either way by Math.abs. For example, a birth 200 days ago shows the
        // dialog, which clears the matriz on OK. A birth 300 days ago, or no such gestation,
        // passes.
        if (gestacaoPariu != null
                && gestacaoPariu.getEstagioGestacao().equals(EstagioGestacao.PARIU)
                && Math.abs(BioxDateUtils.getDaysBetweenDates(new DateTime(gestacaoPariu.getMesFimGestacao()), DateTime.now())) < 270) {
            BioxDialog dialog = new BioxDialog();
            String message = String.format(Locale.getDefault(), "Matriz já pariu nesse ciclo.\nÚltimo parto: %s", BioxDateUtils.dateToDayMonthYearDateString(gestacaoPariu.getMesFimGestacao()));
            dialog.setTitle("Realize a leitura novamente");
            dialog.setMessage(message);
            dialog.setPositiveButton(getString(R.string.button_ok), view -> {
                dialog.dismiss();
                creator.limparMatriz();
            });
            dialog.setCancelable(false);
            dialog.show(getFragmentManager(), BioxDialog.DIALOG_TAG);
        } else {
            // The step is marked finished, but updateUI is not called here. The twin check answers
            // through onChecarNascimentoGemelarFinishChangeEvent, which decides how to continue.
            updateControleReprodutivoNascimentoState(ESTADO_PROSSEGUIR_MATRIZ_PARIU_RECENTEMENTE, true);
            checkNascimentoGemelar();
        }
    }

    private void checkNascimentoGemelar() {
        creator.checarNascimentoGemelar(store.getControleReprodutivoNascimento(), store.getMatriz());
    }

    @Subscribe
    public void onChecarNascimentoGemelarFinishChangeEvent(ControleReprodutivoNascimentoStore.ChecarNascimentoGemelarFinishChangeEvent event) {
        boolean nascimentoGemelar = store.isNascimentoGemelar();
        // A twin birth first asks the user, with code 7. Without twins, updateUI moves on to the
        // next step.
        if (nascimentoGemelar) {
            ControleReprodutivoNascimentoConfirmarNascimentoGemelarDialogFragment fragment = ControleReprodutivoNascimentoConfirmarNascimentoGemelarDialogFragment.newInstance();
            fragment.setTargetFragment(this, REQUEST_CONFIRMAR_LANCAMENTO_GEMELAR);
            if (getFragmentManager() != null)
                fragment.abrir(getFragmentManager());
        } else {
            updateControleReprodutivoNascimentoState(ESTADO_PROSSEGUIR_MATRIZ_PARIU_RECENTEMENTE, true);
            updateUI();
        }
    }

    private void dialogConfirmarLancamentoGemelar() {
        // This is the second twin confirmation. Yes marks ESTADO_MATRIZ_NASCIMENTO_GEMELAR
        // finished and redraws, while no clears the matriz. The dialog is not cancelable, so one
        // of the two buttons must be pressed.
        BioxDialog dialog = new BioxDialog();
        dialog.setTitle("Atenção!");
        dialog.setAlertMessage("Lançar parto de gêmeos?");
        dialog.setPositiveButton(getString(R.string.button_sim), view -> {
            dialog.dismiss();
            updateControleReprodutivoNascimentoState(ESTADO_MATRIZ_NASCIMENTO_GEMELAR, true);
            updateUI();
        });
        dialog.setNegativeButton(getString(R.string.button_nao), view -> {
            dialog.dismiss();
            creator.limparMatriz();
        });
        dialog.setCancelable(false);
        dialog.show(getFragmentManager(), BioxDialog.DIALOG_TAG);
    }

    private void dialogConfirmarCaracteristicasCria() {
        // Passes the record's default breed, sex and age, together with their confirm flags. The
        // result returns under REQUEST_CONFIMAR_CARACTERISTICAS_CRIA.
        ControleReprodutivoNascimento crn = store.getControleReprodutivoNascimento();
        ControleReprodutivoNascimentoConfirmarCaracteristicasCriaDialogFragment fragment = ControleReprodutivoNascimentoConfirmarCaracteristicasCriaDialogFragment.newInstance(crn.getDefaultRaca(), crn.getConfirmarRaca(), crn.getDefaultSexo(), crn.getConfirmarSexo(), crn.getDefaultIdade(), crn.getConfirmarIdade());
        fragment.setTargetFragment(this, REQUEST_CONFIMAR_CARACTERISTICAS_CRIA);
        fragment.abrir(getFragmentManager());
    }

    private void antesDeConfirmarPai() {
        // With both bull lists empty, the listing is requested and its event continues the flow.
        // Otherwise the choice dialog opens.
        if (store.getDemaisTouros().isEmpty() && store.getTourosIndicados().isEmpty())
            creator.listarTourosPorMatrizControleReprodutivoNascimentoTask(store.getControleReprodutivo().getProdutor(), store.getControleReprodutivo().getFazenda(), store.getMatriz(), store.getDataNascimentoCria());
        else {
            dialogConfirmarPai();
        }
    }

    private void dialogConfirmarPai() {
        // Uses the same cached-tab pattern as the paricao dialog, with indicated bulls first and
        // the other bulls second. This dialog can be cancelled and has no positive button.
        // onSetarPaiCriaEscolhidoManualmenteFinishChangeEvent removes it after a choice.
        recuperarTabsConfirmacaoPaiCriaDialog();

        TabDialogFragment.createBuilder(requireActivity(), getFragmentManager(), new IViewPagerAdapterInterface() {
            @Override
            public CharSequence getTitle(int position) {
                return recuperarTabsConfirmacaoPaiCriaDialog().get(position).getTitle();
            }

            @Override
            public Fragment getItem(int position) {
                return recuperarTabsConfirmacaoPaiCriaDialog().get(position).getFragment();

            }

            @Override
            public int getCount() {
                return recuperarTabsConfirmacaoPaiCriaDialog().size();
            }
        })
                .setTitle(R.string.tab_dialog_selecione_touro_title)
                .setContentHeightMaxSize(R.dimen.tab_dialog_content_height_max_size)
                .showBottomDivider()
                .setNegativeButtonText(R.string.button_cancel)
                .showBottomDivider()
                .setCancelable(true)
                .setCancelableOnTouchOutside(true)
                .setTag("simple_dialog")
                .useCustomTheme(R.style.Biox_TabDialogTheme)
                .show();
    }

    private void dialogConfirmarZoosanitario() {
        // Each medication of the record is offered as applied. The dialog opens only if at least
        // one medication has the confirm flag; otherwise all are applied at once for the calf's
        // standard number. For example, two medications with one needing confirmation open the
        // dialog with both listed.
        ControleReprodutivoNascimento controleReprodutivoNascimento = store.getControleReprodutivoNascimento();

        ArrayList<WrapperMedicamento> wrappers = new ArrayList<>();
        boolean temMedicamentoPraDialog = false;
        for (MedicamentoControleReprodutivoNascimento wrap : controleReprodutivoNascimento.getMedicamentos()) {
            WrapperMedicamento source = new WrapperMedicamento(wrap.getMedicamento(), true);
            source.setAplicado(true);
            wrappers.add(source);


            if (wrap.getConfirma()) {
                temMedicamentoPraDialog = true;
            }
        }

        if (temMedicamentoPraDialog) {
            MedicamentoConfirmarAplicacaoDialogFragment fragment = MedicamentoConfirmarAplicacaoDialogFragment.newInstance(wrappers);
            fragment.setTargetFragment(this, REQUEST_APLICACAO_MEDICAMENTO);
            fragment.show(getFragmentManager());
        } else {
            creator.aplicarItensMedicamento(controleReprodutivoNascimento, store.getIdentificacaoPadraoCria().getNumero(), wrappers);
        }
    }

    private void cleanDialogTabItens() {
        // Creates the caches if needed and empties them, so the next retrieve call builds new tab
        // fragments.
        if (items == null) {
            items = new ArrayList<>();
        }

        if (itensPaiCria == null) {
            itensPaiCria = new ArrayList<>();
        }

        items.clear();
        itensPaiCria.clear();
    }

    private ArrayList<DialogTabItem> retrieveDialogTabItens() {
        // Builds the paricao and matriz-details tabs once. With no matriz the id is -1, so no tabs
        // are added and the list stays empty, and the next call tries again.
        if (items == null) {
            items = new ArrayList<>();
        }

        if (items.isEmpty()) {
            long matrizID = store.getMatriz() != null ? store.getMatriz().getId() : -1;
            if (matrizID != -1) {
                long produtorID = store.getControleReprodutivoNascimento().getProdutor().getId();
                long fazendaID = store.getControleReprodutivoNascimento().getFazenda().getId();
                items.add(new DialogTabItem(ControleReprodutivoNascimentoTabFragment.newInstance(), getString(R.string.tab_title_paricao)));
                items.add(new DialogTabItem(ControleReprodutivoMatrizDetalhesTabFragment.newInstance(produtorID, fazendaID, matrizID), getString(R.string.tab_title_matriz)));
            }
        }

        return items;
    }

    private ArrayList<DialogTabItem> recuperarTabsConfirmacaoPaiCriaDialog() {
        // Builds two tabs from the store's indicated and other bulls on first use. Later calls
        // reuse them until cleanDialogTabItens runs.
        if (itensPaiCria == null) {
            itensPaiCria = new ArrayList<>();
        }

        if (itensPaiCria.isEmpty()) {
            TourosTabCRNFragment tourosIndicadosFragment = TourosTabCRNFragment.newInstance(store.getTourosIndicados());
            TourosTabCRNFragment demaisTourosFragment = TourosTabCRNFragment.newInstance(store.getDemaisTouros());
            itensPaiCria.add(new DialogTabItem(tourosIndicadosFragment, getString(R.string.tab_title_touros_indicados)));
            itensPaiCria.add(new DialogTabItem(demaisTourosFragment, getString(R.string.tab_title_demais_touros)));
        }

        return itensPaiCria;
    }

    public MaquinaEstados getStateMachine() {
        // Created lazily, so callers such as updateUI get an instance even before
        // initElementsMaquinaEstados has run.
        if (stateMachine == null) {
            stateMachine = new MaquinaEstados();
        }
        return stateMachine;
    }

    private void initElementsMaquinaEstados() {
        // Required flags follow the record's settings. The three paricao-related steps share
        // getRealizarParicao. Characteristics are required if breed, sex or age needs confirming.
        // The two pai steps are complementary, so exactly one of them is required. Medication
        // needs both zoosanitario and calf identification, since aplicarItensMedicamento receives
        // the calf's standard number. REQUEST_COLETAR is always required.
        ControleReprodutivoNascimento crn = store.getControleReprodutivoNascimento();
        getStateMachine().addEstado(new EstadoAutomato(ESTADO_PROSSEGUIR_IS_MATRIZ, crn.getRealizarParicao()));
        getStateMachine().addEstado(new EstadoAutomato(ESTADO_PROSSEGUIR_MATRIZ_PARIU_RECENTEMENTE, crn.getRealizarParicao()));
        getStateMachine().addEstado(new EstadoAutomato(REQUEST_DIAGNOSTICO_REPRODUTIVO_NASCIMENTO, crn.getRealizarParicao()));
        getStateMachine().addEstado(new EstadoAutomato(REQUEST_IDENTIFICAR_CRIA, crn.getIdentificarCria()));
        boolean confirmarCaracteristicas = crn.getConfirmarRaca() || crn.getConfirmarSexo() || crn.getConfirmarIdade();
        getStateMachine().addEstado(new EstadoAutomato(REQUEST_CONFIMAR_CARACTERISTICAS_CRIA, confirmarCaracteristicas));
        getStateMachine().addEstado(new EstadoAutomato(REQUEST_CONFIMAR_PAI_CRIA, crn.getConfirmarPai()));
        getStateMachine().addEstado(new EstadoAutomato(REQUEST_NAO_CONFIMAR_PAI_CRIA, !crn.getConfirmarPai()));
        getStateMachine().addEstado(new EstadoAutomato(REQUEST_PESAGEM, crn.getRealizarPesagem()));
        boolean zoosanitario = crn.getRealizarZoosanitario() && crn.getIdentificarCria();
        getStateMachine().addEstado(new EstadoAutomato(REQUEST_APLICACAO_MEDICAMENTO, zoosanitario));
        getStateMachine().addEstado(new EstadoAutomato(REQUEST_COLETAR, true));
    }

    private void mostrarTeclado(boolean mostrar) {
        // Acts only when the activity has a focused view. Showing toggles the input method with
        // SHOW_FORCED, and hiding uses this fragment's root view token.
        if (getActivity().getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (mostrar) {
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            } else {
                imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
            }
        }
    }

    private void resetMaquinaEstados() {
        getStateMachine().reset();
    }

    private void updateControleReprodutivoNascimentoState(int estacaoID, boolean finished) {
        // An id with no state is ignored. The changed state is passed back through addEstado.
        EstadoAutomato estado = getStateMachine().obterEstado(estacaoID);
        if (estado != null) {
            estado.setFinished(finished);
            getStateMachine().addEstado(estado);
        }
    }

    private void verificarNumeracaoColetada() {
        // Runs only when the text is non-empty. The checker receives the text and the record's
        // items, and it reports back to this fragment through onColetado or onNaoEncontrado.
        if (searchIdentificacao.getText() != null && !searchIdentificacao.getText().toString().isEmpty()) {
            ControleReprodutivoNascimentoChecker.with(searchIdentificacao.getText().toString(),
                    store.getControleReprodutivoNascimento().getItens())
                    .build()
                    .check(this);
        }
    }

    @Override
    public void onColetado() {
        // Each checker callback only shows its own info toast from the string resources.
        String msg = getString(R.string.entrada_numeracao_coletada);
        showInfoToast(msg);
    }

    @Override
    public void onNaoEncontrado() {
        String msg = getString(R.string.entrada_numeracao_nao_encontrada);
        showInfoToast(msg);
    }

    private void showInfoToast(String msg) {
        // Posts to the main looper, so the toast appears on the UI thread whichever thread the
        // checker calls back on.
        new Handler(Looper.getMainLooper()).post(() -> BioxToastUtils.showInfoToast(getContext(), msg));
    }

    private void cleaning() {

    }

    private void fillBastao() {
        // Installs the reading and connection listeners, then focuses the search field and shows
        // the keyboard, so the next read or typed number goes there.
        setupBastaoListener();
        searchIdentificacao.requestFocus();
        showSoftKeyboard(searchIdentificacao);
    }

    @Subscribe
    public void onSetarAddressDeviceBastaoFinalizadoChangeEvent(ControleReprodutivoNascimentoStore.SetarAddressDeviceBastaoFinalizadoChangeEvent event) {
        // This is the last step of pairing. The store has saved the address, so the listeners are
        // set up and the screen is redrawn.
        fillBastao();
        updateUI();
    }
}
