/*
 * Edits one animal entry (Entrada) held by EntradaStore: origin producer and farm, GTA data or
 * plain male and female counts, default breed, sex and age, and handling options for
 * identification, weighing, sorting (apartação) and zoosanitary care. Most widget changes go to
 * EntradaActionsCreator, which dispatches through an Otto Bus; the store then posts change events,
 * and the @Subscribe methods redraw the affected block through the fill methods. Some listeners
 * write straight into store.getEntrada() instead. Sub-screens return through onActivityResult by
 * request code. Saving runs fab, then antesDeSalvar, consistirDados, salvar and
 * creator.salvarCadastro, and the progress dialog closes when SalvarCadastroChangeEvent arrives.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.EntradaActionsCreator;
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
import br.com.pelmedor.bovitech.store.EntradaStore;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.pelmedor.bovitech.util.BioxDateUtils;
import br.com.pelmedor.bovitech.util.BioxTextUtils;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.util.BioxUtils;
import br.com.pelmedor.bovitech.util.Util;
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.joda.time.LocalDate;

/**
 * The generic arguments fix the store and creator types used by the base fragment; the dispatcher,
 * creator and store fields used throughout are assigned in initDependencies.
 */
public class EntradaCadastroFragment extends BioxBaseFragment<EntradaStore, EntradaActionsCreator> {

    /**
     * Request codes passed to startActivityForResult or setTargetFragment. onActivityResult acts
     * only on the GTA, producer, farm and date codes; the sorting and zoosanitary codes reach its
     * default branch, where only the keyboard is hidden.
     */
    private static final int REQUEST_CADASTRO_GTA = 1;
    private static final int REQUEST_CADASTRO_PRODUTOR = 2;
    private static final int REQUEST_CADASTRO_APARTACAO = 3;
    private static final int REQUEST_CADASTRO_ZOOSANITARIO = 4;
    private static final int REQUEST_CADASTRO_FAZENDA = 5;
    private static final int REQUEST_DATA_INGRESSO = 6;
    private static final int REQUEST_VISUALIZAR_APARTACOES = 30;
    private static final int REQUEST_VISUALIZAR_ZOOSANITARIOS = 40;

    // Tipo de cadastro
    private TextView txtTipoEntrada;
    private CardView panelEntradaTipoCompra;

    // Origem
    private ProdutorAutoCompleteView origemSearch;
    private ImageButton addProdutor;
    private Spinner spinnerFazenda;
    private ImageButton addFazenda;

    // Dados GTA
    private View painel_checkbox_gta;
    /**
     * Chooses between GTA entry and typed animal counts; its listener goes through inserirDadosGta
     * so that unchecking can first ask before GTAs are deleted.
     */
    private CheckBiox checkInserirDadosGta;

    private EditText edtQuantidadeMachos;
    private EditText edtQuantidadeFemeas;
    private Button btnAddGta;
    private Button btnVisualizarGta;
    private TextView txtQuantidadeTotalAnimais;

    // Identificação de animal
    private EditText edtDataIngresso;
    private Spinner spinnerRaca;
    private Spinner spinnerSexo;
    private Spinner spinnerIdade;
    private CompoundButton confirmaRaca;
    private CompoundButton confirmaSexo;
    private CompoundButton confirmaIdade;

    // Manejo
    private TextView equipamentoBastaoLabel;
    private Spinner spinnerEquipamentosBastao;

    private TextView equipamentoBalancaLabel;
    private Spinner spinnerEquipamentosBalanca;

    private CheckBiox chkAdicionarIdentificacoes;
    private SwitchCompat switchNumeroEletronico;
    private SwitchCompat switchNumeroFazenda;
    private SwitchCompat switchAutoColetarIdentificacoes;
    private Group groupAdicionarIdentificacoes;

    private CheckBiox chkRealizarPesagem;
    private SwitchCompat switchPesagemAutomatica;
    private SwitchCompat switchAutoColetarPeso;
    private Group groupRealizarPesagem;

    private CheckBiox chkRealizarApartacao;

    private Button btnAddApartacao;
    private Button btnVisualizarApartacao;
    private Group groupRealizarApartacao;

    private CheckBiox chkRealizarZoosanitario;
    private Button btnAddZoosanitario;
    private Button btnVisualizarZoosanitario;
    private Group groupRealizarZoosanitario;

    /**
     * Shown one at a time: aplicarEstadoCheckboxGta and renderizarDadosGta each make one of these
     * two groups VISIBLE and the other GONE.
     */
    private Group grupoDadosGta;
    private Group grupoQuantidadeAnimais;

    
    private FloatingActionButton fab;

    private ProdutorAutoCompleteAdapter origemAdapter;
    /**
     * Rebuilt by carregarFazendas on every producer change; the producer click handler reads its
     * first element as the default origin farm.
     */
    private List<Tabela<?>> fazendas;
    private TabelaSpinnerAdapter adapterFazenda;
    private RacaSpinnerAdapter racaAdapter;
    private SexoBioxSpinnerAdapter sexoAdapter;
    private IdadeSpinnerAdapter idadeAdapter;
    private EquipamentoSpinnerAdapter equipamentosBastaoAdapter;
    private EquipamentoSpinnerAdapter equipamentosBalancaAdapter;

    /**
     * Kept as fields so the fill methods can detach a switch, set its checked state from the store
     * and reattach the listener. Otherwise redrawing a switch would dispatch the same action again
     * and trigger another redraw.
     */
    private CompoundButton.OnCheckedChangeListener switchNumeroFazendaListener;
    private CompoundButton.OnCheckedChangeListener switchNumeroEletronicoListener;
    private CompoundButton.OnCheckedChangeListener switchAutoColetarIdentificacoesListener;

    private CompoundButton.OnCheckedChangeListener switchPesagemAutomaticaListener;
    private CompoundButton.OnCheckedChangeListener switchAutoColetarPesoListener;

    /**
     * True when a producer reload was requested after farm registration, false after producer
     * registration; obterProdutorChange reads it to decide whether to select the newest farm.
     */
    private boolean isRequestingForFazenda = false;

    // Contadores usados para exibir o aviso de Bluetooth desligado apenas na primeira marcação.
    private int statusBastao = 0;
    private int statusBalanca = 0;

