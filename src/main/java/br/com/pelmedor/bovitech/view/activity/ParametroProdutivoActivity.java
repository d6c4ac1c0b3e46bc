/*
 * Android screen for editing one ParametroProdutivo record: the dry-season months, and a pair of
 * gain values and an age range for each of eight animal categories. On creation it finds the
 * views, fills the spinners and attaches masks and selection listeners. Each resume asks the
 * action creator to initialize, and the store's events drive the form through Otto @Subscribe
 * methods. Choosing a final age in one category's spinner sets the next category's start age and
 * rebuilds the next spinner, chaining bezerro → bezerro sobreano → garrote → boi and bezerra →
 * bezerra sobreano → novilha → vaca. Saving validates the gain fields, copies every view value
 * into the store's record and hands that record to the creator behind a progress dialog.
 */
package br.com.pelmedor.bovitech.view.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.ParametroProdutivoActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.ParametroProdutivo;
import br.com.pelmedor.bovitech.domain.type.TipoMeses;
import br.com.pelmedor.bovitech.store.ParametroProdutivoStore;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.util.Mask;
import br.com.pelmedor.bovitech.view.adapter.spinner.IdadeSpinnerAdapter;
import br.com.pelmedor.bovitech.view.adapter.spinner.TipoMesesSpinnerAdapter;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Binds the generic store and creator types of BioxBaseStoreActivity; the inherited dispatcher,
 * creator and store fields are assigned in initDependencies and read by nearly every method below.
 */
public class ParametroProdutivoActivity extends BioxBaseStoreActivity<ParametroProdutivoStore, ParametroProdutivoActionsCreator> {
    /**
     * Dry-season month pickers. They cross over: choosing the start of seca writes the final-aguas
     * text, and choosing the end of seca writes the start-aguas text.
     */
    private Spinner spinnerInicioSeca;
    private Spinner spinnerFinalSeca;

    /**
     * Plain text holders for the aguas months; on save their text is turned back into a TipoMeses
     * with obterPorDescricao, so it must match a month description exactly.
     */
    private TextView edtInicioAguas;
    private TextView edtFinalAguas;

    /**
     * gmda inputs, one per category, masked with "#,###", required by consistir and converted with
     * converterParaBigDecimal on save.
     */
    private EditText gmdaBezerro;
    private EditText gmdaBezerroSobreano;
    private EditText gmdaGarrote;
    private EditText gmdaBoi;
    private EditText gmdaBezerra;
    private EditText gmdaBezerraSobreano;
    private EditText gmdaNovilha;
    private EditText gmdaVaca;

    /**
     * gmds inputs, handled exactly like the gmda fields: same mask, same required check, same
     * conversion.
     */
    private EditText gmdsBezerro;
    private EditText gmdsBezerroSobreano;
    private EditText gmdsGarrote;
    private EditText gmdsBoi;
    private EditText gmdsBezerra;
    private EditText gmdsBezerraSobreano;
    private EditText gmdsNovilha;
    private EditText gmdsVaca;

    /**
     * Start ages shown as text. Apart from bezerro and bezerra, listeners set each one to the
     * previous category's final age plus one; all are read back with Integer.parseInt on save, so
     * each must hold integer text.
     */
    private TextView idadeInicioBezerro;
    private TextView idadeInicioBezerroSobreano;
    private TextView idadeInicioGarrote;
    private TextView idadeInicioBoi;
    private TextView idadeInicioBezerra;
    private TextView idadeInicioBezerraSobreano;
    private TextView idadeInicioNovilha;
    private TextView idadeInicioVaca;

    /**
     * Final-age spinners for the male chain; each list begins two above the previous category's
     * final age, one above its start age.
     */
    private Spinner spinnerIdadeFinalBezerro;
    private Spinner spinnerIdadeFinalBezerroSobreano;
    private Spinner spinnerIdadeFinalGarrote;
    /**
     * Final age for boi has no spinner; its text is set only from the stored record in updateUI
     * and parsed on save.
     */
    private TextView txtIdadeFinalBoi;

    private Spinner spinnerIdadeFinalBezerra;
    private Spinner spinnerIdadeFinalBezerraSobreano;
    private Spinner spinnerIdadeFinalNovilha;
    private TextView txtIdadeFinalVaca;

    /**
     * Month adapters are kept so updateUI can look up the position of a stored TipoMeses.
     */
    private TipoMesesSpinnerAdapter adapterInicioSeca;
    private TipoMesesSpinnerAdapter adapterFinalSeca;

    /**
     * Dependent-age adapters are replaced on every rebuild, so each field always points to the
     * adapter currently attached to its spinner; getPosition must be called on these fields, not
     * on an older adapter.
     */
    private IdadeSpinnerAdapter adapterIdadeFinalBezerro;
    private IdadeSpinnerAdapter adapterIdadeFinalBezerroSobreano;
    private IdadeSpinnerAdapter adapterIdadeFinalGarrote;
    private IdadeSpinnerAdapter adapterIdadeFinalBezerra;
    private IdadeSpinnerAdapter adapterIdadeFinalBezerraSobreano;
    private IdadeSpinnerAdapter adapterIdadeFinalNovilha;

