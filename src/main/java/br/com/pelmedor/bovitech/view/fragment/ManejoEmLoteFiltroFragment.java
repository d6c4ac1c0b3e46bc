/*
 * Builds and edits the filter set held in ManejoEmLoteStore: origin and destination location
 * spinners, a count-type radio group, sex checkboxes, age and weight range bars, several date
 * periods, producer and discard-cause selections, and reproductive filters grouped under matriz,
 * cria and diagnóstico. Each user change is sent to the actions creator, which shares one
 * dispatcher with the store. The store answers with events that Otto delivers to the @Subscribe
 * methods, and every one of them except the navigation-bar handler calls updateUI, which redraws
 * all widgets from the store. Date pickers and selection dialogs are opened with this fragment as
 * their target, so their choices return through onActivityResult, keyed by the request-code
 * constants. The age and weight bars are the exception to the per-change flow: their values reach
 * the creator only when a navigation-bar event other than MANEJAR arrives.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Group;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.ManejoEmLoteActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.store.ManejoEmLoteStore;
import br.com.pelmedor.bovitech.util.BioxDateUtils;
import br.com.pelmedor.bovitech.util.BioxTextUtils;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.util.BioxUtils;
import br.com.pelmedor.bovitech.view.adapter.spinner.LocalidadeBioxSpinnerAdapter;
import br.com.pelmedor.bovitech.view.custom.CheckBiox;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.florescu.android.rangeseekbar.RangeSeekBar;
import org.joda.time.LocalDate;

/**
 * Apart from the age and weight bars and the exibirFiltros flag, filter values are not kept in
 * this class. They are read back from the store in updateUI. The dispatcher, creator and store
 * fields used throughout are assigned in initDependencies.
 */
public class ManejoEmLoteFiltroFragment extends BioxBaseFragment<ManejoEmLoteStore, ManejoEmLoteActionsCreator> {

    /**
     * onActivityResult matches on these codes to choose which creator setter gets the returned
     * date string. Each value must stay distinct from every other code in this class, or a result
     * would be routed to the wrong filter.
     */
    private static final int REQUEST_CONTAGEM_DATE_INICIO = 1;
    private static final int REQUEST_CONTAGEM_DATE_FIM = 2;
    private static final int REQUEST_PESAGEM_DATA_INICIO = 3;
    private static final int REQUEST_PESAGEM_DATA_FIM = 4;
    /**
     * Codes for the reproductive-filter date pickers. The gap after 4 changes nothing, because
     * onActivityResult only tests equality.
     */
    private static final int REQUEST_CRIA_DATA_NASCIMENTO_INICIO = 11;
    private static final int REQUEST_CRIA_DATA_NASCIMENTO_FIM = 12;
    private static final int REQUEST_DIAGNOSTICO_DATA_DIAGNOSTICO_INICIO = 13;
    private static final int REQUEST_DIAGNOSTICO_DATA_DIAGNOSTICO_FIM = 14;
    /**
     * Codes for the two multi-select dialogs. Their results arrive as a parcelable list under
     * extra_result_list, not as a date string.
     */
    private static final int REQUEST_PRODUTORES_MARCADOS = 20;
    private static final int REQUEST_CAUSA_DESCARTE_MARCADOS = 21;

    /**
     * The destination label and spinner are shown only while the store's origin ID differs from
     * Localidade.INVALID_ID, as decided at the top of updateUI.
     */
    private Spinner spnLocalidadeOrigem;
    private TextView txtLocalidadeDestinoLabel;
    private Spinner spnLocalidadeDestino;

    /**
     * adapterOrigem is filled once in setUpLayoutListeners. adapterDestino starts empty and is
     * refilled from the store on every updateUI call.
     */
    private LocalidadeBioxSpinnerAdapter adapterOrigem;
    private LocalidadeBioxSpinnerAdapter adapterDestino;

    /**
     * Kept as fields rather than inlined so updateUI can detach a listener, call setSelection, and
     * attach the same instance again.
     */
    private AdapterView.OnItemSelectedListener localidadeOrigemSpinnerListener;
    private AdapterView.OnItemSelectedListener localidadeDestinoSpinnerListener;
    /*
     * Filtro Características Gerais
     * */
    private LinearLayoutCompat expansionHeaderFiltroCaracteristicasGerais;
    private LinearLayoutCompat expansionLayoutFiltroCaracteristicasGerais;
    private ImageView iconExpansionLayoutHeaderIndicator;
    /**
     * Starts true and is read only in updateUI. While it is true, a valid destination ID makes
     * both filter sections visible and clears the flag, so later redraws leave the sections as the
     * user toggled them. An invalid destination hides the sections and sets the flag back to true.
     */
    private boolean exibirFiltros = true;
    private RadioGroup tipoFiltro;
    private CheckBiox checkNaoBnd;
    private TextView txtPeriodoContagem;
    private TextView txtPeriodoContagemInicio;
    private TextView txtPeriodoContagemFim;
    private CheckBiox checkMachos;

    private CheckBiox checkFemeas;
    /**
     * Bounded by BioxUtils.ANIMAL_AGE_MONTHS_MIN and MAX in setUpLayoutListeners. No change
     * listener is attached, so thumb moves stay in the widget until
     * onNavigationBarItemSelectedChangeEvent reads them.
     */
    private RangeSeekBar<Integer> rsbIdade;
    private Button btnIdadeMinMore;

    private Button btnIdadeMinLess;
    private Button btnIdadeMaxMore;
    private Button btnIdadeMaxLess;
    /**
     * Handled like rsbIdade, with BioxUtils.ANIMAL_PESO_MIN and MAX as its bounds.
     */
    private RangeSeekBar<Integer> rsbPeso;
    private Button btnPesoMinMore;
    private Button btnPesoMinLess;
    private Button btnPesoMaxMore;
    private Button btnPesoMaxLess;
    private TextView txtPeriodoPesagemInicio;
    private TextView txtPeriodoPesagemFim;
    /**
     * Opens the producer selection dialog; the chosen list returns under
     * REQUEST_PRODUTORES_MARCADOS.
     */
    private Button btnProdutores;

