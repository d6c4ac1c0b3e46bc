/*
 * Lets the user edit the filters for an animal count query and then starts that query. Each widget
 * listener sends its change through the actions creator, and the store's change events call
 * updateUI, which copies the store's state back into every widget. Date pickers return through
 * onActivityResult, keyed by a request code. The consult button reads the filters from the store
 * and checks that a period is set for counted or not-counted queries. It then starts
 * ConsultaContagemAnimaisService, which reports back through a result receiver bound to the host
 * activity.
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
import android.widget.RadioGroup;
import android.widget.TextView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.ContagemAnimalActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.receiver.BioxResultReceiver;
import br.com.pelmedor.bovitech.service.ConsultaContagemAnimaisService;
import br.com.pelmedor.bovitech.store.ContagemAnimalStore;
import br.com.pelmedor.bovitech.util.BioxDateUtils;
import br.com.pelmedor.bovitech.util.BioxTextUtils;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.util.BioxUtils;
import br.com.pelmedor.bovitech.view.activity.ContagemAnimalActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.Date;

import org.florescu.android.rangeseekbar.RangeSeekBar;
import org.joda.time.LocalDate;

public class ContagemAnimalFragmentFilter extends BioxBaseFragment<ContagemAnimalStore, ContagemAnimalActionsCreator>
{

    /**
     * Request codes passed to setTargetFragment, so onActivityResult can tell whether the start
     * picker or the end picker answered.
     */
    private static final int REQUEST_DATE_INICIO_PERIODO = 1;
    private static final int REQUEST_DATE_FIM_PERIODO = 2;
    /**
     * Passed to the query service when it starts; set up in onCreate to forward results to the
     * hosting ContagemAnimalActivity.
     */
    private BioxResultReceiver resultReceiver;

    private FloatingActionButton btnConsultar;
    private TextView txtPeriodoContagem;
    private TextView txtPeriodoInicio;
    private TextView txtPeriodoFim;
    private CheckBox checkNaoBnd;
    private CheckBox checkMachos;
    private CheckBox checkFemeas;
    private RangeSeekBar rsbIdade;
    private RadioGroup tipoFiltro;
    private Button btnIdadeMinMore;
    private Button btnIdadeMinLess;
    private Button btnIdadeMaxMore;
    private Button btnIdadeMaxLess;
    private Button btnSetores;
    private Button btnLocalidades;
    private Button btnProdutores;

    /**
     * Takes no arguments; all filter state lives in the store, not in fragment arguments.
     */
    public static ContagemAnimalFragmentFilter newInstance()
    {
        return new ContagemAnimalFragmentFilter();
    }

    /**
     * Receives the chosen date from a GenericDatePickerFragment whose target is this fragment. Any
     * other request code, or a result other than RESULT_OK, leaves both the store and the text
     * fields unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode)
        {
            case REQUEST_DATE_INICIO_PERIODO:
                if(resultCode == Activity.RESULT_OK)
                {
                    // The picker returns the date as a formatted string under this key. The same
                    // string goes to the store and to the field, so the two hold identical text.
                    String date = data.getStringExtra("extra_data_result");
                    creator.atualizarPeriodoInicio(date);
                    txtPeriodoInicio.setText(date);
                    // After a start date is picked, focus moves to the end field, the next value
                    // the user has to supply.
                    txtPeriodoFim.requestFocus();
                }
                break;
            case REQUEST_DATE_FIM_PERIODO:
                if(resultCode == Activity.RESULT_OK)
                {
                    String date = data.getStringExtra("extra_data_result");
                    creator.atualizarPeriodoFim(date);
                    txtPeriodoFim.setText(date);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu is never invoked, and the clear-filters action
        // would not appear.
        setHasOptionsMenu(true);

        resultReceiver = new BioxResultReceiver(new Handler());
        // The cast requires the host to be a ContagemAnimalActivity; any other host throws
        // ClassCastException while the fragment is being created.
        resultReceiver.setReceiver((ContagemAnimalActivity) getActivity());
    }

    @Override
    public void initDependencies()
    {
        // These three fields are read by updateUI, which setUpCustomViews calls. They must
        // therefore be assigned before the views are set up.
        dispatcher = Dispatcher.get(new Bus());
        creator = ContagemAnimalActionsCreator.get(dispatcher);
        store = ContagemAnimalStore.get(dispatcher);
    }

    @Override
    public void setUpCustomViews(View view)
    {
        tipoFiltro = (RadioGroup) view.findViewById(R.id.radio_tipo_filtro);
        checkNaoBnd = (CheckBox) view.findViewById(R.id.checkBox_nao_bnd);
        txtPeriodoContagem = (TextView) view.findViewById(R.id.txt_periodo_contagem);
        txtPeriodoInicio = (TextView) view.findViewById(R.id.txt_periodo_contagem_inicio);
        txtPeriodoFim = (TextView) view.findViewById(R.id.txt_periodo_contagem_fim);
        checkMachos = (CheckBox) view.findViewById(R.id.machos_check);
        checkFemeas = (CheckBox) view.findViewById(R.id.femeas_check);
        rsbIdade = (RangeSeekBar) view.findViewById(R.id.rsb_idade);
        btnIdadeMinMore = (Button) view.findViewById(R.id.button_min_plus);
        btnIdadeMinLess = (Button) view.findViewById(R.id.button_min_minus);
        btnIdadeMaxMore = (Button) view.findViewById(R.id.button_max_plus);
        btnIdadeMaxLess = (Button) view.findViewById(R.id.button_max_minus);
        btnSetores = (Button) view.findViewById(R.id.btn_setores);
        btnLocalidades = (Button) view.findViewById(R.id.btn_localidades);
        btnProdutores = (Button) view.findViewById(R.id.btn_produtores);
        btnConsultar = (FloatingActionButton) view.findViewById(R.id.button_consultar);
        // Runs only after every widget field is bound, because it writes to all of them. At that
        // point no listeners are attached yet, so this first sync sends no actions.
        updateUI();
    }

    @Override
    public void setUpLayoutListeners()
    {
        // Sets the slider's outer bounds in months. The store's selected ages are applied inside
        // these bounds by updateUI.
        rsbIdade.setRangeValues(BioxUtils.ANIMAL_AGE_MONTHS_MIN, BioxUtils.ANIMAL_AGE_MONTHS_MAX);
        tipoFiltro.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId)
            {
                // Maps each radio button to a filter type; an id that matches none of the cases is
                // ignored.
                switch (checkedId) {
                    case R.id.radio_ativos:
                        creator.atualizarTipoContagem(ContagemAnimalStore.TipoContagemAnimalFiltro.ATIVOS);
                        break;
                    case R.id.radio_contados:
                        creator.atualizarTipoContagem(ContagemAnimalStore.TipoContagemAnimalFiltro.CONTADOS);
                        break;
                    case R.id.radio_nao_contados:
                        creator.atualizarTipoContagem(ContagemAnimalStore.TipoContagemAnimalFiltro.NAO_CONTADOS);
                        break;
                }
            }
        });
        checkNaoBnd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b)
            {
                creator.atualizarIsNaoBND(b);
            }
        });
        checkMachos.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b)
            {
                creator.atualizarMachosChecked(b);
            }
        });
        checkFemeas.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b)
            {
                creator.atualizarFemeasChecked(b);
            }
        });
        txtPeriodoInicio.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                abrirDatePickerInicioPeriodo();
            }
        });
        txtPeriodoFim.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                abrirDatePickerFimPeriodo();
            }
        });
        // The four plus and minus buttons move only the slider thumbs, one month per click. The
        // store learns the age range only when the consult button is pressed.
        btnIdadeMinMore.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                rsbIdade.setSelectedMinValue(rsbIdade.getSelectedMinValue().intValue() + 1);
            }
        });
        btnIdadeMinLess.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                rsbIdade.setSelectedMinValue(rsbIdade.getSelectedMinValue().intValue() - 1);
            }
        });
        btnIdadeMaxMore.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                rsbIdade.setSelectedMaxValue(rsbIdade.getSelectedMaxValue().intValue() + 1);
            }
        });
        btnIdadeMaxLess.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                rsbIdade.setSelectedMaxValue(rsbIdade.getSelectedMaxValue().intValue() - 1);
            }
        });
        btnSetores.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                abrirSetoresDialog();
            }
        });
        btnLocalidades.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                abrirLocalidadesDialog();
            }
        });
        btnProdutores.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                abrirProdutoresDialog();
            }
        });
        // Validates the filters and starts the query. The progress dialog appears first; it is
        // hidden here only when validation fails, and otherwise stays up until hideDialog or
        // hideProgressDialog runs.
        btnConsultar.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                showProgressDialog();

                // With ATIVOS, both flags are false and no date period is required.
                boolean isContados = store.getTipoFiltro() == ContagemAnimalStore.TipoContagemAnimalFiltro.CONTADOS;
                boolean isNaoContados = store.getTipoFiltro() == ContagemAnimalStore.TipoContagemAnimalFiltro.NAO_CONTADOS;
                // A null or empty date string becomes null. Otherwise the string is parsed with
                // converterData and wrapped as a LocalDate.
                LocalDate dataInicio = BioxTextUtils.isNullOrEmpty(store.getStrDataInicio()) ? null : new LocalDate(BioxDateUtils.converterData(store.getStrDataInicio()));
                LocalDate dataFim = BioxTextUtils.isNullOrEmpty(store.getStrDataFim()) ? null :new LocalDate(BioxDateUtils.converterData(store.getStrDataFim()));
                boolean machosChecked = store.isMachosChecked();
                boolean femeasChecked = store.isFemeasChecked();

                // A period is required only for CONTADOS and NAO_CONTADOS. Example: with CONTADOS,
                // a start date set and an empty end string, dataFim is null, so the user gets a
                // warning and no service starts. With ATIVOS, both dates may be null and the query
                // still runs.
                if((isContados || isNaoContados) && (dataInicio == null || dataFim == null))
                {
                    hideProgressDialog();
                    BioxToastUtils.showWarningToast(getActivity(), "Defina o período da contagem!");
                }
                else
                {
                    // The builder reads the ages back from the store rather than from the slider,
                    // so the slider's values are written to the store here, before the builder is
                    // assembled.
                    creator.atualizarIdadeRange(rsbIdade.getSelectedMinValue().intValue(), rsbIdade.getSelectedMaxValue().intValue());

                    // The farm and producer ids come from static current selections, which must be
                    // non-null by the time the user consults. The remaining filters are all read
                    // from the store.
                    new ConsultaContagemAnimaisService.Builder(getActivity(), Fazenda.fazendaCorrente.getId(),
                            Produtor.produtorCorrente.getId())
                            .setContadoNaoContado(isContados, isNaoContados)
                            .setNaoBnd(store.isNaoBND())
                            .setMachosFemeas(machosChecked, femeasChecked)
                            .setDataInicioDataFim(dataInicio, dataFim)
                            .setIdades(store.getIdadeMinima(), store.getIdadeMaxima())
                            .setSetores(store.getSetoresChecadas())
                            .setLocalidades(store.getLocalidadesChecadas())
                            .setProdutores(store.getProdutoresChecados())
                            .startService(resultReceiver);
                }
            }
        });
    }

    /**
     * After the filters are cleared, the widgets are reset to show the store's cleared values.
     */
    @Subscribe
    public void onLimparFiltrosChangeEvent(ContagemAnimalStore.LimparFiltroChangeEvent event)
    {
        updateUI();
    }

    /**
     * Any filter update in the store is reflected back into the widgets.
     */
    @Subscribe
    public void onFiltroUpdatedChangeEvent(ContagemAnimalStore.FiltroUpdatedChangeEvent event)
    {
        updateUI();
    }

    @Override
    public void updateUI()
    {
        // The default branch covers ATIVOS and any other type: it hides the period views and
        // selects the ativos radio. Both counted types show the period views and select their own
        // radio. Once listeners are attached, check and setChecked fire them whenever the state
        // changes, which sends the same value back through the creator.
        switch (store.getTipoFiltro())
        {
            default:
                txtPeriodoContagem.setVisibility(View.GONE);
                txtPeriodoInicio.setVisibility(View.GONE);
                txtPeriodoFim.setVisibility(View.GONE);
                tipoFiltro.check(R.id.radio_ativos);
                break;
            case CONTADOS:
                tipoFiltro.check(R.id.radio_contados);
                txtPeriodoContagem.setVisibility(View.VISIBLE);
                txtPeriodoInicio.setVisibility(View.VISIBLE);
                txtPeriodoFim.setVisibility(View.VISIBLE);
                break;
            case NAO_CONTADOS:
                tipoFiltro.check(R.id.radio_nao_contados);
                txtPeriodoContagem.setVisibility(View.VISIBLE);
                txtPeriodoInicio.setVisibility(View.VISIBLE);
                txtPeriodoFim.setVisibility(View.VISIBLE);
                break;
        }

        checkNaoBnd.setChecked(store.isNaoBND());
        checkMachos.setChecked(store.isMachosChecked());
        checkFemeas.setChecked(store.isFemeasChecked());

        // The date texts are taken from the store, so clearing the filters also blanks the visible
        // dates.
        txtPeriodoInicio.setText(store.getStrDataInicio());
        txtPeriodoFim.setText(store.getStrDataFim());

        // Applies the store's ages to the slider, within the bounds set in setUpLayoutListeners.
        rsbIdade.setSelectedMinValue(store.getIdadeMinima());
        rsbIdade.setSelectedMaxValue(store.getIdadeMaxima());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_contagem_animal_filtro, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Clearing only dispatches an action; the screen refreshes later through
        // onLimparFiltrosChangeEvent. The super result is returned, so this branch does not
        // consume the item itself.
        if(item.getItemId() == R.id.action_limpar_filtros)
        {
            creator.limparFiltros();
        }
        return super.onOptionsItemSelected(item);
    }

    private void abrirDatePickerInicioPeriodo()
    {
        // Picking a new start date blanks the end field, so an end date has to be chosen again.
        txtPeriodoFim.setText(null);
        LocalDate dataMaxima = null;
        // When a start date is already shown, it is parsed and handed to the picker as dataMaxima,
        // in epoch milliseconds; when the field is empty, null is passed.
        if (!BioxTextUtils.isNullOrEmpty(txtPeriodoInicio.getText().toString()))
        {
            dataMaxima = new LocalDate(BioxDateUtils.converterData(txtPeriodoInicio.getText().toString()));
        }
        GenericDatePickerFragment generic = GenericDatePickerFragment.novaInstancia(false,
                dataMaxima == null ? null : dataMaxima.toDate().getTime(),null, "Data Inicial");
        generic.setTargetFragment(ContagemAnimalFragmentFilter.this,
                ContagemAnimalFragmentFilter.REQUEST_DATE_INICIO_PERIODO);
        generic.abrir(getFragmentManager());
    }

    private void abrirDatePickerFimPeriodo()
    {
        // The start field's text is passed to the end picker as dataMinima, in milliseconds; null
        // is passed when converterData yields null. The first argument is true here and false for
        // the start picker.
        Date dataMinima = BioxDateUtils.converterData(txtPeriodoInicio.getText().toString());
        GenericDatePickerFragment generic = GenericDatePickerFragment.novaInstancia(true,
                dataMinima != null ? dataMinima.getTime() : null, null, "Data Final");
        generic.setTargetFragment(ContagemAnimalFragmentFilter.this,
                ContagemAnimalFragmentFilter.REQUEST_DATE_FIM_PERIODO);
        generic.abrir(getFragmentManager());
    }

    private void abrirLocalidadesDialog()
    {
        // The dialog is opened, then given the store's list of localities and the creator, so
        // choices made in it reach the store through actions.
        ContagemAnimalLocalidadesDialogFragment dialogFragment = ContagemAnimalLocalidadesDialogFragment.novaInstancia();
        dialogFragment.abrir(getFragmentManager());
        dialogFragment.setItems(store.getLocalidadesFiltro());
        dialogFragment.setActionsCreator(creator);
    }

    private void abrirProdutoresDialog()
    {
        // Same sequence as the localities dialog, using the store's producer list.
        ContagemAnimalProdutoresDialogFragment dialogFragment = ContagemAnimalProdutoresDialogFragment.novaInstancia();
        dialogFragment.abrir(getFragmentManager());
        dialogFragment.setItems(store.getProdutoresFiltro());
        dialogFragment.setActionsCreator(creator);
    }

    private void abrirSetoresDialog()
    {
        // Same sequence again, using the store's sector list.
        ContagemAnimalSetoresDialogFragment dialogFragment = ContagemAnimalSetoresDialogFragment.novaInstancia();
        dialogFragment.abrir(getFragmentManager());
        dialogFragment.setItems(store.getSetoresFiltro());
        dialogFragment.setActionsCreator(creator);
    }

    /**
     * Public entry point for dismissing the progress dialog shown when the query starts.
     */
    public void hideDialog()
    {
        hideProgressDialog();
    }

    @Override
    public int getFragmentLayout()
    {
        // Layout resource for this filter screen; the widget ids looked up in setUpCustomViews
        // must exist in it.
        return R.layout.fragment_contagem_animal_filtro;
    }
}
