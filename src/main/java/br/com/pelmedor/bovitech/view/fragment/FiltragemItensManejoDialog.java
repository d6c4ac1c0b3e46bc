/*
 * Shows a dialog where the user filters handling items either by location or by a weight range,
 * plus free-text search, and hands the choice back to the fragment that opened it. Setup runs in
 * lifecycle order. onCreate obtains the dispatcher and ManejoStore, and onCreateView binds the
 * views. onViewCreated wires the radio listener, picks the offered filter modes from the store's
 * current ManejoCurral flags, fills the location spinner and attaches the Filtrar handler.
 * Pressing Filtrar packs the filter into an Intent, delivers it through the target fragment's
 * onActivityResult and dismisses, while dispatcher registration spans onResume to onPause.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.domain.type.Peso;
import br.com.pelmedor.bovitech.store.ManejoStore;
import br.com.pelmedor.bovitech.util.BioxTextUtils;
import br.com.pelmedor.bovitech.view.adapter.ManejoItensAdapter;
import br.com.pelmedor.bovitech.view.adapter.spinner.LocalidadeBioxSpinnerAdapter;

import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.List;

public class FiltragemItensManejoDialog extends DialogFragment {
    private static final String DIALOG_TAG = "filtragemItensManejo";

    // Views
    private RadioGroup tipoPesquisa;
    private RadioButton rbLocalidade;
    private RadioButton rbPeso;
    private LinearLayout panelLocalidade;
    private LinearLayout panelPeso;
    private Spinner spinnerLocalidade;
    private EditText edtPesoInicial;
    private EditText edtPesoFinal;
    private EditText edtPesquisa;
    private Button btnFiltrar;

    // Dependencies
    private Dispatcher dispatcher;
    private ManejoStore manejoStore;

    // Variables
    private ManejoItensAdapter.Filtro filtro;

    /**
     * Takes no arguments because the offered modes come from ManejoStore in onViewCreated, so the
     * store must already hold a ManejoCurral before the dialog is shown.
     */
    public static FiltragemItensManejoDialog novaInstancia() {
        return new FiltragemItensManejoDialog();
    }

    // Ciclos de vida
    // ------------------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initDependencies();
    }

    private void initDependencies() {
        // The store is built from the dispatcher, so the dispatcher must be obtained first; both
        // come from static get methods fed by a newly created Otto Bus.
        Bus bus = new Bus();
        this.dispatcher = Dispatcher.get(bus);
        this.manejoStore = ManejoStore.get(dispatcher);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_filtragem_itens_manejo, container, false);

        tipoPesquisa = view.findViewById(R.id.radio_tipo_pesquisa);
        rbLocalidade = view.findViewById(R.id.radio_localidade);
        rbPeso = view.findViewById(R.id.radio_peso);
        panelLocalidade = view.findViewById(R.id.panel_localidade);
        panelPeso = view.findViewById(R.id.panel_peso);
        spinnerLocalidade = view.findViewById(R.id.spinner_localidade);
        edtPesoInicial = view.findViewById(R.id.edt_peso_inicial);
        edtPesoFinal = view.findViewById(R.id.edt_peso_final);
        edtPesquisa = view.findViewById(R.id.edt_pesquisa);
        btnFiltrar = view.findViewById(R.id.btn_filtrar);

        // Requested here, before the fragment sets this view as the dialog content, because window
        // features must be requested before content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Keeps filtro and the visible panel in step with the checked radio; any id other than
        // radio_localidade, including radio_peso, selects PESO and shows the weight panel.
        tipoPesquisa.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId == R.id.radio_localidade) {
                    filtro = ManejoItensAdapter.Filtro.LOCALIDADE;

                    panelLocalidade.setVisibility(View.VISIBLE);
                    panelPeso.setVisibility(View.GONE);
                } else {
                    filtro = ManejoItensAdapter.Filtro.PESO;

                    panelLocalidade.setVisibility(View.GONE);
                    panelPeso.setVisibility(View.VISIBLE);
                }
            }
        });

        // With both flags true the user may choose and localidade is preselected; with only one,
        // the chooser is hidden and that mode is checked so the listener shows its panel; with
        // neither, nothing is checked and filtro stays null.
        if(this.manejoStore.getManejoCurral().getApartacao() && this.manejoStore.getManejoCurral().getPesagem()) {
            tipoPesquisa.setVisibility(View.VISIBLE);
            rbLocalidade.setVisibility(View.VISIBLE);
            rbPeso.setVisibility(View.VISIBLE);

            tipoPesquisa.check(R.id.radio_localidade);
        } else {
            if(this.manejoStore.getManejoCurral().getApartacao()) {
                tipoPesquisa.setVisibility(View.GONE);
                rbLocalidade.setVisibility(View.GONE);
                tipoPesquisa.check(R.id.radio_localidade);
            }
            if(this.manejoStore.getManejoCurral().getPesagem()) {
                tipoPesquisa.setVisibility(View.GONE);
                rbPeso.setVisibility(View.GONE);
                tipoPesquisa.check(R.id.radio_peso);
            }
        }

        LocalidadeBioxSpinnerAdapter localidadeBioxSpinnerAdapter = new LocalidadeBioxSpinnerAdapter();

        // Copies the store's locations into a new ArrayList before handing it to the adapter, so
        // the adapter receives its own list instance.
        List<Localidade> localidades = new ArrayList<>(this.manejoStore.getLocalidades());
        localidadeBioxSpinnerAdapter.updateElements(localidades);

        spinnerLocalidade.setAdapter(localidadeBioxSpinnerAdapter);

        btnFiltrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // filtrado is always 1, and localidade is the spinner's current selection
                // whichever mode is active.
                Intent resultData = new Intent();
                resultData.putExtra("filtrado", 1);
                resultData.putExtra("filtro", filtro);
                resultData.putExtra("localidade", (Localidade) spinnerLocalidade.getSelectedItem());

                // Blank weight fields fall back to 0 and 2000, while non-empty text is trimmed and
                // parsed by Peso; e.g. inicial blank and final "450" sends Peso(0) and
                // Peso("450").
                Peso pesoInicial = new Peso(0);
                Peso pesoFinal = new Peso(2000);

                resultData.putExtra("pesoInicial", !BioxTextUtils.isNullOrEmpty(edtPesoInicial.getText().toString()) ? new Peso(edtPesoInicial.getText().toString().trim()) : pesoInicial);
                resultData.putExtra("pesoFinal", !BioxTextUtils.isNullOrEmpty(edtPesoFinal.getText().toString()) ? new Peso(edtPesoFinal.getText().toString().trim()) : pesoFinal);
                // pesquisa is the typed text, or an empty string when the field is blank.
                resultData.putExtra("pesquisa", BioxTextUtils.isNullOrEmpty(edtPesquisa.getText().toString()) ? "" : edtPesquisa.getText().toString());

                // A target fragment must be set before showing; the result goes straight to its
                // onActivityResult with the target request code.
                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, resultData);

                dismiss();
            }
        });

        // Clears both weight fields during view setup.
        edtPesoInicial.setText(null);
        edtPesoFinal.setText(null);
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            // Done in onStart, once the dialog window exists, to stretch it to full width while
            // keeping its height to the content.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registration lasts only while resumed; onPause unregisters, so the two calls must stay
        // paired.
        this.dispatcher.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        this.dispatcher.unregister(this);
    }

    // public
    // ------------------------------------------------------------------------------

    public void abrir(FragmentManager fm) {
        // Skips showing when a fragment with this tag is already in the manager, so repeated calls
        // do not stack dialogs.
        if (fm.findFragmentByTag(DIALOG_TAG) == null) {
            show(fm, DIALOG_TAG);
        }
    }
}
