/*
 * Shows a dialog that collects a forage (Forrageira), an area and wet- and dry-season support
 * values for a locality item, then sends them as a map to CrudLocalidadeActionsCreator. Picking a
 * forage from the autocomplete goes through the creator, and the store's change events write it
 * back into the field. Confirm reads that forage from the store, checks the fields in order and
 * stops at the first error. A success event from the store shows a toast and closes the dialog,
 * and an error event shows the store's message. Events are received only between onResume and
 * onPause, while the fragment is registered on the dispatcher.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.CrudLocalidadeActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Forrageira;
import br.com.pelmedor.bovitech.store.CrudLocalidadeStore;
import br.com.pelmedor.bovitech.util.BioxTextUtils;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.util.Mask;
import br.com.pelmedor.bovitech.view.adapter.ForrageiraAutoCompleteAdapter;
import br.com.pelmedor.bovitech.view.complete.TabelaAutoCompleteView;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.Map;

public class CadastroItemLocalidadeDialogFragment extends DialogFragment {

    private static final String DIALOG_TAG = "CadastroItemLocalidadeDialogFragment";
    private static final String ERROR_AREA_VAZIA = "Obrigatório Área";
    private static final String ERROR_SUPORTE_AGUA = "Obrigatório suporte águas";
    private static final String ERROR_SUPORTE_SECA = "Obrigatório suporte seca";
    /**
     * Message shown when the area parses above zero but below 0.01.
     */
    private static final String ERROR_AREA_MENOR_01 = "Valor não pode ser menor que 0.01 ha";
    private static final String ERROR_FORRAGEIRA_VAZIO = "Obrigatório Forrageira";

    private EditText edtArea;
    private EditText edtSuporteAgua;
    private EditText edtSuporteSeca;

    private Button btnAdicionar;

    private Dispatcher dispatcher;
    private CrudLocalidadeActionsCreator creator;
    private CrudLocalidadeStore store;

    private TabelaAutoCompleteView forrageiraSearch;
    private ForrageiraAutoCompleteAdapter forrageiraSearchAdapter;

    public static CadastroItemLocalidadeDialogFragment novaInstancia() {
        return new CadastroItemLocalidadeDialogFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateView, because setUpLayoutListeners reads store.getForrageiras().
        initDependencies();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cadastro_item_localidade_dialog, container, false);
        setUpLayout(view);
        setUpLayoutListeners();
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.dispatcher.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        this.dispatcher.unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog != null) {
            // The dialog is null-checked but its window is not; the dialog is widened to full
            // width with content height.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Subscribe
    public void obterForrageiraChange(CrudLocalidadeStore.ObterForrageiraChangeEvent event) {
        // The same update runs for the ObterForrageira and AtualizarForrageira events.
        setarForrageiraInternamente(store.getForrageira());
    }

    @Subscribe
    public void onAddItemLocalizacaoSuccess(CrudLocalidadeStore.AdicionarItemLocalidadeSuccess event) {
        BioxToastUtils.showSuccessToast(getActivity(), "Item adicionado.");
        // Dismisses only on the store's success event; the error handler leaves the dialog open so
        // the user can retry.
        dismiss();
    }

    @Subscribe
    public void updateSelectedSetor(CrudLocalidadeStore.AtualizarForrageiraChangeEvent event) {
        setarForrageiraInternamente(store.getForrageira());
    }

    @Subscribe
    public void onAddItemLocalizacaoError(CrudLocalidadeStore.AdicionarItemLocalidadeError event) {
        BioxToastUtils.showErrorToast(getActivity(), event.getErrorMessage());
    }

    private void setUpLayoutListeners() {
        BioxTextUtils.addAllCapsFilter(forrageiraSearch);
        forrageiraSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
              // The pick is not kept in this fragment; it goes through the creator so that
              // store.getForrageira(), which atualizarDadosEntidade reads, holds it.
              creator.updateSelectedForrageira((Forrageira) adapterView.getItemAtPosition(position));
            }
        });

        btnAdicionar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              atualizarDadosEntidade();
            }
        });

        forrageiraSearchAdapter = new ForrageiraAutoCompleteAdapter(getContext());
        forrageiraSearch.setAdapter(forrageiraSearchAdapter);
        // updateUI repeats this same fill when it runs at the end of this method.
        forrageiraSearchAdapter.updateElements(store.getForrageiras());

        // Both support fields use the "#.##" input mask.
        edtSuporteAgua.addTextChangedListener(Mask.formatter("#.##", edtSuporteAgua));
        edtSuporteSeca.addTextChangedListener(Mask.formatter("#.##", edtSuporteSeca));

        updateUI();
    }

    private void initDependencies() {
        this.dispatcher = Dispatcher.get(new Bus());
        this.creator = CrudLocalidadeActionsCreator.get(dispatcher);
        this.store = CrudLocalidadeStore.get(dispatcher);
    }

    private void setUpLayout(View view) {
        forrageiraSearch = view.findViewById(R.id.forrageira_search);
        edtArea = view.findViewById(R.id.area);
        edtSuporteAgua = view.findViewById(R.id.suporte_agua);
        edtSuporteSeca = view.findViewById(R.id.suporte_seca);
        btnAdicionar = view.findViewById(R.id.btn_adicionar);
    }

    private void updateUI() {
        forrageiraSearchAdapter.updateElements(store.getForrageiras());
    }

    private void setarForrageiraInternamente(Forrageira forrageira) {
        forrageiraSearch.setTabela(forrageira);
        forrageiraSearch.setText(forrageira.getNome());
        hideKeyboard();
    }

    private void atualizarDadosEntidade() {

        // Trimmed, with commas turned into dots so that "1,5" parses as 1.5.
        String area            = this.edtArea.getText().toString().trim().replaceAll(",",".");
        String suporteAgua     = this.edtSuporteAgua.getText().toString();
        try {
            // Normalises parsable text, so "2" becomes "2.0". On a parse failure the raw text
            // stays, and the later checks reject it as empty or not above zero.
            suporteAgua        = String.valueOf(Double.parseDouble(suporteAgua));
        } catch (Exception ex) {}

        String suporteSeca     = this.edtSuporteSeca.getText().toString();
        try {
            suporteSeca        = String.valueOf(Double.parseDouble(suporteSeca));
        } catch (Exception ex) {}

        // The forage comes from the store, so text typed without picking a suggestion does not
        // count as a forage.
        Forrageira forrageira  = this.store.getForrageira();

        if (forrageira == null ) {
            this.forrageiraSearch.setError(ERROR_FORRAGEIRA_VAZIO);
            return;
        }

        // "0" or "abc" fails here with the required-area message, while "0.005" passes here and
        // fails on the next check.
        if (BioxTextUtils.isNullOrEmpty(area) || !maiorQueZero(area)) {
            this.edtArea.setError(ERROR_AREA_VAZIA);
            return;
        }

        if (menorQue001(area)) {
            this.edtArea.setError(ERROR_AREA_MENOR_01);
            return;
        }

        if (BioxTextUtils.isNullOrEmpty(suporteAgua) || !maiorQueZero(suporteAgua)) {
            this.edtSuporteAgua.setError(ERROR_SUPORTE_AGUA);
            return;
        }

        if (BioxTextUtils.isNullOrEmpty(suporteSeca) || !maiorQueZero(suporteSeca)) {
            this.edtSuporteSeca.setError(ERROR_SUPORTE_SECA);
            return;
        }

        // Area and support values go to the creator as strings, together with the entity the store
        // currently holds.
        Map<String, Object> args = new HashMap<>();
        args.put("extra_entidade", this.store.getEntidade());
        args.put("extra_forrageira", forrageira);
        args.put("extra_area", area);
        args.put("extra_suporte_agua", suporteAgua);
        args.put("extra_suporte_seca", suporteSeca);

        creator.adicionarItemLocalidade(args);
    }

    /**
     * Returns false for unparsable text as well as for values of zero or below.
     */
    private boolean maiorQueZero(String value) {
        try {
            double d = Double.parseDouble(value);
            return d > 0;
        } catch (Exception ex) {
        }
        return false;
    }

    /**
     * Also returns false for unparsable text, but the caller only gets here once maiorQueZero has
     * parsed the same value.
     */
    private boolean menorQue001(String value) {
        try {
            double d = Double.parseDouble(value);
            return d < 0.01;
        } catch (Exception ex) {
        }
        return false;
    }

    /**
     * Hides the keyboard for the activity's focused view and does nothing when no view has focus.
     */
    void hideKeyboard() {
        View view = this.getActivity().getCurrentFocus();

        if (view != null) {
            InputMethodManager imm = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Shows the dialog only if no fragment with this tag is already present in the manager.
     */
    public void abrir(final FragmentManager fm) {
        if (fm.findFragmentByTag(DIALOG_TAG) == null) {
            this.show(fm, DIALOG_TAG);
        }
    }
}
