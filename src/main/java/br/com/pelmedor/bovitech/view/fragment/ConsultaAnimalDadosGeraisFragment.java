/*
 * Shows the general data tab for one animal. A search field picks an identification, the store
 * loads the animal and its related records, and cards and two charts are filled from the store.
 * Control runs through Otto bus events: each action sent through creator comes back as a store
 * change event handled by a @Subscribe method, for example setarIdentificacaoSelecionada, then
 * obterAnimal, then obterDadosAnimal, then updateUI. A Bastao device, paired through a dialog and
 * kept by address in the store, feeds readings into the same search field while no animal is
 * loaded.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.ConsultaAnimalActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.AnimalPesagem;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.IdentificacaoAnimal;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.Touro;
import br.com.pelmedor.bovitech.domain.type.Peso;
import br.com.pelmedor.bovitech.domain.type.StatusIdentificacaoAnimal;
import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao;
import br.com.pelmedor.bovitech.model.WrapperAnimalZoosanitario;
import br.com.pelmedor.bovitech.model.WrapperDevice;
import br.com.pelmedor.bovitech.model.WrapperIdentificacao;
import br.com.pelmedor.bovitech.store.ConsultaAnimalStore;
import br.com.pelmedor.bovitech.util.BioxDateUtils;
import br.com.pelmedor.bovitech.util.BioxTextUtils;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.util.DispositivoManager;
import br.com.pelmedor.bovitech.util.FormatterDateXAxisValue;
import br.com.pelmedor.bovitech.util.FormatterMyAxisValue;
import br.com.pelmedor.bovitech.util.FormatterMyValue;
import br.com.pelmedor.bovitech.util.MarkerViewPeso;
import br.com.pelmedor.bovitech.util.Util;
import br.com.pelmedor.bovitech.view.adapter.ConsultaAnimalMedicamentoAplicadoAdapter;
import br.com.pelmedor.bovitech.view.adapter.IdentificacaoAutoCompleteAdapter;
import br.com.pelmedor.bovitech.view.adapter.WrapperIdentificacaoAdapter;
import br.com.pelmedor.bovitech.view.complete.IdentificacaoAutoCompleteViewKotlin;
import br.com.pelmedor.bovitech.view.dialog.DeviceDialogFragment;
import br.com.dordedex.bastaospp.Bastao;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.joda.time.Days;
import org.joda.time.LocalDate;

/**
 * Keeps almost no data of its own. Everything shown is read from ConsultaAnimalStore at render
 * time; the only local state besides view references is the initialized flag, the live Bastao and
 * identificacaoExterna.
 */
public class ConsultaAnimalDadosGeraisFragment extends BioxBaseFragment<ConsultaAnimalStore, ConsultaAnimalActionsCreator> {

    /**
     * Bundle key written by novaInstancia and read back in setUpLayoutListeners, where the value
     * goes through setNumeroSisbov into identificacaoExterna.
     */
    private static final String EXTRA_SISBOV = "extra_sisbov";


    // AUTOCOMPLETE
    private IdentificacaoAutoCompleteAdapter adapterIdentificacao;

    // REQUEST CODE
    private static final int REQUEST_CONFIRMA_NUMERO_SISBOV = 1;

    // UI
    private ImageView bluetoothConnectedImageView;
    private ImageView bluetoothDisconnectedImageView;
    private Button btnLimparSearch;
    private IdentificacaoAutoCompleteViewKotlin searchIdentificacao;
    private Button btnFiltrar;
    /**
     * Makes onResume call creator.initColeta only once per fragment instance, not on every return
     * to the foreground.
     */
    private boolean initialized = false;

    // UI - CARACTERISTICAS GERAIS DO ANIMAL
    private FrameLayout groupCaracteristicasAnimalGeral;
    private FrameLayout groupIdentificacoesAnimal;
    private TextView txtRaca;
    private TextView txtSexo;
    private TextView txtIdade;
    private TextView txtCategoria;
    private TextView txtSituacao;
    private TextView txtSisbovAntigoLabel;
    private TextView txtSisbovAntigoContent;
    private RecyclerView identificacoesRecyclerView;
    private WrapperIdentificacaoAdapter adapterWrapperIdentificacao;

    // UI - COMPRA/NASCIMENTO
    private TextView txtPropriedadeEntradaNascimento;// RENOMEAR

    // UI - SAIDA (VENDA)
    private FrameLayout grupoDadosVenda;// RENOMEAR
    private TextView txtPropriedadeSaida;
    private TextView txtComprador;
    private TextView txtDataSaida;

    // UI - CARACTERISTICAS DE PESAGEM DO ANIMAL
    private FrameLayout groupCaracteristicasAnimalPesagem;
    private TextView txtPesoHoje;
    private TextView txtPesoHojeLabel;
    private View txtPesoHojeDot;
    private TextView txtUltimoPesoLabel;
    private TextView txtUltimoPesoContent;

    // UI - CARACTERISTICAS DE LOCALIZACAO DO ANIMAL
    private FrameLayout groupCaracteristicasAnimalLocalizacao;
    private TextView txtLocalizacaoAtual;
    private TextView txtSetorAtual;

    // UI - CARACTERISTICAS ZOOSANITARIAS DO ANIMAL
    private FrameLayout groupCaracteristicasAnimalZoosaniratios;
    private TextView txtCarencia;

    private TextView txtMedicamentosEmptyView;
    private RecyclerView recyclerViewMedicamentosAplicados;
    private ConsultaAnimalMedicamentoAplicadoAdapter medicamentosAdapter;

    // UI - DADOS DA MATRIZ DO ANIMAL
    private FrameLayout grupoDadosMatrizAnimal;
    private TextView txtMatrizNumeroManejo;
    private TextView txtMatrizLabelNumeroFazenda;
    private TextView txtMatrizNumeroFazenda;
    private TextView txtMatrizLabelNumeroEletronico;
    private TextView txtMatrizNumeroEletronico;
    private TextView txtMatrizRaca;
    private TextView txtMatrizIdade;
    private TextView txtMatrizCategoria;
    private TextView txtMatrizLocalidade;

    // UI - DADOS DO PAI DO ANIMAL
    private FrameLayout grupoDadosPaiAnimal;
    private TextView txtNomePai;
    private TextView txtRacaPai;
    private TextView txtTipoPai;

    // UI - DADOS DE ENTRADA DO ANIMAL (COMPRA/NASCIMENTO)
    private FrameLayout grupoDadosEntradaNascimento;
    private TextView txtFornecedor;
    private TextView txtDataEntrada;

    //UI - DADOS DE SAIDA DO ANIMAL (MORTE)
    private FrameLayout grupoDadosMorte;
    private TextView txtCausa;
    private TextView txtDataMorte;

    // UI - DADOS COR AGROAISC
    private CardView cardDadosContagem;
    private TextView tvContagem1;
    private TextView tvContagem2;
    private TextView tvContagem3;
    private TextView tvContagem4;
    private TextView tvContagem5;
    private TextView tvContagem6;
    private TextView tvContagem7;
    private TextView tvContagem8;
    private TextView tvContagem9;

    // UI - DADOS GRAFICOS AGROBOX
    private CardView grupoPesoIdade;
    private LineChart mLineChartPesoIdade;
    private CardView grupoGmdPeriodo;
    private BarChart mBarChartGmdPeriodo;

    // SERIAL COMUNICATION
    private Bastao bastao = null;

    /**
     * Number handed in from outside, through the arguments or the store's
     * OnNumeroSisbovChangeEvent. It is only typed into the field and filtered in
     * onInitColetaChangeEvent, because the autocomplete adapter is created there.
     */
    private String identificacaoExterna = null;

    public ConsultaAnimalDadosGeraisFragment() {
    }

    /**
     * A null or empty number is accepted here; setNumeroSisbov ignores it later, so the screen
     * then opens with an empty search.
     */
    public static ConsultaAnimalDadosGeraisFragment novaInstancia(String numeroSisbov) {
        Bundle args = new Bundle();
        args.putString(EXTRA_SISBOV, numeroSisbov);

        // fragment
        ConsultaAnimalDadosGeraisFragment fragment = new ConsultaAnimalDadosGeraisFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enables this fragment's options menu, which carries the pairing item.
        // DispositivoManager.limpar runs before either initBastao can register a new "bastao"
        // entry.
        setHasOptionsMenu(true);
        DispositivoManager.limpar();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Focus is requested first because mostrarTeclado does nothing unless the activity already
        // has a focused view.
        searchIdentificacao.requestFocus();

        mostrarTeclado(true);

    }