    /*
     * Filtro Reprodutivo
     * */
    private LinearLayoutCompat expansionHeaderFiltroReprodutivo;
    private LinearLayoutCompat expansionLayoutFiltroReprodutivo;
    private ImageView iconReprodutivoExpansionHeaderIndicator;

    /**
     * Each Group is visible only while the store reports its main filter as active. updateUI sets
     * this from shouldFiltrarPorMatriz, shouldFiltrarPorCria and shouldFiltrarPorDiagnostico.
     */
    private Group groupMatriz;
    private CheckBiox chkMatrizMain;

    private CheckBiox chkMatrizAbortada;
    private CheckBiox chkMatrizPerdaFalha;
    private CheckBiox chkMatrizDescarte;
    /**
     * Visible only while the store's discard filter is on. It opens the discard-cause dialog.
     */
    private Button btnCausaDescarte;
    /**
     * A framework Switch, not a CheckBiox. updateUI therefore syncs it by hand: it removes
     * chkMatrizFiltrarCriasAoPeListener, sets the state, then reattaches the listener.
     */
    private Switch switchMatrizFiltrarCriasAoPe;

    private Group groupCria;
    private CheckBiox chkCriaMain;
    private CheckBiox chkCriaSaudavel;
    private CheckBiox chkCriaMalformado;
    private CheckBiox chkCriaDebilitado;
    private TextView txtCriaDataNascimentoInicio;
    private TextView txtCriaDataNascimentoFim;

    private Group groupDiagnostico;
    private CheckBiox chkDiagnosticoMain;
    private CheckBiox chkDiagnosticoCheia;
    private CheckBiox chkDiagnosticoVazia;
    private TextView txtDiagnosticoDataDiagnosticoInicio;
    private TextView txtDiagnosticoDataDiagnosticoFim;
    private CheckBiox chkMatrizPrenhe;
    private CheckBiox chkMatrizParida;
    /**
     * Built in setUpLayoutListeners but first attached by updateUI, which runs at the end of that
     * method. It is kept as a field for the detach and reattach done on every redraw.
     */
    private CompoundButton.OnCheckedChangeListener chkMatrizFiltrarCriasAoPeListener;
    private MenuItem menuLimparFiltros;

