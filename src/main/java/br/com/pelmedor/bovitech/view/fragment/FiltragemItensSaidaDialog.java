/*
 * Shows a dialog for filtering exit items, where the user first picks a mode from a spinner and
 * then either gets the result at once or fills a search or weight form. onCreate obtains the
 * dispatcher and NewSaidaStore, onCreateView binds the views, and onViewCreated fills the spinner
 * from the store's filter menu and wires the two buttons. Both paths end in enviarResultado, which
 * packs the filtro field and the text inputs into an Intent, delivers it to the target fragment's
 * onActivityResult and dismisses.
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
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.type.Peso;
import br.com.pelmedor.bovitech.model.OptionsMenuItens;
import br.com.pelmedor.bovitech.store.NewSaidaStore;
import br.com.pelmedor.bovitech.util.BioxTextUtils;
import br.com.pelmedor.bovitech.view.adapter.SaidaItensAdapter;
import br.com.pelmedor.bovitech.view.adapter.spinner.FilterOptionsSpinnerAdapter;

import com.squareup.otto.Bus;

import java.util.List;
import java.util.Objects;

public class FiltragemItensSaidaDialog extends DialogFragment {
    private static final String DIALOG_TAG = "filtragemItensSaida";

    private LinearLayout panelSelector;
    private Spinner spinnerMenuOptions;
    private Button btnSelector;
    private LinearLayout panelNumeracao;
    private EditText edtPesquisa;
    private LinearLayout panelPeso;
    private EditText edtPesoInicial;
    private EditText edtPesoFinal;
    private Button btnFiltrar;

    /**
     * Set by the selector button before any result is sent; it remains null if the selected option
     * matches none of the four compared constants.
     */
    private SaidaItensAdapter.Filtro filtro;

    private Dispatcher dispatcher;
    private NewSaidaStore saidaStore;

    public static FiltragemItensSaidaDialog novaInstancia() {
        return new FiltragemItensSaidaDialog();
    }

    // Ciclos de vida
    // ------------------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initDependencies();
    }

    private void initDependencies() {
        final Bus bus = new Bus();

        this.dispatcher = Dispatcher.get(bus);
        // The store is built from the dispatcher, so the dispatcher must be obtained first.
        this.saidaStore = NewSaidaStore.get(this.dispatcher);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_filtragem_itens_saida, container, false);

        panelSelector = view.findViewById(R.id.panel_selector);
        spinnerMenuOptions = view.findViewById(R.id.spinner_menu_options);
        btnSelector = view.findViewById(R.id.button_selector);
        panelNumeracao = view.findViewById(R.id.panel_numeracao);
        edtPesquisa = view.findViewById(R.id.edt_pesquisa);
        panelPeso = view.findViewById(R.id.panel_peso);
        edtPesoInicial = view.findViewById(R.id.edt_peso_inicial);
        edtPesoFinal = view.findViewById(R.id.edt_peso_final);
        btnFiltrar = view.findViewById(R.id.btn_filtrar);

        // Requested before the fragment sets this view as the dialog content, since window
        // features must precede content.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final FilterOptionsSpinnerAdapter filterOptionsSpinnerAdapter = new FilterOptionsSpinnerAdapter();

        // Spinner entries come from the store, and the selector compares their toString text
        // against the OptionsMenuItens constants, so both must render the same text.
        final List<OptionsMenuItens> filterSpinnerMenu = this.saidaStore.getFilterSpinnerMenu();
        filterOptionsSpinnerAdapter.updateElements(filterSpinnerMenu);

        spinnerMenuOptions.setAdapter(filterOptionsSpinnerAdapter);

        // EMBARCADOS and REFUGADOS need no input and send immediately; NUMERACAO and PESAGEM hide
        // the selector, show their own panel plus Filtrar, and focus the first field, so their
        // result is sent later by Filtrar.
        btnSelector.setOnClickListener(view1 -> {
            final String selected = spinnerMenuOptions.getSelectedItem().toString();

            if (selected.equals(OptionsMenuItens.EMBARCADOS.toString())) {
                filtro = SaidaItensAdapter.Filtro.EMBARCADOS;
                enviarResultado();
            } else if (selected.equals(OptionsMenuItens.REFUGADOS.toString())) {
                filtro = SaidaItensAdapter.Filtro.REFUGADOS;
                enviarResultado();
            } else if (selected.equals(OptionsMenuItens.NUMERACAO.toString())) {
                filtro = SaidaItensAdapter.Filtro.NUMERACAO;
                panelSelector.setVisibility(View.GONE);
                panelNumeracao.setVisibility(View.VISIBLE);
                panelPeso.setVisibility(View.GONE);
                btnFiltrar.setVisibility(View.VISIBLE);
                edtPesquisa.requestFocus();
            }if (selected.equals(OptionsMenuItens.PESAGEM.toString())) {
                filtro = SaidaItensAdapter.Filtro.PESAGEM;
                panelSelector.setVisibility(View.GONE);
                panelNumeracao.setVisibility(View.GONE);
                panelPeso.setVisibility(View.VISIBLE);
                btnFiltrar.setVisibility(View.VISIBLE);
                edtPesoInicial.requestFocus();
            }
        });

        // Filtrar sends whatever filtro the selector last set.
        btnFiltrar.setOnClickListener(view1 -> enviarResultado());

        edtPesoInicial.setText(null);
        edtPesoFinal.setText(null);
    }

    private void enviarResultado() {
        final Intent resultData = new Intent();
        resultData.putExtra("filtrado", 1);
        resultData.putExtra("filtro", filtro);
        // Every extra is sent regardless of mode, so a PESAGEM result still carries pesquisa,
        // which is empty when the field is blank.
        resultData.putExtra("pesquisa", BioxTextUtils.isNullOrEmpty(edtPesquisa.getText().toString()) ? "" : edtPesquisa.getText().toString());
        // Blank weight fields become Peso(-1), unlike the 0 and 2000 of the handling dialog; e.g.
        // inicial "200" and final blank sends Peso("200") and Peso(-1).
        final Peso pesoInicial = new Peso(-1);
        final Peso pesoFinal = new Peso(-1);

        resultData.putExtra("pesoInicial", !BioxTextUtils.isNullOrEmpty(edtPesoInicial.getText().toString()) ? new Peso(edtPesoInicial.getText().toString().trim()) : pesoInicial);
        resultData.putExtra("pesoFinal", !BioxTextUtils.isNullOrEmpty(edtPesoFinal.getText().toString()) ? new Peso(edtPesoFinal.getText().toString().trim()) : pesoFinal);

        // requireNonNull throws NullPointerException if no target fragment was set, before dismiss
        // runs.
        Objects.requireNonNull(getTargetFragment()).onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, resultData);

        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();

        final Dialog dialog = getDialog();

        if (dialog != null) {
            // Set in onStart, when the window exists, to make the dialog full width with content
            // height.
            Objects.requireNonNull(dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    // public
    // ------------------------------------------------------------------------------

    public void abrir(FragmentManager fm) {
        // Shows only when no fragment with this tag is present, so repeated calls do not stack
        // dialogs.
        if (fm.findFragmentByTag(DIALOG_TAG) == null) {
            show(fm, DIALOG_TAG);
        }
    }
}