    @Override
    public int getToolbarTitleResource() {
        return R.string.title_activity_parametro_produtivo;
    }

    @Override
    public int getActivityLayoutResource() {
        return R.layout.activity_parametro_produtivo;
    }

    @Override
    protected void initDependencies() {
        // Creator and store are both built from this one dispatcher instance, which is what links
        // the creator's actions to the store.
        dispatcher = Dispatcher.get(new Bus());
        creator = ParametroProdutivoActionsCreator.get(dispatcher);
        store = ParametroProdutivoStore.get(dispatcher);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // inicializarComponentes looks up views by id, so it runs only after super.onCreate.
        super.onCreate(savedInstanceState);

        inicializarComponentes();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Initialization is requested on every resume, not just once; the store's
        // InicializarChangeEvent is handled in inicializarChange below.
        creator.inicializar();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_parametro_produtivo, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Save is not sent directly: antesDeSalvar validates first and may stop. The call falls
        // through to super whether or not the item matched.
        if (item.getItemId() == R.id.action_salvar) {
            antesDeSalvar();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * All views are looked up before setupLayout and addListeners run, because both use these
     * fields immediately.
     */
    private void inicializarComponentes() {
        spinnerInicioSeca = (Spinner) findViewById(R.id.spinner_inicio_seca);
        spinnerFinalSeca = (Spinner) findViewById(R.id.spinner_final_seca);

        edtInicioAguas = (TextView) findViewById(R.id.edt_inicio_aguas);
        edtFinalAguas = (TextView) findViewById(R.id.edt_final_aguas);

        gmdaBezerro = (EditText) findViewById(R.id.edt_gmda_bezerro);
        gmdsBezerro = (EditText) findViewById(R.id.edt_gmds_bezerro);

        gmdaBezerroSobreano = (EditText) findViewById(R.id.edt_gmda_bezerro_sobreano);
        gmdsBezerroSobreano = (EditText) findViewById(R.id.edt_gmds_bezerro_sobreano);

        gmdaGarrote = (EditText) findViewById(R.id.edt_gmda_garrote);
        gmdsGarrote = (EditText) findViewById(R.id.edt_gmds_garrote);

        gmdaBoi = (EditText) findViewById(R.id.edt_gmda_boi);
        gmdsBoi = (EditText) findViewById(R.id.edt_gmds_boi);

        gmdaBezerra = (EditText) findViewById(R.id.edt_gmda_bezerra);
        gmdsBezerra = (EditText) findViewById(R.id.edt_gmds_bezerra);

        gmdaBezerraSobreano = (EditText) findViewById(R.id.edt_gmda_bezerra_sobreano);
        gmdsBezerraSobreano = (EditText) findViewById(R.id.edt_gmds_bezerra_sobreano);

        gmdaNovilha = (EditText) findViewById(R.id.edt_gmda_novilha);
        gmdsNovilha = (EditText) findViewById(R.id.edt_gmds_novilha);

        gmdaVaca = (EditText) findViewById(R.id.edt_gmda_vaca);
        gmdsVaca = (EditText) findViewById(R.id.edt_gmds_vaca);

        idadeInicioBezerro = (TextView) findViewById(R.id.edt_idade_inicial_bezerro);
        idadeInicioBezerroSobreano = (TextView) findViewById(R.id.edt_idade_inicial_bezerro_sobreano);
        idadeInicioGarrote = (TextView) findViewById(R.id.edt_idade_inicial_garrote);
        idadeInicioBoi = (TextView) findViewById(R.id.edt_idade_inicial_boi);
        idadeInicioBezerra = (TextView) findViewById(R.id.edt_idade_inicial_bezerra);
        idadeInicioBezerraSobreano = (TextView) findViewById(R.id.edt_idade_inicial_bezerra_sobreano);
        idadeInicioNovilha = (TextView) findViewById(R.id.edt_idade_inicial_novilha);
        idadeInicioVaca = (TextView) findViewById(R.id.edt_idade_inicial_vaca);

        spinnerIdadeFinalBezerro = (Spinner) findViewById(R.id.spinner_idade_final_bezerro);
        spinnerIdadeFinalBezerroSobreano = (Spinner) findViewById(R.id.spinner_idade_final_bezerro_sobreano);
        spinnerIdadeFinalGarrote = (Spinner) findViewById(R.id.spinner_idade_final_garrote);
        txtIdadeFinalBoi = (TextView) findViewById(R.id.edt_idade_final_boi);

        spinnerIdadeFinalBezerra = (Spinner) findViewById(R.id.spinner_idade_final_bezerra);
        spinnerIdadeFinalBezerraSobreano = (Spinner) findViewById(R.id.spinner_idade_final_bezerra_sobreano);
        spinnerIdadeFinalNovilha = (Spinner) findViewById(R.id.spinner_idade_final_novilha);
        txtIdadeFinalVaca = (TextView) findViewById(R.id.edt_idade_final_vaca);

        // Adapters are attached before the listeners, so the listeners find every spinner already
        // holding an adapter.
        setupLayout();
        addListeners();
    }

    /**
     * Builds every spinner's contents; the dependent spinners' lower bounds depend on whether the
     * store already holds a persistent record at creation time.
     */
    private void setupLayout() {
        carregarSpinnerInicioEFinalSeca();

        carregarSpinnerIdadeFinalBezerroEBezerra();
        // For a persistent record, each dependent list starts at the stored previous final age +
        // 2, so the stored selection can be found later in updateUI. Example: a stored
        // idadeFinalBezerro of 12 gives a bezerro sobreano list of 14..99.
        if (store.getParametroProdutivo() != null && store.getParametroProdutivo().getPersistente()) {
            carregarSpinnerIdadeFinalBezerroSobreano(store.getParametroProdutivo().getIdadeFinalBezerro() + 2);
            carregarSpinnerIdadeFinalGarrote(store.getParametroProdutivo().getIdadeFinalBezerroSobreano() + 2);
            carregarSpinnerIdadeFinalBezerraSobreano(store.getParametroProdutivo().getIdadeFinalBezerra() + 2);
            carregarSpinnerIdadeFinalNovilha(store.getParametroProdutivo().getIdadeFinalBezerraSobreano() + 2);
        } else {
            // Defaults follow the first-item selections: the bezerro list starts at 1, giving 1 +
            // 2 = 3 for sobreano, whose first value 3 gives 3 + 2 = 5 for garrote; bezerra follows
            // the same numbers.
            carregarSpinnerIdadeFinalBezerroSobreano(3);
            carregarSpinnerIdadeFinalGarrote(5);
            carregarSpinnerIdadeFinalBezerraSobreano(3);
            carregarSpinnerIdadeFinalNovilha(5);
        }
    }

    private void addListeners() {
        // Each gain field gets its own formatter built with pattern "#,###" and bound to that
        // field; the text it leaves is later converted by converterParaBigDecimal, which treats
        // the comma as the decimal separator.
        gmdaBezerro.addTextChangedListener(Mask.formatter("#,###", gmdaBezerro));
        gmdsBezerro.addTextChangedListener(Mask.formatter("#,###", gmdsBezerro));
        gmdaBezerra.addTextChangedListener(Mask.formatter("#,###", gmdaBezerra));
        gmdsBezerra.addTextChangedListener(Mask.formatter("#,###", gmdsBezerra));
        gmdaBezerroSobreano.addTextChangedListener(Mask.formatter("#,###", gmdaBezerroSobreano));
        gmdsBezerroSobreano.addTextChangedListener(Mask.formatter("#,###", gmdsBezerroSobreano));
        gmdaBezerraSobreano.addTextChangedListener(Mask.formatter("#,###", gmdaBezerraSobreano));
        gmdsBezerraSobreano.addTextChangedListener(Mask.formatter("#,###", gmdsBezerraSobreano));
        gmdaGarrote.addTextChangedListener(Mask.formatter("#,###", gmdaGarrote));
        gmdsGarrote.addTextChangedListener(Mask.formatter("#,###", gmdsGarrote));
        gmdaNovilha.addTextChangedListener(Mask.formatter("#,###", gmdaNovilha));
        gmdsNovilha.addTextChangedListener(Mask.formatter("#,###", gmdsNovilha));
        gmdaBoi.addTextChangedListener(Mask.formatter("#,###", gmdaBoi));
        gmdsBoi.addTextChangedListener(Mask.formatter("#,###", gmdsBoi));
        gmdaVaca.addTextChangedListener(Mask.formatter("#,###", gmdaVaca));
        gmdsVaca.addTextChangedListener(Mask.formatter("#,###", gmdsVaca));

        // Start of seca drives the final-aguas text, not the start-aguas text.
        spinnerInicioSeca.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TipoMeses tipoMeses = (TipoMeses) parent.getSelectedItem();
                setarFinalAguas(tipoMeses);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // End of seca drives the start-aguas text.
        spinnerFinalSeca.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TipoMeses tipoMeses = (TipoMeses) parent.getSelectedItem();
                setarInicioAguas(tipoMeses);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // idade remembers the last selected bezerro age so onNothingSelected can rebuild the next
        // spinner with the same lower bound.
        spinnerIdadeFinalBezerro.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            private Integer idade;

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Example: choosing 10 sets the sobreano start age to "11" and rebuilds its list
                // as 12..99. A previous choice of 15 is kept because 15 ≥ 12, while a previous 11
                // is dropped and the spinner falls back to its first item, 12.
                idade = (Integer) parent.getSelectedItem();
                idadeInicioBezerroSobreano.setText(String.valueOf(idade + 1));
                // The current choice must be read before the rebuild, because setAdapter replaces
                // the adapter and resets the selection.
                final Integer atual = (Integer) spinnerIdadeFinalBezerroSobreano.getSelectedItem();
                carregarSpinnerIdadeFinalBezerroSobreano(idade + 2);
                if (atual != null && atual >= idade + 2) {
                    // The position is looked up in the new adapter because indexes shift with the
                    // lower bound; with a list starting at 12, the value 15 sits at index 3.
                    spinnerIdadeFinalBezerroSobreano.setSelection(adapterIdadeFinalBezerroSobreano.getPosition(atual));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                carregarSpinnerIdadeFinalBezerroSobreano(idade + 2);
            }
        });

        // Same chaining one step further: the sobreano final age sets the garrote start age (+1)
        // and the garrote lower bound (+2), keeping a still-valid garrote choice.
        spinnerIdadeFinalBezerroSobreano.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            private Integer idade;

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                idade = (Integer) parent.getSelectedItem();
                idadeInicioGarrote.setText(String.valueOf(idade + 1));
                final Integer atual = (Integer) spinnerIdadeFinalGarrote.getSelectedItem();
                carregarSpinnerIdadeFinalGarrote(idade + 2);
                if (atual != null && atual >= idade + 2) {
                    spinnerIdadeFinalGarrote.setSelection(adapterIdadeFinalGarrote.getPosition(atual));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                carregarSpinnerIdadeFinalGarrote(idade + 2);
            }
        });

        // End of the male spinner chain: only the boi start age follows; boi's final age is not a
        // spinner.
        spinnerIdadeFinalGarrote.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                final Integer idade = (Integer) parent.getSelectedItem();
                idadeInicioBoi.setText(String.valueOf(idade + 1));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Female chain, mirroring bezerro: the bezerra final age drives the bezerra sobreano start
        // age and lower bound.
        spinnerIdadeFinalBezerra.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            private Integer idade;

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                idade = (Integer) parent.getSelectedItem();
                idadeInicioBezerraSobreano.setText(String.valueOf(idade + 1));
                final Integer atual = (Integer) spinnerIdadeFinalBezerraSobreano.getSelectedItem();
                carregarSpinnerIdadeFinalBezerraSobreano(idade + 2);
                if (atual != null && atual >= idade + 2) {
                    spinnerIdadeFinalBezerraSobreano.setSelection(adapterIdadeFinalBezerraSobreano.getPosition(atual));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                carregarSpinnerIdadeFinalBezerraSobreano(idade + 2);
            }
        });

        // The bezerra sobreano final age drives the novilha start age and lower bound, keeping a
        // novilha choice that is still at least the new bound.
        spinnerIdadeFinalBezerraSobreano.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            private Integer idade;

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                idade = (Integer) parent.getSelectedItem();
                idadeInicioNovilha.setText(String.valueOf(idade + 1));
                final Integer atual = (Integer) spinnerIdadeFinalNovilha.getSelectedItem();
                carregarSpinnerIdadeFinalNovilha(idade + 2);
                if (atual != null && atual >= idade + 2) {
                    spinnerIdadeFinalNovilha.setSelection(adapterIdadeFinalNovilha.getPosition(atual));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                carregarSpinnerIdadeFinalNovilha(idade + 2);
            }
        });

        // End of the female chain: only the vaca start age follows.
        spinnerIdadeFinalNovilha.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                final Integer idade = (Integer) parent.getSelectedItem();
                idadeInicioVaca.setText(String.valueOf(idade + 1));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Both month spinners list every TipoMeses value in declaration order. The two adapters are
     * filled from the same list instance.
     */
    private void carregarSpinnerInicioEFinalSeca() {
        final List<TipoMeses> lista = new ArrayList<>();
        lista.addAll(Arrays.asList(TipoMeses.values()));

        adapterInicioSeca = new TipoMesesSpinnerAdapter();
        adapterInicioSeca.updateElements(lista);

        adapterFinalSeca = new TipoMesesSpinnerAdapter();
        adapterFinalSeca.updateElements(lista);

        spinnerFinalSeca.setAdapter(adapterFinalSeca);
        spinnerInicioSeca.setAdapter(adapterInicioSeca);
    }

    /**
     * Copies the stored record into every view. The record and each value read here must be
     * non-null, because the getters are dereferenced or formatted directly.
     */
    private void updateUI() {
        edtInicioAguas.setText(store.getParametroProdutivo().getInicioAguas().getDescricao());
        edtFinalAguas.setText(store.getParametroProdutivo().getFinalAguas().getDescricao());

        spinnerInicioSeca.setSelection(adapterInicioSeca.getPosition(store.getParametroProdutivo().getInicioSeca()));
        spinnerFinalSeca.setSelection(adapterFinalSeca.getPosition(store.getParametroProdutivo().getFinalSeca()));

        // These setSelection calls can later fire the chain listeners, which rebuild the dependent
        // spinners but keep a selection that is still at least the new lower bound.
        spinnerIdadeFinalBezerro.setSelection(adapterIdadeFinalBezerro.getPosition(store.getParametroProdutivo().getIdadeFinalBezerro()));
        spinnerIdadeFinalBezerroSobreano.setSelection(adapterIdadeFinalBezerroSobreano.getPosition(store.getParametroProdutivo().getIdadeFinalBezerroSobreano()));
        spinnerIdadeFinalGarrote.setSelection(adapterIdadeFinalGarrote.getPosition(store.getParametroProdutivo().getIdadeFinalGarrote()));

        spinnerIdadeFinalBezerra.setSelection(adapterIdadeFinalBezerra.getPosition(store.getParametroProdutivo().getIdadeFinalBezerra()));
        spinnerIdadeFinalBezerraSobreano.setSelection(adapterIdadeFinalBezerraSobreano.getPosition(store.getParametroProdutivo().getIdadeFinalBezerraSobreano()));
        spinnerIdadeFinalNovilha.setSelection(adapterIdadeFinalNovilha.getPosition(store.getParametroProdutivo().getIdadeFinalNovilha()));

        ParametroProdutivo parametroProdutivo = store.getParametroProdutivo();
        gmdaBezerro.setText(fromNumberToString(parametroProdutivo.getGmdaBezerro()));
        gmdaBezerra.setText(fromNumberToString(parametroProdutivo.getGmdaBezerra()));
        gmdaBezerroSobreano.setText(fromNumberToString(parametroProdutivo.getGmdaBezerroSobreano()));
        gmdaBezerraSobreano.setText(fromNumberToString(parametroProdutivo.getGmdaBezerraSobreano()));
        gmdaGarrote.setText(fromNumberToString(parametroProdutivo.getGmdaGarrote()));
        gmdaNovilha.setText(fromNumberToString(parametroProdutivo.getGmdaNovilha()));
        gmdaBoi.setText(fromNumberToString(parametroProdutivo.getGmdaBoi()));
        gmdaVaca.setText(fromNumberToString(parametroProdutivo.getGmdaVaca()));

        gmdsBezerro.setText(fromNumberToString(parametroProdutivo.getGmdsBezerro()));
        gmdsBezerra.setText(fromNumberToString(parametroProdutivo.getGmdsBezerra()));
        gmdsBezerroSobreano.setText(fromNumberToString(parametroProdutivo.getGmdsBezerroSobreano()));
        gmdsBezerraSobreano.setText(fromNumberToString(parametroProdutivo.getGmdsBezerraSobreano()));
        gmdsGarrote.setText(fromNumberToString(parametroProdutivo.getGmdsGarrote()));
        gmdsNovilha.setText(fromNumberToString(parametroProdutivo.getGmdsNovilha()));
        gmdsBoi.setText(fromNumberToString(parametroProdutivo.getGmdsBoi()));
        gmdsVaca.setText(fromNumberToString(parametroProdutivo.getGmdsVaca()));

        // Start ages are written straight from the record here, although listeners may overwrite
        // them with the previous final age + 1 once a selection fires.
        idadeInicioBezerro.setText(fromNumberToString(parametroProdutivo.getIdadeInicialBezerro()));
        idadeInicioBezerra.setText(fromNumberToString(parametroProdutivo.getIdadeInicialBezerra()));
        idadeInicioBezerroSobreano.setText(fromNumberToString(parametroProdutivo.getIdadeInicialBezerroSobreano()));
        idadeInicioBezerraSobreano.setText(fromNumberToString(parametroProdutivo.getIdadeInicialBezerraSobreano()));
        idadeInicioGarrote.setText(fromNumberToString(parametroProdutivo.getIdadeInicialGarrote()));
        idadeInicioNovilha.setText(fromNumberToString(parametroProdutivo.getIdadeInicialNovilha()));
        idadeInicioBoi.setText(fromNumberToString(parametroProdutivo.getIdadeInicialBoi()));
        idadeInicioVaca.setText(fromNumberToString(parametroProdutivo.getIdadeInicialVaca()));

        txtIdadeFinalBoi.setText(fromNumberToString(parametroProdutivo.getIdadeFinalBoi()));
        txtIdadeFinalVaca.setText(fromNumberToString(parametroProdutivo.getIdadeFinalVaca()));
    }

    /**
     * Returns the decimal's own toString, since %s does not alter a String whatever the locale;
     * for example, a value with scale 3 such as 0.500 stays "0.500".
     */
    private String fromNumberToString(final BigDecimal bigDecimal) {
        return String.format(Locale.getDefault(), "%s", bigDecimal.toString());
    }

    /**
     * Formats with %d in the device locale; for example, 12 becomes "12", which Integer.parseInt
     * reads back on save.
     */
    private String fromNumberToString(final Integer integer) {
        return String.format(Locale.getDefault(), "%d", integer);
    }

    /**
     * Called from the start-of-seca listener; shows the chosen month's description as the final
     * aguas month.
     */
    private void setarFinalAguas(TipoMeses tipoMeses) {
        String mes = tipoMeses.getDescricao();
        edtFinalAguas.setText(mes);
    }

    /**
     * Called from the end-of-seca listener; shows the chosen month's description as the start
     * aguas month.
     */
    private void setarInicioAguas(TipoMeses tipoMeses) {
        String mes = tipoMeses.getDescricao();
        edtInicioAguas.setText(mes);
    }

    /**
     * Ages 1 to 99 inclusive, 99 values. Bezerro and bezerra share this list instance but get
     * separate adapters, so their selections are independent.
     */
    private void carregarSpinnerIdadeFinalBezerroEBezerra() {
        final List<Integer> lista = new ArrayList<>();

        for (int i = 1; i <= 99; i++) {
            lista.add(i);
        }

        adapterIdadeFinalBezerro = new IdadeSpinnerAdapter();
        adapterIdadeFinalBezerro.updateElements(lista);
        spinnerIdadeFinalBezerro.setAdapter(adapterIdadeFinalBezerro);

        adapterIdadeFinalBezerra = new IdadeSpinnerAdapter();
        adapterIdadeFinalBezerra.updateElements(lista);
        spinnerIdadeFinalBezerra.setAdapter(adapterIdadeFinalBezerra);
    }

    /**
     * Lists idadeInicial..99. When idadeInicial exceeds 99, for example 101 after a bezerro age of
     * 99, the list is empty and the spinner has no selected item.
     */
    private void carregarSpinnerIdadeFinalBezerroSobreano(int idadeInicial) {
        final List<Integer> lista = new ArrayList<>();
        final int idadeFinal = 99;

        for (int i = idadeInicial; i <= idadeFinal; i++) {
            lista.add(i);
        }

        // A new adapter is built on every call rather than updated in place, so the spinner's
        // selection restarts at the first item unless a caller restores it.
        adapterIdadeFinalBezerroSobreano = new IdadeSpinnerAdapter();
        adapterIdadeFinalBezerroSobreano.updateElements(lista);
        spinnerIdadeFinalBezerroSobreano.setAdapter(adapterIdadeFinalBezerroSobreano);
    }

    /**
     * Same range rule as above, for the garrote spinner; called from setupLayout and from the
     * bezerro sobreano listener.
     */
    private void carregarSpinnerIdadeFinalGarrote(int idadeInicial) {
        final List<Integer> lista = new ArrayList<>();
        final int idadeFinal = 99;

        for (int i = idadeInicial; i <= idadeFinal; i++) {
            lista.add(i);
        }

        adapterIdadeFinalGarrote = new IdadeSpinnerAdapter();
        adapterIdadeFinalGarrote.updateElements(lista);
        spinnerIdadeFinalGarrote.setAdapter(adapterIdadeFinalGarrote);
    }

    /**
     * Same range rule, for the bezerra sobreano spinner; driven by the bezerra final age.
     */
    private void carregarSpinnerIdadeFinalBezerraSobreano(int idadeInicial) {
        final List<Integer> lista = new ArrayList<>();
        final int idadeFinal = 99;

        for (int i = idadeInicial; i <= idadeFinal; i++) {
            lista.add(i);
        }

        adapterIdadeFinalBezerraSobreano = new IdadeSpinnerAdapter();
        adapterIdadeFinalBezerraSobreano.updateElements(lista);
        spinnerIdadeFinalBezerraSobreano.setAdapter(adapterIdadeFinalBezerraSobreano);
    }

    /**
     * Same range rule, for the novilha spinner; driven by the bezerra sobreano final age.
     */
    private void carregarSpinnerIdadeFinalNovilha(int idadeInicial) {
        final List<Integer> lista = new ArrayList<>();
        final int idadeFinal = 99;

        for (int i = idadeInicial; i <= idadeFinal; i++) {
            lista.add(i);
        }

        adapterIdadeFinalNovilha = new IdadeSpinnerAdapter();
        adapterIdadeFinalNovilha.updateElements(lista);
        spinnerIdadeFinalNovilha.setAdapter(adapterIdadeFinalNovilha);
    }

    /**
     * Writes view values into the record object held by the store itself, so the store's copy
     * changes before salvar sends it. Nothing is written when consistir fails.
     */
    private void antesDeSalvar() {
        if (consistir()) {
            final ParametroProdutivo parametroProdutivo = store.getParametroProdutivo();

            parametroProdutivo.setInicioSeca((TipoMeses) spinnerInicioSeca.getSelectedItem());
            parametroProdutivo.setFinalSeca((TipoMeses) spinnerFinalSeca.getSelectedItem());
            // Aguas months are recovered from their displayed descriptions rather than from a
            // spinner.
            parametroProdutivo.setInicioAguas(TipoMeses.obterPorDescricao(edtInicioAguas.getText().toString()));
            parametroProdutivo.setFinalAguas(TipoMeses.obterPorDescricao(edtFinalAguas.getText().toString()));

            parametroProdutivo.setGmdaBezerro(converterParaBigDecimal(gmdaBezerro.getText().toString()));
            parametroProdutivo.setGmdaBezerroSobreano(converterParaBigDecimal(gmdaBezerroSobreano.getText().toString()));
            parametroProdutivo.setGmdaGarrote(converterParaBigDecimal(gmdaGarrote.getText().toString()));
            parametroProdutivo.setGmdaBoi(converterParaBigDecimal(gmdaBoi.getText().toString()));

            parametroProdutivo.setGmdsBezerro(converterParaBigDecimal(gmdsBezerro.getText().toString()));
            parametroProdutivo.setGmdsBezerroSobreano(converterParaBigDecimal(gmdsBezerroSobreano.getText().toString()));
            parametroProdutivo.setGmdsGarrote(converterParaBigDecimal(gmdsGarrote.getText().toString()));
            parametroProdutivo.setGmdsBoi(converterParaBigDecimal(gmdsBoi.getText().toString()));

            parametroProdutivo.setGmdaBezerra(converterParaBigDecimal(gmdaBezerra.getText().toString()));
            parametroProdutivo.setGmdaBezerraSobreano(converterParaBigDecimal(gmdaBezerraSobreano.getText().toString()));
            parametroProdutivo.setGmdaNovilha(converterParaBigDecimal(gmdaNovilha.getText().toString()));
            parametroProdutivo.setGmdaVaca(converterParaBigDecimal(gmdaVaca.getText().toString()));

            parametroProdutivo.setGmdsBezerra(converterParaBigDecimal(gmdsBezerra.getText().toString()));
            parametroProdutivo.setGmdsBezerraSobreano(converterParaBigDecimal(gmdsBezerraSobreano.getText().toString()));
            parametroProdutivo.setGmdsNovilha(converterParaBigDecimal(gmdsNovilha.getText().toString()));
            parametroProdutivo.setGmdsVaca(converterParaBigDecimal(gmdsVaca.getText().toString()));

            // Start ages come from text views and are parsed; text that is not an integer throws
            // NumberFormatException here.
            parametroProdutivo.setIdadeInicialBezerro(Integer.parseInt(idadeInicioBezerro.getText().toString()));
            parametroProdutivo.setIdadeInicialBezerroSobreano(Integer.parseInt(idadeInicioBezerroSobreano.getText().toString()));
            parametroProdutivo.setIdadeInicialGarrote(Integer.parseInt(idadeInicioGarrote.getText().toString()));
            parametroProdutivo.setIdadeInicialBoi(Integer.parseInt(idadeInicioBoi.getText().toString()));
            // Spinner ages are cast straight to Integer; an empty spinner yields null for that
            // setter.
            parametroProdutivo.setIdadeFinalBezerro((Integer) spinnerIdadeFinalBezerro.getSelectedItem());
            parametroProdutivo.setIdadeFinalBezerroSobreano((Integer) spinnerIdadeFinalBezerroSobreano.getSelectedItem());
            parametroProdutivo.setIdadeFinalGarrote((Integer) spinnerIdadeFinalGarrote.getSelectedItem());
            // Boi and vaca final ages come from text set in updateUI, not from spinners.
            parametroProdutivo.setIdadeFinalBoi(Integer.parseInt(txtIdadeFinalBoi.getText().toString()));

            parametroProdutivo.setIdadeInicialBezerra(Integer.parseInt(idadeInicioBezerra.getText().toString()));
            parametroProdutivo.setIdadeInicialBezerraSobreano(Integer.parseInt(idadeInicioBezerraSobreano.getText().toString()));
            parametroProdutivo.setIdadeInicialNovilha(Integer.parseInt(idadeInicioNovilha.getText().toString()));
            parametroProdutivo.setIdadeInicialVaca(Integer.parseInt(idadeInicioVaca.getText().toString()));
            parametroProdutivo.setIdadeFinalBezerra((Integer) spinnerIdadeFinalBezerra.getSelectedItem());
            parametroProdutivo.setIdadeFinalBezerraSobreano((Integer) spinnerIdadeFinalBezerraSobreano.getSelectedItem());
            parametroProdutivo.setIdadeFinalNovilha((Integer) spinnerIdadeFinalNovilha.getSelectedItem());
            parametroProdutivo.setIdadeFinalVaca(Integer.parseInt(txtIdadeFinalVaca.getText().toString()));

            salvar();
        }
    }

    /**
     * Every comma becomes a dot before parsing. Example: "1,250" becomes "1.250", which parses as
     * 1.250. Text that still is not a decimal after the swap, such as "1,2,3", throws
     * NumberFormatException.
     */
    private BigDecimal converterParaBigDecimal(final String numero) {
        String string = numero.replace(",", ".");
        return new BigDecimal(string);
    }

    /**
     * The record is sent under the key "parametro-produtivo". The progress dialog shown here is
     * hidden in salvarChange.
     */
    private void salvar() {
        Map<String, Object> parametros = new HashMap<>();
        parametros.put("parametro-produtivo", store.getParametroProdutivo());

        showProgressDialog();
        creator.salvar(parametros);
    }

    /**
     * Checks all 16 gain fields without stopping at the first empty one, so each empty field shows
     * its own error. Start and final ages are not checked here.
     */
    private Boolean consistir() {
        Boolean valido = true;

        // Only emptiness is tested here; text that is present but not a number passes and is
        // caught later by converterParaBigDecimal.
        if (gmdaBezerro.getText() == null || gmdaBezerro.getText().toString().isEmpty()) {
            valido = false;
            gmdaBezerro.setError(getString(R.string.campo_obrigatorio));
        }

        if (gmdaBezerroSobreano.getText() == null || gmdaBezerroSobreano.getText().toString().isEmpty()) {
            valido = false;
            gmdaBezerroSobreano.setError(getString(R.string.campo_obrigatorio));
        }

        if (gmdaGarrote.getText() == null || gmdaGarrote.getText().toString().isEmpty()) {
            valido = false;
            gmdaGarrote.setError(getString(R.string.campo_obrigatorio));
        }

        if (gmdaBoi.getText() == null || gmdaBoi.getText().toString().isEmpty()) {
            valido = false;
            gmdaBoi.setError(getString(R.string.campo_obrigatorio));
        }

        if (gmdaBezerra.getText() == null || gmdaBezerra.getText().toString().isEmpty()) {
            valido = false;
            gmdaBezerra.setError(getString(R.string.campo_obrigatorio));
        }

        if (gmdaBezerraSobreano.getText() == null || gmdaBezerraSobreano.getText().toString().isEmpty()) {
            valido = false;
            gmdaBezerraSobreano.setError(getString(R.string.campo_obrigatorio));
        }

        if (gmdaNovilha.getText() == null || gmdaNovilha.getText().toString().isEmpty()) {
            valido = false;
            gmdaNovilha.setError(getString(R.string.campo_obrigatorio));
        }

        if (gmdaVaca.getText() == null || gmdaVaca.getText().toString().isEmpty()) {
            valido = false;
            gmdaVaca.setError(getString(R.string.campo_obrigatorio));
        }

        if (gmdsBezerro.getText() == null || gmdsBezerro.getText().toString().isEmpty()) {
            valido = false;
            gmdsBezerro.setError(getString(R.string.campo_obrigatorio));
        }

        if (gmdsBezerroSobreano.getText() == null || gmdsBezerroSobreano.getText().toString().isEmpty()) {
            valido = false;
            gmdsBezerroSobreano.setError(getString(R.string.campo_obrigatorio));
        }

        if (gmdsGarrote.getText() == null || gmdsGarrote.getText().toString().isEmpty()) {
            valido = false;
            gmdsGarrote.setError(getString(R.string.campo_obrigatorio));
        }

        if (gmdsBoi.getText() == null || gmdsBoi.getText().toString().isEmpty()) {
            valido = false;
            gmdsBoi.setError(getString(R.string.campo_obrigatorio));
        }

        if (gmdsBezerra.getText() == null || gmdsBezerra.getText().toString().isEmpty()) {
            valido = false;
            gmdsBezerra.setError(getString(R.string.campo_obrigatorio));
        }

        if (gmdsBezerraSobreano.getText() == null || gmdsBezerraSobreano.getText().toString().isEmpty()) {
            valido = false;
            gmdsBezerraSobreano.setError(getString(R.string.campo_obrigatorio));
        }

        if (gmdsNovilha.getText() == null || gmdsNovilha.getText().toString().isEmpty()) {
            valido = false;
            gmdsNovilha.setError(getString(R.string.campo_obrigatorio));
        }

        if (gmdsVaca.getText() == null || gmdsVaca.getText().toString().isEmpty()) {
            valido = false;
            gmdsVaca.setError(getString(R.string.campo_obrigatorio));
        }

        return valido;
    }

    /**
     * Refreshes the form only for a persistent record; otherwise the defaults built in setupLayout
     * stay in place.
     */
    @Subscribe
    public void inicializarChange(ParametroProdutivoStore.InicializarChangeEvent event) {
        if (store.getParametroProdutivo() != null && store.getParametroProdutivo().getPersistente()) {
            updateUI();
        }
    }

    /**
     * Closes the dialog opened in salvar and shows a fixed success message; the event's contents
     * are not inspected.
     */
    @Subscribe
    public void salvarChange(ParametroProdutivoStore.SalvarChangeEvent event) {
        hideProgressDialog();
        BioxToastUtils.showSuccessToast(this, "Parâmetro Produtivo salvo com sucesso!");
    }
}
