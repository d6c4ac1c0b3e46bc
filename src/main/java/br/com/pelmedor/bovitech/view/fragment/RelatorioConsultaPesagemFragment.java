/*
 * Filters weighings and shows the results for a weight-gain report, switching one screen between a
 * filter form and a results list. Pressing the query button reads the dates, weight and age
 * ranges, sex, entry mode and the marked sectors, localities and producers, then starts
 * RelatorioConsultaPesagemService with a ConsultaPesagemFilter and a result receiver. The service
 * answers through onReceiveResult, the creator stores the list, and the store's change events
 * drive updateUI, which fills the header and list. Gain-type and previous-period checkboxes
 * round-trip through the creator and store, and the handlers here mirror store state back into the
 * widgets without firing their listeners again.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.PesagemAnimalActions;
import br.com.pelmedor.bovitech.action.RelatorioConsultaPesagemActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.type.ProvenienciaAnimal;
import br.com.pelmedor.bovitech.domain.type.Sexo;
import br.com.pelmedor.bovitech.domain.type.TipoGanho;
import br.com.pelmedor.bovitech.domain.type.TipoRelatorioGMD;
import br.com.pelmedor.bovitech.model.ConsultaPesagemFilter;
import br.com.pelmedor.bovitech.model.ConsultaPesagemResult;
import br.com.pelmedor.bovitech.model.EntidadeMarcada;
import br.com.pelmedor.bovitech.receiver.BioxBaseResultReceiver;
import br.com.pelmedor.bovitech.receiver.BioxResultReceiver;
import br.com.pelmedor.bovitech.service.RelatorioConsultaPesagemService;
import br.com.pelmedor.bovitech.store.MapaAnimalStore;
import br.com.pelmedor.bovitech.store.RelatorioConsultaPesagemStore;
import br.com.pelmedor.bovitech.util.BioxDateUtils;
import br.com.pelmedor.bovitech.util.BioxTextUtils;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.util.BioxUtils;
import br.com.pelmedor.bovitech.view.adapter.ItemConsultaPesagemAdapter;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Date;

import org.florescu.android.rangeseekbar.RangeSeekBar;
import org.joda.time.LocalDate;

public class RelatorioConsultaPesagemFragment extends BioxBaseFragment<RelatorioConsultaPesagemStore, RelatorioConsultaPesagemActionsCreator> implements BioxBaseResultReceiver.ReceiverInterface {

    // CONTROLE
    private static final int RESQUEST_DATE_INICIO_PERIODO       = 1;
    private static final int RESQUEST_DATE_FIM_PERIODO          = 2;
    private static final int REQUEST_SETORES_MARCADOS           = 3;
    private static final int REQUEST_LOCALIDADES_MARCADOS       = 4;
    private static final int REQUEST_PRODUTORES_MARCADOS        = 5;
    private static final int RESQUEST_DATE_INICIO_PERIODO_ANTERIOR = 6;
    private static final int RESQUEST_DATE_FIM_PERIODO_ANTERIOR    = 7;

    /**
     * Read only to learn whether the animal evolution has finished before a postponed query is
     * started.
     */
    private MapaAnimalStore mapaAnimalStore;
    /**
     * Passed to the service inside the intent so the service can post its result or error back to
     * onReceiveResult.
     */
    private BioxResultReceiver mReceiver;
    /**
     * The three checkbox listeners are kept in fields so the store-event handlers can detach them,
     * set the checkbox state, and reattach the same listener afterwards.
     */
    private CompoundButton.OnCheckedChangeListener gpdListener;
    private CompoundButton.OnCheckedChangeListener gmdListener;
    private CompoundButton.OnCheckedChangeListener dataPesoAnteriorListener;
    /**
     * True while the results layout is showing and the filter form is hidden; it drives the back
     * button and which menu items are visible.
     */
    private boolean isLayoutItens;
    /**
     * True sends the FAZENDA origin to the service and false sends SAIDA; the two mutually
     * exclusive check views keep it in step.
     */
    private boolean animaisFazenda;
    /**
     * Dates parsed on the last query press; they are kept so evolucaoAnimalFinalizadaChange can
     * rerun the same query later.
     */
    private LocalDate dataInicio, dataFim, dataInicioPesoAnterior, dataFimPesoAnterior;

    // VIEWS
    private ScrollView filtrosContainer;
    private CompoundButton checkAnimaisFazenda;
    private CompoundButton checkAnimaisSaida;
    private CheckBox checkGPD;
    private CheckBox checkGMD;
    private CheckBox checkDataPesoAnterior;
    private TextView labelPeriodoPesoAnterior;
    private TextView inicioPeriodoPesoAnterior;
    private TextView fimPeriodoPesoAnterior;
    private TextView inicioPeriodo;
    private TextView fimPeriodo;
    private CheckBox checkMachos;
    private CheckBox checkFemeas;
    private RangeSeekBar<Integer> rsbPeso;
    private Button btnMinPlus;
    private Button btnMinMinus;
    private Button btnMaxPlus;
    private Button btnMaxMinus;
    private RangeSeekBar<Integer> rsbIdade;
    private Button btnSetores;
    private Button btnLocalidades;
    private Button btnProdutores;
    private FloatingActionButton btnConsultar;

    // RESULT
    private ItemConsultaPesagemAdapter mAdapter;
    private CardView headerContainer;
    private TextView txtPesoMedio;
    private TextView txtGanhoMedioLabel;
    private TextView txtGanhoMedioContent;
    private TextView txtMetaMedia;
    private TextView txtSomaEntrada;
    private TextView txtSomaUltimoPeso;
    private Group groupMediaPesos;
    private Group groupSomaEntrada;
    private TextView txtAnimaisMachos;
    private TextView txtAnimaisFemeas;
    private TextView txtAnimaisTotal;
    private RecyclerView recyclerView;
    private Group groupLegenda;
    private TextView legendaAcimaMeta;
    private TextView legendaAbaixoMeta;

    /**
     * Factory for an instance with no arguments; all setup happens in the lifecycle callbacks
     * below.
     */
    public static RelatorioConsultaPesagemFragment novaInstancia() {
        return new RelatorioConsultaPesagemFragment();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RESQUEST_DATE_INICIO_PERIODO:
                if (resultCode == Activity.RESULT_OK) {
                    String data1 = data.getStringExtra("extra_data_result");
                    inicioPeriodo.setText(data1);
                    // After a start date is chosen, focus moves to the matching end field, because
                    // choosing a start date also clears the end date.
                    fimPeriodo.requestFocus();
                }
                break;
            case RESQUEST_DATE_FIM_PERIODO:
                if (resultCode == Activity.RESULT_OK) {
                    String data1 = data.getStringExtra("extra_data_result");
                    fimPeriodo.setText(data1);
                }
                break;
            case REQUEST_SETORES_MARCADOS:
                if (resultCode == Activity.RESULT_OK) {
                    // The whole list, with each entry's marked flag, is handed on;
                    // startServiceListaAnimaisPesados later keeps only the marked ids.
                    ArrayList<EntidadeMarcada> result = data.getParcelableArrayListExtra("extra_result_list");
                    creator.atualizarFiltroSetores(result);
                }
                break;
            case REQUEST_LOCALIDADES_MARCADOS:
                if (resultCode == Activity.RESULT_OK) {
                    ArrayList<EntidadeMarcada> result = data.getParcelableArrayListExtra("extra_result_list");
                    creator.atualizarFiltroLocalidades(result);
                }
                break;
            case REQUEST_PRODUTORES_MARCADOS:
                if (resultCode == Activity.RESULT_OK) {
                    ArrayList<EntidadeMarcada> result = data.getParcelableArrayListExtra("extra_result_list");
                    creator.atualizarFiltroProdutores(result);
                }
                break;
            case RESQUEST_DATE_INICIO_PERIODO_ANTERIOR:
                if (resultCode == Activity.RESULT_OK) {
                    String data1 = data.getStringExtra("extra_data_result");
                    inicioPeriodoPesoAnterior.setText(data1);
                    fimPeriodoPesoAnterior.requestFocus();
                }
                break;
            case RESQUEST_DATE_FIM_PERIODO_ANTERIOR:
                if (resultCode == Activity.RESULT_OK) {
                    String data1 = data.getStringExtra("extra_data_result");
                    fimPeriodoPesoAnterior.setText(data1);
                }
                break;
        }
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        // 1: consulta finalizada, 2: erro
        switch (resultCode) {
            case RelatorioConsultaPesagemService.EVENT_ERROR:
                hideProgressDialog();
                String message = resultData.getString("ERROR");
                // An error bundle without text only hides the dialog and shows no toast.
                if (!BioxTextUtils.isNullOrEmpty(message)) {
                    BioxToastUtils.showErrorToast(getActivity(), message);
                }
                break;
            case RelatorioConsultaPesagemService.EVENT_RESULT:
                ArrayList<ConsultaPesagemResult> lista = resultData.getParcelableArrayList("result");
                // The creator stores the list; the store's ConsultarChangeEvent then reaches
                // consultarChange and updateUI.
                creator.consultar(lista);
                break;
        }
    }

    @Override
    public boolean onBackPressed() {
        if (isLayoutItens) {
            exibirLayoutItens(false);
            exibirLayoutFiltro(true);
            // isLayoutItens is true in this branch, so the toggle sets it to false to match the
            // filter layout just shown.
            isLayoutItens = !isLayoutItens;
            // Rebuilds the menu so onPrepareOptionsMenu swaps the result actions for the filter
            // actions.
            getActivity().invalidateOptionsMenu();
            return true;
        }
        return false;
    }

    @Override
    public void initDependencies() {
        dispatcher = Dispatcher.get(new Bus());
        creator = RelatorioConsultaPesagemActionsCreator.get(dispatcher);
        store = RelatorioConsultaPesagemStore.get(dispatcher);
        mapaAnimalStore = MapaAnimalStore.get(dispatcher);
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_relatorio_consulta_pesagem;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so the fragment gets onCreateOptionsMenu and onPrepareOptionsMenu for the sort
        // and filter actions.
        setHasOptionsMenu(true);
        // Recebe o retorno da RelatorioConsultaPesagemService
        mReceiver = new BioxResultReceiver(new Handler());
        mReceiver.setReceiver(this);
    }

    @Override
    public void setUpCustomViews(View view) {
        filtrosContainer                = view.findViewById(R.id.filtro_container);
        checkAnimaisFazenda             = view.findViewById(R.id.check_animais_fazenda);
        checkAnimaisSaida               = view.findViewById(R.id.check_animais_saida);
        checkGMD                        = view.findViewById(R.id.check_gmd);
        checkGPD                        = view.findViewById(R.id.check_gpd);
        checkDataPesoAnterior           = view.findViewById(R.id.check_data_peso_anterior);
        labelPeriodoPesoAnterior        = view.findViewById(R.id.txt_periodo_pesagem_anterior);
        inicioPeriodoPesoAnterior       = view.findViewById(R.id.txt_periodo_pesagem_anterior_inicio);
        fimPeriodoPesoAnterior          = view.findViewById(R.id.txt_periodo_pesagem_anterior_fim);
        inicioPeriodo                   = view.findViewById(R.id.txt_periodo_contagem_inicio);
        fimPeriodo                      = view.findViewById(R.id.txt_periodo_contagem_fim);
        checkMachos                     = view.findViewById(R.id.machos_check);
        checkFemeas                     = view.findViewById(R.id.femeas_check);
        rsbPeso                         = view.findViewById(R.id.rsb_peso);
        btnMinPlus                      = view.findViewById(R.id.button_min_plus);
        btnMinMinus                     = view.findViewById(R.id.button_min_minus);
        btnMaxPlus                      = view.findViewById(R.id.button_max_plus);
        btnMaxMinus                     = view.findViewById(R.id.button_max_minus);
        rsbIdade                        = view.findViewById(R.id.rsb_idade);
        btnSetores                      = view.findViewById(R.id.btn_setores);
        btnLocalidades                  = view.findViewById(R.id.btn_localidades);
        btnProdutores                   = view.findViewById(R.id.btn_produtores);
        btnConsultar                    = view.findViewById(R.id.button_consultar);
        headerContainer                 = view.findViewById(R.id.header_resultado);
        txtPesoMedio                    = view.findViewById(R.id.txt_peso_medio_content);
        txtGanhoMedioLabel              = view.findViewById(R.id.txt_ganho_medio_diario_label);
        txtGanhoMedioContent            = view.findViewById(R.id.txt_ganho_medio_diario_content);
        txtMetaMedia                    = view.findViewById(R.id.txt_meta_diaria_content);
        txtSomaEntrada                  = view.findViewById(R.id.txt_soma_entrada_content);
        txtSomaUltimoPeso               = view.findViewById(R.id.txt_soma_ultimo_peso_content);
        groupMediaPesos                 = view.findViewById(R.id.group_media_peso);
        groupSomaEntrada                = view.findViewById(R.id.group_soma_entrada);
        txtAnimaisMachos                = view.findViewById(R.id.txt_animal_machos_content);
        txtAnimaisFemeas                = view.findViewById(R.id.txt_animal_femeas_content);
        txtAnimaisTotal                 = view.findViewById(R.id.txt_animal_total_content);
        groupLegenda                    = view.findViewById(R.id.group_legenda);
        legendaAcimaMeta                = view.findViewById(R.id.txt_legenda_acima_meta);
        legendaAbaixoMeta               = view.findViewById(R.id.txt_legenda_abaixo_meta);
        recyclerView                    = view.findViewById(R.id.recycler_view);
    }

    @Override
    public void setUpLayoutListeners() {

        rsbPeso.setRangeValues(BioxUtils.ANIMAL_PESO_MIN, BioxUtils.ANIMAL_PESO_MAX);
        rsbIdade.setRangeValues(BioxUtils.ANIMAL_AGE_MONTHS_MIN, BioxUtils.ANIMAL_AGE_MONTHS_MAX);

        // The farm and exit check views act as a two-way radio pair: a click always checks the
        // clicked one, unchecks the other and updates animaisFazenda.
        checkAnimaisFazenda.setOnClickListener(v -> {
            animaisFazenda = true;
            checkAnimaisFazenda.setChecked(true);
            checkAnimaisSaida.setChecked(false);
        });

        checkAnimaisSaida.setOnClickListener(v -> {
            animaisFazenda = false;
            checkAnimaisFazenda.setChecked(false);
            checkAnimaisSaida.setChecked(true);
        });

        // Gain-type checkboxes only report the change to the creator; the checked state shown
        // comes back from the store in onTipoGanhoSelecionadoChangeEvent.
        gmdListener = (v, isCheked) -> creator.marcarTipoGMD(isCheked);
        checkGMD.setOnCheckedChangeListener(gmdListener);

        dataPesoAnteriorListener = (v, isCheked) -> creator.marcarTipoPeriodoPesoAnterior(isCheked);
        checkDataPesoAnterior.setOnCheckedChangeListener(dataPesoAnteriorListener);

        inicioPeriodoPesoAnterior.setOnClickListener(v -> abrirDatePickerInicioPeriodoAnterior());
        fimPeriodoPesoAnterior.setOnClickListener(v -> abrirDatePickerFimPeriodoAnterior());

        gpdListener = (v, isChecked) -> creator.marcarTipoGPD(isChecked);
        checkGPD.setOnCheckedChangeListener(gpdListener);

        // These buttons move the weight slider's selected minimum or maximum by one unit, for
        // example from 200 to 201, for finer steps than dragging.
        btnMinPlus.setOnClickListener(v -> rsbPeso.setSelectedMinValue(rsbPeso.getSelectedMinValue() + 1));
        btnMinMinus.setOnClickListener(v -> rsbPeso.setSelectedMinValue(rsbPeso.getSelectedMinValue() - 1));
        btnMaxPlus.setOnClickListener(v -> rsbPeso.setSelectedMaxValue(rsbPeso.getSelectedMaxValue() + 1));
        btnMaxMinus.setOnClickListener(v -> rsbPeso.setSelectedMaxValue(rsbPeso.getSelectedMaxValue() - 1));

        inicioPeriodo.setOnClickListener(v -> abrirDatePickerInicioPeriodo());
        fimPeriodo.setOnClickListener(v -> abrirDatePickerFimPeriodo());

        btnSetores.setOnClickListener(v -> abrirSetoresDialog());
        btnLocalidades.setOnClickListener(v -> abrirLocalidadesDialog());
        btnProdutores.setOnClickListener(v -> abrirProdutoresDialog());
        // Parses the four date fields; an empty field leaves its date null. Farm animals go
        // straight to the service, which checks the dates. Exit animals need both weighing dates
        // here and get an info toast otherwise.
        btnConsultar.setOnClickListener(v -> {

            dataInicio = null;
            if (!BioxTextUtils.isNullOrEmpty(inicioPeriodo.getText().toString())) {
                // BioxDateUtils.converterData turns the displayed text into a Date, and LocalDate
                // keeps only the day part for the filter.
                dataInicio = new LocalDate(BioxDateUtils.converterData(inicioPeriodo.getText().toString()));
            }
            dataFim = null;
            if (!BioxTextUtils.isNullOrEmpty(fimPeriodo.getText().toString())) {
                dataFim = new LocalDate(BioxDateUtils.converterData(fimPeriodo.getText().toString()));
            }

            dataInicioPesoAnterior = null;
            if (!BioxTextUtils.isNullOrEmpty(inicioPeriodoPesoAnterior.getText().toString())) {
                dataInicioPesoAnterior = new LocalDate(BioxDateUtils.converterData(inicioPeriodoPesoAnterior.getText().toString()));
            }
            dataFimPesoAnterior = null;
            if (!BioxTextUtils.isNullOrEmpty(fimPeriodoPesoAnterior.getText().toString())) {
                dataFimPesoAnterior = new LocalDate(BioxDateUtils.converterData(fimPeriodoPesoAnterior.getText().toString()));
            }

            if (animaisFazenda) {
                // Weight and age come from the sliders' current selection, not their full ranges.
                startServiceListaAnimaisPesados(store.getTipoGanho(), dataInicio, dataFim, dataInicioPesoAnterior, dataFimPesoAnterior,
                        rsbPeso.getSelectedMinValue(), rsbPeso.getSelectedMaxValue(),
                        rsbIdade.getSelectedMinValue(), rsbIdade.getSelectedMaxValue());
                return;
            }

            if (dataInicio != null && dataFim != null) {
                startServiceListaAnimaisPesados(store.getTipoGanho(), dataInicio, dataFim, dataInicioPesoAnterior, dataFimPesoAnterior,
                        rsbPeso.getSelectedMinValue(), rsbPeso.getSelectedMaxValue(),
                        rsbIdade.getSelectedMinValue(), rsbIdade.getSelectedMaxValue());
            } else {
                BioxToastUtils.showInfoToast(getActivity(), "Informe o período da pesagem!");
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // A row click asks the creator to open the animal query for that row's manejo.
        mAdapter = new ItemConsultaPesagemAdapter(result -> creator.abrirConsultaAnimal(result.getManejo()));
        recyclerView.setAdapter(mAdapter);

        // Default state: farm animals and GMD. Checking GMD here fires gmdListener, so the creator
        // is told GMD is selected.
        animaisFazenda = true;
        checkAnimaisFazenda.setChecked(true);
        checkGMD.setChecked(true);

        // Green and red circles for the above-target and below-target legend, placed left of each
        // label.
        legendaAcimaMeta.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_circulo_verde), null, null, null);
        legendaAbaixoMeta.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_circulo_vermelho), null, null, null);

        // Once the store posts LimparFiltroCompletedChangeEvent, the handler below resets the
        // widgets and calls updateUI.
        creator.limparFiltros();
    }

    @Override
    public void updateUI() {
        hideProgressDialog();

        if (store.getListaConsultaPesagemResult().isEmpty()) {
            exibirLayoutFiltro(true);
            exibirLayoutItens(false);
            isLayoutItens = false;
            return;
        }

        mAdapter.updateElements(store.getListaConsultaPesagemResult());

        // Header values are ready-made strings in store.getCabecalhoLista(), keyed by the
        // PesagemAnimalActions constants.
        txtAnimaisMachos.setText(store.getCabecalhoLista().get(PesagemAnimalActions.EXTRA_TOTAL_MACHO));
        txtAnimaisFemeas.setText(store.getCabecalhoLista().get(PesagemAnimalActions.EXTRA_TOTAL_FEMEA));
        txtAnimaisTotal.setText(store.getCabecalhoLista().get(PesagemAnimalActions.EXTRA_TOTAL_ANIMAIS));
        txtPesoMedio.setText(store.getCabecalhoLista().get(PesagemAnimalActions.EXTRA_PESO_MEDIO));
        txtSomaEntrada.setText(store.getCabecalhoLista().get(PesagemAnimalActions.EXTRA_SOMA_ENTRADA));
        txtSomaUltimoPeso.setText(store.getCabecalhoLista().get(PesagemAnimalActions.EXTRA_SOMA_ULTIMA_PESAGEM));

        // With no gain type, only the entry-sum group shows and the gain texts are cleared; with
        // GMD or GPD, the gain label, average gain and average target show instead.
        if (store.getTipoGanho() == TipoGanho.NENHUM) {
            groupSomaEntrada.setVisibility(View.VISIBLE);
            txtGanhoMedioLabel.setText(null);
            txtGanhoMedioContent.setText(null);
            txtSomaUltimoPeso.setText(null);
            groupMediaPesos.setVisibility(View.GONE);
        } else {
            String labelGanho = store.getCabecalhoLista().get(PesagemAnimalActions.EXTRA_GANHO_MEDIO_LABEL);
            String ganhoMedio = store.getCabecalhoLista().get(PesagemAnimalActions.EXTRA_GANHO_MEDIO_CONTENT);
            txtGanhoMedioLabel.setText(labelGanho);
            txtGanhoMedioContent.setText(ganhoMedio);
            txtMetaMedia.setText(store.getCabecalhoLista().get(PesagemAnimalActions.EXTRA_META_MEDIA));
            groupSomaEntrada.setVisibility(View.GONE);
            groupMediaPesos.setVisibility(View.VISIBLE);
        }

        exibirLayoutFiltro(false);
        exibirLayoutItens(true);
        isLayoutItens = true;
        // Rebuilds the menu so the sort actions for the results layout appear.
        getActivity().invalidateOptionsMenu();
    }

    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_pesagem_animal, menu);
    }

    @Override public void onPrepareOptionsMenu(Menu menu) {
        // Filter layout shows only the clear-filters action; results layout shows open-filters and
        // the number, weight and age sorts. Gain and target sorts also need GMD or GPD, since only
        // those types yield gain values.
        super.onPrepareOptionsMenu(menu);

        boolean showTipoGanho = (store.getTipoGanho() == TipoGanho.GMD || store.getTipoGanho() == TipoGanho.GPD);

        menu.findItem(R.id.action_abrir_filtros).setVisible(isLayoutItens);
        menu.findItem(R.id.action_limpar_filtros).setVisible(!isLayoutItens);
        menu.findItem(R.id.action_ordenar_numero_crescente).setVisible(isLayoutItens);
        menu.findItem(R.id.action_ordenar_numero_decrescente).setVisible(isLayoutItens);
        menu.findItem(R.id.action_ordenar_ganho_crescente).setVisible(isLayoutItens && showTipoGanho);
        menu.findItem(R.id.action_ordenar_ganho_decrescente).setVisible(isLayoutItens && showTipoGanho);
        menu.findItem(R.id.action_ordenar_meta_crescente).setVisible(isLayoutItens && showTipoGanho);
        menu.findItem(R.id.action_ordenar_meta_decrescente).setVisible(isLayoutItens && showTipoGanho);
        menu.findItem(R.id.action_ordenar_peso_crescente).setVisible(isLayoutItens);
        menu.findItem(R.id.action_ordenar_peso_decrescente).setVisible(isLayoutItens);
        menu.findItem(R.id.action_ordenar_idade_crescente).setVisible(isLayoutItens);
        menu.findItem(R.id.action_ordenar_idade_decrescente).setVisible(isLayoutItens);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        // Every sort passes the store's report type along with the order, so the adapter can
        // compare by the matching gain value. Unhandled ids fall through to the superclass result.
        switch (item.getItemId()) {
            case R.id.action_abrir_filtros:
                exibirLayoutItens(false);
                exibirLayoutFiltro(true);
                isLayoutItens = false;
                getActivity().invalidateOptionsMenu();
                break;
            case R.id.action_limpar_filtros:
                // Clearing goes through the creator; the widgets are reset only when the store
                // answers with LimparFiltroCompletedChangeEvent.
                creator.limparFiltros();
                break;
            case R.id.action_ordenar_idade_crescente:
                mAdapter.sort(ItemConsultaPesagemAdapter.TipoOrdenacao.IDADE_CRESCENTE, store.getTipoRelatorioGMD());
                break;
            case R.id.action_ordenar_idade_decrescente:
                mAdapter.sort(ItemConsultaPesagemAdapter.TipoOrdenacao.IDADE_DECRESCENTE, store.getTipoRelatorioGMD());
                break;
            case R.id.action_ordenar_numero_crescente:
                mAdapter.sort(ItemConsultaPesagemAdapter.TipoOrdenacao.NUMERO_CRESCENTE, store.getTipoRelatorioGMD());
                break;
            case R.id.action_ordenar_numero_decrescente:
                mAdapter.sort(ItemConsultaPesagemAdapter.TipoOrdenacao.NUMERO_DECRESCENTE, store.getTipoRelatorioGMD());
                break;
            case R.id.action_ordenar_ganho_crescente:
                mAdapter.sort(ItemConsultaPesagemAdapter.TipoOrdenacao.GANHO_CRESCENTE, store.getTipoRelatorioGMD());
                break;
            case R.id.action_ordenar_ganho_decrescente:
                mAdapter.sort(ItemConsultaPesagemAdapter.TipoOrdenacao.GANHO_DECRESCENTE, store.getTipoRelatorioGMD());
                break;
            case R.id.action_ordenar_meta_crescente:
                mAdapter.sort(ItemConsultaPesagemAdapter.TipoOrdenacao.META_CRESCENTE, store.getTipoRelatorioGMD());
                break;
            case R.id.action_ordenar_meta_decrescente:
                mAdapter.sort(ItemConsultaPesagemAdapter.TipoOrdenacao.META_DECRESCENTE, store.getTipoRelatorioGMD());
                break;
            case R.id.action_ordenar_peso_crescente:
                mAdapter.sort(ItemConsultaPesagemAdapter.TipoOrdenacao.PESO_CRESCENTE, store.getTipoRelatorioGMD());
                break;
            case R.id.action_ordenar_peso_decrescente:
                mAdapter.sort(ItemConsultaPesagemAdapter.TipoOrdenacao.PESO_DECRESCENTE, store.getTipoRelatorioGMD());
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Subscribe
    public void onLimparFiltroCompletedChangeEvent(RelatorioConsultaPesagemStore.LimparFiltroCompletedChangeEvent event) {
        animaisFazenda = true;
        checkAnimaisFazenda.setChecked(true);
        checkAnimaisSaida.setChecked(false);
        // The listener is removed while setChecked runs so mirroring the store's value does not
        // call the creator again and start another round of events; the same pattern is used for
        // GPD.
        checkGMD.setOnCheckedChangeListener(null);
        checkGMD.setChecked(store.getTipoGanho() == TipoGanho.GMD);
        checkGMD.setOnCheckedChangeListener(gmdListener);
        checkGPD.setOnCheckedChangeListener(null);
        checkGPD.setChecked(store.getTipoGanho() == TipoGanho.GPD);
        checkGPD.setOnCheckedChangeListener(gpdListener);
        inicioPeriodo.setText(null);
        fimPeriodo.setText(null);
        checkMachos.setChecked(false);
        checkFemeas.setChecked(false);
        rsbPeso.resetSelectedValues();
        rsbIdade.resetSelectedValues();
        updateUI();
    }

    @Subscribe
    public void consultarChange(RelatorioConsultaPesagemStore.ConsultarChangeEvent event) {
        if (store.getListaConsultaPesagemResult().isEmpty()) {
            hideProgressDialog();
            BioxToastUtils.showInfoToast(getActivity(), "A consulta não encontrou nenhum animal!");
        }
        updateUI();
    }

    @Subscribe
    public void evolucaoAnimalFinalizadaChange(RelatorioConsultaPesagemStore.AguardarEvolucaoAnimalFinalizarChangeEvent event) {
        if (mapaAnimalStore.isEvolucaoRealizada()) {
            hideProgressDialog();
            startServiceListaAnimaisPesados(store.getTipoGanho(), dataInicio, dataFim, dataInicioPesoAnterior, dataFimPesoAnterior,
                    rsbPeso.getSelectedMinValue(), rsbPeso.getSelectedMaxValue(),
                    rsbIdade.getSelectedMinValue(), rsbIdade.getSelectedMaxValue());
        } else {
            creator.aguardarFinalizacaoEvolucaoAnimal();
        }
    }

    @Subscribe
    public void onTipoGanhoSelecionadoChangeEvent(RelatorioConsultaPesagemStore.TipoGanhoSelecionadoChangeEvent event) {
        checkGMD.setOnCheckedChangeListener(null);
        checkGMD.setChecked(store.getTipoGanho() == TipoGanho.GMD);
        checkGMD.setOnCheckedChangeListener(gmdListener);
        checkGPD.setOnCheckedChangeListener(null);
        checkGPD.setChecked(store.getTipoGanho() == TipoGanho.GPD);
        checkGPD.setOnCheckedChangeListener(gpdListener);

        creator.marcarTipoPeriodoPesoAnterior(false);
    }

    @Subscribe
    public void onPeriodoPesoAnteriorSelecionadoChangeEvent(RelatorioConsultaPesagemStore.PeriodoPesoAnteriorSelecionadoChangeEvent event) {
        inicioPeriodoPesoAnterior.setText(null);
        fimPeriodoPesoAnterior.setText(null);
        dataInicioPesoAnterior = null;
        dataFimPesoAnterior = null;
        checkDataPesoAnterior.setOnCheckedChangeListener(null);
        checkDataPesoAnterior.setChecked(store.isPeriodoPesagemAnterior());
        checkDataPesoAnterior.setOnCheckedChangeListener(dataPesoAnteriorListener);
        // compareTo returns 0 only for GPD itself, so any other gain type hides the
        // previous-period checkbox.
        int comp = store.getTipoGanho().compareTo(TipoGanho.GPD);
        checkDataPesoAnterior.setVisibility(comp == 0 ? View.VISIBLE : View.GONE);
        exibirLayoutPeriodoPesoAnterior(store.isPeriodoPesagemAnterior());
    }

    /**
     * Shows or hides the previous-period label and both date fields together.
     */
    private void exibirLayoutPeriodoPesoAnterior(boolean exibir) {
        labelPeriodoPesoAnterior.setVisibility(exibir ? View.VISIBLE : View.GONE);
        inicioPeriodoPesoAnterior.setVisibility(exibir ? View.VISIBLE : View.GONE);
        fimPeriodoPesoAnterior.setVisibility(exibir ? View.VISIBLE : View.GONE);
    }

    /**
     * Checks the dates, collects the filter and starts the service. Weighing start and end are
     * required. A previous period is checked only when both of its ends are set: its start may not
     * be after its end, and its end may not be after the weighing start. A failed check hides the
     * progress dialog and shows an error toast.
     */
    private void startServiceListaAnimaisPesados(TipoGanho tipoGanho, LocalDate periodoPesagemDataInicial, LocalDate periodoPesagemDataFinal,
                                                 LocalDate periodoPesagemDataInicialAnterior, LocalDate periodoPesagemDataFinalAnterior,
                                                 Number pesoMinimo, Number pesoMaximo, Number idadeMinima, Number idadeMaxima) {
        if (periodoPesagemDataInicial == null || periodoPesagemDataFinal == null) {
            hideProgressDialog();
            BioxToastUtils.showErrorToast(getActivity(), "Por favor, insira a data inicial e final para o período da pesagem!");
            return;
        }

        if (periodoPesagemDataInicialAnterior != null && periodoPesagemDataFinalAnterior != null) {
            // Equal dates pass because only a result above zero is rejected; a period from 10 to
            // 10 March is accepted.
            if (periodoPesagemDataInicialAnterior.compareTo(periodoPesagemDataFinalAnterior) > 0) {
                hideProgressDialog();
                BioxToastUtils.showErrorToast(getActivity(), "A data inicial do peso anterior não pode ser maior que a data final do peso anterior!");
                return;
            }

            // For example, a previous period ending on 12 March with weighing starting on 10 March
            // is rejected, while one ending on 10 March passes.
            if (periodoPesagemDataFinalAnterior.compareTo(periodoPesagemDataInicial) > 0) {
                hideProgressDialog();
                BioxToastUtils.showErrorToast(getActivity(), "A data final do peso anterior não pode ser maior que a data inicial!");
                return;
            }
        }

        showProgressDialog();


        // Only ids whose entries are marked in the store are sent; an empty list is still sent
        // when none are marked.
        ArrayList<Long> setores = new ArrayList<>();
        ArrayList<Long> localidades = new ArrayList<>();
        ArrayList<Long> produtores = new ArrayList<>();

        for (EntidadeMarcada setor : store.getFiltroSetores()) {
            if (setor.isMarcado()) {
                setores.add(setor.getId());
            }
        }

        for (EntidadeMarcada localidade : store.getFiltroLocalidades()) {
            if (localidade.isMarcado()) {
                localidades.add(localidade.getId());
            }
        }

        for (EntidadeMarcada produtor : store.getFiltroProdutores()) {
            if (produtor.isMarcado()) {
                produtores.add(produtor.getId());
            }
        }

        // Only "males" gives MACHO and only "females" gives FEMEA. Both or neither give null, so
        // no sex filter is applied.
        Sexo sexo = checkMachos.isChecked() == checkFemeas.isChecked() ? null : checkMachos.isChecked() ? Sexo.MACHO : Sexo.FEMEA;

        // The receiver, the filter and the origin name travel as intent extras under the keys the
        // service reads.
        Intent intent = new Intent(Intent.ACTION_SYNC, null, getActivity(), RelatorioConsultaPesagemService.class);
        intent.putExtra("result_receiver", mReceiver);
        ConsultaPesagemFilter filtro = new ConsultaPesagemFilter();
        // Producer and farm come from the static current values, not from this screen.
        filtro.setProdutor(Produtor.produtorCorrente);
        filtro.setFazenda(Fazenda.fazendaCorrente);
        filtro.setTipo(obterTipo(tipoGanho));
        filtro.setSexo(sexo);
        filtro.setDataInicial(periodoPesagemDataInicial);
        filtro.setDataFinal(periodoPesagemDataFinal);
        filtro.setDataInicialPesoAnterior(periodoPesagemDataInicialAnterior);
        filtro.setDataFinalPesoAnterior(periodoPesagemDataFinalAnterior);
        // The slider values arrive as Number and are converted to the double weight and int age
        // the filter stores.
        filtro.setPesoMinimo(pesoMinimo.doubleValue());
        filtro.setPesoMaximo(pesoMaximo.doubleValue());
        filtro.setIdadeMinima(idadeMinima.intValue());
        filtro.setIdadeMaxima(idadeMaxima.intValue());
        filtro.setSetores(setores);
        filtro.setLocalidades(localidades);
        filtro.setProdutores(produtores);
        intent.putExtra("filtro", filtro);
        // The origin is sent as the enum constant's name string.
        intent.putExtra("proveniencia", animaisFazenda ? ProvenienciaAnimal.FAZENDA.name() : ProvenienciaAnimal.SAIDA.name());

        // Skips starting the service when the fragment is no longer attached.
        if (getActivity() != null) getActivity().startService(intent);
    }

    /**
     * Maps GMD and GPD to the report types of the same name; any other gain type, including
     * NENHUM, gives PESO_ENTRADA. The argument must not be null, since Enum.compareTo throws on
     * null.
     */
    private TipoRelatorioGMD obterTipo(TipoGanho tipoGanho) {
        if (TipoGanho.GMD.compareTo(tipoGanho) == 0) {
            return TipoRelatorioGMD.GMD;
        }

        if (TipoGanho.GPD.compareTo(tipoGanho) == 0) {
            return TipoRelatorioGMD.GPD;
        }
        return TipoRelatorioGMD.PESO_ENTRADA;
    }

    /**
     * Clears the end date before picking a new start, so the end must be chosen again. The current
     * start, if its text is set, is passed as epoch milliseconds.
     */
    private void abrirDatePickerInicioPeriodo() {
        fimPeriodo.setText(null);
        LocalDate localeDate = null;
        if (!BioxTextUtils.isNullOrEmpty(inicioPeriodo.getText().toString())) {
            localeDate = new LocalDate(BioxDateUtils.converterData(inicioPeriodo.getText().toString()));
        }
        GenericDatePickerFragment datePickerFragment = GenericDatePickerFragment.novaInstancia(false, localeDate == null ? null : localeDate.toDate().getTime(), null, "Data Inicial");
        datePickerFragment.setTargetFragment(this, RESQUEST_DATE_INICIO_PERIODO);
        datePickerFragment.abrir(getFragmentManager());
    }

    private void abrirDatePickerFimPeriodo() {
        // A start text that does not convert gives null, so the picker gets no time.
        Date dataInicial = BioxDateUtils.converterData(inicioPeriodo.getText().toString());
        GenericDatePickerFragment datePickerFragment = GenericDatePickerFragment.novaInstancia(true, dataInicial != null ?  dataInicial.getTime() : null, null, "Data Final");
        datePickerFragment.setTargetFragment(this, RESQUEST_DATE_FIM_PERIODO);
        datePickerFragment.abrir(getFragmentManager());
    }

    /**
     * Same flow as the weighing-period pickers, but for the previous-period fields and their own
     * request codes.
     */
    private void abrirDatePickerInicioPeriodoAnterior() {
        fimPeriodoPesoAnterior.setText(null);
        LocalDate localeDate = null;
        if (!BioxTextUtils.isNullOrEmpty(inicioPeriodoPesoAnterior.getText().toString())) {
            localeDate = new LocalDate(BioxDateUtils.converterData(inicioPeriodoPesoAnterior.getText().toString()));
        }
        GenericDatePickerFragment datePickerFragment = GenericDatePickerFragment.novaInstancia(false, localeDate == null ? null : localeDate.toDate().getTime(), null, "Data Inicial");
        datePickerFragment.setTargetFragment(this, RESQUEST_DATE_INICIO_PERIODO_ANTERIOR);
        datePickerFragment.abrir(getFragmentManager());
    }

    private void abrirDatePickerFimPeriodoAnterior() {
        Date dataInicial = BioxDateUtils.converterData(inicioPeriodoPesoAnterior.getText().toString());
        GenericDatePickerFragment datePickerFragment = GenericDatePickerFragment.novaInstancia(true, dataInicial != null ?  dataInicial.getTime() : null, null, "Data Final");
        datePickerFragment.setTargetFragment(this, RESQUEST_DATE_FIM_PERIODO_ANTERIOR);
        datePickerFragment.abrir(getFragmentManager());
    }

    /**
     * Opens the selection dialog with the store's current sector list; the marked result returns
     * through onActivityResult under REQUEST_SETORES_MARCADOS.
     */
    private void abrirSetoresDialog() {
        SelecioneEntidadesDialogFragment selecioneEntidadesDialogFragment =
                SelecioneEntidadesDialogFragment.newInstance(getString(R.string.dialog_entidade_selector_setor_title), store.getFiltroSetores());
        selecioneEntidadesDialogFragment.setTargetFragment(this, REQUEST_SETORES_MARCADOS);
        selecioneEntidadesDialogFragment.abrir(getFragmentManager());
    }

    private void abrirLocalidadesDialog() {
        SelecioneEntidadesDialogFragment selecioneEntidadesDialogFragment =
                SelecioneEntidadesDialogFragment.newInstance(getString(R.string.dialog_entidade_selector_localidade_title), store.getFiltroLocalidades());
        selecioneEntidadesDialogFragment.setTargetFragment(this, REQUEST_LOCALIDADES_MARCADOS);
        selecioneEntidadesDialogFragment.abrir(getFragmentManager());
    }

    private void abrirProdutoresDialog() {
        SelecioneEntidadesDialogFragment selecioneEntidadesDialogFragment =
                SelecioneEntidadesDialogFragment.newInstance(getString(R.string.dialog_entidade_selector_produtor_title), store.getFiltroProdutores());
        selecioneEntidadesDialogFragment.setTargetFragment(this, REQUEST_PRODUTORES_MARCADOS);
        selecioneEntidadesDialogFragment.abrir(getFragmentManager());
    }

    /**
     * The query button follows the filter form: shown with it and hidden with it.
     */
    private void exibirLayoutFiltro(boolean exibir) {
        filtrosContainer.setVisibility(exibir ? View.VISIBLE : View.GONE);
        if (exibir) {
            showConsultarFAB();
        } else {
            hideConsultarFAB();
        }
    }

    private void showConsultarFAB() {
        // Skips the call when the button is already shown or showing, so its animation is not
        // restarted.
        if (btnConsultar.isOrWillBeShown()) return;
        btnConsultar.show();
    }

    private void hideConsultarFAB() {
        if (btnConsultar.isOrWillBeHidden()) return;
        btnConsultar.hide();
    }

    private void exibirLayoutItens(boolean exibir) {
        // Header and list follow exibir. The legend is decided by the store's gain type alone:
        // hidden for NENHUM, visible otherwise.
        headerContainer.setVisibility(exibir ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(exibir ? View.VISIBLE : View.GONE);
        groupLegenda.setVisibility(store.getTipoGanho() == TipoGanho.NENHUM ? View.GONE : View.VISIBLE);
    }

}