    /**
     * Takes no arguments; all screen state comes from the store obtained in initDependencies.
     */
    public static EntradaCadastroFragment newInstance() {
        return new EntradaCadastroFragment();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CADASTRO_GTA:
                // Atualiza spinner de sexo após cadastro/atualização de GTA.
                carregarSpinnerSexo(store.getEntrada().getPersistente(), store.getEntrada().getTipoEntrada());
                // Also narrows the age list, which atualizarSpinnerIdade derives from the age
                // bands present in the GTAs.
                atualizarSpinnerIdade();
                break;

            case REQUEST_CADASTRO_FAZENDA:
                if (resultCode == Activity.RESULT_OK) {
                    // The farm screen returns the producer's id; reloading that producer brings in
                    // the newly added farm. The -1 default and the > 0 check skip a result that
                    // carries no id.
                    long produtorId = data.getLongExtra("extra_produtor_id", -1L);
                    if (produtorId > 0) {
                        // Tells obterProdutorChange to select the last farm of the reloaded
                        // producer once the store answers.
                        isRequestingForFazenda = true;
                        creator.obterProdutorPorId(produtorId);
                    }
                }
                break;

            case REQUEST_CADASTRO_PRODUTOR:
                if (resultCode == Activity.RESULT_OK) {
                    long idProdutor = data.getLongExtra("extra_produtor_id", -1L);
                    if (idProdutor > 0) {
                        // Cleared so the reload keeps the default farm selection made by
                        // carregarFazendas instead of jumping to the last farm.
                        isRequestingForFazenda = false;
                        creator.obterProdutorPorId(idProdutor);
                    }
                }
                break;

            case REQUEST_DATA_INGRESSO:
                if (resultCode == Activity.RESULT_OK) {
                    // The dialog returns the chosen date as text. It is converted with
                    // BioxDateUtils.converterData into the store's Date, and the same text is
                    // shown in the field.
                    final String dataSelecionada = data.getStringExtra("extra_data");
                    final LocalDate localDate = new LocalDate(BioxDateUtils.converterData(dataSelecionada));
                    store.getEntrada().setData(localDate.toDate());
                    edtDataIngresso.setText(dataSelecionada);
                }
                break;

            default:
                break;
        }

        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lets this fragment add items to the host's options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_entrada_cadastro;
    }

    @Override
    public void initDependencies() {
        // The creator and the store are obtained from the same dispatcher, so actions sent by the
        // creator reach this store and its change events reach the @Subscribe methods here.
        dispatcher = Dispatcher.get(new Bus());
        creator = EntradaActionsCreator.get(dispatcher);
        store = EntradaStore.get(dispatcher);
    }

    @Override
    public void setUpCustomViews(View v) {
        // Tipo de cadastro
        txtTipoEntrada = v.findViewById(R.id.tipo_entrada);
        panelEntradaTipoCompra = v.findViewById(R.id.panel_entrada_tipo_compra);

        // Origem
        origemSearch = v.findViewById(R.id.entrada_origem_search);
        addProdutor = v.findViewById(R.id.btn_add_produtor);
        spinnerFazenda = v.findViewById(R.id.entrada_fazenda_origem_spinner);
        addFazenda = v.findViewById(R.id.btn_add_fazenda);

        // Dados GTA
        painel_checkbox_gta = v.findViewById(R.id.painel_checkbox_gta);

        checkInserirDadosGta = v.findViewById(R.id.entrada_inserir_dados_gta_check);

        grupoDadosGta = v.findViewById(R.id.grupo_dados_gtas);
        grupoQuantidadeAnimais = v.findViewById(R.id.grupo_quantidade_animais);

        btnAddGta = v.findViewById(R.id.entrada_gta_btn_adicionar);
        btnVisualizarGta = v.findViewById(R.id.entrada_gta_btn_visualizar);

        edtQuantidadeMachos = v.findViewById(R.id.entrada_quantidade_machos_content);
        edtQuantidadeFemeas = v.findViewById(R.id.entrada_quantidade_femeas_content);
        txtQuantidadeTotalAnimais = v.findViewById(R.id.entrada_total_animais_content);

        // Identificação do animal
        edtDataIngresso = v.findViewById(R.id.edt_data_ingresso);
        spinnerRaca = v.findViewById(R.id.entrada_raca_spinner);
        spinnerSexo = v.findViewById(R.id.entrada_sexo_spinner);
        spinnerIdade = v.findViewById(R.id.entrada_idade_spinner);
        confirmaRaca = v.findViewById(R.id.entrada_confirma_raca_check);
        confirmaSexo = v.findViewById(R.id.entrada_confirma_sexo_check);
        confirmaIdade = v.findViewById(R.id.entrada_confirma_idade_check);

        // Adicinar identificações
        equipamentoBastaoLabel = v.findViewById(R.id.tv_label_equipamento);
        spinnerEquipamentosBastao = v.findViewById(R.id.entrada_equipamentos);

        equipamentoBalancaLabel = v.findViewById(R.id.tv_label_equipamento_balanca);
        spinnerEquipamentosBalanca = v.findViewById(R.id.entrada_equipamentos_balanca);

        chkAdicionarIdentificacoes = v.findViewById(R.id.check_adicionar_identificacoes);
        switchNumeroEletronico = v.findViewById(R.id.switch_numero_eletronico);
        switchNumeroFazenda = v.findViewById(R.id.switch_numero_fazenda);
        switchAutoColetarIdentificacoes = v.findViewById(R.id.switch_auto_coletar_identificacoes);
        groupAdicionarIdentificacoes = v.findViewById(R.id.group_definir_identificacoes);

        // Realizar pesagem
        chkRealizarPesagem = v.findViewById(R.id.check_realizar_pesagem);
        switchPesagemAutomatica = v.findViewById(R.id.switch_pesagem_automatica);
        switchAutoColetarPeso = v.findViewById(R.id.switch_auto_coletar_peso);
        groupRealizarPesagem = v.findViewById(R.id.group_realizar_pesagem);

        // Realizar apartação
        chkRealizarApartacao = v.findViewById(R.id.check_realizar_apartacao);
        btnAddApartacao = v.findViewById(R.id.entrada_apartacao_btn_adicionar);
        btnVisualizarApartacao = v.findViewById(R.id.entrada_apartacao_btn_visualizar);
        groupRealizarApartacao = v.findViewById(R.id.group_realizar_apartacao);

        // Aplicar medicacoes
        chkRealizarZoosanitario = v.findViewById(R.id.check_realizar_zoosanitario);
        btnAddZoosanitario = v.findViewById(R.id.entrada_zoosanitario_btn_adicionar);
        btnVisualizarZoosanitario = v.findViewById(R.id.entrada_zoosanitario_btn_visualizar);
        groupRealizarZoosanitario = v.findViewById(R.id.group_realizar_zoosanitario);

        fab = v.findViewById(R.id.fab);

    }

    @Override
    public void setUpLayoutListeners() {
        // Text typed into the producer search is forced to upper case.
        BioxTextUtils.addAllCapsFilter(origemSearch);

        origemAdapter = new ProdutorAutoCompleteAdapter(requireContext());
        origemSearch.setAdapter(origemAdapter);
        // Choosing a producer stores it as the origin, rebuilds the farm list and sets the default
        // origin farm to the first listed farm, or null when the producer has none left after
        // filtering. Focus moves to the farm spinner one second later, after the keyboard has been
        // hidden.
        origemSearch.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            Produtor produtor = (Produtor) parent.getItemAtPosition(position);
            setarOrigemSearch(produtor);
            store.getEntrada().setOrigem(produtor);
            carregarFazendas(produtor);

            if (fazendas.isEmpty()) {
                store.getEntrada().setFazendaOrigem(null);
            } else {
                // The cast holds because carregarFazendas fills the list only with values from
                // ProdutorFazenda.getFazenda().
                store.getEntrada().setFazendaOrigem((Fazenda) fazendas.get(0));
            }

            hideKeyboard();
            new Handler().postDelayed(() -> spinnerFazenda.requestFocus(), 1000);
        });
        // Opens the producer screen in create mode; the new producer's id comes back under
        // REQUEST_CADASTRO_PRODUTOR.
        addProdutor.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), CrudProdutorActivity.class);
            intent.putExtra("extra_create_new_produtor", Boolean.TRUE);
            startActivityForResult(intent, REQUEST_CADASTRO_PRODUTOR);
        });
        spinnerFazenda.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                store.getEntrada().setFazendaOrigem((Fazenda) parent.getSelectedItem());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Acts only when a producer is chosen, and passes the origin producer's id so the new farm
        // is added to that producer. The result comes back under REQUEST_CADASTRO_FAZENDA.
        addFazenda.setOnClickListener(view -> {
            if (origemSearch.getProdutor() != null) {
                Intent intent = new Intent(getActivity(), CrudProdutorActivity.class);
                intent.putExtra("extra_create_new_produtor", Boolean.TRUE);
                intent.putExtra("extra_produtor_id", store.getEntrada().getOrigem().getId());
                startActivityForResult(intent, REQUEST_CADASTRO_FAZENDA);
            }
            spinnerFazenda.requestFocus();
        });

        // Adapters are created once and start out empty; inicializarSpinners and the carregar
        // methods fill them later.
        racaAdapter = new RacaSpinnerAdapter();
        spinnerRaca.setAdapter(racaAdapter);
        sexoAdapter = new SexoBioxSpinnerAdapter();
        spinnerSexo.setAdapter(sexoAdapter);
        idadeAdapter = new IdadeSpinnerAdapter();
        spinnerIdade.setAdapter(idadeAdapter);
        equipamentosBastaoAdapter = new EquipamentoSpinnerAdapter();
        spinnerEquipamentosBastao.setAdapter(equipamentosBastaoAdapter);
        equipamentosBalancaAdapter = new EquipamentoSpinnerAdapter();
        spinnerEquipamentosBalanca.setAdapter(equipamentosBalancaAdapter);

        // The confirmation flags live in the store; updateUI reads them back with getConfirmaRaca,
        // getConfirmaSexo and getConfirmaIdade.
        confirmaRaca.setOnCheckedChangeListener((compoundButton, aBoolean) -> creator.setConfirmaRaca(aBoolean));
        confirmaSexo.setOnCheckedChangeListener((compoundButton, aBoolean) -> creator.setConfirmaSexo(aBoolean));
        confirmaIdade.setOnCheckedChangeListener((compoundButton, aBoolean) -> creator.setConfirmaIdade(aBoolean));

        // CheckBiox boxes keep their listener at all times; the fill methods set them with the
        // two-argument setChecked, passing false.
        chkAdicionarIdentificacoes.setOnCheckedChangeListener((compoundButton, aBoolean) -> creator.setAdicionarIdentificacoes(aBoolean));
        // These three listeners are only created here; fillAdicionarIdentificacoes attaches them.
        switchNumeroFazendaListener = (compoundButton, aBoolean) -> creator.setSegundaIdentificacao(aBoolean);
        switchNumeroEletronicoListener = (compoundButton, aBoolean) -> creator.setNumeroEletronico(aBoolean);
        switchAutoColetarIdentificacoesListener = (compoundButton, aBoolean) -> creator.setAutoColetarIdentificacoes(aBoolean);

        chkRealizarPesagem.setOnCheckedChangeListener((view, isChecked) -> creator.setRealizarPesagem(isChecked));
        // Attached later by fillRealizarPesagem, which reattaches the auto-collect weight listener
        // only while automatic weighing is checked.
        switchPesagemAutomaticaListener = (compoundButton, aBoolean) -> creator.setMarcarPesagemAutomatica(aBoolean);
        switchAutoColetarPesoListener = (compoundButton, aBoolean) -> creator.setAutoColetarPeso(aBoolean);

        chkRealizarApartacao.setOnCheckedChangeListener((view, isChecked) -> creator.setRealizarApartacao(isChecked));
        chkRealizarZoosanitario.setOnCheckedChangeListener((view, isChecked) -> creator.setRealizarZoosanitario(isChecked));
        checkInserirDadosGta.setOnCheckedChangeListener((view, isChecked) -> inserirDadosGta(isChecked));
        btnAddGta.setOnClickListener(v -> {
            btnAddGta.requestFocusFromTouch();
            abrirDialogCadastroGTA();
        });
        btnVisualizarGta.setOnClickListener(v -> {
            btnVisualizarGta.requestFocusFromTouch();
            visualizarGtas();
        });
        btnAddApartacao.setOnClickListener(view -> {
            btnAddApartacao.requestFocusFromTouch();
            abrirDialogCadastroApartacao();
        });
        btnVisualizarApartacao.setOnClickListener(view -> abrirDialogVisualizarApartacoes());

        btnAddZoosanitario.setOnClickListener(view -> {
            btnAddZoosanitario.requestFocusFromTouch();
            abrirDialogCadastroZoosanitario();
        });
        btnVisualizarZoosanitario.setOnClickListener(view -> {
            btnVisualizarZoosanitario.requestFocusFromTouch();
            abrirDialogVisualizarZoosanitatios();
        });
        // The date field opens the date dialog on click instead of taking typed input.
        edtDataIngresso.setOnClickListener(view -> abrirDialogDataIngresso());

        // Saving first runs validation in antesDeSalvar; nothing is sent when a check fails.
        fab.setOnClickListener(view -> antesDeSalvar());

        // Each selection goes to the creator straight away; antesDeSalvar sends the current three
        // selections once more before saving.
        spinnerRaca.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                creator.setSelectedRaca((Raca) adapterView.getSelectedItem());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        spinnerSexo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                creator.setSelectedSexo((Sexo) adapterView.getSelectedItem());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        spinnerIdade.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The age spinner holds Integer month values built by inicializarSpinnerIdade or
                // atualizarSpinnerIdade.
                creator.setSelectedIdade((Integer) adapterView.getSelectedItem());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        spinnerEquipamentosBastao.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                creator.setSelectedEquipamentoBastao((Equipamento) adapterView.getSelectedItem());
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

        edtQuantidadeMachos.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty or non-numeric text counts as 0 males. Example: males "5" with females ""
                // stores 5 males, shows "Total: 5 animais", and the sex list shrinks to MACHO
                // only.
                int qntdMachos = 0;
                try {
                    qntdMachos = Integer.parseInt(editable.toString());
                } catch (NumberFormatException nfe) {
                }

                afterTextChangedMachos(qntdMachos);
                // Sex confirmation and the sex list both depend on the counts, so they are
                // recomputed after every edit.
                isConfirmarSexo();
                carregarSpinnerSexo(store.getEntrada().getPersistente(), store.getEntrada().getTipoEntrada());
            }
        });

        // Only the female field selects its whole text on focus, so a new value replaces the old
        // one.
        edtQuantidadeFemeas.setSelectAllOnFocus(true);
        edtQuantidadeFemeas.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same handling as the male field: unparseable text counts as 0 females before the
                // store, total, sex confirmation and sex list are updated.
                int qntdFemeas = 0;
                try {
                    qntdFemeas = Integer.parseInt(editable.toString());
                } catch (NumberFormatException nfe) {
                }

                afterTextChangedFemeas(qntdFemeas);
                isConfirmarSexo();
                carregarSpinnerSexo(store.getEntrada().getPersistente(), store.getEntrada().getTipoEntrada());
            }
        });

        updateUI();
    }

    @Override
    public void updateUI() {
        // Uses the default locale; the description comes from the entry's TipoEntrada.
        final String tipoEntrada = String.format(Locale.getDefault(), "Tipo de Entrada: %s",
                store.getEntrada().getTipoEntrada().getDescricao());

        txtTipoEntrada.setText(tipoEntrada);
        // The producer suggestions are refreshed from the store on every redraw.
        origemAdapter.updateElements(store.getProdutores());

        // The spinners are filled first so that the persisted raça, sexo and idade can then be
        // selected by position.
        inicializarSpinners(store.getEntrada().getPersistente(), store.getEntrada().getTipoEntrada());

        // A persisted entry is restored into the widgets. For NORMAL entries, setting the count
        // fields fires their TextWatchers, which write the same counts back to the store and
        // recompute the sex list and confirmation.
        if (store.getEntrada().getPersistente()) {

            if (store.getEntrada().getTipoEntrada().equals(TipoEntrada.NORMAL)) {
                // setarOrigemSearch reads the producer's business unit, so a persisted NORMAL
                // entry needs a non-null origin producer here.
                setarOrigemSearch(store.getEntrada().getOrigem());
                carregarFazendas(store.getEntrada().getOrigem());
                renderizarDadosGta();
                edtQuantidadeMachos.setText(String.valueOf(store.getEntrada().getQuantidadeMachos()));
                edtQuantidadeFemeas.setText(String.valueOf(store.getEntrada().getQuantidadeFemeas()));
            }
            atualizarSpinnerIdade();
            edtDataIngresso.setText(BioxDateUtils.formatarData(store.getEntrada().getData()));
        }

        // If a box changes state, the listeners attached in setUpLayoutListeners send the same
        // value back to the creator.
        confirmaRaca.setChecked(store.getEntrada().getConfirmaRaca());
        confirmaSexo.setChecked(store.getEntrada().getConfirmaSexo());
        confirmaIdade.setChecked(store.getEntrada().getConfirmaIdade());

        fillAdicionarIdentificacoes();
        fillRealizarPesagem();
        fillRealizarApartacao();
        fillRealizarZoosanitario();
        // Runs for every entry type; for types other than NORMAL it only hides the GTA checkbox
        // panel.
        renderizarDadosGta();
        // When the store disables the purchase panel, the entry date is also fixed to today and
        // the date field is locked.
        habilitarPanelTipoCompra(store.shouldEnablePainelCompra());
    }

    /**
     * Stores only the male count; the female count is read from its field so that the total
     * reflects both fields. Example: males 3 with females "7" shows "Total: 10 animais", and an
     * empty female field counts as 0.
     */
    private void afterTextChangedMachos(int qntdMachos) {
        final String qntdFemeaTexto = edtQuantidadeFemeas.getText().toString();
        Integer qntdFemeaIntegr = 0;
        try {
            qntdFemeaIntegr = Integer.parseInt(qntdFemeaTexto);
        } catch (NumberFormatException nfe) {
        }

        store.getEntrada().setQuantidadeMachos(qntdMachos);
        txtQuantidadeTotalAnimais.setText(String.format(Locale.getDefault(), "Total: %d animais",
                (qntdFemeaIntegr + qntdMachos)));
    }

    /**
     * Mirror of afterTextChangedMachos: stores the female count and adds the male field's value to
     * the total.
     */
    private void afterTextChangedFemeas(int qntdFemeas) {

        final String qntdMachoTexto = edtQuantidadeMachos.getText().toString();

        Integer qntdMachoIntegr = 0;
        try {
            qntdMachoIntegr = Integer.parseInt(qntdMachoTexto);
        } catch (NumberFormatException nfe) {
        }

        store.getEntrada().setQuantidadeFemeas(qntdFemeas);
        txtQuantidadeTotalAnimais.setText(String.format(Locale.getDefault(), "Total: %d animais",
                (qntdMachoIntegr + qntdFemeas)));
    }

    /**
     * Locks sex confirmation as checked and disabled when the entry holds both sexes, judged by
     * GTA totals, by typed counts or by overall totals, or when both fields read exactly "0" and
     * there are no GTAs. Otherwise the box is unchecked and enabled. Example: females 4 and males
     * 0 leaves it open; females 4 and males 2 locks it. An empty field does not match "0".
     */
    private void isConfirmarSexo() {
        // Counts how many sexes have a positive GTA total, so count > 1 means the GTAs carry both
        // sexes.
        int count = 0;

        if (store.getEntrada().obterTotalFemeaGTA() > 0) {
            count++;
        }

        if (store.getEntrada().obterTotalMachoGTA() > 0) {
            count++;
        }


        if (count > 1
                || ((store.getEntrada().getQuantidadeFemeas() > 0) && (store.getEntrada().getQuantidadeMachos() > 0))
                || ((store.getEntrada().obterTotalFemea() > 0) && (store.getEntrada().obterTotalMacho() > 0))
                || (edtQuantidadeFemeas.getText().toString().equals("0") && edtQuantidadeMachos.getText().toString().equals("0") && store.getEntrada().getEntradaGtas().isEmpty())) {

            confirmaSexo.setChecked(true);
            confirmaSexo.setEnabled(false);
        } else {
            confirmaSexo.setChecked(false);
            confirmaSexo.setEnabled(true);
        }
    }

    private void inserirDadosGta(boolean habilitar) {
        // Unchecking while GTAs exist asks for confirmation first. Continue deletes the GTAs and
        // applies the unchecked state; Cancel re-checks the box through the two-argument
        // setChecked with false. The dialog cannot be dismissed without a button. Any other case
        // applies the new state at once.
        if (!habilitar && !store.getEntrada().getEntradaGtas().isEmpty()) {
            final AlertDialog dialog = new AlertDialog.Builder(requireContext(), R.style.Biox_AlertDialogTheme)
                    .setMessage("Existem GTAs cadastradas. Ao desmarcar, elas serão apagadas. Deseja continuar?")
                    .setPositiveButton("Continuar", (dialog1, which) -> {
                        store.getEntrada().limparGtas();
                        aplicarEstadoCheckboxGta(false);
                    })
                    .setNegativeButton(getString(R.string.button_cancel), (dialog1, which) -> {
                        checkInserirDadosGta.setChecked(true, false);
                    })
                    .setCancelable(false)
                    .create();
            dialog.show();
            return;
        }
        aplicarEstadoCheckboxGta(habilitar);
    }

    /**
     * Checking clears both count fields, and their TextWatchers then set both store counts to 0.
     * If the destination farm does not take part in Sisbov and the store total is above 0, the
     * fields are refilled from the store. The checkbox is locked for Sisbov destination farms, and
     * the two groups swap visibility.
     */
    private void aplicarEstadoCheckboxGta(boolean habilitar) {
        if (habilitar) {
            edtQuantidadeMachos.setText(null);
            edtQuantidadeFemeas.setText(null);
            txtQuantidadeTotalAnimais.setText("Total: 0 animais");
        }
        if (!store.getEntrada().getFazendaDestino().getParticipaSisbov() && store.getEntrada().getQuantidadeTotal() > 0) {
            edtQuantidadeMachos.setText(store.getEntrada().getQuantidadeMachos().toString());
            edtQuantidadeFemeas.setText(store.getEntrada().getQuantidadeFemeas().toString());
            txtQuantidadeTotalAnimais.setText("Total: " + store.getEntrada().getQuantidadeTotal() + " animais");
        }
        checkInserirDadosGta.setChecked(habilitar);
        checkInserirDadosGta.setEnabled(!store.getEntrada().getFazendaDestino().getParticipaSisbov());
        grupoDadosGta.setVisibility(habilitar ? View.VISIBLE : View.GONE);
        grupoQuantidadeAnimais.setVisibility(habilitar ? View.GONE : View.VISIBLE);
    }


    /**
     * Only NORMAL entries show the GTA panel. GTA mode applies when the destination farm takes
     * part in Sisbov or GTAs already exist, and the box is then checked silently. Outside Sisbov,
     * temGtas equals having GTAs, so the enabling expression is true in both cases and the box
     * stays enabled. The total text is cleared in GTA mode and reset to zero otherwise.
     */
    private void renderizarDadosGta() {
        if (store.getEntrada().getTipoEntrada().equals(TipoEntrada.NORMAL)) {
            painel_checkbox_gta.setVisibility(View.VISIBLE);
            boolean temGtas = store.getEntrada().getFazendaDestino().getParticipaSisbov() || !store.getEntrada().getEntradaGtas().isEmpty();
            grupoDadosGta.setVisibility(temGtas ? View.VISIBLE : View.GONE);
            grupoQuantidadeAnimais.setVisibility(temGtas ? View.GONE : View.VISIBLE);
            checkInserirDadosGta.setChecked(temGtas, false);
            if (store.getEntrada().getFazendaDestino().getParticipaSisbov()) {
                checkInserirDadosGta.setEnabled(false);
            } else {
                checkInserirDadosGta.setEnabled(!temGtas || !store.getEntrada().getEntradaGtas().isEmpty());
            }
            txtQuantidadeTotalAnimais.setText(temGtas ? null : "Total: 0 animais");
        } else {
            painel_checkbox_gta.setVisibility(View.GONE);
        }
    }

    /**
     * Redraws the identification block from the store. The auto-collect switch ends up checked
     * when only the electronic number is on or when neither number is on, and unchecked when the
     * farm number is on. Its listener is detached first and reattached only in the electronic-only
     * case, so in the other cases toggling it sends nothing to the creator.
     */
    private void fillAdicionarIdentificacoes() {
        chkAdicionarIdentificacoes.setChecked(store.isDefinirIdentificacoesChecked(), false);
        switchNumeroEletronico.setOnCheckedChangeListener(null);
        switchNumeroEletronico.setChecked(store.isNumeroEletronicoChecked());
        switchNumeroEletronico.setOnCheckedChangeListener(switchNumeroEletronicoListener);
        switchNumeroFazenda.setOnCheckedChangeListener(null);
        switchNumeroFazenda.setChecked(store.isNumeroFazendaChecked());
        switchNumeroFazenda.setOnCheckedChangeListener(switchNumeroFazendaListener);
        switchAutoColetarIdentificacoes.setOnCheckedChangeListener(null);

        // Advances the Bluetooth warning counter while the electronic number is checked and resets
        // it otherwise; the toast below needs the value 1.
        statusBastao = store.isNumeroEletronicoChecked() ? statusBastao + 1 : 0;
        if (store.isNumeroEletronicoChecked() && store.isNumeroFazendaChecked()) {
            switchAutoColetarIdentificacoes.setChecked(!store.isNumeroFazendaChecked());
        } else if (store.isNumeroEletronicoChecked()) {

            // The warning appears only when the device has a Bluetooth adapter that is switched
            // off.
            if (BluetoothAdapter.getDefaultAdapter() != null && !BluetoothAdapter.getDefaultAdapter().isEnabled() && statusBastao == 1) {
                BioxToastUtils.showInfoToast(getContext(), "Ative o Bluetooth do aparelho para prosseguir!");
            }
            switchAutoColetarIdentificacoes.setChecked(store.isNumeroEletronicoChecked());
            switchAutoColetarIdentificacoes.setOnCheckedChangeListener(switchAutoColetarIdentificacoesListener);
        } else {
            switchAutoColetarIdentificacoes.setChecked(!store.isNumeroFazendaChecked());
        }

        spinnerEquipamentosBastao.setVisibility(store.isNumeroEletronicoChecked() ? View.VISIBLE : View.GONE);
        // The stick equipment label and list are shown, and the list is loaded from the store,
        // only while the electronic number is checked.
        if (store.isNumeroEletronicoChecked()) {
            equipamentoBastaoLabel.setVisibility(View.VISIBLE);
            spinnerEquipamentosBastao.setVisibility(View.VISIBLE);
            carregarSpinnerEquipamentosBastao();
        } else {
            equipamentoBastaoLabel.setVisibility(View.GONE);
            spinnerEquipamentosBastao.setVisibility(View.GONE);
        }

        groupAdicionarIdentificacoes.setVisibility(store.isDefinirIdentificacoesChecked() ? View.VISIBLE : View.GONE);
    }

    /**
     * Applies the same counter scheme as the stick equipment to automatic weighing. The scale
     * label and spinner are enabled, and the scale list is loaded, only while automatic weighing
     * is checked.
     */
    private void fillEquipamentoBalanca() {
        statusBalanca = store.isPesagemAutomaticaChecked() ? statusBalanca + 1 : 0;

        if (BluetoothAdapter.getDefaultAdapter() != null && !BluetoothAdapter.getDefaultAdapter().isEnabled() && statusBalanca == 1) {
            BioxToastUtils.showInfoToast(getContext(), "Ative o Bluetooth do aparelho para prosseguir!");
        }

        if (store.isPesagemAutomaticaChecked()) {
            equipamentoBalancaLabel.setEnabled(true);
            spinnerEquipamentosBalanca.setEnabled(true);

            carregarSpinnerEquipamentosBalanca();

        } else {
            equipamentoBalancaLabel.setEnabled(false);
            spinnerEquipamentosBalanca.setEnabled(false);
        }
    }

    /**
     * Redraws the weighing block from the store. The auto-collect weight switch is enabled, and
     * its listener reattached, only while automatic weighing is checked; otherwise the scale
     * controls are disabled here as well.
     */
    private void fillRealizarPesagem() {
        chkRealizarPesagem.setChecked(store.isRealizarPesagemChecked(), false);

        switchPesagemAutomatica.setOnCheckedChangeListener(null);
        switchPesagemAutomatica.setChecked(store.isPesagemAutomaticaChecked());
        switchPesagemAutomatica.setOnCheckedChangeListener(switchPesagemAutomaticaListener);

        switchAutoColetarPeso.setOnCheckedChangeListener(null);
        switchAutoColetarPeso.setChecked(store.isColetaPesoAutomaticaChecked());
        if (store.isPesagemAutomaticaChecked()) {
            switchAutoColetarPeso.setOnCheckedChangeListener(switchAutoColetarPesoListener);
        } else {
            equipamentoBalancaLabel.setEnabled(false);
            spinnerEquipamentosBalanca.setEnabled(false);
        }
        switchAutoColetarPeso.setEnabled(store.isPesagemAutomaticaChecked());

        // fillEquipamentoBalanca advances statusBalanca on every call. The automatic-weighing
        // event calls it twice, once through this method and once directly, so the counter goes 0,
        // 1 (toast), 2 for that event.
        fillEquipamentoBalanca();
        // Weighing events reach only this method, so the sorting block is redrawn here as well.
        fillRealizarApartacao();

        groupRealizarPesagem.setVisibility(store.isRealizarPesagemChecked() ? View.VISIBLE : View.GONE);
    }

    private void fillRealizarApartacao() {
        chkRealizarApartacao.setChecked(store.isRealizarApartacaoChecked(), false);
        // Visibility follows the store's isHabilitarBotoesAdicionarApartacao rather than the
        // checkbox; consistirDados requires sortings only when both sorting and weighing are
        // chosen.
        groupRealizarApartacao.setVisibility(store.isHabilitarBotoesAdicionarApartacao() ? View.VISIBLE : View.GONE);
    }

    private void fillRealizarZoosanitario() {
        chkRealizarZoosanitario.setChecked(store.isRealizarZoosanitarioChecked(), false);
        groupRealizarZoosanitario.setVisibility(store.isRealizarZoosanitarioChecked() ? View.VISIBLE : View.GONE);
    }

    /**
     * After validation passes, the current breed, age and sex selections are sent again so the
     * store holds exactly what the spinners show before the entry is saved.
     */
    private void antesDeSalvar() {
        if (consistirDados()) {
            creator.setSelectedRaca((Raca) spinnerRaca.getSelectedItem());
            creator.setSelectedIdade((Integer) spinnerIdade.getSelectedItem());
            creator.setSelectedSexo((Sexo) spinnerSexo.getSelectedItem());

            salvar();
        }
    }

    /**
     * The whole entry goes under the key "entrada". The progress dialog shown here is closed by
     * salvarCadastroChange.
     */
    private void salvar() {
        final Map<String, Object> params = new HashMap<>();
        params.put("entrada", store.getEntrada());

        showProgressDialog();
        creator.salvarCadastro(params);
    }

    /**
     * The else-if chain stops at its first match. A failing check shows a toast, focuses the field
     * and returns false. For NASCIMENTO and INCLUSAO the first branch only sets the date to now,
     * so the producer, farm, GTA, count, sex and date checks are skipped, while the sorting and
     * zoosanitary checks below still run.
     */
    private boolean consistirDados() {
        if (store.getEntrada().getTipoEntrada().equals(TipoEntrada.NASCIMENTO)
                || store.getEntrada().getTipoEntrada().equals(TipoEntrada.INCLUSAO)) {
            store.getEntrada().setData(new Date());
        } else if (origemSearch.getProdutor() == null) {
            BioxToastUtils.showErrorToast(getContext(), "O produtor é obrigatório!");
            origemSearch.requestFocus();
            return false;
        } else if (store.getEntrada().getFazendaOrigem() == null) {
            BioxToastUtils.showErrorToast(getContext(), "A fazenda é obrigatória!");
            spinnerFazenda.requestFocus();
            return false;
        } else if (checkInserirDadosGta.isChecked() && store.getEntrada().getEntradaGtas().isEmpty()) {
            BioxToastUtils.showErrorToast(getContext(), "É necessário informar uma GTA!");
            btnAddGta.requestFocus();
            return false;
        } else if (!store.isInserirDadosGta() && !checkInserirDadosGta.isChecked()
                && edtQuantidadeMachos.getText().toString().equals("")
                && edtQuantidadeFemeas.getText().toString().equals("")) {
            BioxToastUtils.showErrorToast(getContext(), "É necessário informar a quantidade de animais!");
            edtQuantidadeMachos.requestFocus();
            return false;
        } else if (!checkInserirDadosGta.isChecked()
                && ((edtQuantidadeMachos.getText().toString().equals("") || edtQuantidadeMachos.getText().toString().equals("0"))
                && (edtQuantidadeFemeas.getText().toString().equals("") || edtQuantidadeFemeas.getText().toString().equals("0")))) {
            BioxToastUtils.showErrorToast(getContext(), "É necessário informar a quantidade de animais!");
            edtQuantidadeMachos.requestFocus();
            return false;
        } else if (!checkInserirDadosGta.isChecked() && !confirmaSexo.isChecked()
                && spinnerSexo.getSelectedItem().equals(Sexo.FEMEA)
                && (edtQuantidadeFemeas.getText().toString().equals("") || edtQuantidadeFemeas.getText().toString().equals("0"))) {
            BioxToastUtils.showErrorToast(getContext(), "Sexo selecionado 'Fêmea' porém quantidade de fêmeas não informada!");
            edtQuantidadeMachos.requestFocus();
            return false;
        } else if (!checkInserirDadosGta.isChecked() && !confirmaSexo.isChecked()
                && spinnerSexo.getSelectedItem().equals(Sexo.MACHO)
                && (edtQuantidadeMachos.getText().toString().equals("") || edtQuantidadeMachos.getText().toString().equals("0"))) {
            BioxToastUtils.showErrorToast(getContext(), "Sexo selecionado 'Macho' porém quantidade de machos não informada!");
            edtQuantidadeMachos.requestFocus();
            return false;
        } else if (store.getEntrada().getData() == null) {
            BioxToastUtils.showErrorToast(getContext(), "A data de ingresso é obrigatória!");
            edtDataIngresso.requestFocus();
            return false;
        }

        // Sortings are required only when both sorting and weighing are chosen.
        if (store.getEntrada().getRealizaApartacao() && store.getEntrada().getRealizaPesagem() && store.getEntrada().getApartacoes().isEmpty()) {
            BioxToastUtils.showErrorToast(getContext(), "A lista de apartações não pode está vazia!");
            btnAddApartacao.requestFocus();
            return false;
        }

        if (store.getEntrada().getRealizaZoosanitario() && store.getEntrada().getZoosanitarios().isEmpty()) {
            BioxToastUtils.showErrorToast(getContext(), "A lista de zoosanitários não pode está vazia!");
            btnAddZoosanitario.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * Answers creator.obterProdutorPorId: the fetched producer becomes the origin and the farm
     * list is rebuilt. After farm registration, the spinner selects the farm at the last index of
     * the producer's farm list.
     */
    @Subscribe
    public void obterProdutorChange(EntradaStore.ObterProdutorChangeEvent event) {
        setarProdutor(store.getProdutor());

        if (isRequestingForFazenda) {
            int idxFazenda = store.getEntrada().getOrigem().getFazendas().size() - 1;
            spinnerFazenda.setSelection(adapterFazenda.getPosition(store.getEntrada().getOrigem().getFazendas().get(idxFazenda).getFazenda()));
        }
    }

    @Subscribe
    public void salvarCadastroChange(EntradaStore.SalvarCadastroChangeEvent event) {
        hideProgressDialog();
    }

    /**
     * The store's selection events are received here without changing the screen.
     */
    @Subscribe
    public void onRacaSelectedChangeEvent(EntradaStore.RacaSelecteChangeEvent event) {

    }

    @Subscribe
    public void onSexoSelectedChangeEvent(EntradaStore.SexoSelecteChangeEvent event) {

    }

    @Subscribe
    public void onIdadeSelectedChangeEvent(EntradaStore.IdadeSelecteChangeEvent event) {

    }

    @Subscribe
    public void onEquipamentoBastaoSelectChangeEvent(EntradaStore.EquipamentoBastaoSelectChangeEvent event) {

    }

    @Subscribe
    public void onEquipamentoBalancaSelectChangeEvent(EntradaStore.EquipamentoBalancaSelectChangeEvent event) {

    }

    /**
     * Each store change event redraws only the block it concerns, through the matching fill
     * method.
     */
    @Subscribe
    public void onRealizarPesagemChangeEvent(EntradaStore.RealizarPesagemChangeEvent event) {
        fillRealizarPesagem();
    }

    @Subscribe
    public void onRealizarApartacaoChangeEvent(EntradaStore.RealizarApartacaoChangeEvent event) {
        fillRealizarApartacao();
    }

    @Subscribe
    public void onRealizarZoosanitarioChangeEvent(EntradaStore.RealizarZoosanitarioChangeEvent event) {
        fillRealizarZoosanitario();
    }

    @Subscribe
    public void onMarcarDefinirIdentificacoesFinishChangeEvent(EntradaStore.MarcarDefinirIdentificacoesFinishChangeEvent event) {
        fillAdicionarIdentificacoes();
    }

    @Subscribe
    public void onMarcarSegundaIdentificacaoFinishChangeEvent(EntradaStore.MarcarSegundaIdentificacaoFinishChangeEvent event) {
        fillAdicionarIdentificacoes();
    }

    @Subscribe
    public void onMarcarNumeroEletronicoFinishChangeEvent(EntradaStore.MarcarNumeroEletronicoFinishChangeEvent event) {
        fillAdicionarIdentificacoes();
    }

    /**
     * Runs fillEquipamentoBalanca twice, once inside fillRealizarPesagem and once directly.
     */
    @Subscribe
    public void onMarcarPesagemAutomaticaFinishChangeEvent(EntradaStore.MarcarPesagemAutomaticaFinishChangeEvent event) {
        fillRealizarPesagem();
        fillEquipamentoBalanca();
    }

    @Subscribe
    public void onMarcarColetaPesoAutomaticaFinishChangeEvent(EntradaStore.MarcarColetaPesoAutomaticaFinishChangeEvent event) {
        fillRealizarPesagem();
    }

    @Subscribe
    public void onMarcarAutoColetarFinishChangeEvent(EntradaStore.MarcarAutoColetarFinishChangeEvent event) {
        fillAdicionarIdentificacoes();
    }

    /**
     * Unlike the search click handler, this does not set the origin farm itself; that is left to
     * the farm spinner's listener and to the selection made in obterProdutorChange.
     */
    private void setarProdutor(Produtor produtor) {
        setarOrigemSearch(produtor);
        store.getEntrada().setOrigem(produtor);
        carregarFazendas(produtor);

        hideKeyboard();
    }

    /**
     * Shows the producer's business unit name, so the producer and its unit must both be non-null.
     */
    private void setarOrigemSearch(Produtor produtor) {
        origemSearch.setProdutor(produtor);
        origemSearch.setText(produtor.getUnidadeEmpresarial().getNome());
    }

    /**
     * A null producer gives an empty list. For the producer held in Produtor.produtorCorrente,
     * farms whose Sisbov flag is Boolean true are left out; farms of any other producer are all
     * listed. Example: current producer with farms A (true), B (null) and C (false) lists B and C.
     * A new adapter is set on every call, so adapterFazenda always matches the latest list.
     */
    private void carregarFazendas(Produtor produtor) {
        fazendas = new ArrayList<>();
        if (produtor != null) {
            for (ProdutorFazenda prodFazenda : produtor.getFazendas()) {
                if (Produtor.produtorCorrente.equals(produtor)) {
                    if (prodFazenda.getFazenda().getParticipaSisbov() != null && prodFazenda.getFazenda().getParticipaSisbov().booleanValue()) {
                        continue;
                    }
                    fazendas.add(prodFazenda.getFazenda());
                    continue;
                }
                fazendas.add(prodFazenda.getFazenda());
            }
        }
        adapterFazenda = new TabelaSpinnerAdapter(getActivity(), fazendas);
        spinnerFazenda.setAdapter(adapterFazenda);
    }

    /**
     * With the panel hidden, the entry date is forced to today and the date field is locked; with
     * it shown, the date stays editable.
     */
    private void habilitarPanelTipoCompra(boolean habilitar) {
        panelEntradaTipoCompra.setVisibility(habilitar ? View.VISIBLE : View.GONE);
        if (!habilitar) {
            store.getEntrada().setData(LocalDate.now().toDate());
            edtDataIngresso.setText(BioxDateUtils.formatarData(store.getEntrada().getData()));
        }
        edtDataIngresso.setEnabled(habilitar);
    }

    private void inicializarSpinners(boolean carregarEntidade, TipoEntrada tipoEntrada) {
        carregarSpinnerRaca(carregarEntidade);
        carregarSpinnerSexo(carregarEntidade, tipoEntrada);
        inicializarSpinnerIdade();
    }

    /**
     * Lists every Raca value. A persisted entry selects its stored breed, and a new entry defaults
     * to COMPOSTO.
     */
    private void carregarSpinnerRaca(boolean carregarEntidade) {
        // Carrega raças no Spinner
        final List<Raca> racas = new ArrayList<>(Arrays.asList(Raca.values()));
        racaAdapter.updateElements(racas);

        if (carregarEntidade) {
            spinnerRaca.setSelection(racaAdapter.getPosition(store.getEntrada().getRaca()), true);
        } else {
            spinnerRaca.setSelection(racaAdapter.getPosition(Raca.COMPOSTO), true);
        }
    }

    /**
     * NASCIMENTO and INCLUSAO list every sex. Otherwise, without GTAs, the list comes from the
     * typed counts: both below 1 lists both sexes, else only the sexes with a count. Example:
     * males 0 and females 3 gives [FEMEA]. With GTAs, the list holds each sex with a positive GTA
     * total, and sex confirmation is locked when both appear.
     */
    private void carregarSpinnerSexo(boolean carregarEntidade, TipoEntrada tipoEntrada) {
        // Carregar sexos no Spinner
        final List<Sexo> sexos = new ArrayList<>();
        if (tipoEntrada.equals(TipoEntrada.NASCIMENTO) || tipoEntrada.equals(TipoEntrada.INCLUSAO)) {
            sexos.addAll(Arrays.asList(Sexo.values()));
        } else {
            if (store.getEntrada().getEntradaGtas().isEmpty()) {
                int qntdMachos = parseIntOrZero(edtQuantidadeMachos);

                int qntdFemeas = parseIntOrZero(edtQuantidadeFemeas);

                boolean adicionarTodosOsSexos = qntdMachos < 1 && qntdFemeas < 1;

                if (qntdMachos > 0 || adicionarTodosOsSexos) {
                    sexos.add(Sexo.MACHO);
                }

                if (qntdFemeas > 0 || adicionarTodosOsSexos) {
                    sexos.add(Sexo.FEMEA);
                }
            } else {
                if (verificarSpinnerSexo(store.getEntrada(), Sexo.MACHO)) {
                    sexos.add(Sexo.MACHO);
                }

                if (verificarSpinnerSexo(store.getEntrada(), Sexo.FEMEA)) {
                    sexos.add(Sexo.FEMEA);
                }

                if (sexos.size() > 1
                        || (store.getEntrada().obterTotalFemea() > 0 && store.getEntrada().obterTotalMacho() > 0)
                        || (store.getEntrada().getEntradaGtas().isEmpty()
                        && edtQuantidadeFemeas.getText().toString().equals("0") && edtQuantidadeMachos.getText().toString().equals("0"))) {

                    confirmaSexo.setChecked(true);
                    confirmaSexo.setEnabled(false);
                } else {
                    confirmaSexo.setChecked(false);
                    confirmaSexo.setEnabled(true);
                }
            }
        }

        // The adapter receives a fresh copy of the list.
        sexoAdapter.updateElements(new ArrayList<Sexo>(sexos));

        if (carregarEntidade) {
            spinnerSexo.setSelection(sexoAdapter.getPosition(store.getEntrada().getSexo()), true);
        } else {
            // A new entry takes the first item, which is MACHO whenever MACHO is present, since it
            // is added first.
            spinnerSexo.setSelection(0, true);
        }
    }

    /**
     * Returns 0 for empty or non-numeric text, and logs each such failure, including an empty
     * field, through BioxCrashUtils.
     */
    private int parseIntOrZero(EditText editText) {
        int quantidade;
        try {
            quantidade = Integer.parseInt(editText.getText().toString());
        } catch (Exception e) {
            quantidade = 0;
            BioxCrashUtils.logException("EntradaCadastroFragment", e);
        }
        return quantidade;
    }

    /**
     * Adds that sex's total across all GTAs; true when the sum is above 0.
     */
    private boolean verificarSpinnerSexo(Entrada entrada, Sexo sexo) {
        int count = 0;
        for (EntradaGta gta : entrada.getEntradaGtas()) {
            count += sexo.equals(Sexo.MACHO) ? gta.obterTotalMacho() : gta.obterTotalFemea();
        }
        return count > 0;
    }

    /**
     * Fills ages month by month, from ANIMAL_AGE_MONTHS_MIN up to ANIMAL_AGE_MONTHS_MAX inclusive,
     * or up to ANIMAL_AGE_MONTHS_MAX_NASCIMENTO for NASCIMENTO. No item is selected here.
     */
    private void inicializarSpinnerIdade() {
        // Carrega idades no Spinner 
        final List<Integer> idades = new ArrayList<>();
        int totalIdades = BioxUtils.ANIMAL_AGE_MONTHS_MAX;

        if (store.getEntrada().getTipoEntrada().equals(TipoEntrada.NASCIMENTO)) {
            totalIdades = BioxUtils.ANIMAL_AGE_MONTHS_MAX_NASCIMENTO;
        }

        for (int i = BioxUtils.ANIMAL_AGE_MONTHS_MIN; i <= totalIdades; i++) {
            idades.add(i);
        }
        idadeAdapter.updateElements(new ArrayList<Integer>(idades));
    }

    /**
     * With GTAs, the age list is replaced by the bands that any GTA uses for either sex, each band
     * added once thanks to the flags, in band order. x counts the distinct bands: above 1 locks
     * confirmation checked and disabled, exactly 1 leaves it unchecked and enabled, and 0 leaves
     * it unchecked and disabled with an empty list. Example: bands up to 12 and 25 to 36 give x =
     * 2. Without GTAs the list is left as it is.
     */
    private void atualizarSpinnerIdade() {
        if (!(store.getEntrada().getEntradaGtas().isEmpty())) {
            ArrayList<Integer> idades = new ArrayList<>();

            boolean flagAte12 = false;
            boolean flag13A24 = false;
            boolean flag25A36 = false;
            boolean flagAcima36 = false;
            int x = 0;

            for (EntradaGta g : store.getEntrada().getEntradaGtas()) {

                if ((g.getMachoAte12() > 0) || (g.getFemeaAte12() > 0)) {
                    if (!flagAte12) {
                        Util.adicionarIdade(BioxUtils.ANIMAL_AGE_MONTHS_MIN, BioxUtils.ANIMAL_AGE_MONTHS_12, idades);
                        x++;
                    }
                    flagAte12 = true;
                }

                if ((g.getMacho13A24() > 0) || (g.getFemea13A24() > 0)) {
                    if (!flag13A24) {
                        Util.adicionarIdade(13, BioxUtils.ANIMAL_AGE_MONTHS_24, idades);
                        x++;
                    }
                    flag13A24 = true;
                }

                if ((g.getMacho25A36() > 0) || (g.getFemea25A36() > 0)) {
                    if (!flag25A36) {
                        Util.adicionarIdade(25, BioxUtils.ANIMAL_AGE_MONTHS_36, idades);
                        x++;
                    }
                    flag25A36 = true;
                }

                if ((g.getMachoAcima36() > 0) || (g.getFemeaAcima36() > 0)) {
                    if (!flagAcima36) {
                        Util.adicionarIdade(37, BioxUtils.ANIMAL_AGE_MONTHS_MAX, idades);
                        x++;
                    }
                    flagAcima36 = true;
                }

            }

            confirmaIdade.setChecked(!(x <= 1));
            confirmaIdade.setEnabled(x == 1);

            idadeAdapter.updateElements(new ArrayList<Integer>(idades));
        }

        // Persisted entries get their stored age selected by position in whichever list is now
        // loaded.
        if (store.getEntrada().getPersistente()) {
            spinnerIdade.setSelection(idadeAdapter.getPosition(store.getEntrada().getIdade()), true);
        }
    }

    /**
     * Loads the stick-type equipment from the store; a persisted entry selects its saved stick.
     */
    private void carregarSpinnerEquipamentosBastao() {
        equipamentosBastaoAdapter.updateElements(store.getEquipamentosTipoBastao());

        if (store.getEntrada().getPersistente()) {
            spinnerEquipamentosBastao.setSelection(equipamentosBastaoAdapter.getPosition(store.getEntrada().getEquipamentoBastao()), true);
        }
    }

    /**
     * Loads the scale-type equipment from the store; a persisted entry selects its saved scale.
     */
    private void carregarSpinnerEquipamentosBalanca() {
        equipamentosBalancaAdapter.updateElements(store.getEquipamentosTipoBalanca());

        if (store.getEntrada().getPersistente()) {
            spinnerEquipamentosBalanca.setSelection(equipamentosBalancaAdapter.getPosition(store.getEntrada().getEquipamentoBalanca()), true);
        }
    }

    /**
     * The target fragment and request code route the dialog's result to onActivityResult, where
     * the sex and age lists are rebuilt. The dialog opens only when a fragment manager is present.
     */
    private void abrirDialogCadastroGTA() {
        final EntradaCadastroGtaDialog cadastroGtaDialog = EntradaCadastroGtaDialog.novaInstancia(store.getEntrada());
        cadastroGtaDialog.setTargetFragment(this, REQUEST_CADASTRO_GTA);

        if (getFragmentManager() != null)
            cadastroGtaDialog.abrir(getFragmentManager());
    }

    /**
     * With no GTAs only a toast is shown. The viewer receives the creator and store together with
     * display rows built from the current GTAs.
     */
    private void visualizarGtas() {
        if (!store.getEntrada().getEntradaGtas().isEmpty()) {
            final VisualizacaoGtaDialogFragment viewer = VisualizacaoGtaDialogFragment.novaInstancia(
                    creator, store, carregarItensVisualizacaoGta()
            );

            if (getFragmentManager() != null)
                viewer.abrir(getFragmentManager());
        } else {
            BioxToastUtils.showInfoToast(getActivity(), "A lista de GTA está vazia!");
        }
    }

    /**
     * Each row's position is its index in getEntradaGtas; onDetalharGtaChange later uses that
     * index to find the same GTA. Counts become strings and dates are formatted for display.
     */
    private List<ItemVisualizacaoGta> carregarItensVisualizacaoGta() {
        final List<ItemVisualizacaoGta> itens = new ArrayList<>();
        int pos = 0;
        for (EntradaGta gta : store.getEntrada().getEntradaGtas()) {
            ItemVisualizacaoGta item = new ItemVisualizacaoGta();

            item.setPosition(pos);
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

            itens.add(item);

            pos++;
        }
        return itens;
    }

    /**
     * Opens the detail dialog for the GTA at the event's position, which has to be a valid index
     * in the current GTA list.
     */
    @Subscribe
    public void onDetalharGtaChange(EntradaStore.DetalharGtaChangeEvent event) {
        final EntradaGta gta = store.getEntrada().getEntradaGtas().get(event.getPosition());
        final DetalheGtaDialogFragment viewer = DetalheGtaDialogFragment.novaInstancia(
                gta.getNumero(), gta.getSerie(), BioxDateUtils.formatarData(gta.getEmissao()),
                BioxDateUtils.formatarData(gta.getValidade()),
                String.valueOf(gta.getMachoAte12()),
                String.valueOf(gta.getMacho13A24()),
                String.valueOf(gta.getMacho25A36()),
                String.valueOf(gta.getMachoAcima36()),
                String.valueOf(gta.getFemeaAte12()),
                String.valueOf(gta.getFemea13A24()),
                String.valueOf(gta.getFemea25A36()),
                String.valueOf(gta.getFemeaAcima36())
        );

        if (getFragmentManager() != null)
            viewer.abrir(getFragmentManager());
    }

    /**
     * Only the date field's text is cleared; the store's date is left as it is. The date range
     * offered later in setarDataIngresso comes from the remaining GTAs.
     */
    @Subscribe
    public void onGtaRemovidaChange(EntradaStore.GtaRemovidaChangeEvent event) {
        edtDataIngresso.setText("");
        BioxToastUtils.showSuccessToast(getActivity(), "GTA removida com sucesso!");
    }

    /**
     * The entry is handed to the sorting dialog, and its result returns under
     * REQUEST_CADASTRO_APARTACAO.
     */
    private void abrirDialogCadastroApartacao() {
        final CadastroApartacaoEntradaDialogFragment dialog = CadastroApartacaoEntradaDialogFragment
                .novaInstancia(store.getEntrada());
        dialog.setTargetFragment(this, REQUEST_CADASTRO_APARTACAO);

        if (getFragmentManager() != null)
            dialog.abrir(getFragmentManager());
    }

    /**
     * With an empty sorting list only a toast is shown; otherwise the viewer opens on the entry.
     */
    private void abrirDialogVisualizarApartacoes() {
        if (!store.getEntrada().getApartacoes().isEmpty()) {
            final VisualizacaoApartacoesEntradaDialogFragment dialog = VisualizacaoApartacoesEntradaDialogFragment
                    .novaInstancia(store.getEntrada());

            dialog.setTargetFragment(this, REQUEST_VISUALIZAR_APARTACOES);

            if (getFragmentManager() != null)
                dialog.abrir(getFragmentManager());
        } else {
            BioxToastUtils.showInfoToast(getActivity(), "A lista de apartações está vazia!");
        }
    }

    private void abrirDialogCadastroZoosanitario() {
        final CadastroZoosanitarioDialog dialog = CadastroZoosanitarioDialog.novaInstancia(store.getEntrada());
        dialog.setTargetFragment(this, REQUEST_CADASTRO_ZOOSANITARIO);

        if (getFragmentManager() != null)
            dialog.abrir(getFragmentManager());
    }

    /**
     * With an empty zoosanitary list only a toast is shown; this viewer is created without the
     * entry.
     */
    private void abrirDialogVisualizarZoosanitatios() {
        if (!store.getEntrada().getZoosanitarios().isEmpty()) {
            final VisualizacaoMedicamentosEntradaDialog dialog = VisualizacaoMedicamentosEntradaDialog.novaInstancia();
            dialog.setTargetFragment(this, REQUEST_VISUALIZAR_ZOOSANITARIOS);

            if (getFragmentManager() != null)
                dialog.abrir(getFragmentManager());
        } else {
            BioxToastUtils.showInfoToast(getActivity(), "A lista de zoosanitários está vazia!");
        }
    }

    /**
     * In GTA mode with no GTAs, the date field is cleared and no dialog opens, since there is no
     * GTA range to offer. Because edtDataIngresso is bound in setUpCustomViews, the else branch
     * runs only if the field is missing.
     */
    private void abrirDialogDataIngresso() {
        if (checkInserirDadosGta.isChecked()) {
            if (store.getEntrada().getEntradaGtas().isEmpty()) {
                if (edtDataIngresso != null) {
                    edtDataIngresso.setText("");
                } else {
                    setarDataIngresso();
                }
                return;
            }
        }
        setarDataIngresso();
    }

    /**
     * Each GTA contributes the set of dates from its emission to its validity. The sets are
     * combined with Util.verificarInterseccao, and the result is sorted. A non-empty result bounds
     * the dialog by its first and last date in epoch milliseconds, with the current date or 0 as
     * the start value. An empty result offers 0 up to today with a start value of 0.
     */
    private void setarDataIngresso() {
        // inicializa lista de conjuntos de datas
        final List<Set<LocalDate>> conjuntoDatas = new ArrayList<>();
        for (EntradaGta entradaGta : store.getEntrada().getEntradaGtas()) {
            conjuntoDatas.add(Util.popularConjunto(BioxDateUtils.converterDateInLocalDate(entradaGta.getEmissao()), BioxDateUtils.converterDateInLocalDate(entradaGta.getValidade())));
        }

        // Verifica/retorna datas comuns entre as GTAs.
        Set<LocalDate> datasComuns = new HashSet<>();
        for (Set<LocalDate> localDates : conjuntoDatas) {
            datasComuns = Util.verificarInterseccao(datasComuns, localDates);
        }

        // Ordena lista das datas em comuns.
        final List<LocalDate> listaDatasOrdenadas = new ArrayList<>(datasComuns);
        // Sorting puts the earliest common date first and the latest last; the dialog bounds below
        // read both ends.
        Collections.sort(listaDatasOrdenadas);

        if (!listaDatasOrdenadas.isEmpty()) {
            final DataIngressoDialog dataIngressoDialog = DataIngressoDialog.novaInstancia(
                    listaDatasOrdenadas.get(0).toDate().getTime(),
                    listaDatasOrdenadas.get(listaDatasOrdenadas.size() - 1).toDate().getTime(),
                    store.getEntrada().getData() != null ? store.getEntrada().getData().getTime() : 0
            );

            dataIngressoDialog.setTargetFragment(this, REQUEST_DATA_INGRESSO);

            if (getFragmentManager() != null)
                dataIngressoDialog.abrir(getFragmentManager());

        } else {
            final DataIngressoDialog dataIngressoDialog = DataIngressoDialog.novaInstancia(
                    0L,
                    LocalDate.now().toDate().getTime(),
                    0L
            );

            dataIngressoDialog.setTargetFragment(this, REQUEST_DATA_INGRESSO);

            if (getFragmentManager() != null)
                dataIngressoDialog.abrir(getFragmentManager());
        }
    }

}
