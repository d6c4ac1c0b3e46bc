/*
 * Runs the collection tab of an animal entry: the operator picks or reads an identification,
 * confirms characteristics, weight and sanitary products through dialogs, and records one entry
 * item per animal. State lives in CompraRastreadoStore. User actions go through
 * CompraRastreadoActionsCreator, and the results come back as Otto @Subscribe events that refresh
 * the views. updateUI asks the store's state machine for the next required unfinished step and
 * opens the matching dialog. Each dialog answers in onActivityResult, which marks that step
 * finished, and updateUI then runs again, directly or from a later store event, until no step is
 * left and the collect button can appear. The reader stick and the scale are kept in fields,
 * recreated in onResume from stored addresses, and released in onStop and onBackPressed.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.CompraRastreadoActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.Entrada;
import br.com.pelmedor.bovitech.domain.EntradaApartacao;
import br.com.pelmedor.bovitech.domain.EntradaZoosanitario;
import br.com.pelmedor.bovitech.domain.IdentificacaoAnimal;
import br.com.pelmedor.bovitech.domain.ItemEntrada;
import br.com.pelmedor.bovitech.domain.ItemZoosanitario;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.domain.ParametroProdutivo;
import br.com.pelmedor.bovitech.domain.helper.EntradaChecker;
import br.com.pelmedor.bovitech.domain.helper.EntradaCheckerListener;
import br.com.pelmedor.bovitech.domain.helper.EntradaHelper;
import br.com.pelmedor.bovitech.domain.type.CategoriaAnimal;
import br.com.pelmedor.bovitech.domain.type.Raca;
import br.com.pelmedor.bovitech.domain.type.Sexo;
import br.com.pelmedor.bovitech.domain.type.StatusIdentificacaoAnimal;
import br.com.pelmedor.bovitech.domain.type.TipoEntrada;
import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao;
import br.com.pelmedor.bovitech.domain.type.TipoSetor;
import br.com.pelmedor.bovitech.model.EstadoAutomato;
import br.com.pelmedor.bovitech.model.WrapperConfirmacaoZoosanitario;
import br.com.pelmedor.bovitech.model.WrapperDevice;
import br.com.pelmedor.bovitech.model.WrapperIdentificacao;
import br.com.pelmedor.bovitech.model.WrapperItemConfirmacaoZoosanitario;
import br.com.pelmedor.bovitech.store.CompraRastreadoStore;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.pelmedor.bovitech.util.BioxDateUtils;
import br.com.pelmedor.bovitech.util.BioxNumberUtils;
import br.com.pelmedor.bovitech.util.BioxTextUtils;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.util.DispositivoManager;
import br.com.pelmedor.bovitech.util.Util;
import br.com.pelmedor.bovitech.view.activity.CancelamentoBrincoActivity;
import br.com.pelmedor.bovitech.view.activity.CompraRastreadoActivity;
import br.com.pelmedor.bovitech.view.adapter.IdentificacaoAutoCompleteAdapter;
import br.com.pelmedor.bovitech.view.adapter.spinner.LocalidadeBioxSpinnerAdapter;
import br.com.pelmedor.bovitech.view.complete.IdentificacaoAutoCompleteViewKotlin;
import br.com.pelmedor.bovitech.view.dialog.DeviceDialogFragment;
import br.com.pelmedor.bovitech.view.dialog.EntradaIdentificacaoAnimalDialogFragment;
import br.com.dordedex.balancaspp.Balanca;
import br.com.dordedex.balancaspp.BalancaUtil;
import br.com.dordedex.bastaospp.Bastao;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.joda.time.LocalDate;
import org.joda.time.Months;

public class CompraRastreadoAbaColetaFragment extends BioxBaseFragment<CompraRastreadoStore, CompraRastreadoActionsCreator> implements EntradaCheckerListener {
    /**
     * Request codes passed to setTargetFragment and dispatched in onActivityResult. The literal
     * codes 400, 500 and 600, used for the identification confirmation, identification and weight
     * dialogs, are handled there too, so a new code must not reuse any of these values.
     */
    private static final int REQUEST_ALTERACAO_CARACTERISTICAS_ANIMAL = 20;
    private static final int REQUEST_CONFIRMA_NUMERO_SISBOV = 10;
    private static final int REQUEST_CONFIRMA_ZOOSANITARIO = 30;
    private static final int REQUEST_CANCELAR_BRINCO = 50;
    private static final int REQUEST_BALANCA_DIALOG = 60;
    private static final int REQUEST_BASTAO_DIALOG = 70;

    /**
     * Stick connection. It is null until initBastao builds it, and it is set back to null each
     * time it is stopped and destroyed, so a null check tells whether a live device exists.
     */
    private Bastao bastao = null;
    /**
     * Scale connection, with the same null-means-released rule as the stick field.
     */
    private Balanca balanca = null;
    /**
     * Receives the stored stick address when the pairing dialog is skipped because an address is
     * already stored.
     */
    private String ultimoBastaoPareado = null;

    /**
     * enabledImageBluetooth shows one of these two icons and hides the other.
     */
    private ImageView bluetoothConnectedImageView;
    private ImageView bluetoothDisconnectedImageView;

    private Button btnLimparSearch;
    private IdentificacaoAutoCompleteViewKotlin searchIdentificacao;
    private Button btnFiltrar;
    private TextView txtRaca;
    private TextView txtSexo;
    private TextView txtIdade;
    private TextView txtCategoria;
    private TextView txtLabelPeso;
    private TextView txtPeso;
    private TextView txtLabelLocalidade;
    private Spinner spinnerLocalidade;
    private ProgressBar progressBarEmbarcados;
    private TextView txtEmbarcadosPB;
    private Button btnColetar;

    /**
     * Built only in onInicializarColetaSuccessChangeEvent. The handlers for added or removed
     * items, sugerirSisbov and the item click all read it, so they need that event to have arrived
     * first.
     */
    private IdentificacaoAutoCompleteAdapter adapterIdentificacao;
    /**
     * Built in setUpLayoutListeners from the store's localities. Both
     * carregarValorSpinnerLocalidade and selecionarLocalidadePorPeso look positions up in it.
     */
    private LocalidadeBioxSpinnerAdapter adapterLocalidade;

    /**
     * Makes onResume start the collection only once per fragment instance. onResume runs again
     * each time another activity returns, and the store must not be initialised a second time.
     */
    private boolean initialized = false;

    public static CompraRastreadoAbaColetaFragment newInstance() {
        return new CompraRastreadoAbaColetaFragment();
    }

    /**
     * Each branch handles one dialog's answer. The state ids passed to updateManejoStateFinished
     * are the ids that updateUI dispatches on, so marking one finished keeps updateUI from
     * reopening that dialog.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Characteristics dialog. On OK, step 700 is finished, and only the traits the entry
            // asks to confirm are overwritten from the extras. The category is then recomputed
            // from the returned age and sex. Either way, updateUI re-evaluates the state machine.
            case REQUEST_ALTERACAO_CARACTERISTICAS_ANIMAL:
                if (resultCode == Activity.RESULT_OK) {
                    store.updateManejoStateFinished(700, true);

                    if (store.getEntrada().getConfirmaRaca()) {
                        txtRaca.setText(String.format("Raça: %s", ((Raca) data.getSerializableExtra("raca")).getDescricao()));
                    }

                    if (store.getEntrada().getConfirmaSexo()) {
                        txtSexo.setText(String.format("Sexo: %s", ((Sexo) data.getSerializableExtra("sexo")).getDescricao()));
                    }

                    if (store.getEntrada().getConfirmaIdade()) {
                        // A missing "idade" extra reads as -1, and that value would then be shown
                        // and used for the category below.
                        txtIdade.setText(String.format("Idade: %s", data.getIntExtra("idade", -1)));
                    }

                    // The category uses the age and sex extras even when the entry does not
                    // confirm them, so the dialog must always return both.
                    txtCategoria.setText(String.format("Categoria: %s", Util.obterCategoriaEnum(ParametroProdutivo.parametroProdutivoCorrente, data.getIntExtra("idade", -1), (Sexo) data.getSerializableExtra("sexo")).getDescricao()));

                    updateUI();
                } else {
                    store.updateManejoStateFinished(100, false);

                    updateUI();
                }
                break;
            // Sanitary confirmation. On OK, step 800 is finished and the returned wrapper goes to
            // the creator through updateUIZoosanitario. On cancel, step 800 is marked with false
            // and updateUI runs again.
            case REQUEST_CONFIRMA_ZOOSANITARIO:
                if (resultCode == Activity.RESULT_OK) {
                    store.updateManejoStateFinished(800, true);

                    WrapperConfirmacaoZoosanitario wrapperConfirmacaoZoosanitario = data.getParcelableExtra("extra_wrapper_confirmacao_zoosanitario");

                    updateUIZoosanitario(wrapperConfirmacaoZoosanitario);
                } else {
                    store.updateManejoStateFinished(800, false);
                    updateUI();
                }
                break;
            // The tag cancellation activity's result needs no handling on this screen.
            case REQUEST_CANCELAR_BRINCO:
                break;
            // Pairing dialogs finish their step before the result is checked, so updateUI does not
            // ask again after a cancel. A device is created only when the dialog returns OK with
            // an address.
            case REQUEST_BALANCA_DIALOG:
                store.updateManejoStateFinished(666, true);
                if (resultCode == Activity.RESULT_OK) {
                    WrapperDevice wrapperDeviceBalanca = data.getParcelableExtra("extra_device");
                    initBalanca(wrapperDeviceBalanca);
                }
                break;
            case REQUEST_BASTAO_DIALOG:
                store.updateManejoStateFinished(555, true);
                if (resultCode == Activity.RESULT_OK) {
                    WrapperDevice wrapperDeviceBastao = data.getParcelableExtra("extra_device");
                    initBastao(wrapperDeviceBastao);
                }
                break;
            // Answer from ConfirmacaoIdentificacaoDialog. The identification is kept only while
            // the entry can still take a male or a female. Otherwise the fields are cleared and
            // the method returns before updateUIIdentificacao.
            case 400:
                if (resultCode == Activity.RESULT_OK) {
                    WrapperIdentificacao identificacaoLida = data.getParcelableExtra("extra_wrapper_identificacao");

                    if (Util.podeInserirMacho(store.getEntrada()) || Util.podeInserirFemea(store.getEntrada())) {
                        creator.setarIdentificacaoSelecionada(identificacaoLida);
                    } else {
                        creator.limparCampos();
                        BioxToastUtils.showInfoToast(getContext(), getString(R.string.entrada_quantidade_animais_atingida));
                        return;
                    }

                    updateUIIdentificacao();
                } else {
                    creator.limparCampos();
                }
                break;
            // Answer from EntradaIdentificacaoAnimalDialogFragment. On OK, the stick listener and
            // search focus are restored, step 900 is finished, and the newly read identifications
            // go to the creator. On cancel, all fields are cleared.
            case 500:
                if (resultCode == Activity.RESULT_OK) {
                    fillBastao();

                    store.updateManejoStateFinished(900, true);

                    ArrayList<WrapperIdentificacao> newIdentificacoes = data
                            .getParcelableArrayListExtra("extra_novas_identificacoes");

                    creator.setarNovasIdentificacoes(newIdentificacoes);
                } else {
                    creator.limparCampos();
                }
                break;
            // Answer from the weight dialog. The weight is shown and used to choose a locality
            // only when the formatted text is non-empty and the value is positive. A missing
            // "extra_peso" reads as -1 and fails that test. updateUI runs after OK and after
            // cancel alike.
            case 600:

                if (resultCode == Activity.RESULT_OK) {

                    store.updateManejoStateFinished(600, true);

                    String pesoFormatado = data.getStringExtra("extra_peso_str");
                    double peso = data.getDoubleExtra("extra_peso", -1);

                    if (!BioxTextUtils.isNullOrEmpty(pesoFormatado) && peso > 0) {
                        txtPeso.setText(pesoFormatado);
                        // The cast drops the decimals, so 452.8 is looked up as 452 against the
                        // sorting ranges.
                        selecionarLocalidadePorPeso((int) peso);
                    }
                }

                updateUI();
                break;
        }
    }

    /**
     * The creator and the store are built from the same dispatcher, so the actions the creator
     * sends reach the store that this fragment reads and subscribes to.
     */
    @Override
    public void initDependencies() {
        Dispatcher dispatcher = Dispatcher.get(new Bus());
        this.dispatcher = dispatcher;
        this.creator = CompraRastreadoActionsCreator.get(dispatcher);
        this.store = CompraRastreadoStore.get(dispatcher);
    }

    /**
     * setHasOptionsMenu lets the menu callbacks below run. The device registry is cleared before
     * this fragment registers its own "bastao" and "balanca" devices.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        DispositivoManager.limpar();

    }

    @Override
    public void setUpCustomViews(View view) {
        bluetoothConnectedImageView = view.findViewById(R.id.bluetooth_connected_img_view);
        bluetoothDisconnectedImageView = view.findViewById(R.id.bluetooth_disconnected_img_view);

        btnLimparSearch = view.findViewById(R.id.btn_limpar_search);
        searchIdentificacao = view.findViewById(R.id.search_numeracao_sisbov);
        btnFiltrar = view.findViewById(R.id.btn_filtrar);
        txtRaca = view.findViewById(R.id.txt_raca);
        txtSexo = view.findViewById(R.id.txt_sexo);
        txtIdade = view.findViewById(R.id.txt_idade);
        txtCategoria = view.findViewById(R.id.txt_categoria);
        txtLabelPeso = view.findViewById(R.id.txt_label_peso);
        txtPeso = view.findViewById(R.id.txt_peso);
        txtLabelLocalidade = view.findViewById(R.id.txt_label_localidade);
        spinnerLocalidade = view.findViewById(R.id.spinner_localidade);
        progressBarEmbarcados = view.findViewById(R.id.progressBar_embarcados);
        txtEmbarcadosPB = view.findViewById(R.id.txt_embarcados_pb);
        btnColetar = view.findViewById(R.id.btn_coletar);

    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_compra_rastreado_aba_coleta;
    }

    /**
     * Wires the buttons and the search, fills the locality spinner, and sets row visibility from
     * the entry's sorting and weighing flags. The flag order matters: the weighing block runs
     * last.
     */
    @Override
    public void setUpLayoutListeners() {
        btnLimparSearch.setOnClickListener((e) -> creator.limparCampos());

        btnFiltrar.setOnClickListener(e -> {
            // Filtering is forced on first, so the button searches even after a previous selection
            // turned filtering off.
            searchIdentificacao.setRealizarFiltragem(true);
            searchIdentificacao.performFiltering(searchIdentificacao.getText(), 1);
        });

        setupSearchListener();

        txtPeso.setOnClickListener(view -> {
            abrirDialogConfirmacaoPeso();
        });

        adapterLocalidade = new LocalidadeBioxSpinnerAdapter();
        // The spinner gets a copy of the store's locality list as it is now. Nothing in this
        // fragment reloads it later.
        adapterLocalidade.updateElements(new ArrayList<>(store.getLocalidades()));

        spinnerLocalidade.setAdapter(adapterLocalidade);

        // Without sorting, a locality is preselected automatically, because the spinner may be
        // hidden and the operator then cannot choose one.
        if (!store.getEntrada().getRealizaApartacao()) {
            carregarValorSpinnerLocalidade();

        }

        if (store.getEntrada().getRealizaApartacao()) {
            txtLabelLocalidade.setVisibility(View.VISIBLE);
            spinnerLocalidade.setVisibility(View.VISIBLE);
        } else {
            txtLabelLocalidade.setVisibility(View.GONE);
            spinnerLocalidade.setVisibility(View.GONE);
        }

        // Weighing also shows the locality row, because a weight selects a locality through
        // selecionarLocalidadePorPeso. This overrides the GONE set just above when sorting is off.
        if (store.getEntrada().getRealizaPesagem()) {
            txtLabelPeso.setVisibility(View.VISIBLE);
            txtPeso.setVisibility(View.VISIBLE);

            txtLabelLocalidade.setVisibility(View.VISIBLE);
            spinnerLocalidade.setVisibility(View.VISIBLE);
        } else {
            txtLabelPeso.setVisibility(View.GONE);
            txtPeso.setVisibility(View.GONE);
        }

        // Collecting always goes through antesDeColetar, which validates the animal before coletar
        // checks the form.
        btnColetar.setOnClickListener((e) -> antesDeColetar());
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only the first resume shows the progress dialog and starts the collection. The dialog is
        // hidden by the success or the error event.
        if (!initialized) {
            initialized = true;

            showProgressDialog();
            creator.inicializarColeta(store.getEntrada(), store.getItensEntrada());
        }

        // Devices are rebuilt on every resume because onStop destroys them. Each no-argument init
        // builds a device only when its field is null, so a resume without a stop changes nothing.
        if (!store.getAddressDeviceBastao().isEmpty()) {
            initBastao();
        }

        if (!store.getAddressDeviceBalanca().isEmpty()) {
            initBalanca();
        }
    }

    /**
     * With no items yet, the locality whose name is exactly "SEM LOCALIDADE" is picked. Otherwise
     * the locality of the first element of listarItensDesc is used. If no locality matches the
     * name, null is passed to getPosition.
     */
    private void carregarValorSpinnerLocalidade() {
        Localidade localidade = null;
        if (store.getEntrada().getItens().isEmpty()) {
            for (Localidade localidade1 : store.getLocalidades()) {
                if (localidade1.getNome().equals("SEM LOCALIDADE")) {
                    localidade = localidade1;
                    break;
                }
            }
        } else {
            localidade = store.getEntrada().listarItensDesc().get(0).getLocalidade();
        }

        this.spinnerLocalidade.setSelection(this.adapterLocalidade.getPosition(localidade));
    }

    private void setupSearchListener() {
        searchIdentificacao.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            // The search key acts only while the filter button is enabled, so it is ignored once
            // atualizarProgressBarEmbarcados or isPodeColetar has disabled the search.
            if ((actionId == EditorInfo.IME_ACTION_SEARCH) && (btnFiltrar.isEnabled())) {
                verificarNumeracaoColetada();
                return true;
            }

            return false;
        });
        searchIdentificacao.setOnItemClickListener((adapterView, view, position, id) -> onItemClickListenerSearchIdentificacao(position));
        searchIdentificacao.setListener(new IdentificacaoAutoCompleteViewKotlin.FilterCompleteListener() {
            @Override
            public void onFilterCompleteUniqueItem(WrapperIdentificacao wrapperIdentificacao, boolean resultados) {
                // A single SISBOV match, when results were found, must be confirmed through the
                // dialog with code 400. Any other single match is selected at once, and filtering
                // is turned off so the selected text does not start another search.
                if ((wrapperIdentificacao.getTipo().equals(TipoIdentificacao.SISBOV)) && (resultados)) {
                    abrirConfirmacaoIdentificacaoDialog(wrapperIdentificacao);
                } else {
                    searchIdentificacao.dismissDropDown();
                    searchIdentificacao.setRealizarFiltragem(false);
                    creator.setarIdentificacaoSelecionada(wrapperIdentificacao);
                }
            }

            @Override
            public void onFilterCompleteEmptyItem() {
                // No match: filtering is turned off and the typed number is checked against the
                // remaining numbers and the collected items.
                searchIdentificacao.setRealizarFiltragem(false);
                verificarNumeracaoColetada();
            }

            @Override
            public void onCleaning() {
                // Clearing the text resets the screen only when an identification was selected, so
                // clearing an empty field does nothing.
                if (store.getIdentificacaoPadraoSelecionada() != null) {
                    cleaning();
                }
            }

            @Override
            public void onDiscardi() {
                // A discarded edit writes the selected identification's type and number back into
                // the field before it takes focus again.
                if (store.getIdentificacaoPadraoSelecionada() != null) {
                    searchIdentificacao.setTipoIdentificacao(store.getIdentificacaoPadraoSelecionada().getTipo());
                    searchIdentificacao.replaceText(store.getIdentificacaoPadraoSelecionada().getNumero());
                }
                searchIdentificacao.requestFocus();
            }
        });
    }

    @Override
    public void updateUI() {
        // Navigation and menu are refreshed first, so they match the store even when the method
        // returns early below.
        updateBottomNavigation();
        requireActivity().invalidateOptionsMenu();

        // Maquina de Estados
        EstadoAutomato estadoAutomato = store.getStateMachine().nextRequiredNotFinished();
        // No step is left, so the collect button is shown only when an identification is selected.
        if (estadoAutomato == null) {
            if (store.getWrapperIdentificacaoSelecionada() == null) {
                btnColetar.setVisibility(View.INVISIBLE);
            } else {
                btnColetar.setVisibility(View.VISIBLE);
            }
            return;
        }

        // The pairing dialogs are posted 300 ms later on a Handler bound to the calling thread's
        // looper. The other steps open their dialog at once. A state id not listed here opens
        // nothing.
        switch (estadoAutomato.getId()) {
            case 555:
                new Handler().postDelayed(this::abrirDialogDeviceBastao, 300);
                break;
            case 666:
                new Handler().postDelayed(this::abrirDialogDeviceBalanca, 300);
                break;
            case 600:
                abrirDialogConfirmacaoPeso();
                break;
            case 700:
                abrirConfirmacaoCaracteristicasAnimal();
                break;
            case 800:
                abrirConfirmacaoZoosanitario();
                break;
            case 900:
                abrirDialogIdentificacaoAnimal();
                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_compra_rastreado_aba_coleta, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * The suggestion and tag cancellation actions exist only for RASTREADO entries. The suggestion
     * icon shows whether suggestion is on. Tag cancellation shows only when suggestion is on and
     * an identification is selected.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        if (store.getEntrada().getTipoEntrada().equals(TipoEntrada.RASTREADO)) {
            if (store.isSugerirSisbov()) {
                menu.findItem(R.id.action_sugerir).setIcon(R.drawable.ic_call_split_green_24dp);
                menu.findItem(R.id.action_cancelar_brinco).setVisible(store.getIdentificacaoPadraoSelecionada() != null);
            } else {
                menu.findItem(R.id.action_sugerir).setIcon(R.drawable.ic_call_split_write_24dp);
                menu.findItem(R.id.action_cancelar_brinco).setVisible(false);
            }
        } else {
            menu.findItem(R.id.action_sugerir).setVisible(false);
            menu.findItem(R.id.action_cancelar_brinco).setVisible(false);
        }

        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_abrir_cadastro:
                creator.abrirCadastro();
                return true;
            case R.id.action_abrir_importacao_extrato:
                creator.abrirImportacaoExtrato();
                return true;
            case R.id.action_sugerir:
                // The store flag is read again after the toggle, so sugerirSisbov runs only when
                // suggestion has just been switched on.
                creator.setarSugestao(!store.isSugerirSisbov());

                if (store.isSugerirSisbov()) {
                    sugerirSisbov();
                }
                break;
            case R.id.action_cancelar_brinco:
                Intent intent = new Intent(getActivity(), CancelamentoBrincoActivity.class);
                intent.putExtra("custom", Boolean.TRUE);
                startActivityForResult(intent, REQUEST_CANCELAR_BRINCO);
                break;
            case R.id.action_abrir_parear_bastao:
                abrirDialogDeviceBastao(true);
                break;
            case R.id.action_abrir_parear_balanca:
                abrirDialogDeviceBalanca();
                break;
        }

        // The menu is invalidated after any selection so onPrepareOptionsMenu picks up the new
        // suggestion state. The two cases that return true return before this line and skip it.
        this.getActivity().invalidateOptionsMenu();

        return super.onOptionsItemSelected(item);
    }

    @Subscribe
    public void adicionarZoosanitariosChange(CompraRastreadoStore.AdicionarZoosanitariosChangeEvent event) {
        updateUI();
    }

    @Subscribe
    public void onInicializarColetaSuccessChangeEvent(CompraRastreadoStore.InicializarColetaSuccessChangeEvent event) {
        hideProgressDialog();
        store.resetMaquinaEstados();

        adapterIdentificacao = new IdentificacaoAutoCompleteAdapter(requireActivity());
        this.searchIdentificacao.setAdapter(adapterIdentificacao);
        adapterIdentificacao.updateElements(store.getIdentificacoesDisponiveis());


        fillCaracteristicas();
        atualizarProgressBarEmbarcados();
        updateUI();
    }

    @Subscribe
    public void onInicializarColetaErrorChangeEvent(CompraRastreadoStore.InicializarColetaErrorChangeEvent event) {
        hideProgressDialog();
        BioxToastUtils.showErrorToast(getContext(), event.getErrorMessage());

        Activity activity = getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    @Subscribe
    public void onRemoverItemEntradaChange(CompraRastreadoStore.RemoverItemEntradaSuccessChangeEvent event) {
        adapterIdentificacao.updateElements(store.getIdentificacoesDisponiveis());
        atualizarProgressBarEmbarcados();
        updateBottomNavigation();
        creator.limparCampos();
    }

    @Subscribe
    public void onAdicionatItemSuccessChangeEvent(CompraRastreadoStore.AdicionarItemSuccessChangeEvent event) {
        atualizarProgressBarEmbarcados();

        Localidade localidadeSelelecionada = (Localidade) this.spinnerLocalidade.getSelectedItem();

        adapterIdentificacao.updateElements(store.getIdentificacoesDisponiveis());

        creator.limparCampos();

        // With sorting on and a locality in a real sector, the item is also added to the summary
        // tab, and the progress dialog stays up until onAdicionarItemAbaResumoChange. A null
        // locality, or one whose sector is SEM_SETOR, ends here with the success toast.
        if (store.getEntrada().getRealizaApartacao()) {

            if (localidadeSelelecionada == null || localidadeSelelecionada.getSetorFazenda().getTipo().equals(TipoSetor.SEM_SETOR)) {
                hideProgressDialog();
                updateUI();

                BioxToastUtils.showInfoToast(getContext(), "Coleta realizada com sucesso!");

                return;
            }

            Map<String, Object> params = new HashMap<>();
            // "contem" tells whether the store's locality map already holds this locality's id.
            params.put("contem", this.store.getMapaInformacoesLocalidade().containsKey(localidadeSelelecionada.getId()));
            params.put("extra_animal", this.store.getAnimal());
            params.put("localidade", this.spinnerLocalidade.getSelectedItem());
            params.put("entrada", this.store.getEntrada());

            this.creator.adicionarItemAbaResumo(params);
        } else {
            hideProgressDialog();
            updateUI();

            BioxToastUtils.showInfoToast(getContext(), "Coleta realizada com sucesso!");
        }
    }

    @Subscribe
    public void onAdicionarItemAbaResumoChange(CompraRastreadoStore.AdicionarItemAbaResumoChangeEvent event) {
        hideProgressDialog();
        updateUI();

        BioxToastUtils.showInfoToast(getContext(), "Coleta realizada com sucesso!");

        return;
    }

    @Subscribe
    public void onAdicionarItemErrorChangeEvent(CompraRastreadoStore.AdicionarItemErrorChangeEvent event) {
        hideProgressDialog();
        BioxToastUtils.showInfoToast(getContext(), "Coleta não realizada!");
    }

    @Subscribe
    public void onObterAnimalChangeEvent(CompraRastreadoStore.ObterAnimalSuccessChangeEvent event) {
        Animal animal = store.getAnimal();

        String raca = String.format("Raça: %s", animal.getRaca().getDescricao());

        String sexo = String.format("Sexo: %s", animal.getSexo().getDescricao());

        // Whole months from the birth date to today. Born 10 Jan and checked on 9 Mar, the result
        // is 1 month, because the second month is not yet complete.
        Integer idade = Months.monthsBetween(new LocalDate(animal.getDataNascimento()), LocalDate.now()).getMonths();
        String meses = String.format("Idade: %s", idade);


        // The category comes from the current productive parameter, the age in months and the sex.
        String categoria = String.format("Categoria: %s", Util.obterCategoriaEnum(ParametroProdutivo.parametroProdutivoCorrente, idade, animal.getSexo()).getDescricao());

        txtRaca.setText(raca);
        txtSexo.setText(sexo);
        txtIdade.setText(meses);
        txtCategoria.setText(categoria);
    }

    @Subscribe
    public void onObterAnimalChangeEvent(CompraRastreadoStore.ObterAnimalErrorChangeEvent event) {
        BioxToastUtils.showErrorToast(getContext(), "falha ao obter informações animal");
        txtRaca.setText("Raça:");
        txtSexo.setText("Sexo:");
        txtIdade.setText("Idade:");
        txtCategoria.setText("Categoria:");
    }

    /**
     * Nothing is suggested when no identifications remain. While the entry can still take a male
     * or a female, the adapter's first item is put into the search field. Otherwise the capacity
     * toast is shown.
     */
    private void sugerirSisbov() {
        if (store.getIdentificacoesDisponiveis().isEmpty()) {
            BioxToastUtils.showInfoToast(getContext(), "Não há mais brincos disponíveis!");
            return;
        }

        if (Util.podeInserirMacho(store.getEntrada()) || Util.podeInserirFemea(store.getEntrada())) {
            WrapperIdentificacao wrapperIdentificacao = adapterIdentificacao.getItem(0);

            searchIdentificacao.setText(wrapperIdentificacao.getNumero());

            return;
        }

        BioxToastUtils.showInfoToast(getContext(), getString(R.string.entrada_quantidade_animais_atingida));
    }

    /**
     * Passes, for breed, sex and age, whether each must be confirmed and the entry's value. The
     * answer returns under REQUEST_ALTERACAO_CARACTERISTICAS_ANIMAL. Without a fragment manager,
     * nothing opens and step 700 stays pending.
     */
    private void abrirConfirmacaoCaracteristicasAnimal() {
        ConfirmacaoCaracteristicasAnimalDialog confirmacaoCaracteristicasAnimalDialog = ConfirmacaoCaracteristicasAnimalDialog.novaInstancia(
                store.getEntrada(),
                store.getEntrada().getConfirmaRaca(),
                store.getEntrada().getRaca(),
                store.getEntrada().getConfirmaSexo(),
                store.getEntrada().getSexo(),
                store.getEntrada().getConfirmaIdade(),
                store.getEntrada().getIdade()
        );
        confirmacaoCaracteristicasAnimalDialog.setTargetFragment(this, REQUEST_ALTERACAO_CARACTERISTICAS_ANIMAL);

        if (getFragmentManager() != null) {
            confirmacaoCaracteristicasAnimalDialog.abrir(getFragmentManager());
        }
    }

    private void abrirConfirmacaoZoosanitario() {
        // When confirmation is required, the dialog returns under REQUEST_CONFIRMA_ZOOSANITARIO.
        if (store.isConfirmarZoosanitarios()) {
            ManejoConfirmacaoZoosanitarioDialog manejoConfirmacaoZoosanitarioDialog =
                    ManejoConfirmacaoZoosanitarioDialog.novaInstancia(
                            store.getWrapperConfirmacaoZoosanitario()
                    );
            manejoConfirmacaoZoosanitarioDialog.setTargetFragment(this, REQUEST_CONFIRMA_ZOOSANITARIO);

            if (getFragmentManager() != null) {
                manejoConfirmacaoZoosanitarioDialog.abrir(getFragmentManager());
            }

            return;
        }

        // No confirmation needed: step 800 is finished here and updateUI moves on, so this step
        // never waits on the operator.
        store.updateManejoStateFinished(800, true);
        updateUI();
    }

    /**
     * The checks run in order, and the first one that fails shows its toast: animal already
     * collected, numbering already active on the farm, and, only without SISBOV suggestion, sex
     * and age against the registered GTAs. With suggestion on, the last check is skipped and
     * coletar runs directly.
     */
    private void antesDeColetar() {

        // dadosInvalidos short-circuits the duplicate scan, so an entry without items, or without
        // an animal numbering, never runs animalJaColetado.
        if (!dadosInvalidos(store.getEntrada(), store.getAnimal()) && animalJaColetado(store.getEntrada(), store.getAnimal())) {
            BioxToastUtils.showErrorToast(getContext(), "Animal já coletado!");
        } else if (!EntradaHelper.podeAdicionarAnimalComEstaNumeracao(store.getIdentificacaoPadraoSelecionada()
                .getNumero(), store.getAnimal(), store.getEntrada())) {
            BioxToastUtils.showErrorToast(getContext(), "Já existe um animal ativo com a numeração "
                    + store.getAnimal().getNumeracaoPadrao() + " nesta fazenda!");
        } else if (!store.isSugerirSisbov()) {
            // Sex and age are parsed from the label texts. parseInt throws NumberFormatException
            // when the text extracted from the age label is not an integer.
            Sexo sexo = Sexo.obterPorDescricao(BioxTextUtils.substring(this.txtSexo.getText().toString()));
            Integer idade = Integer.parseInt(BioxTextUtils.substring(this.txtIdade.getText().toString()));

            if (EntradaHelper.podeAdicionarItemEntrada(store.getEntrada(), sexo, idade)) {
                coletar();
            } else {
                BioxToastUtils.showInfoToast(getContext(), "Características do animal inconsistentes com as GTAS cadastradas!");
            }
        } else {
            coletar();
        }
    }

    /**
     * True for null or empty items, a null animal, or an animal without a standard numbering.
     * These are exactly the cases in which animalJaColetado must not run.
     */
    private boolean dadosInvalidos(Entrada entrada, Animal animal) {
        return entrada.getItens() == null || entrada.getItens().isEmpty() || animal == null || animal.getNumeracaoPadrao() == null;
    }

    /**
     * A linear scan that compares each item's standard identification with the animal's numbering
     * using equals, and returns at the first match.
     */
    private boolean animalJaColetado(Entrada entrada, Animal animal) {
        for (ItemEntrada itemEntrada : entrada.getItens()) {
            if (itemEntrada.getIdentificacaoPadrao().equals(animal.getNumeracaoPadrao())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Every check runs, and podeColetar only decides whether adicionarItem is called. The weight
     * prompt is skipped when no identification is chosen, but the locality check still runs and
     * can add a second toast.
     */
    private void coletar() {
        boolean podeColetar = true;

        if (store.getIdentificacaoPadraoSelecionada() == null) {
            podeColetar = false;

            BioxToastUtils.showInfoToast(getContext(), "Escolha um brinco digitando um número sisbov!");
            searchIdentificacao.requestFocus();
        }

        String peso = this.txtPeso.getText().toString();

        // A missing weight opens the weight dialog again, so the operator can supply it without
        // restarting the steps.
        if (podeColetar && store.getEntrada().getRealizaPesagem() && BioxTextUtils.isNullOrEmpty(peso)) {
            podeColetar = false;
            BioxToastUtils.showInfoToast(getContext(), "Informe o peso do animal!");
            abrirDialogConfirmacaoPeso();
        }

        Localidade localidadeSelecionada = (Localidade) this.spinnerLocalidade.getSelectedItem();

        if (store.isRealizarApartacaoChecked() && localidadeSelecionada == null) {
            podeColetar = false;
            BioxToastUtils.showInfoToast(getContext(), "Informe localidade animal");
        }

        if (podeColetar) {
            adicionarItem();
        }
    }

    private void adicionarItem() {
        // Breed, sex and age come from the label texts, not from the store. The labels must
        // therefore hold the values last confirmed or loaded.
        Raca raca = Raca.obterPorDescricao(BioxTextUtils.substring(this.txtRaca.getText().toString()));
        Sexo sexo = Sexo.obterPorDescricao(BioxTextUtils.substring(this.txtSexo.getText().toString()));
        Integer idade = Integer.parseInt(BioxTextUtils.substring(this.txtIdade.getText().toString()));

        Localidade localidade = (Localidade) this.spinnerLocalidade.getSelectedItem();

        // An empty weight becomes "0" so that convertToDouble always receives a number, and the
        // item's weight is stored as text.
        String peso = !BioxTextUtils.isNullOrEmpty(txtPeso.getText().toString()) ? txtPeso.getText().toString() : "0";

        ItemEntrada itemEntrada = new ItemEntrada();
        itemEntrada.setEntrada(store.getEntrada());

        // Transfers take the standard identification from the existing animal and copy its active
        // electronic and farm numbers. Other entry types use the identification selected in the
        // search.
        if (store.getEntrada().getTipoEntrada().equals(TipoEntrada.TRANSFERENCIA)) {
            itemEntrada.setIdentificacaoPadrao(store.getAnimal().getIdentificacaoPadrao().getNumero());
            itemEntrada.setTipoIdentificacaoPadrao(store.getAnimal().getIdentificacaoPadrao().getTipo());

            for (IdentificacaoAnimal identificacaoAnimal : store.getAnimal().getIdentificacoes()) {
                if ((identificacaoAnimal.getIdentificacao().getTipo().compareTo(TipoIdentificacao.ELETRONICO) == 0)
                        && (identificacaoAnimal.getStatus().compareTo(StatusIdentificacaoAnimal.ATIVO) == 0)) {
                    itemEntrada.setIdentificacaoEletronica(identificacaoAnimal.getIdentificacao().getNumero());
                } else if ((identificacaoAnimal.getIdentificacao().getTipo().compareTo(TipoIdentificacao.FAZENDA) == 0)
                        && (identificacaoAnimal.getStatus().compareTo(StatusIdentificacaoAnimal.ATIVO) == 0)) {
                    itemEntrada.setIdentificacaoFazenda(identificacaoAnimal.getIdentificacao().getNumero());
                }
            }
        } else {
            itemEntrada.setIdentificacaoPadrao(store.getIdentificacaoPadraoSelecionada().getNumero());
            itemEntrada.setTipoIdentificacaoPadrao(store.getIdentificacaoPadraoSelecionada().getTipo());
        }

        // Numbers read during this collection replace any copied ones, but only when the entry
        // asks for that identification and the store holds a read value.
        if ((store.getEntrada().getIdentificacaoEletronica()) && (store.getWrapperIdentificacaoEletronica() != null)) {
            itemEntrada.setIdentificacaoEletronica(store.getWrapperIdentificacaoEletronica().getNumero());
        }

        if ((store.getEntrada().getIdentificacaoFazenda()) && (store.getWrapperIdentificacaoFazenda() != null)) {
            itemEntrada.setIdentificacaoFazenda(store.getWrapperIdentificacaoFazenda().getNumero());
        }

        itemEntrada.setRaca(raca);
        itemEntrada.setSexo(sexo);
        itemEntrada.setIdadeIdentificacao(idade);
        itemEntrada.setDataIdentificacao(store.getEntrada().getData());
        itemEntrada.setPeso(BioxNumberUtils.convertToDouble(peso).toString());
        itemEntrada.setLocalidade(localidade);

        Map<String, Object> params = new HashMap<>();
        List<ItemZoosanitario> itensZoosanitarios = new ArrayList<>();

        // Sanitary items come from two sources. The entry's products that need no confirmation are
        // added for every animal, and the items confirmed in the last confirmation dialog are
        // added after them. All of them carry the selected identification's number.
        for (EntradaZoosanitario entradaZoosanitario : store.getEntrada().getZoosanitarios()) {
            if (!entradaZoosanitario.getConfirmar()) {
                ItemZoosanitario itemZoosanitario = new ItemZoosanitario();
                itemZoosanitario.setEntrada(store.getEntrada());
                itemZoosanitario.setNumeroSisbov(store.getWrapperIdentificacaoSelecionada().getNumero());
                itemZoosanitario.setMedicamento(entradaZoosanitario.getMedicamento());

                itensZoosanitarios.add(itemZoosanitario);
            }
        }


        if (store.getNewZoosanitariosAplicados() != null) {
            for (WrapperItemConfirmacaoZoosanitario wrapperItemConfirmacaoZoosanitario : store.getNewZoosanitariosAplicados().getItens()) {
                if (wrapperItemConfirmacaoZoosanitario.getConfirmado()) {
                    ItemZoosanitario itemZoosanitario = new ItemZoosanitario();
                    itemZoosanitario.setEntrada(store.getEntrada());
                    itemZoosanitario.setNumeroSisbov(store.getWrapperIdentificacaoSelecionada().getNumero());
                    itemZoosanitario.setMedicamento(wrapperItemConfirmacaoZoosanitario.getMedicamento());

                    itensZoosanitarios.add(itemZoosanitario);
                }
            }
        }

        params.put("item", itemEntrada);
        params.put("zoosanitarios", itensZoosanitarios);

        // The progress dialog stays up until the success, summary or error event hides it.
        showProgressDialog();

        creator.adicionarItem(params);
    }

    private void atualizarProgressBarEmbarcados() {
        // The maximum is the male plus female GTA totals, and the progress is the item count. With
        // 12 males, 8 females and 5 items, the text reads "5 de 20".
        progressBarEmbarcados.setMax(store.getEntrada().obterTotalMachoGTA().intValue() + store.getEntrada().obterTotalFemeaGTA().intValue());
        progressBarEmbarcados.setProgress(store.getEntrada().getItens().size());
        String pb = String.format(Locale.getDefault(), "%s de %s", store.getEntrada().getItens().size(), progressBarEmbarcados.getMax());
        txtEmbarcadosPB.setText(pb);

        // Search is disabled only on exact equality with the maximum. Any other count re-enables
        // and clears it.
        if (progressBarEmbarcados.getMax() == store.getEntrada().getItens().size()) {
            desabilitarSearchIdentificacao();
            return;
        }

        habilitarSearchIdentificacao();
    }

    /**
     * Clears the field and its selected flag. It differs from desabilitarSearchIdentificacao only
     * in the enabled state of the field and its two buttons.
     */
    private void habilitarSearchIdentificacao() {
        searchIdentificacao.setText(null);
        searchIdentificacao.setWrapperSelecionado(false);
        searchIdentificacao.setBackground(ContextCompat.getDrawable(searchIdentificacao.getContext(), R.drawable.edit_text_transparent));
        searchIdentificacao.setEnabled(true);
        btnLimparSearch.setEnabled(true);
        btnFiltrar.setEnabled(true);
    }

    private void desabilitarSearchIdentificacao() {
        searchIdentificacao.setText(null);
        searchIdentificacao.setWrapperSelecionado(false);
        searchIdentificacao.setBackground(ContextCompat.getDrawable(searchIdentificacao.getContext(), R.drawable.edit_text_transparent));
        searchIdentificacao.setEnabled(false);
        btnLimparSearch.setEnabled(false);
        btnFiltrar.setEnabled(false);
    }

    @Override
    void hideKeyboard() {
        // Runs 500 ms later so the view that has focus at that moment is used. Nothing happens
        // when no view has focus.
        new Handler().postDelayed(() -> {
            View focusedView;

            if ((focusedView = this.requireActivity().getCurrentFocus()) != null) {
                InputMethodManager imm = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

                if (imm != null) {
                    imm.hideSoftInputFromWindow(focusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }, 500);
    }

    /**
     * The first sorting range that contains the weight, inclusive at both ends, selects its
     * locality. With ranges 0–300 and 300–450, a weight of 300 picks the first range. No match
     * leaves the current selection.
     */
    private void selecionarLocalidadePorPeso(Integer peso) {
        for (EntradaApartacao apartacao : store.getEntrada().getApartacoes()) {
            if ((peso >= apartacao.getPesoMinimo().intValue()) && (peso <= apartacao.getPesoMaximo().intValue())) {
                this.spinnerLocalidade.setSelection(this.adapterLocalidade.getPosition(apartacao.getLocalidade()));
                break;
            }
        }
    }

    private void updateBottomNavigation() {
        // True when the entry can take neither a male nor a female. The activity receives this
        // value to set its navigation visibility.
        boolean naoPodeColetar = !Util.podeInserirMacho(store.getEntrada()) && !Util.podeInserirFemea(store.getEntrada());

        ((CompraRastreadoActivity) requireActivity()).setNavigationVisibility(naoPodeColetar);
    }

    /**
     * Any existing stick is stopped and destroyed first, so pairing a new address replaces the
     * connection. The new stick is registered under "bastao", and its address is stored through
     * the creator. Listeners are attached later by fillBastao.
     */
    private void initBastao(WrapperDevice wrapperDeviceBastao) {
        if (bastao != null) {
            bastao.stop();
            bastao.destroy();
            bastao = null;
        }
        if (bastao == null) {
            bastao = new Bastao(requireActivity().getApplicationContext(), wrapperDeviceBastao.getAddress());

            DispositivoManager.addDispositivo("bastao", bastao);

            creator.setarAddressDeviceBastao(wrapperDeviceBastao.getAddress());
        }
    }

    /**
     * Rebuilds the stick from the stored address on resume. It attaches the listeners at once,
     * because no address event follows this path.
     */
    private void initBastao() {
        if (bastao == null) {
            bastao = new Bastao(requireActivity().getApplicationContext(), store.getAddressDeviceBastao());
            DispositivoManager.addDispositivo("bastao", bastao);
            fillBastao();
        }
    }

    @Subscribe
    public void onEquipamentoBalancaSelectChangeEvent(CompraRastreadoStore.EquipamentoBalancaSelectChangeEvent event) {
        setupBastaoListener();
        searchIdentificacao.requestFocus();
        showSoftKeyboard(searchIdentificacao);
    }

    /**
     * Replaces any existing scale. The manufacturer and protocol names of the entry's scale
     * equipment go to BalancaUtil.newInstance together with the address, and the remaining
     * arguments are the same as in initBalanca().
     */
    private void initBalanca(WrapperDevice wrapperDeviceBalanca) {
        if (balanca != null) {
            balanca.stop();
            balanca.destroy();
            balanca = null;
        }
        if (balanca == null) {
            String nomeFabricanteEquipamento = store.getEntrada().getEquipamentoBalanca().getFabricante().getNome();
            String nomeProtocoloEquipamento = store.getEntrada().getEquipamentoBalanca().getProtocoloComunicacao().getNome();

            balanca = BalancaUtil.newInstance(requireActivity().getApplicationContext(), wrapperDeviceBalanca.getAddress(), nomeFabricanteEquipamento, nomeProtocoloEquipamento, true, 5, 500);

            DispositivoManager.addDispositivo("balanca", balanca);

            creator.setarAddressDeviceBalanca(wrapperDeviceBalanca.getAddress());
        }
    }

    /**
     * Resume path: the scale is rebuilt from the stored address with the same arguments, and the
     * address is not written back to the store.
     */
    private void initBalanca() {
        if (balanca == null) {
            String nomeFabricanteEquipamento = store.getEntrada().getEquipamentoBalanca().getFabricante().getNome();
            String nomeProtocoloEquipamento = store.getEntrada().getEquipamentoBalanca().getProtocoloComunicacao().getNome();

            balanca = BalancaUtil.newInstance(requireActivity().getApplicationContext(), store.getAddressDeviceBalanca(), nomeFabricanteEquipamento, nomeProtocoloEquipamento, true, 5, 500);

            DispositivoManager.addDispositivo("balanca", balanca);
        }
    }

    private void setupBastaoListener() {
        // Does nothing without a stick. A reading is typed into the search and filtered only when
        // no animal is loaded and the search is enabled, so readings during a collection, or after
        // the GTA count is reached, are ignored.
        if (bastao != null) {
            bastao.setOnLeituraBastaoListener(numeracaoLida -> {
                if (store.getAnimal() == null && searchIdentificacao.isEnabled()) {
                    searchIdentificacao.setRealizarFiltragem(true);
                    searchIdentificacao.setText(numeracaoLida);
                    searchIdentificacao.performFiltering(searchIdentificacao.getText(), 1);
                }
            });
            bastao.setOnSerialConnectErrorListener(ex -> enabledImageBluetooth(false));
            bastao.setOnSerialConnectListener(() -> enabledImageBluetooth(true));
            // The icons start from the current connection state and then follow the connect and
            // error callbacks.
            enabledImageBluetooth(this.bastao.isConnected());
        }
    }

    private void enabledImageBluetooth(Boolean connected) {
        if (connected) {
            bluetoothConnectedImageView.setVisibility(View.VISIBLE);
            bluetoothDisconnectedImageView.setVisibility(View.INVISIBLE);
        } else {
            bluetoothConnectedImageView.setVisibility(View.INVISIBLE);
            bluetoothDisconnectedImageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Devices are released before the back navigation is handled.
        killBluetoothSPPService();

        return super.onBackPressed();
    }

    @Override
    public void onStop() {
        // Releases both devices on every stop. onResume rebuilds them from the addresses kept in
        // the store.
        killBluetoothSPPService();
        super.onStop();
    }

    private void abrirDialogDeviceBastao() {
        abrirDialogDeviceBastao(false);
    }

    /**
     * Acts only for entries using electronic identification or an electronic stick. With a stored
     * stick address, the dialog is skipped, and a warning is shown only when showWarn is true,
     * which is the menu path. Errors reading the addresses are logged and shown without stopping
     * the dialog, and any other failure is caught by the outer handler.
     */
    private void abrirDialogDeviceBastao(boolean showWarn) {
        try {
            if ((this.store != null)
                    && (this.store.getEntrada() != null)
                    && ((this.store.getEntrada().getIdentificacaoEletronica())
                    || (this.store.getEntrada().getBastaoEletronico()))) {
                String addressDeviceBastao = null;
                try {
                    addressDeviceBastao = this.store.getAddressDeviceBastao();
                } catch (Exception ex) {
                    BioxCrashUtils.logException("CompraRastreadoAbaColetaFragment", ex);

                    BioxToastUtils.showErrorToast(this.getContext(), "Erro ao buscar endereço do bastão").show();

                }

                if ((addressDeviceBastao == null) || (addressDeviceBastao.trim().isEmpty())) {
                    String addressDeviceBalanca = null;
                    try {
                        addressDeviceBalanca = this.store.getAddressDeviceBalanca();
                    } catch (Exception ex) {
                        BioxCrashUtils.logException("CompraRastreadoAbaColetaFragment", ex);

                        BioxToastUtils.showErrorToast(this.getContext(), "Erro ao buscar endereço da balança").show();

                    }

                    DeviceDialogFragment deviceDialogFragment = DeviceDialogFragment.newInstance("PAREAR BASTÃO", addressDeviceBalanca);
                    deviceDialogFragment.setTargetFragment(this, REQUEST_BASTAO_DIALOG);
                    deviceDialogFragment.abrir(this.getFragmentManager());
                } else {
                    if (showWarn) {
                        BioxToastUtils.showWarningToast(this.getContext(), "Bastão já conectado").show();
                    }
                    this.ultimoBastaoPareado = addressDeviceBastao;
                }
            }
        } catch (Exception ex) {
            BioxCrashUtils.logException("CompraRastreadoAbaColetaFragment", ex);

            BioxToastUtils.showErrorToast(this.getContext(), "Falha ao abrir diálogo do bastão").show();
        }
    }

    private void abrirDialogDeviceBalanca() {
        // The scale pairing dialog opens only for entries with automatic weighing, and its answer
        // returns under REQUEST_BALANCA_DIALOG.
        if (store.getEntrada().getPesagemAutomatica()) {
            DeviceDialogFragment deviceDialogFragment = DeviceDialogFragment.newInstance("PAREAR BALANÇA", store
                    .getAddressDeviceBastao());
            deviceDialogFragment.setTargetFragment(this, REQUEST_BALANCA_DIALOG);
            deviceDialogFragment.abrir(this.getFragmentManager());
        }
    }

    private void abrirDialogIdentificacaoAnimal() {
        // Identification dialog for step 900. It cannot be cancelled by touching outside it, and
        // its answer returns under code 500.
        EntradaIdentificacaoAnimalDialogFragment fragment = EntradaIdentificacaoAnimalDialogFragment.novaInstancia(store.getEntrada(),
                false,
                store.isNumeroEletronicoChecked(),
                store.isNumeroFazendaChecked(),
                store.getWrapperIdentificacoesDisponiveis()
        );

        fragment.setTargetFragment(this, 500);
        fragment.setCancelable(false);

        if (getFragmentManager() != null) {
            fragment.abrir(getFragmentManager());
        }
    }

    private void abrirConfirmacaoIdentificacaoDialog(WrapperIdentificacao wrapperIdentificacao) {
        // Confirmation dialog whose answer returns under code 400, where the entry's capacity is
        // checked again.
        ConfirmacaoIdentificacaoDialog dialog = ConfirmacaoIdentificacaoDialog.newInstance(wrapperIdentificacao);
        dialog.setTargetFragment(this, 400);

        if (getFragmentManager() != null) {
            dialog.abrir(getFragmentManager());
        }
    }

    private void abrirDialogConfirmacaoPeso() {
        // Opens only when an identification is selected. The dialog cannot be cancelled, returns
        // under code 600, and gets the entry's auto-collect flag.
        if (store.getIdentificacaoPadraoSelecionada() != null) {
            PesagemAutomaticaDialogFragment fragment = PesagemAutomaticaDialogFragment.newInstance(store.getEntrada().getAutoColetarPeso());
            fragment.setTargetFragment(this, 600);
            fragment.setCancelable(false);

            if (getFragmentManager() != null) {
                fragment.abrir(getFragmentManager());
            }
        }
    }

    private void fillSearchIdentificacao() {
        // With no selection, the field is emptied. Otherwise only the selected flag is set, and
        // the displayed text stays as it is.
        if (store.getIdentificacaoPadraoSelecionada() == null) {
            this.searchIdentificacao.setText(null);
            this.searchIdentificacao.setWrapperSelecionado(false);
        } else {
            this.searchIdentificacao.setWrapperSelecionado(true);
        }
    }

    /**
     * The labels have three sources, in order: the loaded animal, the statement map keyed by the
     * selected number, and empty prefixes. The category stays null in the empty case, so only its
     * prefix is shown.
     */
    private void fillCaracteristicas() {
        String raca;
        String sexo;
        String idade;
        CategoriaAnimal categoria = null;

        if (store.getAnimal() != null) {
            raca = String.format("Raça: %s", store.getAnimal().getRaca().getDescricao());
            sexo = String.format("Sexo: %s", store.getAnimal().getSexo().getDescricao());
            idade = String.format(Locale.getDefault(), "Idade: %d", store.getAnimal().getIdadeAtualEmMeses());

            categoria = Util.obterCategoriaEnum(ParametroProdutivo.parametroProdutivoCorrente, store
                    .getAnimal()
                    .getIdadeAtualEmMeses(), store.getAnimal().getSexo());
        } else if ((store.getWrapperIdentificacaoSelecionada() != null)
                && (store.getMapaExtrato() != null)
                && (store.getMapaExtrato().get(store.getWrapperIdentificacaoSelecionada().getNumero()) != null)) {
            //Consultar informacoes do extrato

            Map<String, Object> stringObjectMap = store.getMapaExtrato().get(store.getWrapperIdentificacaoSelecionada()
                    .getNumero());

            raca = String.format("Raça: %s", stringObjectMap.get("raca"));

            sexo = String.format("Sexo: %s", stringObjectMap.get("sexo"));

            // Age from the statement's birth date string, in whole months up to today. Born 15 Jun
            // and checked on 20 Aug, the result is 2.
            Date dataNascimento = BioxDateUtils.converterData((String) stringObjectMap.get("nascimento"));
            Integer meses = Months.monthsBetween(new LocalDate(dataNascimento), LocalDate.now()).getMonths();
            idade = String.format("Idade: %s", meses);

            // requireNonNull throws NullPointerException when the statement's sex text matches no
            // Sexo.
            categoria = Util.obterCategoriaEnum(ParametroProdutivo.parametroProdutivoCorrente, meses, Objects.requireNonNull(Sexo.obterPorDescricao((String) stringObjectMap.get("sexo"))));
        } else {
            raca = "Raça:";
            sexo = "Sexo:";
            idade = "Idade:";
        }

        String categoria_exibicao = categoria != null ? String.format("Categoria: %s", categoria.getDescricao()) : "Categoria:";

        txtRaca.setText(raca);
        txtSexo.setText(sexo);
        txtIdade.setText(idade);
        txtCategoria.setText(categoria_exibicao);

        // The menu is invalidated because the tag cancellation action depends on whether an
        // identification is selected.
        requireActivity().invalidateOptionsMenu();
    }

    /**
     * Shows the store's formatted weight, which is empty or null after clearing, so coletar
     * prompts for a weight again.
     */
    private void fillPeso() {
        txtPeso.setText(store.getNewPesoFormatado());
    }

    /**
     * Called from onStop() and onBackPressed(). Both devices, connected or not, are stopped and
     * released; onResume() re-creates them from the stored addresses.
     */
    public void killBluetoothSPPService() {
        if (bastao != null) {
            bastao.stop();
            bastao.destroy();
            bastao = null;

            // The icon is reset only when a stick existed. The scale has no icon of its own.
            enabledImageBluetooth(false);
        }

        if (balanca != null) {
            balanca.stop();
            balanca.destroy();
            balanca = null;
        }
    }

    private void showSoftKeyboard(View view) {
        // Posted 500 ms later. The keyboard is requested only if the view can take focus by then
        // and the fragment is still attached.
        new Handler().postDelayed(() -> {
            if (view.requestFocus() && getContext() != null) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 500);
    }

    private void hideKeyboard(View view) {
        // Unlike the no-argument hideKeyboard, this one first requests focus on the given view and
        // hides the keyboard only if that request succeeds.
        new Handler().postDelayed(() -> {
            if (view.requestFocus()) {
                InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 500);
    }

    @Subscribe
    public void onLimparCamposFinishChangeEvent(CompraRastreadoStore.LimparCamposFinishChangeEvent event) {
        fillSearchIdentificacao();
        fillCaracteristicas();
        fillPeso();

        this.btnColetar.setVisibility(View.INVISIBLE);
        this.searchIdentificacao.setEnabled(true);
        this.btnFiltrar.setEnabled(true);

        this.searchIdentificacao.setBackground(ContextCompat.getDrawable(this.searchIdentificacao.getContext(), R.drawable.edit_text_transparent));
        this.searchIdentificacao.requestFocus();
        this.searchIdentificacao.setRealizarFiltragem(false);

        isPodeColetar();

        if (this.searchIdentificacao.isEnabled()) {
            showSoftKeyboard(this.searchIdentificacao);
        }

        requireActivity().invalidateOptionsMenu();
    }

    /**
     * Resets the views at once while the creator clears the store. The finish event handler then
     * redraws the same views from the cleared store.
     */
    private void cleaning() {
        this.creator.limparCampos();

        this.txtPeso.setText(null);
        this.btnColetar.setVisibility(View.INVISIBLE);
        this.searchIdentificacao.setEnabled(true);
        this.btnFiltrar.setEnabled(true);

        this.searchIdentificacao.setBackground(ContextCompat.getDrawable(this.searchIdentificacao.getContext(), R.drawable.edit_text_transparent));
        this.searchIdentificacao.requestFocus();
        this.searchIdentificacao.setRealizarFiltragem(false);

        showSoftKeyboard(this.searchIdentificacao);
        fillCaracteristicas();

        requireActivity().invalidateOptionsMenu();
    }

    private void onItemClickListenerSearchIdentificacao(int position) {
        // NASCIMENTO and INCLUSAO entries always go to confirmation. Other types go only while the
        // entry can still take a male or a female, and otherwise the fields are cleared with the
        // capacity toast.
        final WrapperIdentificacao identificacao = adapterIdentificacao.getItem(position);

        if (store.getEntrada().getTipoEntrada().equals(TipoEntrada.NASCIMENTO) ||
                store.getEntrada().getTipoEntrada().equals(TipoEntrada.INCLUSAO)) {
            abrirConfirmacaoIdentificacaoDialog(identificacao);
        } else {
            if (Util.podeInserirMacho(store.getEntrada()) || Util.podeInserirFemea(store.getEntrada())) {
                abrirConfirmacaoIdentificacaoDialog(identificacao);
            } else {
                creator.limparCampos();
                BioxToastUtils.showInfoToast(getContext(), getString(R.string.entrada_quantidade_animais_atingida));
            }
        }
    }

    private void updateUIIdentificacao() {
        fillSearchIdentificacao();
    }

    @Subscribe
    public void onSetarIdentificacaoSelecionadaFinishChange(CompraRastreadoStore.SetarIdentificacaoSelecionadaFinishChangeEvent event) {
        // The state machine is prepared for the new animal before anything else, so updateUI can
        // find its first required step.
        store.initElementsMaquinaEstados();

        updateUIIdentificacao();

        // RASTREADO entries lock the field on the selected number, fill the labels and post
        // updateUI 500 ms later. Other types request the animal from the origin farm through the
        // creator, passing the entry's origin, reversal flag and the selected identification.
        if (store.getEntrada().getTipoEntrada().equals(TipoEntrada.RASTREADO)) {
            searchIdentificacao.setTipoIdentificacao(store.getWrapperIdentificacaoSelecionada().getTipo());
            searchIdentificacao.replaceText(store.getWrapperIdentificacaoSelecionada().getNumero());
            searchIdentificacao.setBackground(ContextCompat.getDrawable(searchIdentificacao.getContext(), R.drawable.edit_text_no_disable));
            searchIdentificacao.setEnabled(false);

            fillCaracteristicas();

            new Handler().postDelayed(this::updateUI, 500);
        } else {
            creator.obterAnimal(store.getEntrada().getOrigem(),
                    store.getEntrada().getFazendaOrigem(),
                    store.getIdentificacaoPadraoSelecionada(),
                    store.getEntrada().getEstorno());
        }
    }

    @Subscribe
    public void onSetarNovasIdentificacoesFinishChangeEvent(CompraRastreadoStore.SetarNovasIdentificacoesFinishChangeEvent event) {
        // updateUI is posted 500 ms later instead of running at once.
        new Handler().postDelayed(this::updateUI, 500);
    }

    @Subscribe
    public void onObterAnimalChangeEvent(CompraRastreadoStore.ObterAnimalChangeEvent event) {
        searchIdentificacao.setTipoIdentificacao(store.getAnimal().getIdentificacaoPadrao().getTipo());
        searchIdentificacao.replaceText(store.getAnimal().getNumeracaoPadrao());
        searchIdentificacao.setBackground(ContextCompat.getDrawable(searchIdentificacao.getContext(), R.drawable.edit_text_no_disable));
        searchIdentificacao.setEnabled(false);

        fillCaracteristicas();

        new Handler().postDelayed(this::updateUI, 500);
    }

    private void isPodeColetar() {
        // Search and filter are enabled only while the entry can still take a male or a female.
        if (Util.podeInserirMacho(store.getEntrada()) || Util.podeInserirFemea(store.getEntrada())) {
            searchIdentificacao.setEnabled(true);
            btnFiltrar.setEnabled(true);
        } else {
            searchIdentificacao.setEnabled(false);
            btnFiltrar.setEnabled(false);
        }
    }

    private void verificarNumeracaoColetada() {
        // Empty text is ignored. A number still available is filtered with filtering forced on.
        // Any other number goes to EntradaChecker, which checks it against the collected items and
        // reports through the listener methods below.
        if ((searchIdentificacao.getText() != null) && (!searchIdentificacao.getText().toString().isEmpty())) {
            String numeracao = searchIdentificacao.getText().toString();

            if (EntradaHelper.numeracaoEncontrada(numeracao, store.getIdentificacoesDisponiveis())) {
                searchIdentificacao.setRealizarFiltragem(true);
                searchIdentificacao.performFiltering(numeracao, 1);
            } else {
                EntradaChecker.with(numeracao, store.getEntrada().getItens())
                        .build()
                        .check(this);
            }
        }
    }

    @Override
    public void onColetado() {
        showWarningToast(getString(R.string.entrada_numeracao_coletada));
    }

    @Override
    public void onNaoEncontrado() {
        showInfoToast(getString(R.string.entrada_numeracao_nao_encontrada));
    }

    private void showInfoToast(String message) {
        // The toasts are posted to the main looper, so the checker callbacks can show them
        // whatever thread they run on.
        new Handler(Looper.getMainLooper()).post(() -> BioxToastUtils.showInfoToast(getContext(), message));
    }

    private void showWarningToast(String message) {
        new Handler(Looper.getMainLooper()).post(() -> BioxToastUtils.showWarningToast(getContext(), message));
    }

    private void updateUIZoosanitario(WrapperConfirmacaoZoosanitario wrapperConfirmacaoZoosanitario) {
        // The creator receives the confirmed sanitary items, and adicionarItem later reads them
        // back from the store.
        creator.confirmarZoosanitarios(wrapperConfirmacaoZoosanitario);
    }

    @Subscribe
    public void onSetarAddressDeviceBastaoFinalizadoChangeEvent(CompraRastreadoStore.SetarAddressDeviceBastaoFinalizadoChangeEvent event) {
        fillBastao();
        updateUI();
    }

    @Subscribe
    public void onSetarAddressDeviceBalancaFinalizadoChangeEvent(CompraRastreadoStore.SetarAddressDeviceBalancaFinalizadoChangeEvent event) {
        updateUI();
    }

    /**
     * Reattaches the reading and connection listeners, then returns focus to the search with the
     * keyboard shown, so the next stick reading lands in the field.
     */
    private void fillBastao() {
        setupBastaoListener();
        searchIdentificacao.requestFocus();
        showSoftKeyboard(searchIdentificacao);
    }
}
