/*
 * Drives the registration form for an Entrada. It binds the views and turns user input into direct
 * writes on the Entrada held by CompraRastreadoStore, or into calls on
 * CompraRastreadoActionsCreator. It redraws itself from the store when Otto @Subscribe events
 * arrive. Initialization is requested once from onResume, and its success event triggers the first
 * full updateUI. Producer, farm, GTA data, entry date and the raça, sexo and idade spinners write
 * into the shared Entrada. The identification, pesagem, apartação, zoosanitário and bastão options
 * go through the creator and come back as finish events, each of which redraws one section.
 * Screens opened from here report back through onActivityResult by request code, and saving is
 * requested only after consistirDados accepts the entry.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Group;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.CompraRastreadoActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Entrada;
import br.com.pelmedor.bovitech.domain.EntradaGta;
import br.com.pelmedor.bovitech.domain.Equipamento;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.ProdutorFazenda;
import br.com.pelmedor.bovitech.domain.type.Raca;
import br.com.pelmedor.bovitech.domain.type.Sexo;
import br.com.pelmedor.bovitech.domain.type.TipoEntrada;
import br.com.pelmedor.bovitech.model.ItemVisualizacaoGta;
import br.com.pelmedor.bovitech.store.CompraRastreadoStore;
import br.com.pelmedor.bovitech.util.BioxDateUtils;
import br.com.pelmedor.bovitech.util.BioxTextUtils;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.util.BioxUtils;
import br.com.pelmedor.bovitech.util.Util;
import br.com.pelmedor.bovitech.view.activity.CompraRastreadoActivity;
import br.com.pelmedor.bovitech.view.activity.CrudProdutorActivity;
import br.com.pelmedor.bovitech.view.adapter.ProdutorAutoCompleteAdapter;
import br.com.pelmedor.bovitech.view.adapter.TabelaSpinnerAdapter;
import br.com.pelmedor.bovitech.view.adapter.spinner.EquipamentoSpinnerAdapter;
import br.com.pelmedor.bovitech.view.adapter.spinner.IdadeSpinnerAdapter;
import br.com.pelmedor.bovitech.view.adapter.spinner.RacaSpinnerAdapter;
import br.com.pelmedor.bovitech.view.adapter.spinner.SexoBioxSpinnerAdapter;
import br.com.pelmedor.bovitech.view.complete.ProdutorAutoCompleteView;
import br.com.pelmedor.bovitech.view.custom.CheckBiox;
import br.com.valriza.domain.Tabela;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

import org.joda.time.LocalDate;

/**
 * Typed on CompraRastreadoStore and CompraRastreadoActionsCreator; the inherited dispatcher, store
 * and creator fields used throughout are assigned in initDependencies.
 */
public class CompraRastreadoCadastroFragment extends BioxBaseFragment<CompraRastreadoStore, CompraRastreadoActionsCreator> {

    /**
     * Request codes passed to startActivityForResult and, for dialogs, to setTargetFragment.
     * onActivityResult acts only on REQUEST_NEW_PRODUTOR, REQUEST_NEW_FAZENDA, REQUEST_GTA and
     * REQUEST_DATA_INGRESSO; the apartação and zoosanitário codes reach its default branch.
     */
    public static final int REQUEST_NEW_PRODUTOR = 1;
    public static final int REQUEST_NEW_FAZENDA = 2;
    public static final int REQUEST_GTA = 3;
    public static final int REQUEST_DATA_INGRESSO = 4;
    public static final int REQUEST_APARTACAO = 5;
    public static final int REQUEST_ZOOSANITARIO = 6;

    private TextView txtTipoEntrada;

    private ProdutorAutoCompleteView origemSearch;
    private ImageButton addProdutor;
    private Spinner spinnerFazenda;
    private ImageButton addFazenda;

    private Button btnAddGta;
    private Button btnVisualizarGta;
    private Button btnAddApartacao;
    private Button btnVisualizarApartacao;
    private Button btnAddZoosanitario;
    private Button btnVisualizarZoosanitario;

    private EditText edtDataIngresso;

    private TextView labelSpinnerRaca;
    private Spinner spinnerRaca;
    private TextView labelSpinnerSexo;
    private Spinner spinnerSexo;
    private TextView labelSpinnerIdade;
    private Spinner spinnerIdade;

    private CompoundButton confirmaRaca;
    private CompoundButton confirmaSexo;
    private CompoundButton confirmaIdade;

    private CheckBiox chkAdicionarIdentificacoes;
    private SwitchCompat switchNumeroEletronico, switchNumeroFazenda, switchAutoColetarNumeroEletronico;

    private Group groupAdicionarIdentificacoes;

    private CheckBiox chkRealizarPesagem;
    private SwitchCompat switchPesagemAutomatica, switchAutoColetarPeso;

    private Group groupRealizarPesagem;

    private CheckBiox chkRealizarApartacao;
    private Group groupRealizarApartacao;

    private CheckBiox chkRealizarZoosanitario;
    private Group groupRealizarZoosanitario;

    private CheckBiox chkUtilizarBastao;
    private TextView equipamentoLeituraBastaoLabel;
    private Spinner spinnerEquipamentosLeituraBastao;
    private Group groupRealizarLeitura;

    private TextView equipamentoBastaoLabel;
    private Spinner spinnerEquipamentosBastao;
    private TextView equipamentoBalancaLabel;
    private Spinner spinnerEquipamentosBalanca;

    private ProdutorAutoCompleteAdapter produtorOrigemSearchAdapter;
    private TabelaSpinnerAdapter adapterFazenda;
    private EquipamentoSpinnerAdapter equipamentosBastaoAdapter;
    private EquipamentoSpinnerAdapter equipamentosBalancaAdapter;

    /**
     * Farms currently offered by spinnerFazenda, replaced on each carregarFazendas call. The
     * item-click handler and obterProdutorChange read it right after that call to pick the default
     * origin farm, so it must be rebuilt first.
     */
    private List<Tabela<?>> fazendas;

    /**
     * Count consecutive refreshes with the electronic number (statusBastao) or automatic weighing
     * (statusBalanca) switched on, and drop back to 0 when it is off. The Bluetooth toast is shown
     * only when the count is exactly 1.
     */
    private int statusBastao = 0;
    private int statusBalanca = 0;
    /**
     * Set on the first onResume, so inicializarCadastro runs once per fragment instance and not on
     * every return to the screen.
     */
    private boolean initialized = false;

    /**
     * Switch listeners are kept in fields so the fill methods can detach them, set the state read
     * from the store, and attach them again. setUpLayoutListeners only creates them.
     */
    private SwitchCompat.OnCheckedChangeListener switchNumeroEletronicoListener;
    private SwitchCompat.OnCheckedChangeListener switchNumeroFazendaListener;
    private SwitchCompat.OnCheckedChangeListener switchAutoColetarNumeroEletronicoListener;
    private SwitchCompat.OnCheckedChangeListener switchPesagemAutomaticaListener;
    private SwitchCompat.OnCheckedChangeListener switchAutoColetarPesoListener;