    /**
     * Sets no arguments on the fragment; all state it shows comes from the store.
     */
    public static ManejoEmLoteFiltroFragment newInstance() {
        return new ManejoEmLoteFiltroFragment();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CONTAGEM_DATE_INICIO) {
            if (resultCode == Activity.RESULT_OK) {
                String strResultDataInicio = data.getStringExtra("extra_data_result");
                creator.atualizarContagemDataInicio(strResultDataInicio);
            }
        } else if (requestCode == REQUEST_CONTAGEM_DATE_FIM) {
            if (resultCode == Activity.RESULT_OK) {
                String strResultDataFim = data.getStringExtra("extra_data_result");
                creator.atualizarContagemDataFim(strResultDataFim);
            }
        } else if (requestCode == REQUEST_PESAGEM_DATA_INICIO) {
            if (resultCode == Activity.RESULT_OK) {
                String strResultDataInicio = data.getStringExtra("extra_data_result");
                creator.atualizarPesagemDataInicio(strResultDataInicio);
            }
        } else if (requestCode == REQUEST_PESAGEM_DATA_FIM) {
            if (resultCode == Activity.RESULT_OK) {
                String strResultDataFim = data.getStringExtra("extra_data_result");
                creator.atualizarPesagemDataFim(strResultDataFim);
            }
        } else if (requestCode == REQUEST_PRODUTORES_MARCADOS) {
            if (resultCode == Activity.RESULT_OK) {
                // The marked entries from the selection dialog go straight to
                // atualizarFiltroProdutores without being inspected here.
                ArrayList produtoresMarcados = data.getParcelableArrayListExtra("extra_result_list");
                creator.atualizarFiltroProdutores(produtoresMarcados);
            }
        } else if (requestCode == REQUEST_CAUSA_DESCARTE_MARCADOS) {
            if (resultCode == Activity.RESULT_OK) {
                // Same shape as the producer result, but routed to onCausasDescarteSelected.
                ArrayList causasDescarte = data.getParcelableArrayListExtra("extra_result_list");
                creator.onCausasDescarteSelected(causasDescarte);
            }
        } else if (requestCode == REQUEST_CRIA_DATA_NASCIMENTO_INICIO) {
            if (resultCode == Activity.RESULT_OK) {
                String strDataNascimentoInicio = data.getStringExtra("extra_data_result");
                creator.setFiltroCriaDataNascimentoInicio(strDataNascimentoInicio);
            }
        } else if (requestCode == REQUEST_CRIA_DATA_NASCIMENTO_FIM) {
            if (resultCode == Activity.RESULT_OK) {
                String strDataNascimentoFim = data.getStringExtra("extra_data_result");
                creator.setFiltroCriaDataNascimentoFim(strDataNascimentoFim);
            }
        } else if (requestCode == REQUEST_DIAGNOSTICO_DATA_DIAGNOSTICO_INICIO) {
            if (resultCode == Activity.RESULT_OK) {
                String strDataDiagnosticoInicio = data.getStringExtra("extra_data_result");
                creator.setFiltroDiagnosticoDataDiagnosticoInicio(strDataDiagnosticoInicio);
            }
        } else if (requestCode == REQUEST_DIAGNOSTICO_DATA_DIAGNOSTICO_FIM) {
            if (resultCode == Activity.RESULT_OK) {
                String strDataDiagnosticoFim = data.getStringExtra("extra_data_result");
                creator.setFiltroDiagnosticoDataDiagnosticoFim(strDataDiagnosticoFim);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so the host calls onCreateOptionsMenu and onOptionsItemSelected, which provide
        // the clear-filters action.
        setHasOptionsMenu(true);
    }

    @Override
    public void initDependencies() {
        // The creator and the store both receive this same dispatcher instance. That shared
        // dispatcher is the path by which actions sent by the creator can reach the store read in
        // updateUI.
        dispatcher = Dispatcher.get(new Bus());
        creator = ManejoEmLoteActionsCreator.get(dispatcher);
        store = ManejoEmLoteStore.get(dispatcher);
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_manejo_em_lote_filtro;
    }

    @Override
    public void setUpCustomViews(View view) {
        spnLocalidadeOrigem = (Spinner) view.findViewById(R.id.spinner_localidade_origem);
        txtLocalidadeDestinoLabel = (TextView) view.findViewById(R.id.label_localidade_destino);
        spnLocalidadeDestino = (Spinner) view.findViewById(R.id.spinner_localidade_destino);

        expansionHeaderFiltroCaracteristicasGerais = (LinearLayoutCompat) view.findViewById(R.id.filtros_expansion_layout_header);
        expansionLayoutFiltroCaracteristicasGerais = (LinearLayoutCompat) view.findViewById(R.id.filtros_expansion_layout_geral);
        iconExpansionLayoutHeaderIndicator = (ImageView) view.findViewById(R.id.icon_expansion_layout_header_indicator);
        tipoFiltro = (RadioGroup) view.findViewById(R.id.radio_tipo_filtro);
        checkNaoBnd = (CheckBiox) view.findViewById(R.id.chk_nao_bnd);
        txtPeriodoContagem = (TextView) view.findViewById(R.id.txt_periodo_contagem);
        txtPeriodoContagemInicio = (TextView) view.findViewById(R.id.txt_periodo_contagem_inicio);
        txtPeriodoContagemFim = (TextView) view.findViewById(R.id.txt_periodo_contagem_fim);
        checkMachos = (CheckBiox) view.findViewById(R.id.machos_check);
        checkFemeas = (CheckBiox) view.findViewById(R.id.femeas_check);
        // Unchecked generic cast. The Integer type argument lets the plus/minus handlers and
        // onNavigationBarItemSelectedChangeEvent unbox the selected values as int.
        rsbIdade = (RangeSeekBar<Integer>) view.findViewById(R.id.rsb_idade);
        btnIdadeMinMore = (Button) view.findViewById(R.id.button_idade_min_plus);
        btnIdadeMinLess = (Button) view.findViewById(R.id.button_idade_min_minus);
        btnIdadeMaxMore = (Button) view.findViewById(R.id.button_idade_max_plus);
        btnIdadeMaxLess = (Button) view.findViewById(R.id.button_idade_max_minus);

        rsbPeso = (RangeSeekBar<Integer>) view.findViewById(R.id.rsb_peso);
        btnPesoMinMore = (Button) view.findViewById(R.id.button_peso_min_plus);
        btnPesoMinLess = (Button) view.findViewById(R.id.button_peso_min_minus);
        btnPesoMaxMore = (Button) view.findViewById(R.id.button_peso_max_plus);
        btnPesoMaxLess = (Button) view.findViewById(R.id.button_peso_max_minus);

        txtPeriodoPesagemInicio = (TextView) view.findViewById(R.id.txt_periodo_pesagem_inicio);
        txtPeriodoPesagemFim = (TextView) view.findViewById(R.id.txt_periodo_pesagem_fim);

        expansionHeaderFiltroReprodutivo = (LinearLayoutCompat) view.findViewById(R.id.filtro_reprodutivo_expansion_layout_header);
        expansionLayoutFiltroReprodutivo = (LinearLayoutCompat) view.findViewById(R.id.filtro_reprodutivo_expansion_layout_content);
        iconReprodutivoExpansionHeaderIndicator = (ImageView) view.findViewById(R.id.icon_reprodutivo_expansion_layout_header_indicator);

        groupMatriz = (Group) view.findViewById(R.id.filter_reprodutivo_matriz_group);
        chkMatrizMain = (CheckBiox) view.findViewById(R.id.filter_reprodutivo_matriz_chk_main);
        chkMatrizPrenhe = (CheckBiox) view.findViewById(R.id.filter_reprodutivo_matriz_chk_prenhe);
        chkMatrizParida = (CheckBiox) view.findViewById(R.id.filter_reprodutivo_matriz_chk_parida);
        chkMatrizAbortada = (CheckBiox) view.findViewById(R.id.filter_reprodutivo_matriz_chk_abortadas);
        chkMatrizPerdaFalha = (CheckBiox) view.findViewById(R.id.filter_reprodutivo_matriz_chk_perdas_falhas);
        chkMatrizDescarte = (CheckBiox) view.findViewById(R.id.filter_reprodutivo_matriz_chk_descartadas);
        btnCausaDescarte = (Button) view.findViewById(R.id.button_causa_descarte);
        switchMatrizFiltrarCriasAoPe = (Switch) view.findViewById(R.id.filter_reprodutivo_matriz_switch_crias_ao_pe);

        groupCria = (Group) view.findViewById(R.id.filter_reprodutivo_cria_group);
        chkCriaMain = (CheckBiox) view.findViewById(R.id.filter_reprodutivo_check_cria);
        chkCriaSaudavel = (CheckBiox) view.findViewById(R.id.filter_reprodutivo_check_cria_saudavel);
        chkCriaMalformado = (CheckBiox) view.findViewById(R.id.filter_reprodutivo_check_cria_malformado);
        chkCriaDebilitado = (CheckBiox) view.findViewById(R.id.filter_reprodutivo_check_cria_debilitado);
        txtCriaDataNascimentoInicio = (TextView) view.findViewById(R.id.filter_reprodutivo_edt_cria_data_nascimento_inicial);
        txtCriaDataNascimentoFim = (TextView) view.findViewById(R.id.filter_reprodutivo_edt_cria_data_nascimento_final);

        groupDiagnostico = (Group) view.findViewById(R.id.filter_reprodutivo_diagnostico_group);
        chkDiagnosticoMain = (CheckBiox) view.findViewById(R.id.filter_reprodutivo_check_diagnostico_main);
        chkDiagnosticoCheia = (CheckBiox) view.findViewById(R.id.filter_reprodutivo_check_diagnostico_cheia);
        chkDiagnosticoVazia = (CheckBiox) view.findViewById(R.id.filter_reprodutivo_check_diagnostico_vazia);
        txtDiagnosticoDataDiagnosticoInicio = (TextView) view.findViewById(R.id.filter_reprodutivo_txt_diagnostico_data_diagnostico_inicio);
        txtDiagnosticoDataDiagnosticoFim = (TextView) view.findViewById(R.id.filter_reprodutivo_txt_diagnostico_data_diagnostico_fim);

        btnProdutores = (Button) view.findViewById(R.id.btn_produtores);
    }

    @Override
    public void setUpLayoutListeners() {

        // Inicializo objetos
        adapterOrigem = new LocalidadeBioxSpinnerAdapter();
        // Origin items are loaded only here. updateUI later reads the same list to find the
        // selected origin but never refills adapterOrigem.
        adapterOrigem.updateElements(store.getLocalidadeOrigemSpinnerItems(LocalidadeBioxSpinnerAdapter.DEFAULT_SPINNER_POSITION));
        spnLocalidadeOrigem.setAdapter(adapterOrigem);

        localidadeOrigemSpinnerListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The chosen Localidade is wrapped in a map under the key extra_localidade before
                // it goes to onLocalidadeOrigemSelected. onNothingSelected sends nothing to the
                // creator.
                Localidade localidade = adapterOrigem.getItem(position);
                Map<String, Object> extras = new HashMap<>();
                extras.put("extra_localidade", localidade);
                creator.onLocalidadeOrigemSelected(extras);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        };

        localidadeDestinoSpinnerListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reads adapterDestino, which is assigned a few lines below. This listener is only
                // set on the spinner after that assignment, so the field is already populated when
                // it runs.
                Localidade localidade = adapterDestino.getItem(position);

                Map<String, Object> extras = new HashMap<>();
                extras.put("extra_localidade", localidade);
                creator.onLocalidadeDestinoSelected(extras);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        };
        // Starts empty; updateUI fills it from getLocalidadeDestinoSpinnerItems.
        adapterDestino = new LocalidadeBioxSpinnerAdapter();
        spnLocalidadeDestino.setAdapter(adapterDestino);

