/*
 * Dialog for choosing how to filter entry items: by numbering, by locality or by weight range. It
 * returns the choice to its target fragment. novaInstancia stores two flags and a wrapped locality
 * list in the arguments, and onCreateView reads them back. onViewCreated fills the option spinner
 * from EntradaStore and the locality spinner from the arguments. The selector button sets filtro
 * from the chosen option and shows the matching panel and the Filtrar button. Filtrar packs
 * filtro, the selected locality, both weight bounds and the search text into an Intent delivered
 * to the target's onActivityResult with RESULT_OK.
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
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.domain.type.Peso;
import br.com.pelmedor.bovitech.model.OptionsMenuItens;
import br.com.pelmedor.bovitech.model.WrapperLocalidadeArrayList;
import br.com.pelmedor.bovitech.store.EntradaStore;
import br.com.pelmedor.bovitech.util.BioxTextUtils;
import br.com.pelmedor.bovitech.view.adapter.EntradaItensAdapter;
import br.com.pelmedor.bovitech.view.adapter.TabelaSpinnerAdapter;
import br.com.pelmedor.bovitech.view.adapter.spinner.FilterOptionsSpinnerAdapter;

import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class FiltragemItensEntradaDialog extends DialogFragment {

    private static final String DIALOG_TAG = "filtragemItensEntrada";

    private static final String EXTRA_APARTACAO = "extra_apartacao";
    private static final String EXTRA_LOCALIDADES = "extra_localidades";
    private static final String EXTRA_PESAGEM = "extra_pesagem";

    /**
     * Defaults used when no arguments are present; onCreateView replaces them from the arguments.
     */
    private Boolean realizaApartacao = false;
    private boolean realizarPesagem = false;
    private List<Localidade> localidades = new ArrayList<>();

    private Button btnFiltrar;
    private Button btnSelector;
    private RadioGroup tipoNumeracao;
    private RadioGroup tipoPesquisa;
    private LinearLayout panelPeso;
    private LinearLayout panelLocalidade;
    private EditText edtPesoInicial;
    private EditText edtPesoFinal;
    private EditText edtPesquisa;
    private Spinner spinnerLocalidade;
    private Spinner spinnerMenuOptions;
    /**
     * Null until the selector button or the tipoPesquisa radio group assigns it; Filtrar sends
     * whatever value it holds.
     */
    private EntradaItensAdapter.Filtro filtro;

    private Dispatcher dispatcher;
    private EntradaStore entradaStore;

    public FiltragemItensEntradaDialog() {
    }

    /**
     * putBoolean unboxes the Boolean parameters, so passing null for either throws
     * NullPointerException.
     */
    public static FiltragemItensEntradaDialog novaInstancia(Boolean realizaApartacao, Boolean realizarPesagem, WrapperLocalidadeArrayList localidades) {
        Bundle args = new Bundle();
        args.putBoolean(EXTRA_APARTACAO, realizaApartacao);
        args.putBoolean(EXTRA_PESAGEM, realizarPesagem);
        args.putParcelable(EXTRA_LOCALIDADES, localidades);

        FiltragemItensEntradaDialog filtroDialog = new FiltragemItensEntradaDialog();
        filtroDialog.setArguments(args);

        return filtroDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDependencies();
    }

    private void initDependencies() {
        dispatcher = Dispatcher.get(new Bus());
        entradaStore = EntradaStore.get(dispatcher);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_filtragem_itens, container, false);

        if(getArguments() != null){
            Bundle extras = getArguments();
            realizaApartacao = extras.getBoolean(EXTRA_APARTACAO, false);
            realizarPesagem = extras.getBoolean(EXTRA_PESAGEM, false);
            // Arguments that lack EXTRA_LOCALIDADES make getParcelable return null, and getLista
            // then throws. Arguments are expected to come from novaInstancia with a non-null
            // wrapper.
            localidades = ((WrapperLocalidadeArrayList) extras.getParcelable(EXTRA_LOCALIDADES)).getLista();
        }

        btnSelector = (Button) view.findViewById(R.id.button_selector);
        spinnerMenuOptions = (Spinner) view.findViewById(R.id.spinner_menu_options);

        tipoNumeracao = view.findViewById(R.id.radio_tipo_numeracao);
        tipoPesquisa = view.findViewById(R.id.radio_tipo_pesquisa);
        panelLocalidade = (LinearLayout) view.findViewById(R.id.panel_localidade);
        panelPeso = (LinearLayout) view.findViewById(R.id.panel_peso);
        spinnerLocalidade = view.findViewById(R.id.spinner_localidade);
        edtPesoInicial = view.findViewById(R.id.edt_peso_inicial);
        edtPesoFinal = view.findViewById(R.id.edt_peso_final);
        edtPesquisa = view.findViewById(R.id.edt_pesquisa);
        btnFiltrar = view.findViewById(R.id.btn_filtrar);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Any checked id other than radio_localidade selects the weight filter.
        tipoPesquisa.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.radio_localidade) {
                filtro = EntradaItensAdapter.Filtro.LOCALIDADE;
                panelLocalidade.setVisibility(View.VISIBLE);
                panelPeso.setVisibility(View.GONE);

                edtPesquisa.requestFocus();
            } else {
                filtro = EntradaItensAdapter.Filtro.PESAGEM;
                panelLocalidade.setVisibility(View.GONE);
                panelPeso.setVisibility(View.VISIBLE);

                edtPesoInicial.requestFocus();
            }
        });

        btnSelector.setOnClickListener(view1 -> {

            // The spinner item's text is compared with each OptionsMenuItens text. The three
            // checks are independent. If none matches, filtro keeps its previous value, yet
            // tipoPesquisa is still hidden and Filtrar is still shown.
            String selectedItem = spinnerMenuOptions.getSelectedItem().toString();

            tipoPesquisa.setVisibility(View.GONE);

            if(selectedItem.equals(OptionsMenuItens.NUMERACAO.toString())){
                filtro = EntradaItensAdapter.Filtro.NUMERACAO;
                tipoNumeracao.setVisibility(View.VISIBLE);

                edtPesquisa.requestFocus();
            }
            if(selectedItem.equals(OptionsMenuItens.APARTACAO.toString())){
                // The APARTACAO option maps to the locality filter; the padding is in pixels.
                filtro = EntradaItensAdapter.Filtro.LOCALIDADE;
                panelLocalidade.setVisibility(View.VISIBLE);
                panelLocalidade.setPadding(0,0,0,64);
                panelPeso.setVisibility(View.GONE);

                edtPesquisa.requestFocus();
            }
            if(selectedItem.equals(OptionsMenuItens.PESAGEM.toString())){
                filtro = EntradaItensAdapter.Filtro.PESAGEM;
                panelLocalidade.setVisibility(View.GONE);
                panelPeso.setVisibility(View.VISIBLE);

                LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) btnFiltrar.getLayoutParams();
                // Margins are in pixels and are set on the button's existing layout params.
                p.setMargins(0, 32, 24, 32);

                btnFiltrar.setLayoutParams(p);

                edtPesoInicial.requestFocus();
            }

            btnFiltrar.setVisibility(View.VISIBLE);
        });

        SpinnerAdapter adapterOptions = new FilterOptionsSpinnerAdapter();
        ((FilterOptionsSpinnerAdapter)adapterOptions).updateElements(entradaStore.getFilterSpinnerMenu());

        spinnerMenuOptions.setAdapter(adapterOptions);

        // The spinner receives a copy of the localities list.
        SpinnerAdapter adapter = new TabelaSpinnerAdapter(getActivity(), new ArrayList<>(localidades));
        spinnerLocalidade.setAdapter(adapter);

        btnFiltrar.setOnClickListener(view1 -> {

            Intent it = new Intent();
            it.putExtra("filtrado",1);
            it.putExtra("filtro",filtro);
            // The selected locality is sent whatever filter is chosen; the spinner item is cast to
            // Localidade.
            it.putExtra("localidade", (Localidade) spinnerLocalidade.getSelectedItem());

            // A weight of -1 marks a missing bound. Traced: initial "250" with an empty final
            // gives pesoInicial Peso("250") and pesoFinal Peso(-1).
            Peso pesoMenor = new Peso(-1);
            Peso pesoMaior = new Peso(-1);

            it.putExtra("pesoInicial", !BioxTextUtils.isNullOrEmpty(edtPesoInicial.getText().toString()) ? new Peso(edtPesoInicial.getText().toString().trim()) : pesoMenor);
            it.putExtra("pesoFinal", !BioxTextUtils.isNullOrEmpty(edtPesoFinal.getText().toString()) ? new Peso(edtPesoFinal.getText().toString().trim()) : pesoMaior);

            it.putExtra("pesquisa",(BioxTextUtils.isNullOrEmpty(edtPesquisa.getText().toString())) ? "" : edtPesquisa.getText().toString());

            // requireNonNull fails fast with NullPointerException when no target fragment was set.
            Objects.requireNonNull(getTargetFragment()).onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, it);

            dismiss();
        });

        // Clears both weight fields each time the view is created.
        edtPesoInicial.setText(null);
        edtPesoFinal.setText(null);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Sized in onStart, once the window exists: full width, height fitted to the content.
            Objects.requireNonNull(dialog.getWindow()).setLayout(width, height);
        }
    }

    public void abrir(FragmentManager fragmentManager) {
        FiltragemItensEntradaDialog dialog =
                (FiltragemItensEntradaDialog) fragmentManager.findFragmentByTag(DIALOG_TAG);

        if (dialog == null) {
            // Shows only when no fragment with this tag exists, so repeated calls do not stack
            // dialogs.
            show(fragmentManager, DIALOG_TAG);
        }
    }
}