    @Override
    public void onPause() {
        mostrarTeclado(false);
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);

        // The request codes handled here match the target codes set by abrirDialogDeviceBastao (5)
        // and abrirConfirmacaoIdentificacaoDialog (400).
        switch (requestCode) {
            // Pareamento do bastao
            case 5:
                // A pairing result carries the chosen device under "extra_device". initBastao
                // ignores it if a Bastao is already open.
                if (resultCode == Activity.RESULT_OK) {
                    WrapperDevice wrapper = result.getParcelableExtra("extra_device");
                    initBastao(wrapper);
                }
                break;
            // Confirmacao da identificacao
            case 400:
                // A confirmed identification goes to the store. The store's
                // SetarIdentificacaoSelecionadaFinishChangeEvent then starts the animal lookup. A
                // cancelled dialog leaves the store and the field unchanged.
                if (resultCode == Activity.RESULT_OK) {
                    //Animal
                    WrapperIdentificacao identificacao = result.getParcelableExtra("extra_wrapper_identificacao");
                    // Setando identificacao no store
                    creator.setarIdentificacaoSelecionada(identificacao);
                    updateUIIdentificacao();
                }
                break;
        }

        // Runs after every result, including cancels and unknown codes, so the soft keyboard stays
        // hidden once any of these dialogs closes.
        if (getActivity() != null) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    @Override
    public void initDependencies() {
        // A fresh Otto Bus is passed to Dispatcher.get. Creator and store are both taken from that
        // dispatcher, so actions posted by creator reach the store, and store events reach the
        // @Subscribe methods of this fragment.
        dispatcher = Dispatcher.get(new Bus());
        creator = ConsultaAnimalActionsCreator.get(dispatcher);
        store = ConsultaAnimalStore.get(dispatcher);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The first resume starts the data collection. The answer arrives as
        // InitColetaFinishChangeEvent and builds the autocomplete adapter.
        if(!initialized){
            initialized = true;
            creator.initColeta();
        }

        // A non-empty stored address means a device was paired before. The connection is rebuilt
        // here because onStop and onBackPressed release it. getAddressDeviceBastao must not return
        // null, since isEmpty is called on it directly.
        if(!store.getAddressDeviceBastao().isEmpty()){
            initBastao();
        }
    }

    @Override
    public void setUpCustomViews(View view) {
        // Binds every view field. All later listeners and preencher methods use these fields
        // without null checks, so this must run before setUpLayoutListeners and before any store
        // event arrives.
        bluetoothConnectedImageView = view.findViewById(R.id.bluetooth_connected_img_view);
        bluetoothDisconnectedImageView = view.findViewById(R.id.bluetooth_disconnected_img_view);

        btnLimparSearch = view.findViewById(R.id.btn_limpar_search);
        searchIdentificacao = view.findViewById(R.id.search_numeracao_sisbov);
        btnFiltrar = view.findViewById(R.id.btn_filtrar);

        // UI - CARACTERISTICAS GERAIS (RACA, SEXO, IDENTIFICACAO, ETC) DO ANIMAL
        groupCaracteristicasAnimalGeral = view.findViewById(R.id.card_caracteristicas_animal_geral);
        txtRaca = view.findViewById(R.id.txt_raca_content);
        txtSexo = view.findViewById(R.id.txt_sexo_content);
        txtIdade = view.findViewById(R.id.txt_idade_content);
        txtCategoria = view.findViewById(R.id.txt_categoria_content);
        txtSituacao = view.findViewById(R.id.txt_situacao_content);
        txtSisbovAntigoLabel = view.findViewById(R.id.txt_sisbov_antigo_label);
        txtSisbovAntigoContent = view.findViewById(R.id.txt_sisbov_antigo_content);

        // UI - CARACTERISTICAS GERAIS (IDENTIFICAÇÕES) DO ANIMAL
        groupIdentificacoesAnimal = view.findViewById(R.id.card_identificacoes_animal);
        identificacoesRecyclerView = view.findViewById(R.id.identificacoes_recycler_view);

        // UI - CARACTERISTICAS DE PESAGEM DO ANIMAL
        groupCaracteristicasAnimalPesagem = view.findViewById(R.id.card_caracteristicas_animal_pesagem);
        txtPesoHoje = view.findViewById(R.id.txt_peso_hoje_content);
        txtPesoHojeLabel = view.findViewById(R.id.txt_peso_hoje_label);
        txtPesoHojeDot = view.findViewById(R.id.txt_peso_hoje_dot);
        txtUltimoPesoLabel = view.findViewById(R.id.txt_ultimo_peso_label);
        txtUltimoPesoContent = view.findViewById(R.id.txt_ultimo_peso_content);

        // UI - CARACTERISTICAS LOCALIZACAO DO ANIMAL
        groupCaracteristicasAnimalLocalizacao = view.findViewById(R.id.card_caracteristicas_animal_localizacao);
        txtLocalizacaoAtual = view.findViewById(R.id.txt_localidade_atual_content);
        txtSetorAtual = view.findViewById(R.id.txt_setor_atual_content);

        // UI - CARACTERISTICAS ZOOSANITARIAS DO ANIMAL
        groupCaracteristicasAnimalZoosaniratios = view.findViewById(R.id.card_caracteristicas_animal_zoosanitario);
        txtCarencia = view.findViewById(R.id.txt_carencia_content);
        txtMedicamentosEmptyView = view.findViewById(R.id.txt_tratamentos_empty_content);
        recyclerViewMedicamentosAplicados = view.findViewById(R.id.recyclerview_aplicacaoes_medicamentos);

        // UI - DADOS DA MATRIZ DO ANIMAL
        grupoDadosMatrizAnimal = view.findViewById(R.id.grupo_dados_matriz);
        txtMatrizNumeroManejo = view.findViewById(R.id.txt_matriz_numero_manejo_content);
        txtMatrizNumeroFazenda = view.findViewById(R.id.txt_matriz_numero_fazenda_content);
        txtMatrizLabelNumeroFazenda = view.findViewById(R.id.txt_matriz_numero_fazenda_label);
        txtMatrizNumeroEletronico = view.findViewById(R.id.txt_matriz_numero_eletronico_content);
        txtMatrizLabelNumeroEletronico = view.findViewById(R.id.txt_matriz_numero_eletronico_label);
        txtMatrizRaca = view.findViewById(R.id.txt_matriz_raca_content);
        txtMatrizIdade = view.findViewById(R.id.txt_matriz_idade_content);
        txtMatrizCategoria = view.findViewById(R.id.txt_matriz_categoria_content);
        txtMatrizLocalidade = view.findViewById(R.id.txt_matriz_localidade_content);

        // UI - DADOS DO PAI DO ANIMAL
        grupoDadosPaiAnimal = view.findViewById(R.id.grupo_dados_pai);
        txtNomePai = view.findViewById(R.id.txt_nome_pai_content);
        txtRacaPai = view.findViewById(R.id.txt_pai_raca_content);
        txtTipoPai = view.findViewById(R.id.txt_pai_tipo_content);

        // UI - DADOS DE ENTRADA DO ANIMAL (COMPRA/NASCIMENTO)
        grupoDadosEntradaNascimento = view.findViewById(R.id.grupo_dados_entrada_nascimento);
        txtFornecedor = view.findViewById(R.id.txt_fornecedor_content);
        txtPropriedadeEntradaNascimento = view.findViewById(R.id.txt_propriedade_content);
        txtDataEntrada = view.findViewById(R.id.txt_data_entrada_content);

        // UI - DADOS DE SAIDA DO ANIMAL (VENDA)
        grupoDadosVenda = view.findViewById(R.id.grupo_dados_venda);
        txtComprador = view.findViewById(R.id.txt_saida_venda_comprador_content);
        txtPropriedadeSaida = view.findViewById(R.id.txt_saida_venda_propriedade_content);
        txtDataSaida = view.findViewById(R.id.txt_saida_venda_data_content);

        //UI - DADOS DE SAIDA DO ANIMAL (MORTE)
        grupoDadosMorte = view.findViewById(R.id.grupo_dados_morte);
        txtCausa = view.findViewById(R.id.txt_saida_morte_causa_content);
        txtDataMorte = view.findViewById(R.id.txt_saida_morte_data_content);

        // DADOS CONTAGEM AGROAISC
        cardDadosContagem = view.findViewById(R.id.dados_contagem);
        // Nine fixed slots for the last counting dates. adicionarData maps the one-based index 1
        // to 9 onto them.
        tvContagem1 = view.findViewById(R.id.tv_contagem1);
        tvContagem2 = view.findViewById(R.id.tv_contagem2);
        tvContagem3 = view.findViewById(R.id.tv_contagem3);
        tvContagem4 = view.findViewById(R.id.tv_contagem4);
        tvContagem5 = view.findViewById(R.id.tv_contagem5);
        tvContagem6 = view.findViewById(R.id.tv_contagem6);
        tvContagem7 = view.findViewById(R.id.tv_contagem7);
        tvContagem8 = view.findViewById(R.id.tv_contagem8);
        tvContagem9 = view.findViewById(R.id.tv_contagem9);

        // DADOS GRAFICOS PESO/IDADE AGROBOX
        grupoPesoIdade = view.findViewById(R.id.dados_peso_idade);
        mLineChartPesoIdade = view.findViewById(R.id.line_Chart_peso_idade);


        // DADOS GRAFICOS GMD/CATEGORIA AGROBOX
        grupoGmdPeriodo = view.findViewById(R.id.dados_gmd_periodo);
        mBarChartGmdPeriodo = view.findViewById(R.id.barchar);
    }

