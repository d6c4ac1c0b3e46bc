/*
 * Runs the collection screen of an entrada, where animals are identified and added one at a time
 * to the entrada held by EntradaStore. An identification arrives by typing, camera scan or
 * automatic suggestion; it is matched against the store's available identifications or passed to
 * the numbering checkers, whose listener callbacks land back here. Once one is selected, the
 * store's state machine names the next required step, and updateUI opens the matching dialog. Each
 * dialog's result returns through onActivityResult, which marks that state finished and calls
 * updateUI again until no step is left. adicionarItem then sends the item through the creator, and
 * the store events received by the @Subscribe methods refresh progress, average weight and the
 * form.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.EntradaActionsCreator;
import br.com.pelmedor.bovitech.barcode.LiveBarcodeScanningActivity;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.EntradaApartacao;
import br.com.pelmedor.bovitech.domain.EntradaZoosanitario;
import br.com.pelmedor.bovitech.domain.Equipamento;
import br.com.pelmedor.bovitech.domain.ItemEntrada;
import br.com.pelmedor.bovitech.domain.ItemZoosanitario;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.domain.helper.EntradaChecker;
import br.com.pelmedor.bovitech.domain.helper.EntradaCheckerListener;
import br.com.pelmedor.bovitech.domain.helper.EntradaHelper;
import br.com.pelmedor.bovitech.domain.helper.EntradaNumeracaoPadraoChecker;
import br.com.pelmedor.bovitech.domain.helper.EntradaNumeracaoPadraoCheckerListener;
import br.com.pelmedor.bovitech.domain.type.Raca;
import br.com.pelmedor.bovitech.domain.type.Sexo;
import br.com.pelmedor.bovitech.domain.type.TipoEntrada;
import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao;
import br.com.pelmedor.bovitech.model.EstadoAutomato;
import br.com.pelmedor.bovitech.model.WrapperConfirmacaoZoosanitario;
import br.com.pelmedor.bovitech.model.WrapperDevice;
import br.com.pelmedor.bovitech.model.WrapperIdentificacao;
import br.com.pelmedor.bovitech.model.WrapperItemConfirmacaoZoosanitario;
import br.com.pelmedor.bovitech.store.EntradaStore;
import br.com.pelmedor.bovitech.util.BioxNumberUtils;
import br.com.pelmedor.bovitech.util.BioxTextUtils;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.util.DispositivoManager;
import br.com.pelmedor.bovitech.util.Util;
import br.com.pelmedor.bovitech.view.activity.CancelamentoBrincoActivity;
import br.com.pelmedor.bovitech.view.adapter.IdentificacaoAutoCompleteAdapter;
import br.com.pelmedor.bovitech.view.adapter.spinner.LocalidadeBioxSpinnerAdapter;
import br.com.pelmedor.bovitech.view.complete.IdentificacaoAutoCompleteViewKotlin;
import br.com.pelmedor.bovitech.view.dialog.CadastroNumeracaoPadraoDialogFragment;
import br.com.pelmedor.bovitech.view.dialog.DeviceDialogFragment;
import br.com.pelmedor.bovitech.view.dialog.EntradaIdentificacaoAnimalDialogFragment;
import br.com.dordedex.balancaspp.Balanca;
import br.com.dordedex.balancaspp.BalancaUtil;
import br.com.dordedex.bastaospp.Bastao;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public class EntradaAbaColetaFragment extends BioxBaseFragment<EntradaStore, EntradaActionsCreator> implements
        EntradaCheckerListener, EntradaNumeracaoPadraoCheckerListener {

    /**
     * Request codes tag each dialog or activity this fragment starts; onActivityResult switches on
     * them. Dialogs are wired back with setTargetFragment, activities with startActivityForResult.
     */
    private static final int REQUEST_BARCODE_SCANNER = 1;
    private static final int REQUEST_CARACTERISTICAS_ANIMAL = 2;
    private static final int REQUEST_ZOOSANITARIO = 3;
    private static final int REQUEST_PESO = 4;
    private static final int REQUEST_CANCELAR_BRINCO = 5;
    private static final int REQUEST_IDENTIFICACAO_ANIMAL = 7;
    private static final int REQUEST_CONFIRMAR_IDENTIFICACAO = 8;
    private static final int REQUEST_CADASTRO_NUMERACAO_PADRAO = 9;
    private static final int REQUEST_BALANCA_DIALOG = 10;
    private static final int REQUEST_BASTAO_DIALOG = 11;
    /**
     * Makes onResume call iniciarColetaDados only the first time for this fragment instance, so
     * returning from a dialog or activity does not restart the collection.
     */
    private boolean initialized = false;
    private IdentificacaoAutoCompleteAdapter adapterIdentificacao;
    private LocalidadeBioxSpinnerAdapter adapterLocalidade;
    private Button btnFiltrar;
    private Button btnLimparSearch;
    private ImageButton barcodeScanner;
    private Button btnColetar;
    private ProgressBar progressBarEmbarcados;
    private Spinner spinnerLocalidade;
    private TextView txtCategoria;
    private TextView txtEmbarcadosPB;
    private TextView txtIdade;
    private TextView txtLabelLocalidade;
    private TextView txtLabelPeso;
    private TextView txtMediaPeso;
    private TextView txtPeso;
    private TextView txtRaca;
    private TextView txtSexo;
    private FloatingActionButton fabAdicionarIdentificacao;
    private IdentificacaoAutoCompleteViewKotlin searchIdentificacao;
    private Bastao bastao = null;
    private Balanca balanca = null;
    /**
     * Holds the item last built by adicionarItem, so that onAdicionarItemSuccessChangeEvent can
     * forward the same object to the resumo tab under the key "item".
     */
    private ItemEntrada itemEntrada;
    /**
     * When true, limparCampos suggests the first available identification after each reset, and
     * onPrepareOptionsMenu shows the green icon. It is toggled from the menu and set at setup when
     * the entrada's getSugereSisbov is true.
     */
    private boolean sugerirSisbov;
    /**
     * This flag and brincoCancelado are set from the cancel-brinco result and read in onResume,
     * which acts on them and resets both to false.
     */
    private boolean cancelandoBrinco = false;
    private boolean brincoCancelado = false;

    public static EntradaAbaColetaFragment novaInstancia() {
        return new EntradaAbaColetaFragment();
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_entrada_aba_coleta;
    }

    /**
     * For most request codes the result is written to the store with updateManejoStateFinished,
     * using the state id of that dialog and whether it returned RESULT_OK. updateUI then reads the
     * state machine and opens whatever step is still required. The states are 100 characteristics,
     * 200 zoosanitario, 300 identification, 400 weight, 500 bastao device and 600 balanca device.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_BARCODE_SCANNER:
                if (resultCode == Activity.RESULT_OK) {
                    // With RESULT_OK the intent and its "extra_barcode" string are used without a
                    // null check. The scanned text is normalized by consistirNumeracaoDigitada
                    // before filtering, exactly as a suggested number is in sugerirIdentificacao.
                    String numeracao = data.getStringExtra("extra_barcode");

                    if (!numeracao.isEmpty()) {
                        searchIdentificacao.setText(numeracao);
                        searchIdentificacao.setRealizarFiltragem(true);
                        searchIdentificacao.setConfirmarNumeracao(false);
                        searchIdentificacao.performFiltering(consistirNumeracaoDigitada(searchIdentificacao.getText().toString()), 1);
                    }
                }
                // The scanning flag is cleared 500 ms after any scanner result, OK or not. While
                // the flag is true, onStop skips killBluetoothSPPService, so the devices survive
                // the scanner activity covering this fragment.
                new Handler().postDelayed(() -> creator.realizandoLeituraBarcodeScanner(false), 500);
                break;
            case REQUEST_CARACTERISTICAS_ANIMAL:
                if (resultCode == Activity.RESULT_OK) {
                    // Only the attributes the entrada asks to confirm update their labels. The
                    // category label is always recomputed from the returned idade and sexo; idade
                    // becomes -1 when the extra is absent. adicionarItem later parses these labels
                    // back into the item.
                    store.updateManejoStateFinished(100, true);
                    if (store.getEntrada().getConfirmaRaca()) {
                        txtRaca.setText(String.format("Raça: %s", ((Raca) data.getSerializableExtra("raca")).getDescricao()));
                    }
                    if (store.getEntrada().getConfirmaSexo()) {
                        txtSexo.setText(String.format("Sexo: %s", ((Sexo) data.getSerializableExtra("sexo")).getDescricao()));
                    }
                    if (store.getEntrada().getConfirmaIdade()) {
                        txtIdade.setText(String.format("Idade: %s", String.valueOf(data.getIntExtra("idade", -1))));
                    }
                    txtCategoria.setText(String.format("Categoria: %s", Util.obterCategoriaEnum(store.getParametroProdutivo(),
                            data.getIntExtra("idade", -1),
                            (Sexo) data.getSerializableExtra("sexo")).getDescricao()));

                    updateUI();
                } else {
                    // A cancelled characteristics dialog is still recorded for state 100, but with
                    // false. updateUI then decides from the state machine whether the dialog opens
                    // again.
                    store.updateManejoStateFinished(100, false);
                    updateUI();
                }
                break;
            case REQUEST_ZOOSANITARIO:
                if (resultCode == Activity.RESULT_OK) {
                    // On OK, the confirmed zoosanitario wrapper is handed to
                    // creator.confirmarZoosanitarios. Unlike the other branches, this one does not
                    // call updateUI itself.
                    store.updateManejoStateFinished(200, true);
                    updateUIZoosanitario((WrapperConfirmacaoZoosanitario) data.getParcelableExtra("extra_wrapper_confirmacao_zoosanitario"));
                } else {
                    store.updateManejoStateFinished(200, false);
                    updateUI();
                }
                break;

            case REQUEST_PESO:
                if (resultCode == Activity.RESULT_OK) {
                    store.updateManejoStateFinished(400, true);
                    String pesoStr = data.getStringExtra("extra_peso_str");
                    double peso = data.getDoubleExtra("extra_peso", -1);

                    // The weight is shown only when the string is non-empty and the number is
                    // positive. The number is truncated to int before selecting a localidade:
                    // 352.7 becomes 352 and is then compared with the apartacao ranges.
                    if (!BioxTextUtils.isNullOrEmpty(pesoStr) && peso > 0) {
                        txtPeso.setText(pesoStr);

                        selecionarLocalidadePorPeso((int) peso);
                    }
                    updateUI();
                } else {
                    store.updateManejoStateFinished(400, false);
                    updateUI();
                }
                break;

            case REQUEST_CANCELAR_BRINCO:
                // Only flags are set here. onResume runs after this result is delivered and acts
                // on them, removing the identification if cancelled or showing an error toast
                // otherwise.
                cancelandoBrinco = true;
                if (data != null && data.getBooleanExtra("cancelado", false)) {
                    brincoCancelado = true;
                }
                break;

            case REQUEST_IDENTIFICACAO_ANIMAL:
                if (resultCode == Activity.RESULT_OK) {
                    store.updateManejoStateFinished(300, true);
                    // The new identifications go to the creator. updateUI runs later, 500 ms after
                    // onSetarNovasIdentificacoesFinishChangeEvent, not here. A cancelled
                    // identification dialog clears the whole form through limparCampos.
                    creator.setarNovasIdentificacoes(data.getParcelableArrayListExtra("extra_novas_identificacoes"));

                } else {
                    limparCampos();
                }
                break;
            case REQUEST_CONFIRMAR_IDENTIFICACAO:
                if (resultCode == Activity.RESULT_OK) {
                    WrapperIdentificacao identificacao = data.getParcelableExtra("extra_wrapper_identificacao");

                    // NASCIMENTO and INCLUSAO entries skip the male/female quota. Other types
                    // accept the confirmed identification only while podeInserirMacho or
                    // podeInserirFemea still allows an animal; otherwise the form is cleared and
                    // the quota toast is shown.
                    if (store.getEntrada().getTipoEntrada().equals(TipoEntrada.NASCIMENTO) ||
                            store.getEntrada().getTipoEntrada().equals(TipoEntrada.INCLUSAO)) {
                        creator.setarIdentificacaoSelecionada(identificacao);
                        updateUIIdentificacao();
                    } else {
                        if (Util.podeInserirMacho(store.getEntrada()) || Util.podeInserirFemea(store.getEntrada())) {
                            creator.setarIdentificacaoSelecionada(identificacao);
                            updateUIIdentificacao();
                        } else {
                            limpar();
                            BioxToastUtils.showInfoToast(getContext(), getString(R.string.entrada_quantidade_animais_atingida));
                        }
                    }
                } else {
                    limpar();
                }
                break;

            case REQUEST_CADASTRO_NUMERACAO_PADRAO:
                if (resultCode == Activity.RESULT_OK) {
                    // Each flag defaults to false when absent, so a result missing an extra turns
                    // that numbering type off.
                    boolean berrante = data.getBooleanExtra("extra_tipo_berrante", false);
                    boolean sisbov = data.getBooleanExtra("extra_tipo_sisbov", false);
                    creator.setarCadastroNumeracaoPadrao(berrante, sisbov);
                }
                break;
            case REQUEST_BALANCA_DIALOG:
                // The balanca is built only when a device was chosen. State 600 is marked finished
                // with true in every case, so updateUI does not reopen the pairing dialog after a
                // cancel. The bastao branch does the same for state 500.
                if (resultCode == Activity.RESULT_OK) {
                    WrapperDevice wrapperDevice = data.getParcelableExtra("extra_device");
                    initBalanca(wrapperDevice);
                }
                store.updateManejoStateFinished(600, true);
                updateUI();

                break;
            case REQUEST_BASTAO_DIALOG:
                if (resultCode == Activity.RESULT_OK) {
                    WrapperDevice wrapperDevice = data.getParcelableExtra("extra_device");
                    initBastao(wrapperDevice);
                }
                store.updateManejoStateFinished(500, true);
                updateUI();

                break;
            default:
                break;
        }

        // Runs after every result, whatever the request code, so the keyboard stays hidden when
        // the fragment regains focus from a dialog or activity.
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
        // Runs once per fragment creation, before initBastao or initBalanca registers a device
        // under the keys "bastao" and "balanca".
        DispositivoManager.limpar();
    }

    /**
     * Builds the bastao from the chosen device's address, registers it and stores the address
     * through the creator, so a later onResume can rebuild it with the no-argument overload. When
     * a bastao already exists, nothing changes, not even the stored address.
     */
    private void initBastao(WrapperDevice wrapperDevice) {
        if (bastao == null) {
            bastao = new Bastao(requireActivity().getApplicationContext(), wrapperDevice.getAddress());
            DispositivoManager.addDispositivo("bastao", bastao);

            creator.setarAddressDeviceBastao(wrapperDevice.getAddress());
        }
    }

    /**
     * Rebuilds from the address already in the store and does not call the creator. onResume uses
     * it after killBluetoothSPPService has nulled the field.
     */
    private void initBastao() {
        if (bastao == null) {
            bastao = new Bastao(requireActivity().getApplicationContext(), store.getAddressDeviceBastao());
            DispositivoManager.addDispositivo("bastao", bastao);
        }
    }

    /**
     * Requires the entrada's equipamentoBalanca with a fabricante and a protocoloComunicacao,
     * because their names select the device through BalancaUtil. As with the bastao, an existing
     * instance is kept, and only a new one stores its address through the creator.
     */
    private void initBalanca(WrapperDevice wrapperDevice) {
        if (balanca == null) {
            Equipamento equipamentoBalanca = store.getEntrada().getEquipamentoBalanca();

            balanca = BalancaUtil.newInstance(requireActivity().getApplicationContext(), wrapperDevice.getAddress(),
                    equipamentoBalanca.getFabricante().getNome(), equipamentoBalanca.getProtocoloComunicacao().getNome(), true, 5, 500);
            DispositivoManager.addDispositivo("balanca", balanca);

            creator.setarAddressDeviceBalanca(wrapperDevice.getAddress());
        }
    }

    /**
     * Rebuild path used by onResume; it reads the stored address and the same equipamento data,
     * without calling the creator.
     */
    private void initBalanca() {
        if (balanca == null) {
            Equipamento equipamentoBalanca = store.getEntrada().getEquipamentoBalanca();

            balanca = BalancaUtil.newInstance(requireActivity().getApplicationContext(), store.getAddressDeviceBalanca(),
                    equipamentoBalanca.getFabricante().getNome(), equipamentoBalanca.getProtocoloComunicacao().getNome(), true, 5, 500);
            DispositivoManager.addDispositivo("balanca", balanca);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume starts collection for the store's entrada. The resulting
        // IniciarColetaDadosChangeEvent then resets the state machine and fills the form.
        if (!initialized) {
            initialized = true;
            creator.iniciarColetaDados(store.getEntrada());
        }

        // Processes the flags set by the cancel-brinco result. A confirmed cancel removes the
        // selected identification through the creator; any other return shows an error.
        if (cancelandoBrinco) {
            if (brincoCancelado) {
                creator.retirarIdentificacao(store.getWrapperIdentificacaoSelecionada());
            } else {
                BioxToastUtils.showErrorToast(getContext(), "Cancelamento de brinco não realizado!");
            }

            cancelandoBrinco = false;
            brincoCancelado = false;
        }

        // Rebuilds each device that has a stored address, undoing the nulling done by
        // killBluetoothSPPService in onStop or on back. The address getters must return non-null
        // here, because isEmpty is called on them directly.
        if(!store.getAddressDeviceBastao().isEmpty()) {
            initBastao();
        }

        if(!store.getAddressDeviceBalanca().isEmpty()) {
            initBalanca();
        }
    }

    @Override
    public boolean onBackPressed() {
        killBluetoothSPPService();

        return super.onBackPressed();
    }

    @Override
    public void onStop() {
        // The barcode scanner activity stops this fragment. Skipping teardown while
        // getRealizandoLeituraBarcodeScanner is true keeps the devices alive during a scan;
        // otherwise onResume would rebuild them.
        if (!store.getRealizandoLeituraBarcodeScanner()) {
            killBluetoothSPPService();
        }

        super.onStop();
    }

    /**
     * Stops and clears each device whether or not it is connected, so onResume builds a new one
     * from the stored address.
     */
    public void killBluetoothSPPService() {
        if (bastao != null) {
            bastao.stop();
            bastao.destroy();
            bastao = null;
        }
        if (balanca != null) {
            balanca.stop();
            balanca.destroy();
            balanca = null;
        }
    }

    @Override
    public void initDependencies() {
        // A new Bus is created on each call, and the creator and the store are both obtained from
        // that same dispatcher.
        dispatcher = Dispatcher.get(new Bus());
        creator = EntradaActionsCreator.get(dispatcher);
        store = EntradaStore.get(dispatcher);
    }

    @Override
    public void setUpCustomViews(View view) {
        barcodeScanner = view.findViewById(R.id.button_code_scan);
        btnLimparSearch = view.findViewById(R.id.btn_limpar_search);
        searchIdentificacao = view.findViewById(R.id.search_numeracao_sisbov);
        // Letters typed are uppercased as they enter the field. validaNumeracao accepts both
        // cases, so the filter only affects what is shown and matched.
        searchIdentificacao.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        btnFiltrar = view.findViewById(R.id.btn_filtrar);
        txtRaca = view.findViewById(R.id.txt_raca);
        txtSexo = view.findViewById(R.id.txt_sexo);
        txtIdade = view.findViewById(R.id.txt_idade);
        txtCategoria = view.findViewById(R.id.txt_categoria);
        txtMediaPeso = view.findViewById(R.id.txt_media_peso);
        txtLabelPeso = view.findViewById(R.id.txt_label_peso);
        txtPeso = view.findViewById(R.id.txt_peso);
        txtLabelLocalidade = view.findViewById(R.id.txt_label_localidade);
        spinnerLocalidade = view.findViewById(R.id.spinner_localidade);
        txtEmbarcadosPB = view.findViewById(R.id.txt_embarcados_pb);
        progressBarEmbarcados = view.findViewById(R.id.progressBar_embarcados);
        btnColetar = view.findViewById(R.id.btn_coletar);
        fabAdicionarIdentificacao = view.findViewById(R.id.fab_adicionar_identificacao);
    }

    @Override
    public void setUpLayoutListeners() {
        // The scanning flag is set before the activity starts, because onStop runs as soon as it
        // covers this fragment and reads that flag.
        barcodeScanner.setOnClickListener(view -> {
            creator.realizandoLeituraBarcodeScanner(true);
            abrirBarcodeScanner();
        });
        btnLimparSearch.setOnClickListener(v -> {
            limparCampos();
            updateUI();
        });
        // The button and the keyboard search action lead to the same check. The keyboard action
        // only runs while the button is enabled, so a locked selection cannot be re-verified this
        // way. Returning false lets other actions keep their default handling.
        btnFiltrar.setOnClickListener(v -> verificarNumeracaoColetada());
        searchIdentificacao.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (btnFiltrar.isEnabled()) {
                    verificarNumeracaoColetada();
                    return true;
                }
            }

            return false;
        });
        searchIdentificacao.setOnItemClickListener((parent, view, position, id) -> onItemClickListenerSearchIdentificacao(position));
        searchIdentificacao.setListener(new IdentificacaoAutoCompleteViewKotlin.FilterCompleteListener() {

            @Override
            public void onFilterCompleteUniqueItem(WrapperIdentificacao identificacao, boolean isCreating) {
                // A SISBOV identification that the view reports as being created must pass the
                // confirmation dialog, which returns through REQUEST_CONFIRMAR_IDENTIFICACAO. Any
                // other single match is selected at once. Filtering is switched off first so the
                // selection does not trigger another filter.
                if (identificacao.getTipo().equals(TipoIdentificacao.SISBOV) && isCreating) {
                    abrirConfirmacaoIdentificacaoDialog(identificacao);
                } else {
                    searchIdentificacao.dismissDropDown();
                    searchIdentificacao.setRealizarFiltragem(false);
                    creator.setarIdentificacaoSelecionada(identificacao);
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
                if (store.getWrapperIdentificacaoSelecionada() != null) {
                    cleaning();
                }
            }

            @Override
            public void onDiscardi() {
                if (store.getWrapperIdentificacaoSelecionada() != null) {
                    searchIdentificacao.setTipoIdentificacao(store.getWrapperIdentificacaoSelecionada().getTipo());
                    searchIdentificacao.replaceText(store.getWrapperIdentificacaoSelecionada().getNumero());
                }
                searchIdentificacao.requestFocus();
            }
        });
        txtPeso.setOnClickListener(view -> abrirDialogConfirmacaoPeso());
        btnColetar.setOnClickListener(v -> antesDeColetar());
        // The spinner lists every localidade in the store. When the entrada does no apartacao, the
        // one named "SEM LOCALIDADE" is preselected if present, and adicionarItem stores that.
        // Otherwise the spinner's first item stays selected.
        adapterLocalidade = new LocalidadeBioxSpinnerAdapter();
        adapterLocalidade.updateElements(new ArrayList(store.getLocalidadesList()));
        spinnerLocalidade.setAdapter(adapterLocalidade);
        if (!store.getEntrada().getRealizaApartacao()) {
            for (Localidade localidade : store.getLocalidadesList()) {
                if (localidade.getNome().equals("SEM LOCALIDADE")) {
                    spinnerLocalidade.setSelection(adapterLocalidade.getPosition(localidade));
                    break;
                }
            }
        }

        if (store.getEntrada().getRealizaApartacao()) {
            txtLabelLocalidade.setVisibility(View.VISIBLE);
            spinnerLocalidade.setVisibility(View.VISIBLE);
        } else {
            txtLabelLocalidade.setVisibility(View.GONE);
            spinnerLocalidade.setVisibility(View.GONE);
        }

        // Weighing also shows the localidade row, even when apartacao alone would hide it. The row
        // is therefore visible when either flag is true, because a weight result selects the
        // localidade by range.
        if (store.getEntrada().getRealizaPesagem()) {
            txtLabelPeso.setVisibility(View.VISIBLE);
            txtPeso.setVisibility(View.VISIBLE);
            txtLabelLocalidade.setVisibility(View.VISIBLE);
            spinnerLocalidade.setVisibility(View.VISIBLE);
        } else {
            txtLabelPeso.setVisibility(View.GONE);
            txtPeso.setVisibility(View.GONE);
        }

        // getSugereSisbov is a nullable Boolean; null is treated as false here.
        if (store.getEntrada().getSugereSisbov() != null) {
            if (store.getEntrada().getSugereSisbov()) {
                sugerirSisbov = true;
                antesDeSugerirIdentificacao();
            }
        }
    }

    /**
     * Applies only to the SISBOV type, and only when the text is longer than 13 characters.
     * Lengths are traced below; any other length, for example 14, passes unchanged.
     */
    private String consistirNumeracaoDigitada(String numeracao) {
        if (store.isTipoSisbov()) {
            if (numeracao.length() > 13) {
                CharSequence value = numeracao.subSequence(0, numeracao.length());

                // A length of 15 drops the last character, leaving 14.
                if ((numeracao.length() - 1) == 14) {
                    value = numeracao.subSequence(0, (numeracao.length() - 1));
                } else {
                    // Characters 13 and 10 are carriage return and line feed, which a reader may
                    // append after the number.
                    boolean utilizaEnterFinalNumeracao = numeracao.charAt(numeracao.length() - 1) == 13 ||
                            numeracao.charAt(numeracao.length() - 1) == 10;

                    // Length 16 ending in CR or LF drops the last two characters, leaving 14.
                    // Length 17 starting with '0' and ending in CR or LF also drops the leading
                    // zero, so subSequence(1, 15) again yields 14 characters.
                    if (((numeracao.length() - 1) == 15) && utilizaEnterFinalNumeracao) {
                        value = numeracao.subSequence(0, (numeracao.length() - 2));
                    } else if (((numeracao.length() - 1) == 16) && numeracao.charAt(0) == '0' && utilizaEnterFinalNumeracao) {
                        value = numeracao.subSequence(1, (numeracao.length() - 2));
                    }
                }

                numeracao = value.toString();
            }
        }
        return numeracao;
    }

    /**
     * Runs after iniciarColetaDados. The state machine is reset before updateUI, and the adapter
     * is rebuilt with the store's available identifications. limpar, labels, progress and average
     * weight then bring the form to its empty start.
     */
    @Subscribe
    public void onIniciarColetaDadosChangeEvent(EntradaStore.IniciarColetaDadosChangeEvent event) {
        store.resetMaquinaEstados();

        updateUI();

        adapterIdentificacao = new IdentificacaoAutoCompleteAdapter(requireActivity());
        searchIdentificacao.setAdapter(adapterIdentificacao);
        adapterIdentificacao.updateElements(store.getIdentificacoesDisponiveis());

        limpar();
        fillCaracteristicas();
        atualizarProgressBarEmbarcados();
        atualizarPesoMedio();
    }

    @Subscribe
    public void onIniciarColetaDadosDispositivosChangeEvent(EntradaStore.IniciarColetaDadosDispositivosChangeEvent event) {
        abrirDialogDeviceBastao();
    }

    /**
     * Asks the state machine for the next required state not yet finished. When none is left, the
     * collect button is shown only if an identification is selected, and the method returns early,
     * skipping consistirBotaoFinalizar and the menu refresh. Otherwise it opens the dialog for
     * that state, and that dialog's result calls updateUI again, chaining the steps.
     */
    @Override
    public void updateUI() {
        EstadoAutomato estadoRequerido = store.getStateMachine().nextRequiredNotFinished();

        if (estadoRequerido == null) {
            if (store.getWrapperIdentificacaoSelecionada() == null) {
                btnColetar.setVisibility(View.INVISIBLE);
            } else {
                btnColetar.setVisibility(View.VISIBLE);
            }
            return;
        } else {
            switch (estadoRequerido.getId()) {
                case 500:
                    // The device dialogs for states 500 and 600 are posted 300 ms later instead of
                    // opened directly.
                    new Handler().postDelayed(this::abrirDialogDeviceBastao, 300);
                    break;
                case 100:
                    abrirConfirmacaoCaracteristicasAnimal();
                    break;
                case 300:
                    abrirDialogIdentificacaoAnimal();
                    break;
                case 400:
                    abrirDialogConfirmacaoPeso();
                    break;
                case 600:
                    new Handler().postDelayed(this::abrirDialogDeviceBalanca, 300);
                    break;
                case 200:
                    abrirConfirmacaoZoosanitario();
                    break;
                default:
                    break;
            }
        }

        // Reached only while some required state is pending, because the null branch above
        // returns.
        creator.consistirBotaoFinalizar();

        requireActivity().invalidateOptionsMenu();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.menu_entrada_aba_coleta, menu);
    }

    /**
     * The suggestion icon reflects sugerirSisbov. Cancel brinco is offered only while an
     * identification is selected, because that action sends the selected wrapper.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        /*SETAR ICON*/
        if (sugerirSisbov) {
            menu.findItem(R.id.action_sugerir).setIcon(R.drawable.ic_menu_sugerir_green);
        } else {
            menu.findItem(R.id.action_sugerir).setIcon(R.drawable.ic_menu_sugerir_white);
        }

        menu.findItem(R.id.action_cancelar_brinco).setVisible(store.getWrapperIdentificacaoSelecionada() != null);

        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_abrir_cadastro:
                creator.abrirCadastro();
                break;
            case R.id.action_abrir_criterios_pesquisa_numeracao_padrao:
                abrirDialogCadastroNumeracaoPadrao();
                break;
            case R.id.action_abrir_parear_balanca:
                abrirDialogDeviceBalanca();
                break;
            case R.id.action_abrir_parear_bastao:
                abrirDialogDeviceBastao();
                break;
            case R.id.action_cancelar_brinco:
                // The selected identification wrapper is sent under "numero", with "custom" set to
                // true. The result comes back as REQUEST_CANCELAR_BRINCO and is acted on in
                // onResume.
                Intent intent = new Intent(getActivity(), CancelamentoBrincoActivity.class);
                intent.putExtra("custom", Boolean.TRUE);
                intent.putExtra("numero", store.getWrapperIdentificacaoSelecionada());
                startActivityForResult(intent, REQUEST_CANCELAR_BRINCO);
                break;
            case R.id.action_leitura_camera:
                // Only reveals the camera scan button; the scan itself starts from that button's
                // listener.
                barcodeScanner.setVisibility(View.VISIBLE);
                break;
            case R.id.action_sugerir:
                // Turning suggestion on suggests at once; turning it off only changes the flag and
                // the icon.
                sugerirSisbov = !sugerirSisbov;
                if (sugerirSisbov) {
                    antesDeSugerirIdentificacao();
                }
                break;
            default:
                break;
        }

        // Refreshes the menu after every item, so onPrepareOptionsMenu shows the new icon and the
        // cancel action's visibility.
        requireActivity().invalidateOptionsMenu();
        return super.onOptionsItemSelected(item);
    }

    @Subscribe
    public void onPageChange(EntradaStore.OnPageColetaChangeEvent event) {
        updateUI();
    }

    /**
     * After a successful add, progress, average weight and the list of available identifications
     * are refreshed. With apartacao and a selected localidade, the item goes on to the resumo tab,
     * and adicionarItemAbaResumoChange later hides the progress dialog and resets the form.
     * Otherwise both happen here.
     */
    @Subscribe
    public void onAdicionarItemSuccessChangeEvent(EntradaStore.AdicionarItemSuccessChangeEvent event) {
        atualizarProgressBarEmbarcados();
        atualizarPesoMedio();

        adapterIdentificacao.updateElements(store.getIdentificacoesDisponiveis());
        Localidade localidade = (Localidade) spinnerLocalidade.getSelectedItem();

        if (store.getEntrada().getRealizaApartacao() && localidade != null) {
            Map<String, Object> parms = new HashMap<>();
            // "contem" tells the resumo tab whether its map already has an entry for this
            // localidade's id.
            parms.put("contem", store.getMapaInformacoesLocalidade().containsKey(localidade.getId()));
            parms.put("item", itemEntrada);
            parms.put("localidade", spinnerLocalidade.getSelectedItem());
            parms.put("entrada", store.getEntrada());

            creator.adicionarItemAbaResumo(parms);
        } else {
            hideProgressDialog();
            BioxToastUtils.showInfoToast(getContext(), "Coleta realizada com sucesso!");

            limparCampos();
        }
    }

    @Subscribe
    public void onAdicionarItemErrorChangeEvent(EntradaStore.AdicionarItemErrorChangeEvent event) {
        hideProgressDialog();
        BioxToastUtils.showInfoToast(getContext(), "Coleta não realizada!");
    }

    /**
     * After a removal the quota may free up, so isPodeColetar can enable the field and the filter
     * button again.
     */
    @Subscribe
    public void onRemoverItemSuccessChangeEvent(EntradaStore.RemoverItemSuccessChangeEvent event) {
        adapterIdentificacao.updateElements(store.getIdentificacoesDisponiveis());
        atualizarProgressBarEmbarcados();
        atualizarPesoMedio();
        isPodeColetar();
    }

    @Subscribe
    public void adicionarItemAbaResumoChange(EntradaStore.AdicionarItemAbaResumoChangeEvent event) {
        hideProgressDialog();
        updateUI();
        limparCampos();
        BioxToastUtils.showInfoToast(getContext(), "Coleta realizada com sucesso!");
    }

    @Subscribe
    public void adicionarZoosanitariosChange(EntradaStore.AdicionarZoosanitariosChangeEvent event) {
        updateUI();
    }

    @Subscribe
    public void removerNumeroSisbovChange(EntradaStore.RemoverNumeroSisbovChangeEvent event) {
        limparCampos();

        BioxToastUtils.showInfoToast(getContext(), "Cancelamento de brinco realizado com sucesso!");
    }

    /**
     * Toasts appear only for existing identifications; the coletada flag picks which message.
     */
    @Subscribe
    public void onVerificarIdentificacaoFinishChange(EntradaStore.VerificarIdentificacaoFinishChangeEvent event) {
        if (event.isExistente()) {
            if (event.isColetada()) {
                BioxToastUtils.showInfoToast(getActivity(), "Identificação já coletada.");
            } else {
                BioxToastUtils.showInfoToast(getActivity(), "Já existe uma identificação.");
            }
        }
    }

    /**
     * updateUI is posted 500 ms later instead of called at once.
     */
    @Subscribe
    public void onSetarNovasIdentificacoesFinishChangeEvent(EntradaStore.SetarNovasIdentificacoesFinishChangeEvent event) {
        new Handler().postDelayed(this::updateUI, 500);
    }

    /**
     * The state machine elements are prepared for the newly selected animal before updateUI opens
     * the first required dialog.
     */
    @Subscribe
    public void onSetarIdentificacaoSelecionadaFinishChange(EntradaStore.SetarIdentificacaoSelecionadaFinishChangeEvent event) {
        store.initElementsMaquinaEstados();

        updateUI();
    }

    /**
     * With no selection the labels show only their captions. With a selection they show the
     * entrada's default raca, sexo and idade, and a category derived from the store's parametro
     * produtivo, which the characteristics dialog may overwrite.
     */
    private void fillCaracteristicas() {
        String raca = "Raça:", sexo = "Sexo:", idade = "Idade:", categoria = "Categoria:";

        if (store.getWrapperIdentificacaoSelecionada() != null) {
            raca = String.format(Locale.getDefault(), "Raça: %s", store.getEntrada().getRaca().getDescricao());
            sexo = String.format(Locale.getDefault(), "Sexo: %s", store.getEntrada().getSexo().getDescricao());
            idade = String.format(Locale.getDefault(), "Idade: %s", String.valueOf(store.getEntrada().getIdade()));
            categoria = String.format(Locale.getDefault(), "Categoria: %s",
                    Util.obterCategoriaEnum(store.getParametroProdutivo(), store.getEntrada().getIdade(), store.getEntrada().getSexo()).getDescricao());
        }

        txtRaca.setText(raca);
        txtSexo.setText(sexo);
        txtIdade.setText(idade);
        txtCategoria.setText(categoria);
    }

    /**
     * Each check can show its own toast, and any failure blocks collecting. When pesagem is
     * required and no weight is shown yet, the weight dialog opens instead of adding the item.
     */
    private void antesDeColetar() {
        boolean podeColetar = true;
        // NASCIMENTO and INCLUSAO have no male/female quota.
        boolean temCota = !store.getEntrada().getTipoEntrada().equals(TipoEntrada.NASCIMENTO)
                && !store.getEntrada().getTipoEntrada().equals(TipoEntrada.INCLUSAO);
        // The sex is read back from the label text through BioxTextUtils.substring and compared
        // with the enum descriptions. A label holding neither description skips the quota check.
        if (temCota && BioxTextUtils.substring(txtSexo.getText().toString()).equals(Sexo.MACHO.getDescricao())) {
            if (!Util.podeInserirMacho(store.getEntrada())) {
                BioxToastUtils.showInfoToast(getContext(), "Não é possível inserir mais machos!");
                podeColetar = false;
            }
        } else if (temCota && BioxTextUtils.substring(txtSexo.getText().toString()).equals(Sexo.FEMEA.getDescricao())) {
            if (!Util.podeInserirFemea(store.getEntrada())) {
                BioxToastUtils.showInfoToast(getContext(), "Não é possível inserir mais femeas!");
                podeColetar = false;
            }
        }
        // A missing selection blocks collecting even after a quota toast, and moves focus back to
        // the search field.
        if (store.getWrapperIdentificacaoSelecionada() == null) {
            BioxToastUtils.showInfoToast(getContext(), "Escolha um brinco!");
            searchIdentificacao.requestFocus();
            podeColetar = false;
        }

        if (podeColetar) {
            if (store.getEntrada().getRealizaPesagem() && BioxTextUtils.isNullOrEmpty(txtPeso.getText().toString())) {
                BioxToastUtils.showInfoToast(getContext(), "Informe o peso do animal!");

                abrirDialogConfirmacaoPeso();
            } else {
                adicionarItem();
            }
        }
    }

    /**
     * Builds the item from the store's selection and the on-screen labels. raca, sexo and idade
     * are parsed from label text, so the labels must hold valid values; Integer.parseInt throws if
     * the idade text is not an integer.
     */
    private void adicionarItem() {
        itemEntrada = new ItemEntrada();

        itemEntrada.setEntrada(store.getEntrada());
        itemEntrada.setTipoIdentificacaoPadrao(store.getWrapperIdentificacaoSelecionada().getTipo());
        itemEntrada.setIdentificacaoPadrao(store.getWrapperIdentificacaoSelecionada().getNumero());
        // Electronic and farm numbers are copied only when the entrada asks for them and the store
        // has a value.
        if (store.getEntrada().getIdentificacaoEletronica()) {
            if (store.getWrapperIdentificacaoEletronica() != null) {
                itemEntrada.setIdentificacaoEletronica(store.getWrapperIdentificacaoEletronica().getNumero());
            }
        }
        if (store.getEntrada().getIdentificacaoFazenda()) {
            if (store.getWrapperIdentificacaoFazenda() != null) {
                itemEntrada.setIdentificacaoFazenda(store.getWrapperIdentificacaoFazenda().getNumero());
            }
        }

        itemEntrada.setRaca(Raca.obterPorDescricao(BioxTextUtils.substring(txtRaca.getText().toString())));
        itemEntrada.setSexo(Sexo.obterPorDescricao(BioxTextUtils.substring(txtSexo.getText().toString())));
        itemEntrada.setDataIdentificacao(store.getEntrada().getData());
        itemEntrada.setIdadeIdentificacao(Integer.parseInt(BioxTextUtils.substring(txtIdade.getText().toString())));

        // An empty weight label passes null to convertToDouble. The result's toString is stored as
        // the item's peso, which atualizarPesoMedio later parses with Double.parseDouble.
        String peso = null;
        if (!BioxTextUtils.isNullOrEmpty(txtPeso.getText().toString())) {
            peso = txtPeso.getText().toString();
        }
        itemEntrada.setPeso(BioxNumberUtils.convertToDouble(peso).toString());
        itemEntrada.setLocalidade((Localidade) spinnerLocalidade.getSelectedItem());

        Map<String, Object> parms = new HashMap<>();

        // Every entrada zoosanitario not flagged for confirmation applies to every animal. The
        // dialog's newly applied items are added only when confirmado. Example: entrada items A
        // unflagged and B flagged, with B confirmed in the dialog, gives the list A, B, each tied
        // to the selected number.
        List<ItemZoosanitario> zoosanitarios = new ArrayList<>();
        for (EntradaZoosanitario zoosanitario : store.getEntrada().getZoosanitarios()) {
            if (!zoosanitario.getConfirmar()) {
                ItemZoosanitario zoosanitarioReal = new ItemZoosanitario();
                zoosanitarioReal.setEntrada(store.getEntrada());
                zoosanitarioReal.setNumeroSisbov(store.getWrapperIdentificacaoSelecionada().getNumero());
                zoosanitarioReal.setMedicamento(zoosanitario.getMedicamento());
                zoosanitarios.add(zoosanitarioReal);
            }
        }
        // getNewZoosanitariosAplicados may be null, for example when no confirmation dialog ran.
        if (store.getNewZoosanitariosAplicados() != null) {
            for (WrapperItemConfirmacaoZoosanitario wrapperItemZoosanitario : store.getNewZoosanitariosAplicados().getItens()) {
                if (wrapperItemZoosanitario.getConfirmado()) {
                    ItemZoosanitario zoosanitarioReal = new ItemZoosanitario();
                    zoosanitarioReal.setEntrada(store.getEntrada());
                    zoosanitarioReal.setNumeroSisbov(store.getWrapperIdentificacaoSelecionada().getNumero());
                    zoosanitarioReal.setMedicamento(wrapperItemZoosanitario.getMedicamento());
                    zoosanitarios.add(zoosanitarioReal);
                }
            }
        }
        parms.put("item", itemEntrada);
        parms.put("zoosanitarios", zoosanitarios);
        parms.put("extra_identificacoes", store.getNovasIdentificacoes());

        // The progress dialog shown here is closed by the error handler, by the success handler,
        // or by adicionarItemAbaResumoChange when apartacao applies.
        showProgressDialog();
        creator.adicionarItem(parms);
    }

    /**
     * Averages only items whose peso is non-null. Example: weights "300" and "350" with a third
     * item null gives 650 / 2, shown as 325.00 Kg. With no weighed items it shows 0.0.
     */
    private void atualizarPesoMedio() {
        if (store.getEntrada().getRealizaPesagem()) {
            txtMediaPeso.setVisibility(View.VISIBLE);
            List<ItemEntrada> itensPesados = new ArrayList<>();
            for (ItemEntrada item : store.getEntrada().getItens()) {
                if (item.getPeso() != null) {
                    itensPesados.add(item);
                }
            }

            // The sum is computed before the emptiness check; on an empty list it is 0 and is not
            // used. A non-numeric peso string throws here.
            double somaPesos = itensPesados.stream().mapToDouble(pesado -> Double.parseDouble(pesado.getPeso())).sum();
            if (!itensPesados.isEmpty()) {
                double media = (somaPesos / itensPesados.size());
                txtMediaPeso.setText(String.format("Média animais pesados: %.2f Kg", media));
            } else {
                txtMediaPeso.setText("Média animais pesados: 0.0 Kg");
            }
        } else {
            txtMediaPeso.setVisibility(View.GONE);
        }

    }

    /**
     * The maximum adds the GTA male and female totals to the entrada's quantidade machos plus
     * femeas. Example: 10 + 5 + 0 gives a max of 15; with 3 items the label reads "3 de 15".
     */
    private void atualizarProgressBarEmbarcados() {
        progressBarEmbarcados.setMax(store.getEntrada().obterTotalMachoGTA() + store.getEntrada().obterTotalFemeaGTA() + obterTotalAnimais());
        progressBarEmbarcados.setProgress(store.getEntrada().getItens().size());

        String textoEmbarcado = String.format(Locale.getDefault(), "%d de %d", store.getEntrada().getItens().size(), progressBarEmbarcados.getMax());
        txtEmbarcadosPB.setText(textoEmbarcado);
    }

    /**
     * Suggests the adapter's first item, using the same quota rules as manual selection. When both
     * quotas are full but the item count is still below obterTotalAnimais, it still suggests.
     * Example: total 20, 12 items, neither sex allowed: it suggests. With 20 items, a toast is
     * shown instead, its text depending on whether the origin farm participates in SISBOV.
     */
    private void antesDeSugerirIdentificacao() {
        if (store.getIdentificacoesDisponiveis().isEmpty()) {
            BioxToastUtils.showInfoToast(getContext(), "Não há mais brincos disponíveis!");
        } else {
            WrapperIdentificacao wrapperIdentificacao = adapterIdentificacao.getItem(0);
            if (store.getEntrada().getTipoEntrada().equals(TipoEntrada.NASCIMENTO) ||
                    store.getEntrada().getTipoEntrada().equals(TipoEntrada.INCLUSAO)) {
                sugerirIdentificacao(wrapperIdentificacao);
            } else if (Util.podeInserirMacho(store.getEntrada()) || Util.podeInserirFemea(store.getEntrada())) {
                sugerirIdentificacao(wrapperIdentificacao);
            } else {
                if (store.getEntrada().getItens().size() >= obterTotalAnimais()) {
                    if (store.getEntrada().getFazendaOrigem().getParticipaSisbov()) {
                        BioxToastUtils.showInfoToast(getContext(), getString(R.string.entrada_quantidade_animais_atingida));
                    } else {
                        BioxToastUtils.showInfoToast(getContext(), "A quantidade de animais informada foi atingida. Favor finalizar a entrada.");
                    }
                } else {
                    sugerirIdentificacao(wrapperIdentificacao);
                }
            }
        }
    }

    /**
     * Follows the same steps as a scanner result, including normalization by
     * consistirNumeracaoDigitada before filtering.
     */
    private void sugerirIdentificacao(WrapperIdentificacao wrapperIdentificacao) {
        searchIdentificacao.setText(wrapperIdentificacao != null ? wrapperIdentificacao.getNumero() : null);
        searchIdentificacao.setRealizarFiltragem(true);
        searchIdentificacao.setConfirmarNumeracao(false);
        searchIdentificacao.performFiltering(consistirNumeracaoDigitada(searchIdentificacao.getText().toString()), 1);
    }

    /**
     * The target fragment routes the dialog's result to onActivityResult. The dialog opens only
     * while a fragment manager is available.
     */
    private void abrirConfirmacaoIdentificacaoDialog(WrapperIdentificacao identificacao) {
        ConfirmacaoIdentificacaoDialog dialog = ConfirmacaoIdentificacaoDialog.newInstance(identificacao);
        dialog.setTargetFragment(this, REQUEST_CONFIRMAR_IDENTIFICACAO);

        if (getFragmentManager() != null) {
            dialog.abrir(getFragmentManager());
        }
    }

    /**
     * Not cancelable, so the user must answer, and the result always marks state 100.
     */
    private void abrirConfirmacaoCaracteristicasAnimal() {
        ConfirmacaoCaracteristicasAnimalDialog dialog = ConfirmacaoCaracteristicasAnimalDialog.novaInstancia(store.getEntrada(),
                store.getEntrada().getConfirmaRaca(), store.getEntrada().getRaca(),
                store.getEntrada().getConfirmaSexo(), store.getEntrada().getSexo(),
                store.getEntrada().getConfirmaIdade(), store.getEntrada().getIdade());
        dialog.setTargetFragment(this, REQUEST_CARACTERISTICAS_ANIMAL);
        dialog.setCancelable(false);

        if (getFragmentManager() != null) {
            dialog.abrir(getFragmentManager());
        }
    }

    /**
     * When the store needs no confirmation, state 200 is marked finished directly. The recursive
     * updateUI then moves on to the next required state without showing a dialog.
     */
    private void abrirConfirmacaoZoosanitario() {
        if (store.isConfirmarZoosanitarios()) {
            ManejoConfirmacaoZoosanitarioDialog dialog = ManejoConfirmacaoZoosanitarioDialog.novaInstancia(
                    store.getWrapperConfirmacaoZoosanitario());
            dialog.setTargetFragment(this, REQUEST_ZOOSANITARIO);

            if (getFragmentManager() != null) {
                dialog.abrir(getFragmentManager());
            }
        } else {
            store.updateManejoStateFinished(200, true);
            updateUI();
        }
    }

    /**
     * Opens only with a selected identification. Tapping the weight label also calls this, letting
     * the user re-weigh.
     */
    private void abrirDialogConfirmacaoPeso() {
        if (store.getWrapperIdentificacaoSelecionada() != null) {
            PesagemAutomaticaDialogFragment dialog = PesagemAutomaticaDialogFragment.newInstance(store.getEntrada().getAutoColetarPeso());
            dialog.setTargetFragment(this, REQUEST_PESO);
            dialog.setCancelable(false);

            if (getFragmentManager() != null) {
                dialog.abrir(getFragmentManager());
            }
        }
    }

    /**
     * The clicked suggestion goes through the confirmation dialog, subject to the same quota rule
     * as a confirmed identification.
     */
    private void onItemClickListenerSearchIdentificacao(int position) {
        WrapperIdentificacao identificacao = adapterIdentificacao.getItem(position);
        if (store.getEntrada().getTipoEntrada().equals(TipoEntrada.NASCIMENTO) ||
                store.getEntrada().getTipoEntrada().equals(TipoEntrada.INCLUSAO)) {
            abrirConfirmacaoIdentificacaoDialog(identificacao);
        } else {
            if (Util.podeInserirMacho(store.getEntrada()) || Util.podeInserirFemea(store.getEntrada())) {
                abrirConfirmacaoIdentificacaoDialog(identificacao);
            } else {
                limpar();
                BioxToastUtils.showInfoToast(getContext(), getString(R.string.entrada_quantidade_animais_atingida));
            }
        }
    }

    /**
     * Opens only when the entrada uses identificacaoEletronica; the chosen device returns through
     * REQUEST_BASTAO_DIALOG.
     */
    private void abrirDialogDeviceBastao() {
        if (store.getEntrada().getIdentificacaoEletronica()) {
            DeviceDialogFragment dialog = DeviceDialogFragment.newInstance("PAREAR BASTÃO", store.getAddressDeviceBalanca());
            dialog.setTargetFragment(this, REQUEST_BASTAO_DIALOG);

            dialog.abrir(getFragmentManager());
        }
    }

    /**
     * Opens only when the entrada uses pesagemAutomatica; the chosen device returns through
     * REQUEST_BALANCA_DIALOG.
     */
    private void abrirDialogDeviceBalanca() {
        if (store.getEntrada().getPesagemAutomatica()) {
            DeviceDialogFragment dialog = DeviceDialogFragment.newInstance("PAREAR BALANÇA", store.getAddressDeviceBastao());
            dialog.setTargetFragment(this, REQUEST_BALANCA_DIALOG);

            dialog.abrir(getFragmentManager());
        }
    }

    private void abrirDialogCadastroNumeracaoPadrao() {
        CadastroNumeracaoPadraoDialogFragment dialog = CadastroNumeracaoPadraoDialogFragment.novaInstancia();
        dialog.setTargetFragment(this, REQUEST_CADASTRO_NUMERACAO_PADRAO);

        if (getFragmentManager() != null) {
            dialog.abrir(getFragmentManager());
        }
    }

    /**
     * Opens only with a selected identification. It is not cancelable, and its cancel path clears
     * the form through limparCampos.
     */
    private void abrirDialogIdentificacaoAnimal() {
        if (store.getWrapperIdentificacaoSelecionada() != null) {
            EntradaIdentificacaoAnimalDialogFragment dialog = EntradaIdentificacaoAnimalDialogFragment.novaInstancia(store.getEntrada(),
                    false, store.isNumeroEletronicoChecked(), store.isNumeroFazendaChecked(), store.getWrapperIdentificacoesDisponiveis());
            dialog.setTargetFragment(this, REQUEST_IDENTIFICACAO_ANIMAL);
            dialog.setCancelable(false);

            if (getFragmentManager() != null) {
                dialog.abrir(getFragmentManager());
            }
        }
    }

    /**
     * Locks the field's look and the filter button after a selection, and refreshes the labels
     * from the store. Filtering again requires clearing through limpar or cleaning.
     */
    private void updateUIIdentificacao() {
        searchIdentificacao.setBackground(ContextCompat.getDrawable(searchIdentificacao.getContext(), R.drawable.edit_text_no_disable));
        fillCaracteristicas();
        hideKeyboard(searchIdentificacao);
        btnFiltrar.setEnabled(false);
    }

    private void updateUIZoosanitario(WrapperConfirmacaoZoosanitario wrapperConfirmacaoZoosanitario) {
        creator.confirmarZoosanitarios(wrapperConfirmacaoZoosanitario);
    }

    /**
     * After the immediate reset, the next step is posted 1000 ms later. If suggestion is on, the
     * next number is suggested. If not, for NORMAL entries a toast says the quota is reached when
     * neither sex can be added.
     */
    private void limparCampos() {
        limpar();

        new Handler().postDelayed(() -> {
            if (sugerirSisbov) {
                antesDeSugerirIdentificacao();
            } else {
                if (store.getEntrada().getTipoEntrada().equals(TipoEntrada.NORMAL)) {
                    if (!Util.podeInserirMacho(store.getEntrada()) &&
                            !Util.podeInserirFemea(store.getEntrada())) {
                        BioxToastUtils.showInfoToast(getContext(), getString(R.string.entrada_quantidade_animais_atingida));
                    }
                }
            }
        }, 1000);
    }

    /**
     * Full reset of the selection, weight, zoosanitarios and field state. isPodeColetar runs after
     * the field is enabled and may disable it again, which is why the keyboard is shown only if
     * the field is still enabled.
     */
    private void limpar() {
        searchIdentificacao.setText(null);
        creator.limparIdentificacaoSelecionada();
        txtPeso.setText(null);
        btnColetar.setVisibility(View.INVISIBLE);
        store.limparZoosanitarios();
        searchIdentificacao.setEnabled(true);
        btnFiltrar.setEnabled(true);
        searchIdentificacao.setBackground(ContextCompat.getDrawable(searchIdentificacao.getContext(), R.drawable.edit_text_transparent));
        searchIdentificacao.requestFocus();
        searchIdentificacao.setRealizarFiltragem(false);
        isPodeColetar();

        if (searchIdentificacao.isEnabled()) {
            showSoftKeyboard(searchIdentificacao);
        }

        requireActivity().invalidateOptionsMenu();
    }

    /**
     * Only entry types with a quota are touched. The field and the filter button are enabled while
     * either sex can still be added, and disabled when both quotas are full. NASCIMENTO and
     * INCLUSAO leave the current state unchanged.
     */
    private void isPodeColetar() {
        if (!store.getEntrada().getTipoEntrada().equals(TipoEntrada.NASCIMENTO) &&
                !store.getEntrada().getTipoEntrada().equals(TipoEntrada.INCLUSAO)) {
            if (Util.podeInserirMacho(store.getEntrada()) || Util.podeInserirFemea(store.getEntrada())) {
                searchIdentificacao.setEnabled(true);
                btnFiltrar.setEnabled(true);
            } else {
                searchIdentificacao.setEnabled(false);
                btnFiltrar.setEnabled(false);
            }
        }
    }

    /**
     * Unlike limpar, it keeps the typed text and the store's zoosanitarios, skips the quota check,
     * hides the add FAB and resets the characteristics labels.
     */
    private void cleaning() {
        creator.limparIdentificacaoSelecionada();
        txtPeso.setText(null);
        btnColetar.setVisibility(View.INVISIBLE);
        searchIdentificacao.setEnabled(true);
        btnFiltrar.setEnabled(true);
        searchIdentificacao.setBackground(ContextCompat.getDrawable(searchIdentificacao.getContext(), R.drawable.edit_text_transparent));
        searchIdentificacao.requestFocus();
        searchIdentificacao.setRealizarFiltragem(false);
        showSoftKeyboard(searchIdentificacao);
        fabAdicionarIdentificacao.hide();
        fillCaracteristicas();

        requireActivity().invalidateOptionsMenu();
    }

    /**
     * The first apartacao whose inclusive range contains the weight wins. Example: with ranges
     * 0–300 and 301–450, a weight of 352 selects the second localidade. With no match the
     * selection stays unchanged.
     */
    private void selecionarLocalidadePorPeso(Integer peso) {
        for (EntradaApartacao apartacao : store.getEntrada().getApartacoes()) {
            if (peso >= apartacao.getPesoMinimo() && peso <= apartacao.getPesoMaximo()) {
                spinnerLocalidade.setSelection(adapterLocalidade.getPosition(apartacao.getLocalidade()));
                break;
            }
        }
    }

    /**
     * Runs 500 ms later, and only if the view gets focus at that point.
     */
    private void showSoftKeyboard(View view) {
        new Handler().postDelayed(() -> {
            if (view.requestFocus()) {
                InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 500);
    }

    private void hideKeyboard(View view) {
        new Handler().postDelayed(() -> {
            // The delayed body checks getContext because the fragment may be detached by the time
            // it runs.
            if (view.requestFocus() && getContext() != null) {
                InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 2);
            }
        }, 500);
    }

    /**
     * Sums the entrada's expected females and males. Example: 8 + 12 gives 20, used both as the
     * suggestion limit and in the progress maximum.
     */
    private Integer obterTotalAnimais() {
        return (store.getEntrada().getQuantidadeFemeas() + store.getEntrada().getQuantidadeMachos());
    }

    /**
     * Ignores an empty field. Otherwise it strips all whitespace, normalizes the text and writes
     * it back before validating. Example: " 1234 5678 " becomes "12345678".
     */
    private void verificarNumeracaoColetada() {
        if (searchIdentificacao.getText() != null && !searchIdentificacao.getText().toString().isEmpty()) {
            String numeracao = searchIdentificacao.getText().toString().trim().replaceAll("\\s+", "");
            numeracao = consistirNumeracaoDigitada(numeracao);
            searchIdentificacao.setText(numeracao);

            updateUI();

            // Text that was only spaces becomes empty here and fails validation, so the form is
            // cleared and an invalid toast is shown.
            if (validaNumeracao(numeracao)) {
                // A number already among the available identifications goes through the view's
                // filter, and onFilterCompleteUniqueItem selects it.
                if (EntradaHelper.numeracaoEncontrada(numeracao, store.getIdentificacoesDisponiveis())) {
                    searchIdentificacao.setRealizarFiltragem(true);
                    searchIdentificacao.performFiltering(numeracao, 1);
                    return;
                }

                // BERRANTE takes precedence when both types are set. The numbering checker reports
                // back through onValida, onInvalida, onColetada or onPersistente.
                if (store.isTipoSisbov() || store.isTipoBerrante()) {
                    TipoIdentificacao tipoIdentificacao = store.isTipoBerrante() ? TipoIdentificacao.BERRANTE : TipoIdentificacao.SISBOV;
                    EntradaNumeracaoPadraoChecker checker = EntradaNumeracaoPadraoChecker.with(store.getEntrada(), tipoIdentificacao, numeracao).build();
                    checker.check(this);
                } else {
                    // Without a numbering type, the number is checked against the items already
                    // collected, and the result comes back through onColetado or onNaoEncontrado.
                    EntradaChecker.with(numeracao, store.getEntrada().getItens()).build().check(this);
                }
            } else {
                limpar();
                showInfoToast(getString(R.string.entrada_numeracao_invalida));
            }
        }
    }

    /**
     * Accepts one or more ASCII letters or digits, and nothing else, over the whole string.
     */
    private boolean validaNumeracao(String numeracao) {
        Pattern pattern = Pattern.compile("[0-9a-zA-Z]+");

        return pattern.matcher(numeracao).matches();
    }

    /**
     * The toast helpers post to the main looper, so this and the other checker callbacks can be
     * called from any thread.
     */
    @Override
    public void onColetado() {
        showWarningToast(getString(R.string.entrada_numeracao_coletada));
    }

    /**
     * A number not found among collected items is sent to the numbering checker when a type is
     * set. SISBOV numbers must be digits only; the pattern also accepts an empty string.
     */
    @Override
    public void onNaoEncontrado() {
        if (store.isTipoBerrante() || store.isTipoSisbov()) {
            TipoIdentificacao tipoIdentificacao = store.isTipoBerrante() ? TipoIdentificacao.BERRANTE : TipoIdentificacao.SISBOV;
            String numeracao = consistirNumeracaoDigitada(searchIdentificacao.getText().toString());
            if (tipoIdentificacao.equals(TipoIdentificacao.SISBOV) && !numeracao.matches("^[0-9]*$")) {
                showErrorToast(getString(R.string.entrada_numeracao_invalida));
            } else {
                EntradaNumeracaoPadraoChecker checker = EntradaNumeracaoPadraoChecker.with(store.getEntrada(), tipoIdentificacao, numeracao).build();
                checker.check(this);
            }
        } else {
            showInfoToast(getString(R.string.entrada_numeracao_nao_encontrada));
        }
    }

    /**
     * Each toast helper posts to the main looper, so it can be called from checker callbacks on
     * any thread.
     */
    private void showInfoToast(String msg) {
        new Handler(Looper.getMainLooper())
                .post(() -> BioxToastUtils.showInfoToast(getContext(), msg));
    }

    private void showWarningToast(String msg) {
        new Handler(Looper.getMainLooper())
                .post(() -> BioxToastUtils.showWarningToast(getContext(), msg));
    }

    private void showErrorToast(String msg) {
        new Handler(Looper.getMainLooper())
                .post(() -> BioxToastUtils.showErrorToast(getContext(), msg));
    }

    /**
     * The selection work must run on the main thread, because it changes views and the menu.
     */
    @Override
    public void onValida() {
        new Handler(Looper.getMainLooper()).post(this::depoisDeValidarNumeracaoPadrao);
    }

    /**
     * Selects the typed number as a new identification of the active type, with a null first field
     * and false. The warning tells the user that the number will be registered. Filtering is
     * turned off before replaceText so the new text does not trigger a search.
     */
    private void depoisDeValidarNumeracaoPadrao() {
        TipoIdentificacao tipoIdentificacao = store.isTipoBerrante() ? TipoIdentificacao.BERRANTE : TipoIdentificacao.SISBOV;
        searchIdentificacao.setRealizarFiltragem(false);
        String numeracao = consistirNumeracaoDigitada(searchIdentificacao.getText().toString());

        searchIdentificacao.setTipoIdentificacao(tipoIdentificacao);
        searchIdentificacao.replaceText(numeracao);

        // The store's selection event then prepares the state machine and opens the first required
        // dialog.
        creator.setarIdentificacaoSelecionada(new WrapperIdentificacao(null, numeracao, tipoIdentificacao, false));
        updateUIIdentificacao();

        showWarningToast(getString(R.string.numeracao_sera_cadastrada));
    }

    /**
     * Posts to the main looper, and showErrorToast posts again, so the toast appears on a later
     * main-thread pass.
     */
    @Override
    public void onInvalida() {
        new Handler(Looper.getMainLooper()).post(this::onInvalidaShowErrorToast);
    }

    private void onInvalidaShowErrorToast() {
        showErrorToast(getString(R.string.entrada_numeracao_invalida));
    }

    /**
     * Uses the same double posting as onInvalida.
     */
    @Override
    public void onColetada() {
        new Handler(Looper.getMainLooper()).post(this::onColetadaShowErrorToast);
    }

    private void onColetadaShowErrorToast() {
        showWarningToast(getString(R.string.entrada_numeracao_coletada));
    }

    /**
     * Calls the helper directly, which does its own posting to the main looper.
     */
    @Override
    public void onPersistente() {
        showErrorToast(getString(R.string.entrada_numeracao_persistente));
    }

    /**
     * The scanner returns its text under "extra_barcode" with REQUEST_BARCODE_SCANNER.
     */
    private void abrirBarcodeScanner() {
        startActivityForResult(new Intent(getActivity(), LiveBarcodeScanningActivity.class), REQUEST_BARCODE_SCANNER);
    }

}