        spnLocalidadeOrigem.setOnItemSelectedListener(localidadeOrigemSpinnerListener);
        spnLocalidadeDestino.setOnItemSelectedListener(localidadeDestinoSpinnerListener);
        // Bounds are set before the closing updateUI call, which then applies the store's selected
        // minimum and maximum within these ranges.
        rsbIdade.setRangeValues(BioxUtils.ANIMAL_AGE_MONTHS_MIN, BioxUtils.ANIMAL_AGE_MONTHS_MAX);
        rsbPeso.setRangeValues(BioxUtils.ANIMAL_PESO_MIN, BioxUtils.ANIMAL_PESO_MAX);

        // Maps each radio ID to a TipoContagemAnimalFiltro value; any other ID sends nothing.
        // updateUI calls check with the store's value. RadioGroup does not notify again for the
        // already-checked ID, so that round trip stops there.
        tipoFiltro.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radio_ativos) {
                    creator.atualizarTipoContagem(ManejoEmLoteStore.TipoContagemAnimalFiltro.ATIVOS);
                } else if (checkedId == R.id.radio_contados) {
                    creator.atualizarTipoContagem(ManejoEmLoteStore.TipoContagemAnimalFiltro.CONTADOS);
                } else if (checkedId == R.id.radio_nao_contados) {
                    creator.atualizarTipoContagem(ManejoEmLoteStore.TipoContagemAnimalFiltro.NAO_CONTADOS);
                }
            }
        });

        // Forwards the raw checked state. updateUI later sets it back from store.isNaoBND().
        checkNaoBnd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                creator.atualizarIsNaoBND(isChecked);
            }
        });

        checkMachos.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                creator.atualizarMachosChecked(isChecked);
            }
        });

        checkFemeas.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                creator.atualizarFemeasChecked(isChecked);
            }
        });

        txtPeriodoContagemInicio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                abrirDatePickerPeriodoContagemInicio();
            }
        });

        txtPeriodoContagemFim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                abrirDatePickerPeriodoContagemFim();
            }
        });

        // Moves the selected minimum up by one. The change is not sent to the creator here;
        // onNavigationBarItemSelectedChangeEvent reads it later. For example, a minimum of 12
        // becomes 13 in the bar only.
        btnIdadeMinMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rsbIdade.setSelectedMinValue(rsbIdade.getSelectedMinValue() + 1);
            }
        });

        // Passes the current minimum minus one, so 12 becomes 11, again without notifying the
        // creator.
        btnIdadeMinLess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rsbIdade.setSelectedMinValue(rsbIdade.getSelectedMinValue() - 1);
            }
        });

        // The max buttons mirror the min buttons on the upper thumb and also leave the creator
        // untouched.
        btnIdadeMaxMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rsbIdade.setSelectedMaxValue(rsbIdade.getSelectedMaxValue() + 1);
            }
        });

        btnIdadeMaxLess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rsbIdade.setSelectedMaxValue(rsbIdade.getSelectedMaxValue() - 1);
            }
        });

        // The weight buttons repeat the age pattern on rsbPeso, one unit per tap. For example, a
        // minimum of 200 becomes 201.
        btnPesoMinMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rsbPeso.setSelectedMinValue(rsbPeso.getSelectedMinValue() + 1);
            }
        });

        btnPesoMinLess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rsbPeso.setSelectedMinValue(rsbPeso.getSelectedMinValue() - 1);
            }
        });

        btnPesoMaxMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rsbPeso.setSelectedMaxValue(rsbPeso.getSelectedMaxValue() + 1);
            }
        });

        btnPesoMaxLess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rsbPeso.setSelectedMaxValue(rsbPeso.getSelectedMaxValue() - 1);
            }
        });

        btnProdutores.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                abrirProdutoresDialog();
            }
        });

        // Date fields are clickable text views. A tap opens the picker, and the chosen value comes
        // back only through onActivityResult.
        txtPeriodoPesagemInicio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                abrirDatePickerPeriodoPesagemInicio();
            }
        });

        txtPeriodoPesagemFim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                abrirDatePickerPeriodoPesagemFim();
            }
        });

        // The main reproductive checkboxes only tell the creator. The matching Group appears or
        // disappears the next time updateUI reads shouldFiltrarPorMatriz and its siblings.
        chkMatrizMain.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                creator.setFiltroMatriz(isChecked);
            }
        });

        chkMatrizPrenhe.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                creator.setFiltroMatrizPrenhe(isChecked);
            }
        });

        chkMatrizParida.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                creator.setFiltroMatrizParida(isChecked);
            }
        });

        chkMatrizAbortada.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                creator.setFiltroMatrizAbortada(isChecked);
            }
        });

        chkMatrizPerdaFalha.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                creator.setFiltroMatrizPerdaOuFalha(isChecked);
            }
        });

        // When the store reports this filter on, updateUI shows btnCausaDescarte.
        chkMatrizDescarte.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                creator.setFiltroMatrizDescartada(isChecked);
            }
        });

        btnCausaDescarte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                abrirCausaDescarteDialog();
            }
        });

        // Not attached here. updateUI, called at the end of this method, attaches it after setting
        // the switch from the store, so the initial state is not echoed back to the creator.
        chkMatrizFiltrarCriasAoPeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                creator.setFiltroMatrizCriaAoPe(isChecked);
            }
        };

        chkCriaMain.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                creator.setFiltroCria(isChecked);
            }
        });

        chkCriaSaudavel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                creator.setFiltroCriaEstadoSaudavel(isChecked);
            }
        });

        chkCriaMalformado.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                creator.setFiltroCriaEstadoMalformado(isChecked);
            }
        });

        chkCriaDebilitado.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                creator.setFiltroCriaEstadoDebilitado(isChecked);
            }
        });

        txtCriaDataNascimentoInicio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                abrirDatePickerFiltroCriaDataNascimentoInicio();
            }
        });

        txtCriaDataNascimentoFim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                abrirDatePickerFiltroCriaDataNascimentoFim();
            }
        });

        chkDiagnosticoMain.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                creator.setFiltroDiagnostico(isChecked);
            }
        });

        chkDiagnosticoCheia.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                creator.setFiltroDiagnosticoSituacaoCheia(isChecked);
            }
        });

        chkDiagnosticoVazia.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                creator.setFiltroDiagnosticoSituacaoVazia(isChecked);
            }
        });

        txtDiagnosticoDataDiagnosticoInicio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                abrirDatePickerFiltroDiagnosticoDataDiagnosticoInicio();
            }
        });

        txtDiagnosticoDataDiagnosticoFim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                abrirDatePickerFiltroDiagnosticoDataDiagnosticoFim();
            }
        });

        // Collapses or expands the general section and swaps the arrow icon. This visibility lives
        // only in the view and is not stored. updateUI overrides it only while exibirFiltros is
        // true or when the destination becomes invalid.
        iconExpansionLayoutHeaderIndicator.setOnClickListener(view -> {
            if (expansionLayoutFiltroCaracteristicasGerais.getVisibility() == View.VISIBLE) {
                expansionLayoutFiltroCaracteristicasGerais.setVisibility(View.GONE);
                iconExpansionLayoutHeaderIndicator.setImageResource(R.drawable.ic_down_arrow);
            } else {
                expansionLayoutFiltroCaracteristicasGerais.setVisibility(View.VISIBLE);
                iconExpansionLayoutHeaderIndicator.setImageResource(R.drawable.ic_up_arrow);
            }
        });

        // Same toggle for the reproductive section, independent of the general one.
        iconReprodutivoExpansionHeaderIndicator.setOnClickListener(view -> {
            if (expansionLayoutFiltroReprodutivo.getVisibility() == View.VISIBLE) {
                expansionLayoutFiltroReprodutivo.setVisibility(View.GONE);
                iconReprodutivoExpansionHeaderIndicator.setImageResource(R.drawable.ic_down_arrow);
            } else {
                expansionLayoutFiltroReprodutivo.setVisibility(View.VISIBLE);
                iconReprodutivoExpansionHeaderIndicator.setImageResource(R.drawable.ic_up_arrow);
            }
        });

        this.updateUI();
    }

    @Override
    public void updateUI() {
        // Destination controls appear only once the store holds an origin other than INVALID_ID.
        txtLocalidadeDestinoLabel.setVisibility(!store.getLocalidadeOrigemID().equals(Localidade.INVALID_ID) ? View.VISIBLE : View.GONE);
        spnLocalidadeDestino.setVisibility(!store.getLocalidadeOrigemID().equals(Localidade.INVALID_ID) ? View.VISIBLE : View.GONE);

        ArrayList<Localidade> localidadesOrigem = store.getLocalidadeOrigemSpinnerItems(LocalidadeBioxSpinnerAdapter.DEFAULT_SPINNER_POSITION);
        Long localidadeOrigemID = store.getLocalidadeOrigemID();
        // Finds the origin whose ID equals the store's ID and selects its adapter position with
        // the listener removed, so the programmatic selection is not sent to the creator as a new
        // choice. With no match, the spinner keeps its current item.
        for (Localidade localidadeOrigem : localidadesOrigem) {
            if (localidadeOrigem.getId().equals(localidadeOrigemID)) {
                spnLocalidadeOrigem.setOnItemSelectedListener(null);
                spnLocalidadeOrigem.setSelection(adapterOrigem.getPosition(localidadeOrigem));
                spnLocalidadeOrigem.setOnItemSelectedListener(localidadeOrigemSpinnerListener);
                break;
            }
        }

        // The destination list is reloaded on each redraw. The item matching
        // getLocalidadeDestinoID is then selected the same way as the origin, with its listener
        // detached.
        ArrayList<Localidade> localidadeDestino = store.getLocalidadeDestinoSpinnerItems(LocalidadeBioxSpinnerAdapter.DEFAULT_SPINNER_POSITION);
        adapterDestino.updateElements(localidadeDestino);
        Long localidadeDestinoID = store.getLocalidadeDestinoID();
        for (Localidade localidadeDest : localidadeDestino) {
            if (localidadeDest.getId().equals(localidadeDestinoID)) {
                spnLocalidadeDestino.setOnItemSelectedListener(null);
                spnLocalidadeDestino.setSelection(adapterDestino.getPosition(localidadeDest));
                spnLocalidadeDestino.setOnItemSelectedListener(localidadeDestinoSpinnerListener);
                break;
            }
        }

        // Count-period fields show only for CONTADOS and NAO_CONTADOS. ATIVOS and any other value
        // check radio_ativos and hide all three period views.
        switch (store.getTipoFiltro()) {
            case CONTADOS:
                tipoFiltro.check(R.id.radio_contados);
                txtPeriodoContagem.setVisibility(View.VISIBLE);
                txtPeriodoContagemInicio.setVisibility(View.VISIBLE);
                txtPeriodoContagemFim.setVisibility(View.VISIBLE);
                break;
            case NAO_CONTADOS:
                tipoFiltro.check(R.id.radio_nao_contados);
                txtPeriodoContagem.setVisibility(View.VISIBLE);
                txtPeriodoContagemInicio.setVisibility(View.VISIBLE);
                txtPeriodoContagemFim.setVisibility(View.VISIBLE);
                break;
            case ATIVOS:
            default:
                tipoFiltro.check(R.id.radio_ativos);
                txtPeriodoContagem.setVisibility(View.GONE);
                txtPeriodoContagemInicio.setVisibility(View.GONE);
                txtPeriodoContagemFim.setVisibility(View.GONE);
                break;
        }

        checkNaoBnd.setChecked(store.isNaoBND());
        checkMachos.setChecked(store.isMachosChecked());
        checkFemeas.setChecked(store.isFemeasChecked());

        // Date strings are shown exactly as the store returns them. The picker openers below parse
        // these same strings back into dates.
        txtPeriodoContagemInicio.setText(store.getStrDataContagemInicio());
        txtPeriodoContagemFim.setText(store.getStrDataContagemFim());

        txtPeriodoPesagemInicio.setText(store.getStrDataPesagemInicio());
        txtPeriodoPesagemFim.setText(store.getStrDataPesagemFim());

        // Overwrites both bars with the store's values on every redraw. Positions moved since the
        // last atualizarIdadePesoRanges call are replaced by what the store holds.
        rsbIdade.setSelectedMinValue(store.getIdadeMinima());
        rsbIdade.setSelectedMaxValue(store.getIdadeMaxima());

        rsbPeso.setSelectedMinValue(store.getPesoMinimo());
        rsbPeso.setSelectedMaxValue(store.getPesoMaximo());


        // Sub-filter groups follow their main flags. For example, shouldFiltrarPorCria returning
        // false hides groupCria whatever its child checkboxes hold.
        groupMatriz.setVisibility(store.shouldFiltrarPorMatriz() ? View.VISIBLE : View.GONE);
        groupCria.setVisibility(store.shouldFiltrarPorCria() ? View.VISIBLE : View.GONE);
        groupDiagnostico.setVisibility(store.shouldFiltrarPorDiagnostico() ? View.VISIBLE : View.GONE);

        btnCausaDescarte.setVisibility(store.shouldFiltrarPorMatrizDescarte() ? View.VISIBLE : View.GONE);

        // Reproductive checkboxes use the two-argument CheckBiox setChecked with false. The Switch
        // below has no such overload, so its listener is removed and restored by hand.
        chkMatrizMain.setChecked(store.shouldFiltrarPorMatriz(), false);
        chkMatrizPrenhe.setChecked(store.shouldFiltrarPorMatrizPrenhe(), false);
        chkMatrizParida.setChecked(store.shouldFiltrarPorMatrizParida(), false);
        chkMatrizAbortada.setChecked(store.shouldFiltrarPorMatrizAbortada(), false);
        chkMatrizPerdaFalha.setChecked(store.shouldFiltrarPorMatrizPerdaFalha(), false);
        chkMatrizDescarte.setChecked(store.shouldFiltrarPorMatrizDescarte(), false);
        switchMatrizFiltrarCriasAoPe.setOnCheckedChangeListener(null);
        switchMatrizFiltrarCriasAoPe.setChecked(store.shouldFiltrarPorMatrizCriaAoPe());
        switchMatrizFiltrarCriasAoPe.setOnCheckedChangeListener(chkMatrizFiltrarCriasAoPeListener);

        chkCriaMain.setChecked(store.shouldFiltrarPorCria(), false);
        chkCriaSaudavel.setChecked(store.shouldFiltrarPorCriaSaudavel(), false);
        chkCriaMalformado.setChecked(store.shouldFiltrarPorCriaMalformado(), false);
        chkCriaDebilitado.setChecked(store.shouldFiltrarPorCriaDebilitado(), false);
        txtCriaDataNascimentoInicio.setText(store.getStrFiltrarPorCriaDataNascimentoInicio());
        txtCriaDataNascimentoFim.setText(store.getStrFiltrarPorCriaDataNascimentoFim());

        chkDiagnosticoMain.setChecked(store.shouldFiltrarPorDiagnostico(), false);
        chkDiagnosticoCheia.setChecked(store.shouldFiltrarPorDiagnosticoCheia(), false);
        chkDiagnosticoVazia.setChecked(store.shouldFiltrarPorDiagnosticoVazia(), false);
        txtDiagnosticoDataDiagnosticoInicio.setText(store.getStrFiltrarPorDiagnosticoDataDiagnosticoInicio());
        txtDiagnosticoDataDiagnosticoFim.setText(store.getStrFiltrarPorDiagnosticoDataDiagnosticoFim());

        // Traced example: the destination goes from INVALID_ID to valid while the flag is true, so
        // all four section views are shown and the flag turns false. Later redraws with the same
        // valid destination run neither block, keeping the user's collapse choice. If the
        // destination returns to INVALID_ID, everything is hidden and the flag becomes true, so
        // the next valid destination expands the sections again.
        boolean exibirFiltrosExpViews = !store.getLocalidadeDestinoID().equals(Localidade.INVALID_ID);
        if (exibirFiltros) {
            expansionHeaderFiltroCaracteristicasGerais.setVisibility(exibirFiltrosExpViews ? View.VISIBLE : View.GONE);
            expansionLayoutFiltroCaracteristicasGerais.setVisibility(exibirFiltrosExpViews ? View.VISIBLE : View.GONE);
            expansionHeaderFiltroReprodutivo.setVisibility(exibirFiltrosExpViews ? View.VISIBLE : View.GONE);
            expansionLayoutFiltroReprodutivo.setVisibility(exibirFiltrosExpViews ? View.VISIBLE : View.GONE);
            exibirFiltros = !exibirFiltrosExpViews;
        }
        // Also runs right after the first block when the destination is invalid; both leave the
        // sections hidden and the flag true.
        if (!exibirFiltrosExpViews) {
            expansionHeaderFiltroCaracteristicasGerais.setVisibility(View.GONE);
            expansionLayoutFiltroCaracteristicasGerais.setVisibility(View.GONE);
            expansionHeaderFiltroReprodutivo.setVisibility(View.GONE);
            expansionLayoutFiltroReprodutivo.setVisibility(View.GONE);
            exibirFiltros = true;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_manejo_em_lote_filtro, menu);
        menuLimparFiltros = menu.findItem(R.id.action_limpar_filtros);
        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Clearing is delegated to the creator. The widgets are redrawn when
        // LimparFiltroChangeEvent reaches finishingInicializar.
        if (item.getItemId() == R.id.action_limpar_filtros) {
            creator.limparFiltros();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Subscribe
    public void onNavigationBarItemSelectedChangeEvent(ManejoEmLoteStore.NavigationBarItemSelected event) {
        // For MANEJAR nothing is sent. For any other navigation action, the current bar values are
        // pushed to the creator in one call.
        if (event.getSelectedAction().equals(ManejoEmLoteStore.NavigationBarSelectedAction.MANEJAR)) {
            return;
        }

        // Values are read from the widgets, not the store, because the bars never report changes
        // themselves. Example: age thumbs at 6 and 24 and weight thumbs at 150 and 400 give
        // atualizarIdadePesoRanges(6, 24, 150, 400).
        int idadeMin = rsbIdade.getSelectedMinValue();
        int idadeMax = rsbIdade.getSelectedMaxValue();

        int pesoMin = rsbPeso.getSelectedMinValue();
        int pesoMax = rsbPeso.getSelectedMaxValue();

        creator.atualizarIdadePesoRanges(idadeMin, idadeMax, pesoMin, pesoMax);
    }

    @Subscribe
    public void onLocalidadeOrigemSelectedChangeEvent(ManejoEmLoteStore.LocalidadeOrigemSelectedChangeEvent event) {
        // A new origin changes whether the destination controls show, which updateUI recomputes
        // along with the destination list.
        updateUI();
    }

    @Subscribe
    public void onLocalidadeDestinoSelectedChangeEvent(ManejoEmLoteStore.LocalidadeDestinoSelectedChangeEvent event) {
        // A destination change can switch the filter sections on or off through the exibirFiltros
        // logic in updateUI.
        updateUI();
    }

    @Subscribe
    public void onFiltroUpdateSuccessChangeEvent(ManejoEmLoteStore.FiltroUpdateSuccessChangeEvent event) {
        updateUI();
    }

    @Subscribe
    public void onFiltroUpdateErrorChangeEvent(ManejoEmLoteStore.FiltroUpdateErrorChangeEvent event) {
        // Shows the store's error message, then redraws so the widgets return to the values the
        // store still holds.
        BioxToastUtils.showErrorToast(getContext(), event.getErrorMessage());
        updateUI();
    }

    @Subscribe
    public void finishingInicializar(ManejoEmLoteStore.LimparFiltroChangeEvent event) {
        updateUI();
    }


    @Subscribe
    public void onPeriodoContagemChangeEvent(ManejoEmLoteStore.PeriodoContagemInicioChangeEvent event) {
        updateUI();
        txtPeriodoContagemFim.requestFocus();
    }

    @Subscribe
    public void onPeriodoContagemChangeEvent(ManejoEmLoteStore.PeriodoContagemFimChangeEvent event) {
        updateUI();
    }

    @Subscribe
    public void onPeriodoPesagemChangeEvent(ManejoEmLoteStore.PeriodoPesagemInicioChangeEvent event) {
        // Same pattern for the weighing period: redraw, then move focus to the cleared end field.
        updateUI();
        txtPeriodoPesagemFim.requestFocus();
    }

    @Subscribe
    public void onPeriodoPesagemChangeEvent(ManejoEmLoteStore.PeriodoPesagemFimChangeEvent event) {
        updateUI();
    }

    /**
     * Clears the end date before the start picker opens, so a stored end cannot stay earlier than
     * a newly chosen start. The cleared end stays cleared even if this picker is cancelled.
     */
    private void abrirDatePickerPeriodoContagemInicio() {
        creator.atualizarContagemDataFim(null); //Limpo o periodo final da contagem

        LocalDate dataInicial = null;
        // Only a non-empty start is parsed. The Joda LocalDate round trip drops any time of day,
        // so the picker gets the start of that day in the default time zone as milliseconds, or
        // null when no start is stored.
        if (!BioxTextUtils.isNullOrEmpty(store.getStrDataContagemInicio())) {
            dataInicial = new LocalDate(BioxDateUtils.converterData(store.getStrDataContagemInicio()));
        }

        // The first argument is false here and true in the end-date pickers. The second is the
        // stored start in milliseconds or null, and the last is the picker title.
        GenericDatePickerFragment genericDatePickerFragment
                = GenericDatePickerFragment.novaInstancia(false,
                (dataInicial == null ? null : dataInicial.toDate().getTime()),
                null,
                "Data Contagem Inicial");
        genericDatePickerFragment.setTargetFragment(this, REQUEST_CONTAGEM_DATE_INICIO); // seta targetRequestCode para pegar o resultado
        genericDatePickerFragment.abrir(getFragmentManager());

    }

    private void abrirDatePickerPeriodoContagemFim() {
        // The end picker receives the stored start as its second argument. converterData is called
        // here without the empty-string check the start picker uses, and a null result passes
        // null.
        Date dataMinimaDate = BioxDateUtils.converterData(store.getStrDataContagemInicio());

        GenericDatePickerFragment genericDatePickerFragment
                = GenericDatePickerFragment.novaInstancia(true,
                (dataMinimaDate != null ? dataMinimaDate.getTime() : null),
                null,
                "Data Contagem Final");
        genericDatePickerFragment.setTargetFragment(this, REQUEST_CONTAGEM_DATE_FIM); // seta targetRequestCode para pegar o resultado
        genericDatePickerFragment.abrir(getFragmentManager());
    }

    private void abrirDatePickerPeriodoPesagemInicio() {
        // Same clear-then-open order as the count period, applied to the weighing dates.
        creator.atualizarPesagemDataFim(null);  //Limpo o periodo final da pesagem

        LocalDate dataInicial = null;
        if (!BioxTextUtils.isNullOrEmpty(store.getStrDataPesagemInicio())) {
            dataInicial = new LocalDate(BioxDateUtils.converterData(store.getStrDataPesagemInicio()));
        }

        GenericDatePickerFragment genericDatePickerFragment
                = GenericDatePickerFragment.novaInstancia(false,
                (dataInicial == null ? null : dataInicial.toDate().getTime()),
                null,
                "Data Pesagem Inicial");
        genericDatePickerFragment.setTargetFragment(this, REQUEST_PESAGEM_DATA_INICIO); // seta targetRequestCode para pegar o resultado
        genericDatePickerFragment.abrir(getFragmentManager());
    }

    private void abrirDatePickerPeriodoPesagemFim() {
        // The weighing start, parsed the same way as the count start, feeds this end picker.
        Date dataMinimaDate = BioxDateUtils.converterData(store.getStrDataPesagemInicio());

        GenericDatePickerFragment genericDatePickerFragment
                = GenericDatePickerFragment.novaInstancia(true,
                (dataMinimaDate != null ? dataMinimaDate.getTime() : null),
                null,
                "Data Pesagem Final");
        genericDatePickerFragment.setTargetFragment(this, REQUEST_PESAGEM_DATA_FIM); // seta targetRequestCode para pegar o resultado
        genericDatePickerFragment.abrir(getFragmentManager());
    }

    private void abrirDatePickerFiltroCriaDataNascimentoInicio() {
        // Clears the birth-date end first, mirroring the count and weighing start pickers.
        creator.setFiltroCriaDataNascimentoFim(null);
        LocalDate dataInicial = null;
        if (!BioxTextUtils.isNullOrEmpty(store.getStrFiltrarPorCriaDataNascimentoInicio())) {
            dataInicial = new LocalDate(BioxDateUtils.converterData(store.getStrFiltrarPorCriaDataNascimentoInicio()));
        }

        GenericDatePickerFragment genericDatePickerFragment
                = GenericDatePickerFragment.novaInstancia(false,
                (dataInicial == null ? null : dataInicial.toDate().getTime()),
                null,
                "Data de Nascimento Inicial");
        genericDatePickerFragment.setTargetFragment(this, REQUEST_CRIA_DATA_NASCIMENTO_INICIO); // seta targetRequestCode para pegar o resultado
        genericDatePickerFragment.abrir(getFragmentManager());
    }

    private void abrirDatePickerFiltroCriaDataNascimentoFim() {
        // The birth-date start from the store becomes this end picker's second argument, or null
        // when it cannot be converted.
        Date dataMinimaDate = BioxDateUtils.converterData(store.getStrFiltrarPorCriaDataNascimentoInicio());

        GenericDatePickerFragment genericDatePickerFragment
                = GenericDatePickerFragment.novaInstancia(true,
                (dataMinimaDate != null ? dataMinimaDate.getTime() : null),
                null,
                "Data de Nascimento Final");
        genericDatePickerFragment.setTargetFragment(this, REQUEST_CRIA_DATA_NASCIMENTO_FIM); // seta targetRequestCode para pegar o resultado
        genericDatePickerFragment.abrir(getFragmentManager());
    }

    private void abrirDatePickerFiltroDiagnosticoDataDiagnosticoInicio() {
        // Clears the diagnosis end date first, like the other start pickers.
        creator.setFiltroDiagnosticoDataDiagnosticoFim(null);
        LocalDate dataInicial = null;
        if (!BioxTextUtils.isNullOrEmpty(store.getStrFiltrarPorDiagnosticoDataDiagnosticoInicio())) {
            dataInicial = new LocalDate(BioxDateUtils.converterData(store.getStrFiltrarPorDiagnosticoDataDiagnosticoInicio()));
        }

        GenericDatePickerFragment genericDatePickerFragment
                = GenericDatePickerFragment.novaInstancia(false,
                (dataInicial == null ? null : dataInicial.toDate().getTime()),
                null,
                "Data Diagnóstico Inicial");
        genericDatePickerFragment.setTargetFragment(this, REQUEST_DIAGNOSTICO_DATA_DIAGNOSTICO_INICIO); // seta targetRequestCode para pegar o resultado
        genericDatePickerFragment.abrir(getFragmentManager());
    }

    private void abrirDatePickerFiltroDiagnosticoDataDiagnosticoFim() {
        // The diagnosis start feeds this end picker the same way as the other periods.
        Date dataMinimaDate = BioxDateUtils.converterData(store.getStrFiltrarPorDiagnosticoDataDiagnosticoInicio());

        GenericDatePickerFragment genericDatePickerFragment
                = GenericDatePickerFragment.novaInstancia(true,
                (dataMinimaDate != null ? dataMinimaDate.getTime() : null),
                null,
                "Data Diagnóstico Final");
        genericDatePickerFragment.setTargetFragment(this, REQUEST_DIAGNOSTICO_DATA_DIAGNOSTICO_FIM); // seta targetRequestCode para pegar o resultado
        genericDatePickerFragment.abrir(getFragmentManager());
    }

    private void abrirProdutoresDialog() {
        // Passes the store's current producer filter to the dialog. Its answer returns to
        // onActivityResult under REQUEST_PRODUTORES_MARCADOS.
        SelecioneEntidadesDialogFragment dialogFragment = SelecioneEntidadesDialogFragment.newInstance(getString(R.string.dialog_entidade_selector_produtor_title), store.getFiltroProdutores());
        dialogFragment.setTargetFragment(this, REQUEST_PRODUTORES_MARCADOS);
        dialogFragment.abrir(getFragmentManager());
    }

    private void abrirCausaDescarteDialog() {
        // Same flow, using the store's discard causes. The result goes to onCausasDescarteSelected
        // in onActivityResult.
        SelecioneEntidadesDialogFragment dialogFragment = SelecioneEntidadesDialogFragment.newInstance(getString(R.string.dialog_entidade_selector_causas_descarte_title), store.getFiltroCausasDescarte());
        dialogFragment.setTargetFragment(this, REQUEST_CAUSA_DESCARTE_MARCADOS);
        dialogFragment.abrir(getFragmentManager());

    }
}
