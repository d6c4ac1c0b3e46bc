/*
 * Shows a dialog where the user picks a medicine from an autocomplete list and adds it, with a
 * confirm flag, to the Entrada passed in through novaInstancia. onCreate reads that Entrada from
 * the arguments. onCreateView loads every medicine sorted by name and drops those the Entrada
 * already holds. The add button validates the pick, appends an EntradaZoosanitario and reports
 * RESULT_OK to the target fragment before closing. The chosen medicine lives in the medicamento
 * field between the item click and the add click, and the medicamentos list is kept in step with
 * the adapter so an added medicine leaves the suggestions.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.domain.Entrada;
import br.com.pelmedor.bovitech.domain.EntradaZoosanitario;
import br.com.pelmedor.bovitech.domain.Medicamento;
import br.com.pelmedor.bovitech.domain.MedicamentoDao;
import br.com.pelmedor.bovitech.domain.MedicamentoDaoSugar;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.pelmedor.bovitech.util.BioxTextUtils;
import br.com.pelmedor.bovitech.view.adapter.MedicamentoAutoCompleteAdapter;
import br.com.pelmedor.bovitech.view.complete.TabelaAutoCompleteView;
import br.com.pelmedor.bovitech.view.custom.CheckBiox;
import br.com.valriza.controller.util.Mensagem;
import br.com.valriza.domain.util.SingletonCache;

import com.orm.SugarRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class CadastroZoosanitarioDialog extends DialogFragment {

    /**
     * Bundle key shared by novaInstancia, which writes the Entrada, and onCreate, which reads it
     * back.
     */
    private static final String EXTRA_ENTRADA = "extra_entrada";

    private TabelaAutoCompleteView medicamentoSearch;
    private CheckBiox confirmaZoosanitario;

    private MedicamentoAutoCompleteAdapter medicamentoSearchAdapter;

    private Entrada entrada;

    private List<Medicamento> medicamentos = new ArrayList<>();
    /**
     * Set by an item click; antesDeAdicionarEntradaZoosanitario refuses to add while it is null.
     */
    private Medicamento medicamento;

    /**
     * Callers should create the dialog here, since onCreateView walks entrada.getZoosanitarios()
     * and entrada is filled only from these arguments.
     */
    public static CadastroZoosanitarioDialog novaInstancia(Entrada entrada) {
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_ENTRADA, entrada);
        CadastroZoosanitarioDialog dialog = new CadastroZoosanitarioDialog();
        dialog.setArguments(args);

        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            entrada = (Entrada) getArguments().getSerializable(EXTRA_ENTRADA);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_cadastro_zoosanitario_dialog, container, false);

        medicamentoSearch = view.findViewById(R.id.medicamento_search);
        confirmaZoosanitario = view.findViewById(R.id.medicamento_confirmar);

        BioxTextUtils.addAllCapsFilter(medicamentoSearch);

        medicamentoSearch.setOnItemClickListener((parent, view1, position, id) -> {

            // get row view from position
            LinearLayout linha = (LinearLayout) view1;
            // get TextView from row
            TextView pacoteTxt = (TextView) linha.getChildAt(0);

            medicamento = (Medicamento) parent.getItemAtPosition(position);
            medicamentoSearch.setText(pacoteTxt.getText().toString());

            int length = pacoteTxt.getText().toString().length();
            medicamentoSearch.setSelection(length, length);
        });

        // Records the picked medicine so the add button has something to validate, and writes its
        // name into the field with the cursor at the end.
        medicamentoSearch.setOnItemClickListener((parent, view1, position, id) -> {
            onMedicamentoSelected((Medicamento) parent.getItemAtPosition(position));
        });

        medicamentoSearchAdapter = new MedicamentoAutoCompleteAdapter(requireContext());
        medicamentoSearch.setAdapter(medicamentoSearchAdapter);

        // setting object graph depth
        int objGraphDepth = SugarRecord.objGraphDepth;
        // objGraphDepth is a static shared by every Sugar query, so it is changed only around this
        // call, and the finally block puts the old value back even if listar throws.
        SugarRecord.objGraphDepth = 0;

        try {
            medicamentos = new ArrayList<>(getMedicamentoDao().listar("nome", null));
        } finally {
            SugarRecord.objGraphDepth = objGraphDepth;  // restoring object graph depth
        }

        // List.remove(Object) drops the first element equal to each medicine already in the
        // Entrada, so with two medicines added the suggestions shrink by two; this depends on
        // Medicamento's equals matching records loaded separately.
        for (EntradaZoosanitario zoosanitario : entrada.getZoosanitarios()) {
            medicamentos.remove(zoosanitario.getMedicamento());
        }
        medicamentoSearchAdapter.updateElements(medicamentos);

        View cancelar = view.findViewById(R.id.button_cancelar);
        cancelar.setOnClickListener(v -> dismiss());

        View salvar = view.findViewById(R.id.button_adicionar);
        salvar.setOnClickListener(v -> antesDeAdicionarEntradaZoosanitario());

        // Works here because DialogFragment builds its Dialog before asking for the view.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        return view;
    }

    @Override
    public void onStart() {
        // The window is sized after super.onStart, once the dialog is shown, so it spans the
        // screen width and only grows as tall as its content.
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

    private void onMedicamentoSelected(Medicamento medicamento) {

        this.medicamento = medicamento;
        medicamentoSearch.setText(medicamento.getNome());
        medicamentoSearch.setSelection(medicamento.getNome().length());
    }

    private void antesDeAdicionarEntradaZoosanitario() {

        try {
            // Typing text without picking a suggestion leaves medicamento null, so this message is
            // shown instead of adding an entry.
            if (medicamento == null) {
                throw new RuntimeException("\u00c9 necess\u00e1rio um medicamento para prosseguir!");
            }

            adicionarEntradaZoosanitario();

            Intent data = new Intent();
            // The caller must have set a target fragment; without one, requireNonNull throws and
            // the catch below shows the error.
            Objects.requireNonNull(getTargetFragment()).onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);

            this.dismiss();
        } catch (Exception e) {
            BioxCrashUtils.logException(CadastroZoosanitarioDialog.class.getSimpleName(), e);
            Mensagem.addMsgOK(getActivity(), "Ops!", e.getMessage(), R.drawable.ic_alerta);
        }
    }

    private void adicionarEntradaZoosanitario() {

        EntradaZoosanitario entradaZoosanitario = new EntradaZoosanitario();
        entradaZoosanitario.setMedicamento(medicamento);
        entradaZoosanitario.setConfirmar(confirmaZoosanitario.isChecked());

        // The duplicate check runs through EntradaZoosanitario's equals; the thrown message
        // reaches the user through the catch in antesDeAdicionarEntradaZoosanitario.
        if (entrada.getZoosanitarios().contains(entradaZoosanitario)) {

            String erro = String.format(Locale.getDefault(), "O medicamento \"%s\" já foi incluso na lista.", entradaZoosanitario.getMedicamento().getNome());
            throw new RuntimeException(erro);
        }

        entrada.addZoosanitarios(entradaZoosanitario);

        limparCamposZoosanitario();

        // Removes the added medicine from the local list and pushes the list to the adapter so it
        // is not offered again.
        medicamentos.remove(medicamento);
        medicamentoSearchAdapter.updateElements(medicamentos);
    }

    private void limparCamposZoosanitario() {
        // The adapter is detached while the text is cleared so setText does not run the
        // autocomplete filter and reopen the dropdown, then it is reattached for the next search.
        medicamentoSearch.setAdapter(null);
        medicamentoSearch.setText("");
        medicamentoSearch.setAdapter(medicamentoSearchAdapter);

        confirmaZoosanitario.setChecked(false);
    }

    private static final String DIALOG_TAG = CadastroZoosanitarioDialog.class.getSimpleName();

    public void abrir(FragmentManager fragmentManager) {
        // A fragment already shown under this tag blocks a second copy, for example after a double
        // tap.
        if (fragmentManager.findFragmentByTag(DIALOG_TAG) == null) {
            this.show(fragmentManager, DIALOG_TAG);
        }
    }

    private MedicamentoDao getMedicamentoDao() {
        return SingletonCache.getInstance(MedicamentoDaoSugar.class);
    }

}