    public static CompraRastreadoCadastroFragment newInstance() {
        return new CompraRastreadoCadastroFragment();
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_compra_rastreado_cadastro;
    }

    /**
     * Receives results both from started activities and from dialogs that name this fragment as
     * target. In every case it ends by hiding the keyboard, including for request codes it
     * ignores.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_NEW_PRODUTOR:
                // A new producer counts only on RESULT_OK with a positive id extra. The request
                // code goes along to obterProdutorPorId, and obterProdutorChange compares the
                // event's request code with REQUEST_NEW_FAZENDA to decide which farm to select.
                if (resultCode == Activity.RESULT_OK && data.getLongExtra("extra_produtor_id", -1L) > 0) {
                    creator.obterProdutorPorId(data.getLongExtra("extra_produtor_id", -1L), requestCode);
                }
                break;

            case REQUEST_NEW_FAZENDA:
                // For this code the result code is not checked, only that data exists and carries
                // a positive producer id. The producer is then reloaded with its farm list.
                if (data != null && data.getLongExtra("extra_produtor_id", -1L) > 0) {
                    creator.obterProdutorPorId(data.getLongExtra("extra_produtor_id", -1L), requestCode);
                }
                break;
            case REQUEST_GTA:
                if (resultCode == Activity.RESULT_OK) {
                    // The sexo and idade options are built from the entry's GTAs, so for RASTREADO
                    // entries both spinners are rebuilt whenever the GTA dialog returns OK.
                    if (store.getEntrada().getTipoEntrada().equals(TipoEntrada.RASTREADO)) {
                        carregarSpinnerSexo(store.getEntrada().getPersistente());
                        carregarSpinnerIdade(store.getEntrada().getPersistente());
                    }
                    // The entry date is cleared because abrirDataIngresso limits it by the GTAs'
                    // emission and validity dates, and a new GTA can change that range.
                    store.getEntrada().setData(null);
                    edtDataIngresso.setText(null);
                }
                break;
            case REQUEST_DATA_INGRESSO:
                if (resultCode == Activity.RESULT_OK) {
                    // The date arrives as a string extra. The entry gets the value from
                    // BioxDateUtils.converterData, and the field shows the string exactly as
                    // received.
                    store.getEntrada().setData(BioxDateUtils.converterData(data.getStringExtra("extra_data")));
                    edtDataIngresso.setText(data.getStringExtra("extra_data"));
                }
                break;
            default:
                break;
        }
        hideKeyboard();
    }

    @Override
    public void initDependencies() {
        // The store and the creator are both obtained with this dispatcher, so the actions sent by
        // the creator and the store that reacts to them share one dispatcher.
        dispatcher = Dispatcher.get(new Bus());
        store = CompraRastreadoStore.get(dispatcher);
        creator = CompraRastreadoActionsCreator.get(dispatcher);
    }

    @Override
    public void setUpCustomViews(View view) {
        // Looks up every view field by id. setUpLayoutListeners and updateUI dereference these
        // fields, so both depend on this binding having run.
        txtTipoEntrada = view.findViewById(R.id.tipo_entrada);

        origemSearch = view.findViewById(R.id.entrada_origem_search);
        addProdutor = view.findViewById(R.id.btn_add_produtor);
        spinnerFazenda = view.findViewById(R.id.entrada_fazenda_origem_spinner);
        addFazenda = view.findViewById(R.id.btn_add_fazenda);

        btnAddGta = view.findViewById(R.id.entrada_gta_btn_adicionar);
        btnVisualizarGta = view.findViewById(R.id.entrada_gta_btn_visualizar);

        btnAddApartacao = view.findViewById(R.id.entrada_apartacao_btn_adicionar);
        btnVisualizarApartacao = view.findViewById(R.id.entrada_apartacao_btn_visualizar);

        btnAddZoosanitario = view.findViewById(R.id.entrada_zoosanitario_btn_adicionar);
        btnVisualizarZoosanitario = view.findViewById(R.id.entrada_zoosanitario_btn_visualizar);

        edtDataIngresso = view.findViewById(R.id.edt_data_ingresso);

        labelSpinnerRaca = view.findViewById(R.id.tv_label_raca);
        spinnerRaca = view.findViewById(R.id.entrada_raca_spinner);
        labelSpinnerSexo = view.findViewById(R.id.tv_label_sexo);
        spinnerSexo = view.findViewById(R.id.entrada_sexo_spinner);
        labelSpinnerIdade = view.findViewById(R.id.tv_label_idade);
        spinnerIdade = view.findViewById(R.id.entrada_idade_spinner);

        confirmaRaca = view.findViewById(R.id.entrada_confirma_raca_check);
        confirmaSexo = view.findViewById(R.id.entrada_confirma_sexo_check);
        confirmaIdade = view.findViewById(R.id.entrada_confirma_idade_check);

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

        chkRealizarZoosanitario = view.findViewById(R.id.check_realizar_zoosanitario);
        btnAddZoosanitario = view.findViewById(R.id.btn_adicionar_zoosanitario);
        btnVisualizarZoosanitario = view.findViewById(R.id.btn_visualizar_zoosanitario);

        groupRealizarZoosanitario = view.findViewById(R.id.group_realizar_zoosanitario);

        chkUtilizarBastao = view.findViewById(R.id.check_utilizar_bastao);
        equipamentoLeituraBastaoLabel = view.findViewById(R.id.tv_label_equipamento_leitura);
        spinnerEquipamentosLeituraBastao = view.findViewById(R.id.entrada_equipamento_leitura);

        groupRealizarLeitura = view.findViewById(R.id.group_leitura_identificacao);

        equipamentoBastaoLabel = view.findViewById(R.id.tv_label_equipamento);
        spinnerEquipamentosBastao = view.findViewById(R.id.entrada_equipamentos);
        equipamentoBalancaLabel = view.findViewById(R.id.tv_label_equipamento_balanca);
        spinnerEquipamentosBalanca = view.findViewById(R.id.entrada_equipamentos_balanca);
    }

    @Override
    public void setUpLayoutListeners() {
        // Seleção de produtor e fazenda
        BioxTextUtils.addAllCapsFilter(origemSearch);
        // requireNonNull throws if the fragment is not attached to an activity when listeners are
        // set up.
        produtorOrigemSearchAdapter = new ProdutorAutoCompleteAdapter(Objects.requireNonNull(getActivity()));
        origemSearch.setAdapter(produtorOrigemSearchAdapter);
        // The chosen producer goes into three places: the search view, the entry's origin and the
        // farm list. After that the default farm is chosen from the freshly rebuilt fazendas.
        origemSearch.setOnItemClickListener((parent, view, position, id) -> {
            Produtor origem = (Produtor) parent.getItemAtPosition(position);
            setarOrigemSearch(origem);
            store.getEntrada().setOrigem(origem);
            carregarFazendas(origem);
            // When the producer has no eligible farm, fazendaOrigem becomes null; otherwise it is
            // the first farm in the list. consistirDados later rejects a null farm.
            if (fazendas.isEmpty()) {
                store.getEntrada().setFazendaOrigem(null);
            } else {
                store.getEntrada().setFazendaOrigem((Fazenda) fazendas.get(0));
            }
            hideKeyboard();
            // Focus moves to the farm spinner after 1000 ms, which is after the 500 ms delayed
            // keyboard hide has already run.
            new Handler().postDelayed(() -> spinnerFazenda.requestFocus(), 1000);
        });
        addProdutor.setOnClickListener(view -> {
            Intent produtorIntent = new Intent(getActivity(), CrudProdutorActivity.class);
            produtorIntent.putExtra("extra_create_new_produtor", Boolean.TRUE);
            startActivityForResult(produtorIntent, REQUEST_NEW_PRODUTOR);
        });
        spinnerFazenda.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Writes the selected farm straight into the entry. Programmatic setSelection
                // calls in carregarFazendas and obterProdutorChange also reach this listener once
                // the spinner reports the new position, so fazendaOrigem follows them too.
                CompraRastreadoCadastroFragment.this.store.getEntrada().setFazendaOrigem((Fazenda) adapterView.getSelectedItem());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        addFazenda.setOnClickListener(view -> {
            // Opens the producer screen only when the search view holds a producer. The id sent
            // comes from the entry's origin, which both producer-selection paths set together with
            // the view's producer.
            if (origemSearch.getProdutor() != null) {
                Intent addFazendaIntent = new Intent(getActivity(), CrudProdutorActivity.class);
                addFazendaIntent.putExtra("extra_create_new_produtor", Boolean.TRUE);
                addFazendaIntent.putExtra("extra_produtor_id", store.getEntrada().getOrigem().getId());
                startActivityForResult(addFazendaIntent, REQUEST_NEW_FAZENDA);
            }
            spinnerFazenda.requestFocus();
        });
        // Seleção de dados da GTA
        spinnerRaca.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Race, sex and age selections are written directly into the entry, not through
                // the creator.
                CompraRastreadoCadastroFragment.this.store.getEntrada().setRaca((Raca) adapterView.getSelectedItem());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        spinnerSexo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // With GTAs present, the idade options depend on the selected sexo, so the age
                // spinner is rebuilt after every sex selection.
                CompraRastreadoCadastroFragment.this.store.getEntrada().setSexo((Sexo) adapterView.getSelectedItem());
                carregarSpinnerIdade(store.getEntrada().getPersistente());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        spinnerIdade.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The idade adapter holds Integer month values, so the selected item is cast
                // straight to Integer.
                CompraRastreadoCadastroFragment.this.store.getEntrada().setIdade((Integer) adapterView.getSelectedItem());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // The three confirmation flags go through the creator instead of the entry. Any setChecked
        // on these boxes, including the forced checks in the spinner loaders, is reported the same
        // way.
        confirmaRaca.setOnCheckedChangeListener((compoundButton, isChecked) -> creator.setConfirmaRaca(isChecked));
        confirmaSexo.setOnCheckedChangeListener((compoundButton, isChecked) -> creator.setConfirmaSexo(isChecked));
        confirmaIdade.setOnCheckedChangeListener((compoundButton, isChecked) -> creator.setConfirmaIdade(isChecked));
        btnAddGta.setOnClickListener(view -> {
            btnAddGta.requestFocusFromTouch();
            adicionarGta();
        });
        btnVisualizarGta.setOnClickListener(view -> {
            btnVisualizarGta.requestFocusFromTouch();
            visualizarGtas();
        });
        btnAddApartacao.setOnClickListener(view -> {
            btnAddApartacao.requestFocusFromTouch();
            abrirAdicionarApartacaoDialog();
        });
        btnVisualizarApartacao.setOnClickListener(view -> {
            btnVisualizarApartacao.requestFocusFromTouch();
            abrirApartacoesDialog();
        });
        edtDataIngresso.setOnClickListener(view -> abrirDataIngresso());
        // Seleção de identificações
        chkAdicionarIdentificacoes.setOnCheckedChangeListener((buttonView, isChecked) -> creator.setAdicionarIdentificacoes(isChecked));
        // Only created here. fillAdicionarIdentificacoes attaches them, so the switches report
        // nothing to the creator until the first refresh.
        switchNumeroEletronicoListener = (buttonView, isChecked) -> creator.setAdicionarNumeroEletronico(isChecked);
        switchNumeroFazendaListener = (buttonView, isChecked) -> creator.setAdicionarNumeroFazenda(isChecked);
        switchAutoColetarNumeroEletronicoListener = (buttonView, isChecked) -> creator.setAutoColetarNumeroEletronico(isChecked);
        // Seleção de pesagem
        chkRealizarPesagem.setOnCheckedChangeListener((buttonView, isChecked) -> creator.setRealizarPesagem(isChecked));
        // Attached by fillRealizarPesagem. The auto-collect weight listener is attached only while
        // automatic weighing is on.
        switchPesagemAutomaticaListener = (buttonView, isChecked) -> creator.setPesagemAutomatica(isChecked);
        switchAutoColetarPesoListener = (buttonView, isChecked) -> creator.setAutoColetarPeso(isChecked);
        // Seleção de apartação
        chkRealizarApartacao.setOnCheckedChangeListener((buttonView, isChecked) -> creator.setRealizarApartacao(isChecked));
        btnAddApartacao.setOnClickListener(view -> {
            btnAddApartacao.requestFocusFromTouch();
            abrirDialogCadastroApartacao();
        });
        btnVisualizarApartacao.setOnClickListener(view -> abrirDialogVisualizarApartacoes());
        // Seleção de zoosanitário
        chkRealizarZoosanitario.setOnCheckedChangeListener((buttonView, isChecked) -> creator.setRealizarZoosanitario(isChecked));
        btnAddZoosanitario.setOnClickListener(view -> {
            btnAddZoosanitario.requestFocusFromTouch();
            abrirDialogCadastroZoosanitario();
        });
        btnVisualizarZoosanitario.setOnClickListener(view -> abrirDialogVisualizarZoosanitario());
        // Seleção de equipamentos
        equipamentosBastaoAdapter = new EquipamentoSpinnerAdapter();
        spinnerEquipamentosBastao.setAdapter(equipamentosBastaoAdapter);
        chkUtilizarBastao.setOnCheckedChangeListener((buttonView, isChecked) -> creator.setUtilizarBastaoChecked(isChecked));
        spinnerEquipamentosLeituraBastao.setAdapter(equipamentosBastaoAdapter);
        equipamentosBalancaAdapter = new EquipamentoSpinnerAdapter();
        spinnerEquipamentosBalanca.setAdapter(equipamentosBalancaAdapter);
        spinnerEquipamentosBastao.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                creator.setSelectedEquipamentoBastao((Equipamento) adapterView.getSelectedItem());
                // Mirrors the chosen position into the reading spinner. This works because both
                // spinners share equipamentosBastaoAdapter, so the same index names the same
                // Equipamento.
                spinnerEquipamentosLeituraBastao.setSelection(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        spinnerEquipamentosBalanca.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                creator.setSelectedEquipamentoBalanca((Equipamento) adapterView.getSelectedItem());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        spinnerEquipamentosLeituraBastao.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Reports the same kind of selection as the bastão spinner, so a choice made in
                // either spinner ends as a setSelectedEquipamentoBastao call.
                creator.setSelectedEquipamentoBastao((Equipamento) adapterView.getSelectedItem());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The progress dialog shown here is closed by either the initialization success event or
        // the error event.
        if (!initialized) {
            initialized = true;
            showProgressDialog();
            creator.inicializarCadastro(store.getEntrada());
        }
    }

    @Override
    public void updateUI() {
        // Expects the store's entry to carry a TipoEntrada. Persisted entries additionally refill
        // producer, farms and date from the stored values.
        txtTipoEntrada.setText(String.format(Locale.getDefault(), "Tipo de Entrada: %s", store.getEntrada().getTipoEntrada().getDescricao()));
        produtorOrigemSearchAdapter.updateElements(store.getProdutores());
        if (store.getEntrada().getPersistente()) {
            setarOrigemSearch(store.getEntrada().getOrigem());
            carregarFazendas(store.getEntrada().getOrigem());
            edtDataIngresso.setText(BioxDateUtils.formatarData(store.getEntrada().getData()));
        }
        // Hides the raça, sexo and idade widgets for TRANSFERENCIA, while the spinners are loaded
        // only for RASTREADO.
        desabilitarCamposTransferencia();
        if (store.getEntrada().getTipoEntrada().equals(TipoEntrada.RASTREADO)) {
            inicializarSpinners(store.getEntrada().getPersistente());
        }
        // The confirmation listeners are attached at this point, so each setChecked that changes a
        // box's state is also sent to the creator.
        confirmaRaca.setChecked(store.getEntrada().getConfirmaRaca());
        confirmaSexo.setChecked(store.getEntrada().getConfirmaSexo());
        confirmaIdade.setChecked(store.getEntrada().getConfirmaIdade());
        // Each fill method rebuilds one options section from the store's flags; the finish events
        // below call them one at a time.
        fillAdicionarIdentificacoes();
        fillRealizarPesagem();
        fillRealizarApartacao();
        fillRealizarZoosanitario();
        fillUtilizarBastao();
        updateBottomNavigation();
    }

    @Override
    void hideKeyboard() {
        // Runs after 500 ms on the view focused at that moment; with no focused view, or once the
        // fragment has left its activity, nothing happens.
        new Handler().postDelayed(() -> {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            View view = activity.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }, 500);
    }

    /**
     * The first full redraw after inicializarCadastro succeeds.
     */
    @Subscribe
    public void onInicializarCadastroSuccessChangeEvent(CompraRastreadoStore.InicializarCadastroSuccessChangeEvent event) {
        hideProgressDialog();
        updateUI();
    }