    @Override
    public void setUpLayoutListeners() {
        // Clearing only sends limparAnimal. The store's LimparDadosStoreCompletedChangeEvent
        // handler then re-enables and empties the field and hides the cards.
        btnLimparSearch.setOnClickListener(v -> {
            creator.limparAnimal();
        });

        // The button and the keyboard search action run the same steps: switch filtering on, then
        // call performFiltering on the current text with 1 as the second argument.
        btnFiltrar.setOnClickListener(v -> {
            searchIdentificacao.setRealizarFiltragem(true);
            searchIdentificacao.performFiltering(searchIdentificacao.getText(), 1);
        });

        searchIdentificacao.setOnEditorActionListener((v, actionId, event) -> {
            // Only IME_ACTION_SEARCH is consumed. Other editor actions return false, so the
            // default handling still runs.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchIdentificacao.setRealizarFiltragem(true);
                searchIdentificacao.performFiltering(searchIdentificacao.getText(), 1);

                return true;
            }

            return false;
        });

        // A tap on a dropdown entry goes through onItemClickListenerSearchIdentificacao, which
        // opens the confirmation dialog for that entry whatever its type.
        searchIdentificacao.setOnItemClickListener((parent, view, position, id) -> ConsultaAnimalDadosGeraisFragment.this.onItemClickListenerSearchIdentificacao(position));


        searchIdentificacao.setListener(new IdentificacaoAutoCompleteViewKotlin.FilterCompleteListener() {
            @Override
            public void onFilterCompleteUniqueItem(WrapperIdentificacao wrapperIdentificacao, boolean existeIneidade) {
                // A single SISBOV match with existeIneidade set must be confirmed; its result
                // returns as request 400 in onActivityResult. Any other single match is stored at
                // once: the dropdown closes, filtering stops, and the selection goes to the store.
                if (wrapperIdentificacao.getTipo().equals(TipoIdentificacao.SISBOV) && existeIneidade) {
                    abrirConfirmacaoIdentificacaoDialog(wrapperIdentificacao);
                } else {
                    searchIdentificacao.dismissDropDown();
                    searchIdentificacao.setRealizarFiltragem(false);
                    // Setando identificacao no store
                    creator.setarIdentificacaoSelecionada(wrapperIdentificacao);
                    updateUIIdentificacao();
                }
            }

            @Override
            public void onFilterCompleteEmptyItem() {
                // No match: filtering is turned off again and a toast tells the user the
                // identification was not found.
                searchIdentificacao.setRealizarFiltragem(false);
                BioxToastUtils.showInfoToast(getActivity(), getString(R.string.entrada_identificacao_nao_encontrada));
            }

            @Override
            public void onCleaning() {
                if(store.getIdentificacaoPadraoSelecionada() != null){
                    cleaning();
                }
            }

            @Override
            public void onDiscardi() {
                // Discarding restores the field to the identification already selected in the
                // store, type first and then number, so the field shows it with the matching type.
                // Focus returns to the field either way.
                if(store.getIdentificacaoPadraoSelecionada() != null){
                    searchIdentificacao.setTipoIdentificacao(store.getIdentificacaoPadraoSelecionada().getTipo());
                    searchIdentificacao.replaceText(store.getIdentificacaoPadraoSelecionada().getNumero());
                }
                searchIdentificacao.requestFocus();
            }
        });


        // The medication list is vertical. preencherDadosZoosanitarioAnimal fills it on every
        // updateUI.
        recyclerViewMedicamentosAplicados.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewMedicamentosAplicados.setItemAnimator(new DefaultItemAnimator());

        medicamentosAdapter = new ConsultaAnimalMedicamentoAplicadoAdapter();
        recyclerViewMedicamentosAplicados.setAdapter(medicamentosAdapter);

        // Configurando RecyclerView de identificações
        identificacoesRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        identificacoesRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // preencherDadosGeraisAnimal fills this list of the selected animal's identifications.
        adapterWrapperIdentificacao = new WrapperIdentificacaoAdapter();
        identificacoesRecyclerView.setAdapter(adapterWrapperIdentificacao);

        // Inserindo a numeração sisbov informada na view
        if (getArguments() != null) {
            // Only a non-empty argument is kept, for onInitColetaChangeEvent to filter on.
            // limparAnimal then resets the store, so the screen starts with no animal loaded.
            setNumeroSisbov(getArguments().getString(EXTRA_SISBOV));
        }

        creator.limparAnimal();
    }

    @Override
    public void updateUI() {
        // Each step reads the store on its own and shows or hides its own card. The order does not
        // matter. A card is hidden when its source is null: the animal, store.getMatriz or
        // store.getTouro.
        preencherDadosGeraisAnimal();
        preencherDadosPesagemAnimal();
        preencherDadosLocalizacaoAnimal();
        preencherDadosZoosanitarioAnimal();
        preencherDadosMatrizAnimal();
        preencherDadosPaiAnimal();
        preencherDadosEntradaAnimal();
        preencherDadosVendaAnimal();
        preencherDadosMorteAnimal();
        preencherDadosContagem();
        carregarGraficoEvolucaoPesoPorIdade();
        carregarGraficoGmdPorCategoria();
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_consulta_animal_aba_dados_gerais;
    }

    private void enabledImageBluetooth(Boolean value){
        // Exactly one of the two icons is visible at a time. INVISIBLE keeps both in the layout,
        // so the swap does not shift neighbouring views.
        if (value) {
            bluetoothConnectedImageView.setVisibility(View.VISIBLE);
            bluetoothDisconnectedImageView.setVisibility(View.INVISIBLE);
        } else {
            bluetoothConnectedImageView.setVisibility(View.INVISIBLE);
            bluetoothDisconnectedImageView.setVisibility(View.VISIBLE);
        }
    }

    /*********************************************************************************************
     ************************************* PAINNEL PRINCIPAL ****************************************
     *********************************************************************************************/
    private void onItemClickListenerSearchIdentificacao(int position) {
        // The keyboard is hidden only if the field takes focus.
        if (searchIdentificacao.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchIdentificacao.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        // position indexes into adapterIdentificacao, which exists only after
        // onInitColetaChangeEvent has run.
        WrapperIdentificacao item = adapterIdentificacao.getItem(position);
        abrirConfirmacaoIdentificacaoDialog(item);
    }

    private void updateUIIdentificacao() {
        // fillSearchIdentificacao clears the field when the store has no selection, and otherwise
        // only marks it as selected.
        fillSearchIdentificacao();
    }

    private void cleaning() {
    }

    /*********************************************************************************************
     *********************************** LISTENER STORE ********************************************
     *********************************************************************************************/
    @Subscribe
    public void onInitColetaChangeEvent(ConsultaAnimalStore.InitColetaFinishChangeEvent event) {
        // updateUI first renders the current store state. Then the autocomplete adapter is built
        // and loaded with the store's active identifications. Searches typed before this event
        // have no adapter to match against.
        updateUI();
        adapterIdentificacao = new IdentificacaoAutoCompleteAdapter(requireActivity());
        searchIdentificacao.setAdapter(adapterIdentificacao);
        adapterIdentificacao.updateElements(store.getIdentificacoesAtivas());

        // Realizar filtro caso o número Sisbov tenha sido informado via parâmetro
        if(identificacaoExterna != null){
            searchIdentificacao.setText(identificacaoExterna);
            searchIdentificacao.setRealizarFiltragem(true);
            searchIdentificacao.performFiltering(identificacaoExterna, 1);
        }
    }


    /**
     * Second step of the lookup chain. Once the store has recorded the selection, the animal is
     * requested for Produtor.produtorCorrente and Fazenda.fazendaCorrente using that selection.
     */
    @Subscribe
    public void onSetarIdentificacaoSelecionadaFinishChange(ConsultaAnimalStore.SetarIdentificacaoSelecionadaFinishChangeEvent event) {
        // Buscando o animal de acordo com a identificacao
        creator.obterAnimal(Produtor.produtorCorrente, Fazenda.fazendaCorrente, store.getIdentificacaoPadraoSelecionada());
    }

    @Subscribe
    public void onObterAnimalChangeEvent(ConsultaAnimalStore.ObterAnimalChangeEvent event) {
        // The field shows the animal's standard identification and is then disabled with a
        // non-editable background. Typing and Bastao readings, which check isEnabled, cannot start
        // a new search until the clearing event re-enables it. obterDadosAnimal then loads the
        // related data that updateUI needs.
        searchIdentificacao.setTipoIdentificacao(store.getAnimal().getIdentificacaoPadrao().getTipo());
        searchIdentificacao.replaceText(store.getAnimal().getNumeracaoPadrao());

        searchIdentificacao.setBackground(ContextCompat.getDrawable(searchIdentificacao.getContext(), R.drawable.edit_text_no_disable));
        searchIdentificacao.setEnabled(false);
        creator.obterDadosAnimal(store.getAnimal().getId());
    }

    /**
     * Path used after a fresh pairing. The address is saved through creator, and listeners are not
     * attached here: fillBastao runs from onSetarAddressDeviceBastaoFinalizadoChangeEvent.
     */
    private void initBastao(final WrapperDevice wrapperDevice){
        if (bastao == null) {
            bastao = new Bastao(requireActivity().getApplicationContext(), wrapperDevice.getAddress());
            DispositivoManager.addDispositivo("bastao", bastao);

            creator.setarAddressDeviceBastao(wrapperDevice.getAddress());
        }
    }

    /**
     * Path used on resume with an address already in the store. No address event follows, so
     * fillBastao is called directly to attach listeners and show the keyboard.
     */
    private void initBastao(){
        if (bastao == null) {
            bastao = new Bastao(requireActivity().getApplicationContext(), store.getAddressDeviceBastao());
            DispositivoManager.addDispositivo("bastao", bastao);

            fillBastao();
        }
    }

    private void setupBastaoListener() {
        if (bastao != null) {
            bastao.setOnLeituraBastaoListener(numeracao -> {
                // Só filtra a leitura se nenhum animal estiver carregado
                if (store.getAnimal() == null && searchIdentificacao.isEnabled()) {
                    searchIdentificacao.setRealizarFiltragem(true);
                    searchIdentificacao.setText(numeracao);
                    searchIdentificacao.performFiltering(searchIdentificacao.getText(), 1);
                }
            });

            // Connection callbacks flip the icons. The initial state comes from isConnected,
            // because the device may already be connected when the listeners are attached.
            bastao.setOnSerialConnectErrorListener(error -> enabledImageBluetooth(false));

            bastao.setOnSerialConnectListener(() -> enabledImageBluetooth(true));


            enabledImageBluetooth(bastao.isConnected());
        }

    }

    @Override
    public boolean onBackPressed() {
        // Both leaving by back and stopping release the device, so it never stays open while this
        // screen is not visible.
        killBluetoothSPPService();
        return super.onBackPressed();
    }

    @Override
    public void onStop() {
        killBluetoothSPPService();
        super.onStop();
    }

    private void fillSearchIdentificacao() {
        // With no selection the text is cleared and the selected flag is set off. With a selection
        // only the flag is set on, and the text typed or replaced earlier stays.
        if (store.getIdentificacaoPadraoSelecionada() == null) {
            searchIdentificacao.setText(null);
            searchIdentificacao.setWrapperSelecionado(false);
            return;
        }
        searchIdentificacao.setWrapperSelecionado(true);
    }

    public void killBluetoothSPPService(){
        // stop runs before destroy. Setting the field to null makes a second call do nothing and
        // lets initBastao build a new instance. The icon is reset to disconnected.
        if (bastao != null) {
            bastao.stop();
            bastao.destroy();
            bastao = null;
            enabledImageBluetooth(false);
        }
    }

    private void showSoftKeyboard(View view) {
        // A Handler created here posts to the current thread's looper. After 500 ms the view is
        // focused and, if focus succeeds, the keyboard is asked to show implicitly.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            if (view.requestFocus()) {
                InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 500);
    }

    private void abrirConfirmacaoIdentificacaoDialog(WrapperIdentificacao wrapperIdentificacao) {
        ConfirmacaoIdentificacaoDialog dialog = ConfirmacaoIdentificacaoDialog.newInstance(wrapperIdentificacao);
        // Target code 400 routes the dialog's result to the matching case in onActivityResult.
        // Nothing opens if the fragment has no fragment manager.
        dialog.setTargetFragment(this, 400);
        if (getFragmentManager() != null) {
            dialog.abrir(getFragmentManager());
        }
    }

    @Subscribe
    public void onLimparDadosStoreCompletedChangeEvent(ConsultaAnimalStore.LimparDadosStoreCompletedChangeEvent event) {
        fillSearchIdentificacao();
        searchIdentificacao.setEnabled(true);
        btnFiltrar.setEnabled(true);
        searchIdentificacao.setBackground(ContextCompat.getDrawable(searchIdentificacao.getContext(), R.drawable.edit_text_transparent));
        searchIdentificacao.requestFocus();
        searchIdentificacao.setRealizarFiltragem(false);
        updateUI();
        showSoftKeyboard(searchIdentificacao);
    }

    @Subscribe
    public void onObterDadosAnimalSuccessChangeEvent(ConsultaAnimalStore.ObterDadosAnimalSuccessChangeEvent event) {
        // Success and error are handled alike: the progress dialog closes and the screen redraws
        // from whatever the store now holds.
        hideProgressDialog();
        updateUI();
    }

    @Subscribe
    public void onObterDadosAnimalErrorChangeEvent(ConsultaAnimalStore.ObterDadosAnimalErrorChangeEvent event) {
        hideProgressDialog();
        updateUI();
    }

    @Subscribe
    public void onNumeroSisbovChangeEvent(ConsultaAnimalStore.OnNumeroSisbovChangeEvent event) {
        // Only stores the number. If onInitColetaChangeEvent has already run, this number is not
        // filtered here.
        setNumeroSisbov(store.getNumeroSisbov());
        hideKeyboardCustom();
    }

    private void hideKeyboardCustom() {
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            View view = getActivity() != null ? getActivity().getCurrentFocus() : null;
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);

                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }, 500);
    }

    private void setNumeroSisbov(String numeroSisbov) {
        // A null or empty value is ignored, so any number stored earlier is kept.
        if (BioxTextUtils.isNullOrEmpty(numeroSisbov)) {
            return;
        }
        this.identificacaoExterna = numeroSisbov;
    }



    /*********************************************************************************************
     ************************************ CARACTERÍSTICAS GERAIS ***********************************
     *********************************************************************************************/
    private void preencherDadosGeraisAnimal() {
        Animal a = store.getAnimal();
        if (a != null) {
            // Status defaults to "Ativo". A set exit property makes it "Vendido", and a death
            // cause, checked last, overrides both with "Morto".
            String situacao = "Ativo";
            if (a.getIdPropriedadeSaida() != null) {
                situacao = "Vendido";
            }
            if (a.getCausaMorte() != null) {
                situacao = "Morto";
            }

            String raca = String.format(Locale.getDefault(), "%s", a.getRaca().getDescricao());
            String sexo = String.format(Locale.getDefault(), "%s", a.getSexo().getDescricao());
            // Age text comes from the plural resource, with a separate string for zero.
            String idade = BioxTextUtils.getQuantityStringZero(getResources(), R.plurals.idade_animal, R.string.idade_animal_zero, a.getIdadeAnimalFinal());
            // The category is derived from the store's productive parameter, the animal's current
            // age in months and its sex.
            String categoria = String.format(Locale.getDefault(), "%s", Util.obterCategoriaEnum(store.getParametroProdutivo(), a.getIdadeAtualEmMeses(), a.getSexo()).getDescricao());
            String situacaoAnimal = String.format(Locale.getDefault(), "%s", situacao);
            String sisbovAntigo = store.getStrSisbovAntigo();// Definido no store

            txtRaca.setText(raca);
            txtSexo.setText(sexo);
            txtIdade.setText(idade);
            txtCategoria.setText(categoria);
            txtSituacao.setText(situacaoAnimal);
            txtSisbovAntigoContent.setText(sisbovAntigo);
            // The old-number label and value are hidden together when the store's string is empty.
            txtSisbovAntigoLabel.setVisibility(sisbovAntigo.isEmpty() ? View.GONE : View.VISIBLE);
            txtSisbovAntigoContent.setVisibility(sisbovAntigo.isEmpty() ? View.GONE : View.VISIBLE);
            groupCaracteristicasAnimalGeral.setVisibility(View.VISIBLE);

            adapterWrapperIdentificacao.updateElements(store.getWrapperIdentificacoesAnimalSelecionado());

            groupIdentificacoesAnimal.setVisibility(View.VISIBLE);
        } else {
            groupCaracteristicasAnimalGeral.setVisibility(View.GONE);
            groupIdentificacoesAnimal.setVisibility(View.GONE);
        }
    }

    private void preencherDadosPesagemAnimal() {
        Animal a = store.getAnimal();
        if (a != null) {
            // "S/P" is shown when the animal has no weighings. The date part stays empty, so the
            // label drops its parenthesis.
            String ultimoPeso = "S/P";
            String dataUltimaPesagem = "";
            AnimalPesagem ultimaPesagem = null;
            if (a.getQuantidadePesagens() > 0) {
                ultimaPesagem = a.obterUltimaPesagem();
                ultimoPeso = String.format(Locale.getDefault(), "%s Kg", BioxTextUtils.decimalFormatter(ultimaPesagem.getPeso()));
                dataUltimaPesagem = String.format(Locale.getDefault(), "%s", BioxDateUtils.formatarData(ultimaPesagem.getData()));
            }

            // When the last weighing was today, the estimated weight for today is hidden, since a
            // real value exists.
            if (ultimaPesagem != null && ultimaPesagemHoje(ultimaPesagem)) {
                txtPesoHoje.setVisibility(View.INVISIBLE);
                txtPesoHojeLabel.setVisibility(View.INVISIBLE);
                txtPesoHojeDot.setVisibility(View.INVISIBLE);
            } else {
                txtPesoHoje.setVisibility(View.VISIBLE);
                txtPesoHojeLabel.setVisibility(View.VISIBLE);
                txtPesoHojeDot.setVisibility(View.VISIBLE);
                // An animal still on the farm shows the store's expected weight for today's date
                // at midnight, looked up in getMapaEvolucaoPeso. An animal with an exit date shows
                // 0 Kg.
                if (a.getDataSaida() == null) {
                    String pesoHoje = String.format(Locale.getDefault(), "%s Kg", BioxTextUtils.decimalFormatter(store.getMapaEvolucaoPeso().get(LocalDate.now().toDate()).doubleValue()));
                    txtPesoHoje.setText(pesoHoje);
                } else {
                    String pesoHoje = String.format(Locale.getDefault(), "%s Kg", BioxTextUtils.decimalFormatter(0d));
                    txtPesoHoje.setText(pesoHoje);
                }
            }

            String textoUltimoPeso = "Último peso: ";
            if (!dataUltimaPesagem.isEmpty()) {
                // Example: a weighing formatted as its date gives "Último peso (" + date + "): ".
                textoUltimoPeso = "Último peso (" + dataUltimaPesagem + "): ";
            }
            txtUltimoPesoLabel.setText(textoUltimoPeso);
            txtUltimoPesoContent.setText(ultimoPeso);
            groupCaracteristicasAnimalPesagem.setVisibility(View.VISIBLE);
        } else {
            groupCaracteristicasAnimalPesagem.setVisibility(View.GONE);
        }
    }

    private boolean ultimaPesagemHoje(AnimalPesagem ultimaPesagem) {
        // Both dates are cut to midnight in the default time zone so only the calendar day is
        // compared.
        boolean pesagemHoje = false;
        Calendar dataUltimaPesagem = Calendar.getInstance();
        dataUltimaPesagem.setTime(ultimaPesagem.getData());
        dataUltimaPesagem.set(Calendar.HOUR_OF_DAY, 0);
        dataUltimaPesagem.set(Calendar.MINUTE, 0);
        dataUltimaPesagem.set(Calendar.SECOND, 0);
        dataUltimaPesagem.set(Calendar.MILLISECOND, 0);

        Calendar dataAtual = Calendar.getInstance();
        dataAtual.setTime(new Date());
        dataAtual.set(Calendar.HOUR_OF_DAY, 0);
        dataAtual.set(Calendar.MINUTE, 0);
        dataAtual.set(Calendar.SECOND, 0);
        dataAtual.set(Calendar.MILLISECOND, 0);

        // Calendar.equals also compares calendar settings, but both instances come from
        // getInstance, so only the day decides. Example: a weighing at 10:15 today and a current
        // time of 16:40 both become today at 00:00, so the result is true.
        if (dataUltimaPesagem.equals(dataAtual)) {
            pesagemHoje = true;
        }

        return pesagemHoje;
    }


    private void preencherDadosLocalizacaoAnimal() {
        final Animal a = store.getAnimal();
        if (a != null) {
            // Location and sector names come from the store, not from the Animal object.
            String localidadeAtual = String.format(Locale.getDefault(), "%s", store.getNomeLocalidadeAnimal());
            String setorAtual = String.format(Locale.getDefault(), "%s", store.getNomeSetorAnimal());

            txtLocalizacaoAtual.setText(localidadeAtual);
            txtSetorAtual.setText(setorAtual);
            groupCaracteristicasAnimalLocalizacao.setVisibility(View.VISIBLE);
        } else {
            groupCaracteristicasAnimalLocalizacao.setVisibility(View.GONE);
        }
    }

    private void preencherDadosZoosanitarioAnimal() {
        Animal a = store.getAnimal();

        if (a != null) {
            String carencia = String.format(Locale.getDefault(), "%s", a.getCarenciaFormatadaComoDiaMesAno());
            List<WrapperAnimalZoosanitario> medicamentos = store.getItensZoosanitario();

            txtCarencia.setText(carencia);
            medicamentosAdapter.updateElements(medicamentos);

            // An empty medication list shows the empty message instead of the list. Both views are
            // set on every call, so a refill after clearing restores the list.
            txtMedicamentosEmptyView.setVisibility(medicamentos.isEmpty() ? View.VISIBLE : View.GONE);
            recyclerViewMedicamentosAplicados.setVisibility(medicamentos.isEmpty() ? View.GONE : View.VISIBLE);

            groupCaracteristicasAnimalZoosaniratios.setVisibility(View.VISIBLE);
        } else {
            groupCaracteristicasAnimalZoosaniratios.setVisibility(View.GONE);
        }
    }

    private void preencherDadosMatrizAnimal() {
        Animal matriz = store.getMatriz();
        // The mother's card depends on store.getMatriz alone, so it may show independently of the
        // animal cards.
        if (matriz != null) {
            String manejo = Util.obterManejo(matriz.getNumeracaoPadrao());
            String fazenda = obterNumeroFazenda(matriz);
            String eletronico = obterNumeroEletronico(matriz);
            String raca = matriz.getRaca().getDescricao();
            String idade = BioxTextUtils.getQuantityStringZero(getResources(), R.plurals.idade_animal, R.string.idade_animal_zero, BioxDateUtils.getMesesDesdeData(matriz.getDataNascimento()));
            String categoria = String.format(Locale.getDefault(), "%s", Util.obterCategoriaEnum(store.getParametroProdutivo(), matriz.getIdadeAtualEmMeses(), matriz.getSexo()).getDescricao());
            String localidade = store.getLocalidadeMatriz().getNameToDisplay();

            txtMatrizNumeroManejo.setText(manejo);
            // An empty string from obterNumeroFazenda hides both the label and the value. The same
            // rule applies to the electronic number below.
            if (!fazenda.equals("")) {
                txtMatrizLabelNumeroFazenda.setVisibility(View.VISIBLE);
                txtMatrizNumeroFazenda.setVisibility(View.VISIBLE);
                txtMatrizNumeroFazenda.setText(fazenda);
            } else {
                txtMatrizLabelNumeroFazenda.setVisibility(View.GONE);
                txtMatrizNumeroFazenda.setVisibility(View.GONE);
            }
            if(!eletronico.equals("")) {
                txtMatrizLabelNumeroEletronico.setVisibility(View.VISIBLE);
                txtMatrizNumeroEletronico.setVisibility(View.VISIBLE);
                txtMatrizNumeroEletronico.setText(eletronico);
            } else {
                txtMatrizLabelNumeroEletronico.setVisibility(View.GONE);
                txtMatrizNumeroEletronico.setVisibility(View.GONE);
            }
            txtMatrizRaca.setText(raca);
            txtMatrizIdade.setText(idade);
            txtMatrizCategoria.setText(categoria);
            txtMatrizLocalidade.setText(localidade);

            grupoDadosMatrizAnimal.setVisibility(View.VISIBLE);
        } else {
            grupoDadosMatrizAnimal.setVisibility(View.GONE);
        }
    }

    private String obterNumeroFazenda(Animal a) {
        String fazenda = "";
        // Returns the number of the first active FAZENDA identification in list order. Inactive
        // ones are skipped, and "" is returned when none matches.
        for (IdentificacaoAnimal identificacaoAnimal : a.getIdentificacoes()) {
            if (identificacaoAnimal.getStatus().equals(StatusIdentificacaoAnimal.ATIVO) && identificacaoAnimal.getIdentificacao().getTipo().equals(TipoIdentificacao.FAZENDA)) {
                fazenda = identificacaoAnimal.getIdentificacao().getNumero();
                break;
            }
        }
        return fazenda;
    }

    private String obterNumeroEletronico(Animal a) {
        String eletronico = "";
        // Same search as obterNumeroFazenda, but for the first active ELETRONICO identification.
        for (IdentificacaoAnimal identificacaoAnimal : a.getIdentificacoes()) {
            if (identificacaoAnimal.getStatus().equals(StatusIdentificacaoAnimal.ATIVO) && identificacaoAnimal.getIdentificacao().getTipo().equals(TipoIdentificacao.ELETRONICO)) {
                eletronico = identificacaoAnimal.getIdentificacao().getNumero();
                break;
            }
        }
        return eletronico;
    }

    private void preencherDadosPaiAnimal() {
        Touro touro = store.getTouro();
        if (touro != null) {
            // The bull's name goes through Util.obterManejo like the mother's standard number.
            String nome = Util.obterManejo(touro.getNome());
            String raca = touro.getRaca().getDescricao();
            String tipo = touro.getTipoTouro().getDescription();

            txtNomePai.setText(nome);
            txtRacaPai.setText(raca);
            txtTipoPai.setText(tipo);

            grupoDadosPaiAnimal.setVisibility(View.VISIBLE);
        } else {
            grupoDadosPaiAnimal.setVisibility(View.GONE);
        }
    }

    private void preencherDadosEntradaAnimal() {
        Animal a = store.getAnimal();
        if (a != null) {
            String fornecedor = String.format(Locale.getDefault(), "%s", a.getNomeFornecedorEntrada());
            String propriedade = String.format(Locale.getDefault(), "%s", a.getNomePropriedadeEntrada());
            String dataEntrada = String.format(Locale.getDefault(), "%s", BioxDateUtils.formatarData(a.getDataEntrada()));

            txtFornecedor.setText(fornecedor);
            txtPropriedadeEntradaNascimento.setText(propriedade);
            txtDataEntrada.setText(dataEntrada);

            grupoDadosEntradaNascimento.setVisibility(View.VISIBLE);
        } else {
            grupoDadosEntradaNascimento.setVisibility(View.GONE);
        }
    }

    private void preencherDadosVendaAnimal() {
        Animal a = store.getAnimal();
        // Sale needs an exit date and no death cause. Death needs both. The two cards can never
        // show at the same time.
        if (a != null && a.getDataSaida() != null && a.getCausaMorte() == null) {
            String comprador = String.format(Locale.getDefault(), "%s", a.getNomeComprador());
            String propriedade = String.format(Locale.getDefault(), "%s", a.getNomePropriedadeSaida());
            String dataSaida = String.format(Locale.getDefault(), "%s", BioxDateUtils.formatarData(a.getDataSaida()));

            txtComprador.setText(comprador);
            txtPropriedadeSaida.setText(propriedade);
            txtDataSaida.setText(dataSaida);

            grupoDadosVenda.setVisibility(View.VISIBLE);
        } else {
            grupoDadosVenda.setVisibility(View.GONE);
        }
    }

    private void preencherDadosMorteAnimal() {
        Animal a = store.getAnimal();
        if (a != null && a.getCausaMorte() != null && a.getDataSaida() != null) {
            String causa = String.format(Locale.getDefault(), "Causa:   %s", a.getCausaMorte().getDescricao());
            String dataSaida = String.format(Locale.getDefault(), "Data da morte: %s", BioxDateUtils.formatarData(a.getDataSaida()));

            txtCausa.setText(causa);
            txtDataMorte.setText(dataSaida);

            grupoDadosMorte.setVisibility(View.VISIBLE);
        } else {
            grupoDadosMorte.setVisibility(View.GONE);
        }
    }

    private void preencherDadosContagem() {
        Animal a = store.getAnimal();

        boolean exibirCard = false;

        // Every call resets the slots first. The first three become INVISIBLE and keep their
        // space, and the rest become GONE, so dates from a previous animal never linger.
        tvContagem1.setVisibility(View.INVISIBLE);
        tvContagem2.setVisibility(View.INVISIBLE);
        tvContagem3.setVisibility(View.INVISIBLE);
        tvContagem4.setVisibility(View.GONE);
        tvContagem5.setVisibility(View.GONE);
        tvContagem6.setVisibility(View.GONE);
        tvContagem7.setVisibility(View.GONE);
        tvContagem8.setVisibility(View.GONE);
        tvContagem9.setVisibility(View.GONE);
        if (a != null) {
            // Slots are filled one-based. Two dates make slots 1 and 2 visible, leave slot 3
            // invisible and the rest gone. Past nine dates no case matches, but the card still
            // shows.
            for (int i = 0; i < store.getUltimasContagens().size(); i++) {
                int index = i + 1;
                Date data = store.getUltimasContagens().get(i);
                adicionarData(index, data);
                exibirCard = true;
            }
        }

        cardDadosContagem.setVisibility(exibirCard ? View.VISIBLE : View.GONE);
    }

    private void adicionarData(int index, Date data) {
        switch (index) {
            case 1:
                tvContagem1.setVisibility(View.VISIBLE);
                tvContagem1.setText(BioxDateUtils.formatarData(data));
                break;
            case 2:
                tvContagem2.setVisibility(View.VISIBLE);
                tvContagem2.setText(BioxDateUtils.formatarData(data));
                break;
            case 3:
                tvContagem3.setVisibility(View.VISIBLE);
                tvContagem3.setText(BioxDateUtils.formatarData(data));
                break;
            case 4:
                tvContagem4.setVisibility(View.VISIBLE);
                tvContagem4.setText(BioxDateUtils.formatarData(data));
                break;
            case 5:
                tvContagem5.setVisibility(View.VISIBLE);
                tvContagem5.setText(BioxDateUtils.formatarData(data));
                break;
            case 6:
                tvContagem6.setVisibility(View.VISIBLE);
                tvContagem6.setText(BioxDateUtils.formatarData(data));
                break;
            case 7:
                tvContagem7.setVisibility(View.VISIBLE);
                tvContagem7.setText(BioxDateUtils.formatarData(data));
                break;
            case 8:
                tvContagem8.setVisibility(View.VISIBLE);
                tvContagem8.setText(BioxDateUtils.formatarData(data));
                break;
            case 9:
                tvContagem9.setVisibility(View.VISIBLE);
                tvContagem9.setText(BioxDateUtils.formatarData(data));
                break;
        }
    }


    private void carregarGraficoEvolucaoPesoPorIdade() {
        Animal a = store.getAnimal();
        // Both charts also need an age of at least one month. When there are no weighings, the
        // generator leaves the chart as it was while the card is shown.
        if (a != null && a.getIdadeAtualEmMeses() > 0) {
            gerarDataEvolucaoPesoPorIdade(store.getAnimal());
            grupoPesoIdade.setVisibility(View.VISIBLE);
        } else {
            grupoPesoIdade.setVisibility(View.GONE);
        }
    }

    private void carregarGraficoGmdPorCategoria() {
        Animal a = store.getAnimal();
        if (a != null && a.getIdadeAtualEmMeses() > 0) {
            gerarDataGmdPorCategoria(store.getAnimal());
            grupoGmdPeriodo.setVisibility(View.VISIBLE);
        } else {
            grupoGmdPeriodo.setVisibility(View.GONE);
        }
    }


    private void abrirConfirmacaoNumeracaoSisbovDialog(String numeroSisbov) {
        ConfirmacaoNumeracaoSisbovDialog dialog = ConfirmacaoNumeracaoSisbovDialog.novaInstancia(numeroSisbov);
        dialog.setTargetFragment(this, REQUEST_CONFIRMA_NUMERO_SISBOV);
        dialog.abrir(getFragmentManager());
    }

    /*********************************************************************************************
     ***************************************GRAFICOS**********************************************
     *********************************************************************************************/
    private void gerarDataEvolucaoPesoPorIdade(Animal a) {
        // Pesagens
        if (a.getQuantidadePesagens() > 0) {
            grupoPesoIdade.setVisibility(View.VISIBLE);

            // TreeMaps keep the ages in months sorted. Both series start at age 0 with a weight of
            // 40.
            Map<Integer, Peso> mapaPesoPorIdadeReal = new TreeMap<>();
            Map<Integer, Peso> mapaPesoPorIdadeMeta = new TreeMap<>();

            // Inserindo peso de nascimento
            mapaPesoPorIdadeReal.put(0, new Peso(40));
            mapaPesoPorIdadeMeta.put(0, new Peso(40));

            List<AnimalPesagem> pesagensAnimal = new ArrayList<>(a.getPesagens());
            // Sorted oldest first, so when two weighings fall in the same age month the later
            // weight replaces the earlier one.
            Collections.sort(pesagensAnimal, (p1, p2) -> p1.getData().compareTo(p2.getData()));
            for (AnimalPesagem ap : pesagensAnimal) {
                Integer idadePesagem = a.getIdadeAtualEmMeses(new LocalDate(ap.getData()));
                mapaPesoPorIdadeReal.put(idadePesagem, new Peso(ap.getPeso()));

                // Obtendo peso meta
                Peso pesoMeta = store.getMapaEvolucaoPeso().get(ap.getData());
                // The target uses the same age key, taken from the store's map at the weighing's
                // exact date, so both maps always hold the same keys.
                mapaPesoPorIdadeMeta.put(idadePesagem, pesoMeta);// peso esperado do dado inserido
            }


            List<ILineDataSet> dataSets = new ArrayList<>();
            // A line needs a point besides the birth entry, meaning at least one weighing at a
            // nonzero age.
            if (mapaPesoPorIdadeReal.size() > 1) {
                Map<Integer, Float> mapaPesoReal = new HashMap<>();
                Map<Integer, Float> mapaPesoMeta = new HashMap<>();
                Map<Float, String> mapaLabels = new HashMap<>();

                // Mapa real
                float index = 0;
                // The x position is the sequence index, not the age. Example: ages 0, 3 and 7
                // become x 0, 1 and 2, labelled "0", "3" and "7", evenly spaced despite the uneven
                // gaps.
                for (Map.Entry<Integer, Peso> entry : mapaPesoPorIdadeReal.entrySet()) {
                    mapaLabels.put(index, String.valueOf(entry.getKey()));
                    mapaPesoReal.put((int) index, entry.getValue().floatValue());
                    index++;
                }

                // Mapa meta
                float e = 0;
                // Both maps share keys and order, so index i of the target lines up with index i
                // of the real weight.
                for (Map.Entry<Integer, Peso> entry : mapaPesoPorIdadeMeta.entrySet()) {
                    mapaPesoMeta.put((int) e, entry.getValue().floatValue());
                    e++;
                }
                //Valores reais
                List<Entry> payload = new ArrayList<>();
                List<Entry> entries = new ArrayList<>();
                for (int i = 0; i < mapaPesoReal.size(); i++) {
                    payload.add(new Entry(i, mapaPesoReal.get(i)));
                    entries.add(new Entry(i, mapaPesoMeta.get(i)));
                }

                //region CONFIGURACAO DADOS DO MAP
                LineDataSet lineDataSetPayLoad = new LineDataSet(payload, "Peso real");
                lineDataSetPayLoad.setColor(Color.BLUE);
                lineDataSetPayLoad.setLineWidth(2f);
                lineDataSetPayLoad.setCircleRadius(5f);
                lineDataSetPayLoad.setCircleColor(Color.BLUE);
                lineDataSetPayLoad.setValueTextSize(10f);

                //Valores meta
                LineDataSet lineDataSetRetorno = new LineDataSet(entries, "Peso meta");
                lineDataSetRetorno.setColor(Color.GREEN);
                lineDataSetRetorno.setLineWidth(2f);
                lineDataSetRetorno.setCircleRadius(5f);
                lineDataSetRetorno.setCircleColor(Color.GREEN);
                lineDataSetRetorno.setValueTextSize(10f);
                //endregion

                dataSets.add(lineDataSetPayLoad);
                dataSets.add(lineDataSetRetorno);

                LineData data = new LineData(dataSets);
                mLineChartPesoIdade.setData(data);

                Description descricao = mLineChartPesoIdade.getDescription();
                descricao.setEnabled(false);

                YAxis left = mLineChartPesoIdade.getAxisLeft();
                left.setDrawLabels(true);
                left.setDrawAxisLine(true);
                left.setDrawGridLines(true);
                left.setDrawZeroLine(true);

                left.setAxisMinimum(0f);
                // The top of the y axis is the last weight rounded up to the next hundred when
                // Util.eMultiplo reports it is not a multiple of 100. Example: 437 becomes 437 +
                // (100 - 37) = 500.
                Integer ultimoPeso = a.obterUltimaPesagem().getPeso().intValue();
                if (!Util.eMultiplo(ultimoPeso, 100)) {
                    ultimoPeso = (ultimoPeso + (100 - (ultimoPeso % 100)));
                }
                left.setAxisMaximum(ultimoPeso);
                left.setAxisLineWidth(2f);

                XAxis xAxis = mLineChartPesoIdade.getXAxis();
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setDrawAxisLine(true);
                xAxis.setDrawGridLines(true);
                xAxis.setAxisMinimum(0f);
                // Labels run from 0 to size - 1, so the axis ends exactly at the last point.
                xAxis.setAxisMaximum(mapaLabels.size() - 1);
                xAxis.setGranularity(1f);
                xAxis.setAxisLineWidth(2f);

                xAxis.setAvoidFirstLastClipping(true);
                xAxis.setValueFormatter(new FormatterDateXAxisValue(mapaLabels));

                YAxis right = mLineChartPesoIdade.getAxisRight();
                right.setEnabled(false);

                // Balao informativo
                MarkerViewPeso markerView = new MarkerViewPeso(getActivity(), "Kg");
                markerView.setChartView(mLineChartPesoIdade);
                mLineChartPesoIdade.setMarker(markerView);
            }else{
                // With only the birth point, no data is set here and the chart shows this message
                // instead.
                mLineChartPesoIdade.setNoDataText("Não há dados suficientes para a geração do gráfico!");
                mLineChartPesoIdade.setNoDataTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimaryText));
            }

            mLineChartPesoIdade.invalidate();
        }
    }


    private void gerarDataGmdPorCategoria(Animal a) {
        if (a.getQuantidadePesagens() > 0) {
            grupoGmdPeriodo.setVisibility(View.VISIBLE);

            // Each gain is keyed by weighing date, so two weighings on one day collapse into one
            // entry, and the later one wins.
            Map<LocalDate, Peso> mapaGmdPorPesagemReal = new TreeMap<>();
            Map<LocalDate, Peso> mapaGmdPorPesagemMeta = new TreeMap<>();

            // Inserindo peso e data do nascimento
            LocalDate dataAnteiror = new LocalDate(a.getDataNascimento());
            // The first interval runs from the birth date with a starting weight of 40.
            Peso pesoAnterior = new Peso(40);

            // Peso esperado inicial
            Peso p2Meta = new Peso(40);

            List<AnimalPesagem> pesagensAnimal = new ArrayList<>(a.getPesagens());
            Collections.sort(pesagensAnimal, (p1, p2) -> p1.getData().compareTo(p2.getData()));

            // Tracks the largest real or target gain, which becomes the top of the y axis.
            Peso maiorGmd = Peso.ZERO;
            for (AnimalPesagem ap : pesagensAnimal) {
                LocalDate localDate = new LocalDate(ap.getData());
                Peso peso1 = new Peso(ap.getPeso());
                // Gain of this weighing against the previous point: birth for the first one, then
                // the previous weighing.
                Peso gmdReal = calcularGMD(pesoAnterior, peso1, dataAnteiror, localDate);
                mapaGmdPorPesagemReal.put(localDate, gmdReal);

                if (gmdReal.compareTo(maiorGmd) > 0) {
                    maiorGmd = gmdReal;
                }

                // Obtendo peso meta
                Peso p3Meta = store.getMapaEvolucaoPeso().get(ap.getData());
                // The target gain spans the same dates. It uses the previous target weight, 40 at
                // first, and the store's expected weight on this weighing's date.
                Peso gmdMeta = calcularGMD(p2Meta, p3Meta, dataAnteiror, localDate);
                mapaGmdPorPesagemMeta.put(localDate, gmdMeta);
                if (gmdMeta.compareTo(maiorGmd) > 0) {
                    maiorGmd = gmdMeta;
                }

                // The current point becomes the start of the next interval for both series.
                p2Meta = p3Meta;
                dataAnteiror = localDate;
                pesoAnterior = peso1;
            }


            // At least two distinct weighing dates are needed before the chart is drawn.
            if (mapaGmdPorPesagemReal.size() > 1) {
                SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yy", Locale.getDefault());

                Map<Float, String> mapaLabels = new HashMap<>();
                // Label 0 is the birth date. Labels 1 to n are the weighing dates, so there is
                // always one more label than bars.
                mapaLabels.put(0f, formatter.format(a.getDataNascimento()));

                Map<Integer, Float> mapaGmdReal = new HashMap<>();
                Map<Integer, Float> mapaGmdMeta = new HashMap<>();

                // Mapa real
                float index = 0;
                // Example: weighings on two dates give labels {0: birth, 1: first, 2: second},
                // with gains at x 0 and 1.
                for (Map.Entry<LocalDate, Peso> entry : mapaGmdPorPesagemReal.entrySet()) {
                    index += 1;
                    mapaLabels.put(index, formatter.format(entry.getKey().toDate()));
                    mapaGmdReal.put((int) (index - 1f), entry.getValue().floatValue());
                }

                // Mapa meta
                float m = 0;
                for (Map.Entry<LocalDate, Peso> entry : mapaGmdPorPesagemMeta.entrySet()) {
                    mapaGmdMeta.put((int) m, entry.getValue().floatValue());
                    m++;
                }

                //Valores reais
                List<BarEntry> payload = new ArrayList<>();
                List<BarEntry> entries = new ArrayList<>();
                for (int i = 0; i < mapaGmdReal.size(); i++) {
                    payload.add(new BarEntry(i, mapaGmdReal.get(i)));
                    entries.add(new BarEntry(i, mapaGmdMeta.get(i)));
                }

                //region CONFIGURACAO DADOS DO MAP
                BarDataSet barDataSet = new BarDataSet(payload, "GPD");
                barDataSet.setColor(Color.BLUE);
                barDataSet.setValueTextSize(10f);
                barDataSet.setValueFormatter(new FormatterMyValue());

                //Valores meta
                BarDataSet lineDataSetRetorno = new BarDataSet(entries, "META");
                lineDataSetRetorno.setColor(Color.GREEN);
                lineDataSetRetorno.setValueTextSize(10f);
                lineDataSetRetorno.setValueFormatter(new FormatterMyValue());


                // Two bar sets of width 0.45 form each group. With bar space 0.02 and group space
                // 0.06, a group is 2 x (0.45 + 0.02) + 0.06 = 1.0 wide.
                BarData barData = new BarData(barDataSet, lineDataSetRetorno);
                barData.setBarWidth(0.45f); // set custom bar width

                mBarChartGmdPeriodo.setData(barData);
                // Groups start at x 0 and are one unit wide, so group i lies between label i and
                // label i + 1: the start and end dates of its interval.
                mBarChartGmdPeriodo.groupBars(0f, 0.06f, 0.02f); // perform the "explicit" grouping

                Description descricao = mBarChartGmdPeriodo.getDescription();
                descricao.setEnabled(false);

                YAxis left = mBarChartGmdPeriodo.getAxisLeft();
                left.setDrawLabels(true);
                left.setDrawAxisLine(true);
                left.setDrawGridLines(true);
                left.setDrawZeroLine(true);
                left.setAxisMinimum(0f);

                // When every gain is zero or negative, maiorGmd stays at Peso.ZERO and the axis
                // maximum equals its minimum.
                left.setAxisMaximum(maiorGmd.floatValue());

                left.setAxisLineWidth(2f);

                left.setValueFormatter(new FormatterMyAxisValue());

                XAxis xAxis = mBarChartGmdPeriodo.getXAxis();
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setDrawAxisLine(true);
                xAxis.setDrawGridLines(true);
                xAxis.setAxisMinimum(0f);
                // With n weighings there are n + 1 labels, so the axis ends at n, the right edge
                // of the last group.
                xAxis.setAxisMaximum(mapaLabels.size() - 1);
                xAxis.setGranularity(1f);
                xAxis.setAxisLineWidth(2f);

                xAxis.setAvoidFirstLastClipping(true);
                xAxis.setValueFormatter(new FormatterDateXAxisValue(mapaLabels));

                // Balao informativo
                MarkerViewPeso markerView = new MarkerViewPeso(getContext(), "gramas", 3);
                markerView.setChartView(mBarChartGmdPeriodo);
                mBarChartGmdPeriodo.setMarker(markerView);

                mBarChartGmdPeriodo.getAxisRight().setEnabled(false);
            }else{
                // With fewer than two weighing dates no data is set, and this message replaces the
                // chart.
                mBarChartGmdPeriodo.setNoDataText("Não há dados suficientes para a geração do gráfico!");
                mBarChartGmdPeriodo.setNoDataTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimaryText));
            }

            mBarChartGmdPeriodo.invalidate();
        }
    }


    private Peso calcularGMD(Peso pesoInicial, Peso pesoFinal, LocalDate inicio, LocalDate fim) {
        // Joda Days.daysBetween counts whole days from inicio to fim. A zero count returns ZERO
        // instead of dividing by zero.
        int dias = Days.daysBetween(inicio, fim).getDays();
        if (dias == 0) {
            return Peso.ZERO;
        }
        // The result is weight change per day. Example: 40 at birth and 100 thirty days later give
        // (100 - 40) / 30 = 2.
        return ((Peso) pesoFinal.subtract(pesoInicial)).divide(new Peso(dias));
    }

    /*********************************************************************************************
     ***************************************OPTIONS MENU*******************************************
     *********************************************************************************************/
    private void mostrarTeclado(boolean abrir) {
        // Acts only when the activity has a focused view. Showing uses a forced toggle, and hiding
        // uses the window token of this fragment's root view.
        if (getActivity().getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (abrir) {
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            } else {
                imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the consultation menu, whose pairing item is handled in onOptionsItemSelected.
        inflater.inflate(R.menu.menu_consulta_animal, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the pairing item is handled here. Every item, handled or not, still goes to super.
        switch (item.getItemId()) {
            case R.id.action_abrir_parear_bastao:
                abrirDialogDeviceBastao();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Follows a fresh pairing: once the address is in the store, the new Bastao gets its listeners
     * and the screen redraws.
     */
    @Subscribe
    public void onSetarAddressDeviceBastaoFinalizadoChangeEvent(ConsultaAnimalStore.SetarAddressDeviceBastaoFinalizadoChangeEvent event){
        fillBastao();
        updateUI();
    }

    private void fillBastao(){
        // Listeners are attached first so readings and connection changes are caught. The search
        // field then takes focus and the keyboard opens after its delay.
        setupBastaoListener();
        searchIdentificacao.requestFocus();
        showSoftKeyboard(searchIdentificacao);
    }

    private void abrirDialogDeviceBastao() {
        DeviceDialogFragment dialog = DeviceDialogFragment.newInstance("PAREAR BASTÃO", "");
        // Target code 5 routes the chosen device to the pairing case in onActivityResult.
        dialog.setTargetFragment(this, 5);
        dialog.abrir(getFragmentManager());
    }
}