    @Subscribe
    public void onInicializarCadastroErrorChangeEvent(CompraRastreadoStore.InicializarCadastroErrorChangeEvent event) {
        // On an initialization failure, the error is shown and the screen is left through the
        // activity's back handling, if the fragment is still attached.
        hideProgressDialog();
        BioxToastUtils.showErrorToast(getContext(), event.getErrorMessage());
        Activity activity = getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    @Subscribe
    public void onDetalharGtaChange(CompraRastreadoStore.DetalharGtaChangeEvent event) {
        // The event's position indexes the entry's GTA list directly. carregarItensVisualizacaoGta
        // assigns the same positions, so the list must not change between building the items and
        // this event.
        EntradaGta gta = store.getEntrada().getEntradaGtas().get(event.getPosition());
        DetalheGtaDialogFragment detalheGta = DetalheGtaDialogFragment.novaInstancia(
                gta.getNumero(),
                gta.getSerie(),
                BioxDateUtils.formatarData(gta.getEmissao()),
                BioxDateUtils.formatarData(gta.getValidade()),
                String.valueOf(gta.getMachoAte12()),
                String.valueOf(gta.getMacho13A24()),
                String.valueOf(gta.getMacho25A36()),
                String.valueOf(gta.getMachoAcima36()),
                String.valueOf(gta.getFemeaAte12()),
                String.valueOf(gta.getFemea13A24()),
                String.valueOf(gta.getFemea25A36()),
                String.valueOf(gta.getFemeaAcima36()));
        // Without a fragment manager the dialog is simply not shown; the other dialog openers
        // below follow the same rule.
        if (getFragmentManager() != null) {
            detalheGta.abrir(getFragmentManager());
        }
    }

    @Subscribe
    public void onGtaRemovidaChange(CompraRastreadoStore.GtaRemovidaChangeEvent event) {
        BioxToastUtils.showSuccessToast(getActivity(), "GTA removida com sucesso!");
    }

    @Subscribe
    public void onConsistirCadastroChange(CompraRastreadoStore.ConsistirCadastroChangeEvent event) {
        // Saving is requested only when every check in consistirDados passes. The progress dialog
        // is closed by the saved or failed event.
        if (consistirDados()) {
            showProgressDialog();
            creator.salvarCadastro(store.getEntrada());
        }
    }

    @Subscribe
    public void onCadastroSalvoComSucessoChange(CompraRastreadoStore.CadastroSalvoComSucessoChangeEvent event) {
        hideProgressDialog();
    }

    @Subscribe
    public void onFalhaAoSalvarCadastroChange(CompraRastreadoStore.FalhaAoSalvarCadastroChangeEvent event) {
        hideProgressDialog();
        BioxToastUtils.showErrorToast(getContext(), event.getMensagem());
    }

    @Subscribe
    public void obterProdutorChange(CompraRastreadoStore.ObterProdutorChangeEvent event) {
        // Uses the producer that obterProdutorPorId loaded into the store, and applies it to the
        // search view, the entry and the farm list the same way as the item-click path.
        setarOrigemSearch(store.getProdutor());
        store.getEntrada().setOrigem(store.getProdutor());
        carregarFazendas(store.getProdutor());
        if (fazendas.isEmpty()) {
            store.getEntrada().setFazendaOrigem(null);
        } else if (event.getRequestCode() == REQUEST_NEW_FAZENDA) {
            // After REQUEST_NEW_FAZENDA, selects the spinner position of the last farm in the
            // producer's farm list. The entry's fazendaOrigem is then set through the spinner's
            // listener, not here.
            int index = store.getEntrada().getOrigem().getFazendas().size();
            spinnerFazenda.setSelection(adapterFazenda.getPosition(store.getEntrada().getOrigem().getFazendas().get(index - 1).getFazenda()));
        } else {
            store.getEntrada().setFazendaOrigem((Fazenda) fazendas.get(0));
        }
        hideKeyboard();
        new Handler().postDelayed(() -> spinnerFazenda.requestFocus(), 1000);
    }

    @Subscribe
    public void onRealizarApartacaoChangeEvent(CompraRastreadoStore.RealizarApartacaoChangeEvent event) {
        // Switching apartação or pesagem redraws the whole form, because consistirDados and the
        // section visibilities depend on both.
        updateUI();
    }

    @Subscribe
    public void onRealizarPesagemChangeEvent(CompraRastreadoStore.RealizarPesagemChangeEvent event) {
        updateUI();
    }

    /**
     * Sexo is loaded before idade because carregarSpinnerIdade reads the selected sex from
     * spinnerSexo.
     */
    private void inicializarSpinners(boolean persistente) {
        carregarSpinnerRaca(persistente);
        carregarSpinnerSexo(persistente);
        carregarSpinnerIdade(persistente);
    }

    private void adicionarGta() {
        // The dialog gets the entry itself. Its result arrives under REQUEST_GTA, where the sexo
        // and idade spinners are rebuilt and the date is cleared.
        EntradaCadastroGtaDialog dialog = EntradaCadastroGtaDialog.novaInstancia(store.getEntrada());
        dialog.setTargetFragment(this, REQUEST_GTA);
        if (getFragmentManager() != null) {
            dialog.abrir(getFragmentManager());
        }
    }

    private void visualizarGtas() {
        // An empty GTA list gives an info toast instead of the dialog.
        if (!store.getEntrada().getEntradaGtas().isEmpty()) {
            // Items carry their list index as position, which onDetalharGtaChange uses to find the
            // GTA again.
            VisualizacaoGtaDialogFragment visualizacaoGta = VisualizacaoGtaDialogFragment.novaInstancia(creator, store, carregarItensVisualizacaoGta());
            if (getFragmentManager() != null) {
                visualizacaoGta.abrir(getFragmentManager());
            }
        } else {
            BioxToastUtils.showInfoToast(getActivity(), "A lista de GTA está vazia!");
        }
    }

    private void abrirAdicionarApartacaoDialog() {
        // Opened with REQUEST_APARTACAO as target code, which onActivityResult leaves to its
        // default branch.
        CadastroApartacaoCompraRastreadoDialogFragment fragment = CadastroApartacaoCompraRastreadoDialogFragment.novaInstancia(store.getEntrada());
        fragment.setTargetFragment(this, REQUEST_APARTACAO);
        if (getFragmentManager() != null) {
            fragment.abrir(getFragmentManager());
        }
    }

    private void abrirApartacoesDialog() {
        if (!store.getEntrada().getApartacoes().isEmpty()) {
            VisualizacaoApartacoesCompraRastreadoDialogFragment fragment = VisualizacaoApartacoesCompraRastreadoDialogFragment.novaInstancia(store.getEntrada());
            if (getFragmentManager() != null) {
                fragment.abrir(getFragmentManager());
            }
        } else {
            BioxToastUtils.showInfoToast(getActivity(), "A lista de apartações está vazia!");
        }
    }

    private void abrirDataIngresso() {
        // Collects, for each GTA, the date set Util.popularConjunto builds from its emission and
        // validity dates.
        List<Set<LocalDate>> interseccoes = new ArrayList<>();
        for (EntradaGta gta : store.getEntrada().getEntradaGtas()) {
            interseccoes.add(Util.popularConjunto(BioxDateUtils.converterDateInLocalDate(gta.getEmissao()), BioxDateUtils.converterDateInLocalDate(gta.getValidade())));
        }
        // Folds those sets through Util.verificarInterseccao, starting from an empty HashSet.
        Set<LocalDate> conjuntoGenerico = new HashSet<>();
        for (Set<LocalDate> conjunto : interseccoes) {
            conjuntoGenerico = Util.verificarInterseccao(conjuntoGenerico, conjunto);
        }
        List<LocalDate> localDateList = new ArrayList<>(conjuntoGenerico);
        // After sorting, the first and last elements give the dialog's bounds. For example, with
        // three dates in the set the earliest becomes menorData and the latest maiorData, both as
        // epoch milliseconds.
        Collections.sort(localDateList);
        // With no GTAs, or an empty result, no dialog opens and the date stays unchanged.
        if (!localDateList.isEmpty()) {
            long menorData = localDateList.get(0).toDate().getTime();
            long maiorData = localDateList.get(localDateList.size() - 1).toDate().getTime();
            // A current date of null is sent as 0.
            DataIngressoDialog dialog = DataIngressoDialog.novaInstancia(menorData, maiorData, store.getEntrada().getData() == null ? 0 : store.getEntrada().getData().getTime());
            dialog.setTargetFragment(this, REQUEST_DATA_INGRESSO);
            if (getFragmentManager() != null) {
                dialog.abrir(getFragmentManager());
            }
        }
    }

    private void setarOrigemSearch(Produtor origem) {
        // Both lines dereference origem, so a null producer, or one without a business unit,
        // throws here.
        origemSearch.setProdutor(origem);
        origemSearch.setText(origem.getUnidadeEmpresarial().getNome());
    }

    private void carregarFazendas(Produtor produtor) {
        // A null producer leaves an empty farm list and an empty spinner.
        fazendas = new ArrayList<>();
        if (produtor != null) {
            for (ProdutorFazenda pf : produtor.getFazendas()) {
                // For the producer equal to Produtor.produtorCorrente, the farm equal to
                // Fazenda.fazendaCorrente is left out; every farm of any other producer is
                // offered.
                if (Produtor.produtorCorrente.equals(produtor)) {
                    if (!Fazenda.fazendaCorrente.equals(pf.getFazenda())) {
                        fazendas.add(pf.getFazenda());
                    }
                } else {
                    fazendas.add(pf.getFazenda());
                }
            }
        }

        // A new adapter is built on each call, so adapterFazenda always matches the current
        // fazendas list.
        adapterFazenda = new TabelaSpinnerAdapter(getActivity(), fazendas);
        spinnerFazenda.setAdapter(adapterFazenda);

        // Only persisted entries restore their stored origin farm; new entries get their default
        // from the caller.
        if (store.getEntrada().getPersistente()) {
            spinnerFazenda.setSelection(adapterFazenda.getPosition(store.getEntrada().getFazendaOrigem()), true);
        }

    }

    private List<ItemVisualizacaoGta> carregarItensVisualizacaoGta() {
        // Converts each GTA into display strings, with position set to the index in the entry's
        // list.
        List<ItemVisualizacaoGta> visualizacaoGtas = new ArrayList<>();
        int index = 0;
        for (EntradaGta gta : store.getEntrada().getEntradaGtas()) {
            ItemVisualizacaoGta item = new ItemVisualizacaoGta();
            item.setPosition(index);
            item.setNumero(gta.getNumero());
            item.setSerie(gta.getSerie());
            item.setEmissao(BioxDateUtils.formatarData(gta.getEmissao()));
            item.setValidade(BioxDateUtils.formatarData(gta.getValidade()));
            item.setMachoAte12(String.valueOf(gta.getMachoAte12()));
            item.setMacho13A24(String.valueOf(gta.getMacho13A24()));
            item.setMacho25A36(String.valueOf(gta.getMacho25A36()));
            item.setMachoAcima36(String.valueOf(gta.getMachoAcima36()));
            item.setFemeaAte12(String.valueOf(gta.getFemeaAte12()));
            item.setFemea13A24(String.valueOf(gta.getFemea13A24()));
            item.setFemea25A36(String.valueOf(gta.getFemea25A36()));
            item.setFemeaAcima36(String.valueOf(gta.getFemeaAcima36()));
            visualizacaoGtas.add(item);
            index++;
        }
        return visualizacaoGtas;
    }

    private void carregarSpinnerRaca(boolean persistente) {
        RacaSpinnerAdapter adapter = new RacaSpinnerAdapter();
        // Offers every Raca value.
        adapter.updateElements(new ArrayList<>(Arrays.asList(Raca.values())));
        spinnerRaca.setAdapter(adapter);
        if (persistente) {
            spinnerRaca.setSelection(adapter.getPosition(store.getEntrada().getRaca()), true);
        } else {
            // New entries start at COMPOSTO.
            spinnerRaca.setSelection(adapter.getPosition(Raca.COMPOSTO), true);
        }
    }

    private void carregarSpinnerSexo(boolean persistente) {
        List<Sexo> sexos = new ArrayList<>();
        // Without GTAs every Sexo is offered. Otherwise a sex is offered only when the GTAs' total
        // for it is above zero, so the list can end up empty.
        if (store.getEntrada().getEntradaGtas().isEmpty()) {
            sexos.addAll(Arrays.asList(Sexo.values()));
        } else {
            if (verificarSpinnerSexo(store.getEntrada(), Sexo.MACHO)) {
                sexos.add(Sexo.MACHO);
            }
            if (verificarSpinnerSexo(store.getEntrada(), Sexo.FEMEA)) {
                sexos.add(Sexo.FEMEA);
            }
            // When both sexes appear in the GTAs, confirmaSexo is forced on and disabled. Its
            // listener then sends setConfirmaSexo(true) if the box was off.
            if (sexos.size() > 1) {
                confirmaSexo.setChecked(true);
                confirmaSexo.setEnabled(false);
            } else {
                confirmaSexo.setEnabled(true);
            }
        }
        SexoBioxSpinnerAdapter adapter = new SexoBioxSpinnerAdapter();
        adapter.updateElements(new ArrayList<>(sexos));
        spinnerSexo.setAdapter(adapter);
        if (persistente) {
            spinnerSexo.setSelection(adapter.getPosition(store.getEntrada().getSexo()), true);
        } else {
            // New entries select the first offered sex, which through the listener also sets the
            // entry's sex and reloads idade.
            spinnerSexo.setSelection(0, true);
        }
    }

    private void carregarSpinnerIdade(boolean persistente) {
        List<Integer> idades = new ArrayList<>();
        // Without GTAs, every month from ANIMAL_AGE_MONTHS_MIN to ANIMAL_AGE_MONTHS_MAX is
        // offered.
        if (store.getEntrada().getEntradaGtas().isEmpty()) {
            for (int i = BioxUtils.ANIMAL_AGE_MONTHS_MIN; i <= BioxUtils.ANIMAL_AGE_MONTHS_MAX; i++) {
                idades.add(i);
            }
        } else {
            // The age brackets are checked for the sex selected in the spinner, or for the entry's
            // stored sex when the entry is persisted.
            Sexo sexo = (Sexo) spinnerSexo.getSelectedItem();
            int count = 0;
            if (store.getEntrada().getPersistente()) {
                sexo = store.getEntrada().getSexo();
            }
            // Each bracket the GTAs allow for that sex adds its month range through
            // Util.adicionarIdade, and count tracks how many brackets were added.
            if (Util.verificarIdadeAte12(store.getEntrada(), sexo)) {
                Util.adicionarIdade(BioxUtils.ANIMAL_AGE_MONTHS_MIN, BioxUtils.ANIMAL_AGE_MONTHS_12, idades);
                count++;
            }
            if (Util.verificarIdade13A24(store.getEntrada(), sexo)) {
                Util.adicionarIdade(13, BioxUtils.ANIMAL_AGE_MONTHS_24, idades);
                count++;
            }
            if (Util.verificarIdade25A36(store.getEntrada(), sexo)) {
                Util.adicionarIdade(25, BioxUtils.ANIMAL_AGE_MONTHS_36, idades);
                count++;
            }
            if (Util.verificarIdadeAcima36(store.getEntrada(), sexo)) {
                Util.adicionarIdade(37, BioxUtils.ANIMAL_AGE_MONTHS_MAX, idades);
                count++;
            }
            // With more than one bracket, confirmaIdade is forced on and disabled. For example,
            // allowed brackets up to 12 months and from 25 to 36 months give count 2, so the box
            // locks.
            if (count > 1) {
                confirmaIdade.setChecked(true);
                confirmaIdade.setEnabled(false);
            } else {
                confirmaIdade.setEnabled(true);
            }
        }
        IdadeSpinnerAdapter adapter = new IdadeSpinnerAdapter();
        adapter.updateElements(new ArrayList<>(idades));
        spinnerIdade.setAdapter(adapter);
        // New entries keep whatever position the spinner takes after the adapter is set.
        if (persistente) {
            spinnerIdade.setSelection(adapter.getPosition(store.getEntrada().getIdade()), true);
        }
    }

    private boolean verificarSpinnerSexo(Entrada entrada, Sexo sexo) {
        // Sums obterTotalMacho for MACHO and obterTotalFemea for any other sex across all GTAs.
        // For example, GTAs with 3 and 0 males give 3, so MACHO is offered.
        int total = 0;
        for (EntradaGta gta : entrada.getEntradaGtas()) {
            total = total + (sexo.equals(Sexo.MACHO) ? gta.obterTotalMacho() : gta.obterTotalFemea());
        }
        return total > 0;
    }

    private void desabilitarCamposTransferencia() {
        // Only hides widgets; nothing here shows them again for other entry types.
        if (store.getEntrada().getTipoEntrada().equals(TipoEntrada.TRANSFERENCIA)) {
            labelSpinnerRaca.setVisibility(View.GONE);
            spinnerRaca.setVisibility(View.GONE);
            labelSpinnerSexo.setVisibility(View.GONE);
            spinnerSexo.setVisibility(View.GONE);
            labelSpinnerIdade.setVisibility(View.GONE);
            spinnerIdade.setVisibility(View.GONE);

            confirmaRaca.setVisibility(View.GONE);
            confirmaSexo.setVisibility(View.GONE);
            confirmaIdade.setVisibility(View.GONE);
        }
    }

    private boolean consistirDados() {
        // The checks run in order and stop at the first failure, which shows a toast, focuses the
        // related field and returns false.
        if (store.getEntrada().getOrigem() == null) {
            BioxToastUtils.showErrorToast(getContext(), "O produtor é obrigatório!");
            origemSearch.requestFocus();
            return false;
        }
        if (store.getEntrada().getFazendaOrigem() == null) {
            BioxToastUtils.showErrorToast(getContext(), "A fazenda é obrigatória!");
            spinnerFazenda.requestFocus();
            return false;
        }
        if (store.getEntrada().getEntradaGtas().isEmpty()) {
            BioxToastUtils.showErrorToast(getContext(), "Informe pelo menos um GTA!");
            btnAddGta.requestFocus();
            return false;
        }
        if (store.getEntrada().getData() == null) {
            BioxToastUtils.showErrorToast(getContext(), "A data de ingresso é obrigatória!");
            edtDataIngresso.requestFocus();
            return false;
        }
        // Apartações are required only when both apartação and pesagem are on.
        if (store.getEntrada().getRealizaApartacao() && store.getEntrada().getRealizaPesagem() && store.getEntrada().getApartacoes().isEmpty()) {
            BioxToastUtils.showErrorToast(getContext(), "A lista de apartações não pode está vazia!");
            btnAddApartacao.requestFocus();
            return false;
        }
        // Zoosanitários are required whenever zoosanitário is on.
        if (store.getEntrada().getRealizaZoosanitario() && store.getEntrada().getZoosanitarios().isEmpty()) {
            BioxToastUtils.showErrorToast(getContext(), "A lista de zoosanitários não pode está vazia!");
            btnAddZoosanitario.requestFocus();
            return false;
        }
        return true;
    }

    private void updateBottomNavigation() {
        ((CompraRastreadoActivity) Objects.requireNonNull(getActivity()))
                .setNavigationVisibility(true);
    }

    private void abrirDialogCadastroApartacao() {
        CadastroApartacaoEntradaDialogFragment fragment = CadastroApartacaoEntradaDialogFragment.novaInstancia(store.getEntrada());
        // Target codes 100 and 200 match none of the request constants, so onActivityResult takes
        // its default branch for them.
        fragment.setTargetFragment(this, 100);
        if (getFragmentManager() != null) {
            fragment.abrir(getFragmentManager());
        }
    }

    private void abrirDialogVisualizarApartacoes() {
        if (!store.getEntrada().getApartacoes().isEmpty()) {
            VisualizacaoApartacoesEntradaDialogFragment fragment = VisualizacaoApartacoesEntradaDialogFragment.novaInstancia(store.getEntrada());
            fragment.setTargetFragment(this, 200);
            if (getFragmentManager() != null) {
                fragment.abrir(getFragmentManager());
            }
        } else {
            BioxToastUtils.showInfoToast(getActivity(), "A lista de apartações está vazia!");
        }
    }

    private void abrirDialogCadastroZoosanitario() {
        // Opened with REQUEST_ZOOSANITARIO as target code, which onActivityResult leaves to its
        // default branch.
        CadastroZoosanitarioDialog dialog = CadastroZoosanitarioDialog.novaInstancia(store.getEntrada());
        dialog.setTargetFragment(this, REQUEST_ZOOSANITARIO);
        if (getFragmentManager() != null) {
            dialog.abrir(getFragmentManager());
        }
    }

    private void abrirDialogVisualizarZoosanitario() {
        if (!store.getEntrada().getZoosanitarios().isEmpty()) {
            // Unlike the other viewers, this dialog is built without the entry and without a
            // target fragment.
            VisualizacaoMedicamentosCompraRastreadoDialog dialog = VisualizacaoMedicamentosCompraRastreadoDialog.newInstance();
            if (getFragmentManager() != null) {
                dialog.abrir(getFragmentManager());
            }
        } else {
            BioxToastUtils.showInfoToast(getActivity(), "A lista de zoosanitários está vazia!");
        }
    }

    private void fillAdicionarIdentificacoes() {
        // Each switch has its listener removed before setChecked and restored afterwards, so
        // redrawing from the store does not send the same value back to the creator.
        chkAdicionarIdentificacoes.setChecked(store.isDefinirIdentificacoesChecked(), false);
        switchNumeroEletronico.setOnCheckedChangeListener(null);
        switchNumeroEletronico.setChecked(store.isNumeroEletronicoChecked());
        switchNumeroEletronico.setOnCheckedChangeListener(switchNumeroEletronicoListener);
        switchNumeroFazenda.setOnCheckedChangeListener(null);
        switchNumeroFazenda.setChecked(store.isNumeroFazendaChecked());
        switchNumeroFazenda.setOnCheckedChangeListener(switchNumeroFazendaListener);
        switchAutoColetarNumeroEletronico.setOnCheckedChangeListener(null);
        // The listener was detached above, so none of these setChecked calls reach the creator.
        // The state left on the switch is off when both the electronic and the farm number are on,
        // and otherwise the stored auto-collect option; the listener is attached again in both
        // branches, after the last setChecked.
        if (store.isNumeroEletronicoChecked()) {
            switchAutoColetarNumeroEletronico.setChecked(store.isAutoColetarNumeroEletronicoChecked());
            equipamentoBastaoLabel.setVisibility(View.VISIBLE);
            spinnerEquipamentosBastao.setVisibility(View.VISIBLE);
            // Shows and loads the bastão equipment spinner only while the electronic number is on.
            carregarSpinnerEquipamentosBastao();
        } else {
            switchAutoColetarNumeroEletronico.setChecked(!store.isNumeroEletronicoChecked());
            equipamentoBastaoLabel.setVisibility(View.GONE);
            spinnerEquipamentosBastao.setVisibility(View.GONE);
        }
        if (store.isNumeroEletronicoChecked() && store.isNumeroFazendaChecked()) {
            switchAutoColetarNumeroEletronico.setChecked(!store.isNumeroFazendaChecked());
            switchAutoColetarNumeroEletronico.setOnCheckedChangeListener(switchAutoColetarNumeroEletronicoListener);
        } else {
            switchAutoColetarNumeroEletronico.setChecked(store.isAutoColetarNumeroEletronicoChecked());
            switchAutoColetarNumeroEletronico.setOnCheckedChangeListener(switchAutoColetarNumeroEletronicoListener);
        }
        // Counts refreshes while the electronic number is on. For example, off gives 0, turning it
        // on gives 1 and shows the toast if Bluetooth is off, and the next refresh gives 2 with no
        // toast.
        statusBastao = store.isNumeroEletronicoChecked() ? ++statusBastao : 0;
        if (bluetoothDesligado()) {
            if (statusBastao == 1) {
                BioxToastUtils.showInfoToast(getContext(), "Ative o Bluetooth do aparelho para prosseguir!");
            }
        }
        // The whole identifications group is hidden while the add-identifications option is off,
        // whatever the switches hold.
        groupAdicionarIdentificacoes.setVisibility(!store.isDefinirIdentificacoesChecked() ? View.GONE : View.VISIBLE);
    }

    private void fillRealizarPesagem() {
        // Follows the same detach, set and reattach pattern as fillAdicionarIdentificacoes.
        chkRealizarPesagem.setChecked(store.isRealizarPesagemChecked(), false);
        switchPesagemAutomatica.setOnCheckedChangeListener(null);
        switchPesagemAutomatica.setChecked(store.isPesagemAutomaticaChecked());
        switchPesagemAutomatica.setOnCheckedChangeListener(switchPesagemAutomaticaListener);
        switchAutoColetarPeso.setOnCheckedChangeListener(null);
        // The auto-collect weight switch is set from the store and gets its listener back only
        // while automatic weighing is on. Otherwise it stays detached and, just below, disabled.
        switchAutoColetarPeso.setChecked(store.isColetaPesoAutomaticaChecked());
        if (store.isPesagemAutomaticaChecked()) {
            switchAutoColetarPeso.setOnCheckedChangeListener(switchAutoColetarPesoListener);
            equipamentoBalancaLabel.setVisibility(View.VISIBLE);
            spinnerEquipamentosBalanca.setVisibility(View.VISIBLE);
            carregarSpinnerEquipamentosBalanca();
        } else {
            equipamentoBalancaLabel.setVisibility(View.GONE);
            spinnerEquipamentosBalanca.setVisibility(View.GONE);
        }
        switchAutoColetarPeso.setEnabled(store.isPesagemAutomaticaChecked());
        // Same counting as statusBastao: the Bluetooth toast appears only on the first refresh
        // after automatic weighing turns on.
        statusBalanca = store.isPesagemAutomaticaChecked() ? ++statusBalanca : 0;
        if (bluetoothDesligado()) {
            if (statusBalanca == 1) {
                BioxToastUtils.showInfoToast(getContext(), "Ative o Bluetooth do aparelho para prosseguir!");
            }
        }
        groupRealizarPesagem.setVisibility(!store.isRealizarPesagemChecked() ? View.GONE : View.VISIBLE);
    }

    private void fillRealizarApartacao() {
        chkRealizarApartacao.setChecked(store.isRealizarApartacaoChecked(), false);
        // Visibility follows the store's isHabilitarBotoesAdicionarApartacao, not the apartação
        // checkbox itself.
        groupRealizarApartacao.setVisibility(!store.isHabilitarBotoesAdicionarApartacao() ? View.GONE : View.VISIBLE);
    }

    private void fillRealizarZoosanitario() {
        chkRealizarZoosanitario.setChecked(store.isRealizarZoosanitarioChecked(), false);
        // The zoosanitário group follows the checkbox's stored state.
        groupRealizarZoosanitario.setVisibility(!store.isRealizarZoosanitarioChecked() ? View.GONE : View.VISIBLE);
    }

    private boolean bluetoothDesligado() {
        // A device without a Bluetooth adapter counts as off.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter == null || !adapter.isEnabled();
    }

    private void fillUtilizarBastao() {
        // With identifications and the electronic number both on, the bastão checkbox is disabled
        // and the reading group stays hidden, since the bastão spinner in the identifications
        // section is already shown.
        boolean ambosCheckbox = store.isDefinirIdentificacoesChecked() && store.isNumeroEletronicoChecked();
        chkUtilizarBastao.setChecked(store.isUtilizaBastaoChecked(), false);
        chkUtilizarBastao.setEnabled(!ambosCheckbox);
        if (store.isUtilizaBastaoChecked()) {
            // Unlike the counters above, this toast repeats on every refresh while bastão is on
            // and Bluetooth is off.
            if (bluetoothDesligado()) {
                if (store.isUtilizaBastaoChecked()) {
                    BioxToastUtils.showInfoToast(getContext(), "Ative o Bluetooth do aparelho para prosseguir!");
                }
            }
            if (ambosCheckbox) {
                equipamentoLeituraBastaoLabel.setVisibility(View.GONE);
                spinnerEquipamentosLeituraBastao.setVisibility(View.GONE);
            } else {
                equipamentoLeituraBastaoLabel.setVisibility(View.VISIBLE);
                spinnerEquipamentosLeituraBastao.setVisibility(View.VISIBLE);
                carregarSpinnerEquipamentosBastao();
            }
        } else {
            equipamentoLeituraBastaoLabel.setVisibility(View.GONE);
            spinnerEquipamentosLeituraBastao.setVisibility(View.GONE);
        }
        // Matches the branch above: the reading group is visible only when bastão is on and
        // ambosCheckbox is false.
        groupRealizarLeitura.setVisibility(!store.isUtilizaBastaoChecked() || ambosCheckbox ? View.GONE : View.VISIBLE);
    }

    /**
     * Each finish event redraws only the section its option belongs to, reading the flags the
     * store has just updated.
     */
    @Subscribe
    public void onAdicionarIdentificacoesFinishChangeEvent(CompraRastreadoStore.AdicionarIdentificacoesFinishChangeEvent event) {
        fillAdicionarIdentificacoes();
    }

    @Subscribe
    public void onAdicionarNumeroEletronicoFinishChangeEvent(CompraRastreadoStore.AdicionarNumeroEletronicoFinishChangeEvent event) {
        fillAdicionarIdentificacoes();
    }

    @Subscribe
    public void onAutoColetarNumeroEletronicoFinishChangeEvent(CompraRastreadoStore.AutoColetarNumeroEletronicoFinishChangeEvent event) {
        fillAdicionarIdentificacoes();
    }

    @Subscribe
    public void onAdicionarNumeroFazendaFinishChangeEvent(CompraRastreadoStore.AdicionarNumeroFazendaFinishChangeEvent event) {
        fillAdicionarIdentificacoes();
    }

    @Subscribe
    public void onRealizarPesagemFinishChangeEvent(CompraRastreadoStore.RealizarPesagemFinishChangeEvent event) {
        fillRealizarPesagem();
    }

    @Subscribe
    public void onRealizarPesagemAutomaticaFinishChangeEvent(CompraRastreadoStore.RealizarPesagemAutomaticaFinishChangeEvent event) {
        fillRealizarPesagem();
    }

    @Subscribe
    public void onAutoColetarPesoFinishChangeEvent(CompraRastreadoStore.AutoColetarPesoFinishChangeEvent event) {
        fillRealizarPesagem();
    }

    @Subscribe
    public void onRealizarApartacaoFinishChangeEvent(CompraRastreadoStore.RealizarApartacaoFinishChangeEvent event) {
        fillRealizarApartacao();
    }

    @Subscribe
    public void onRealizarZoosanitarioFinishChangeEvent(CompraRastreadoStore.RealizarZoosanitarioFinishChangeEvent event) {
        fillRealizarZoosanitario();
    }

    @Subscribe
    public void onSetarUtilizarBastaoFinishChangeEvent(CompraRastreadoStore.SetarUtilizarBastaoFinishChangeEvent event) {
        fillUtilizarBastao();
    }

    private void carregarSpinnerEquipamentosBastao() {
        // Refills the adapter shared by the bastão and the bastão reading spinners. Persisted
        // entries then select their stored equipment, which the mirror listener copies to the
        // reading spinner.
        equipamentosBastaoAdapter.updateElements(store.getEquipamentosTipoBastao());
        if (store.getEntrada().getPersistente()) {
            spinnerEquipamentosBastao.setSelection(equipamentosBastaoAdapter.getPosition(store.getEntrada().getEquipamentoBastao()), true);
        }
    }

    private void carregarSpinnerEquipamentosBalanca() {
        // Refills the balança list; persisted entries select their stored balança, and the
        // selection listener reports it to the creator.
        equipamentosBalancaAdapter.updateElements(store.getEquipamentosTipoBalanca());
        if (store.getEntrada().getPersistente()) {
            spinnerEquipamentosBalanca.setSelection(equipamentosBalancaAdapter.getPosition(store.getEntrada().getEquipamentoBalanca()), true);
        }
    }

}
