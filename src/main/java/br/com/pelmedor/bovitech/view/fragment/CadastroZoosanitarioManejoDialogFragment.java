/*
 * Lets the user attach a medicine, with a confirm flag, to the ManejoCurral passed through
 * novaInstancia. onCreateView loads every medicine ordered by name, removes those the ManejoCurral
 * already lists, and wires up the autocomplete field. That field's own tabela holds the picked
 * Medicamento until the add button reads it. On add, the pick is validated, wrapped in a
 * MedicamentoManejoCurral linked back to the ManejoCurral, and appended unless an equal entry
 * exists; a success toast is then shown before dismissing, while failures are logged and shown in
 * a message box. The soft keyboard is forced visible and focused on the search field shortly after
 * the view is created.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.domain.ManejoCurral;
import br.com.pelmedor.bovitech.domain.Medicamento;
import br.com.pelmedor.bovitech.domain.MedicamentoDao;
import br.com.pelmedor.bovitech.domain.MedicamentoDaoSugar;
import br.com.pelmedor.bovitech.domain.MedicamentoManejoCurral;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.pelmedor.bovitech.util.BioxTextUtils;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.view.adapter.MedicamentoAutoCompleteAdapter;
import br.com.pelmedor.bovitech.view.complete.TabelaAutoCompleteView;
import br.com.pelmedor.bovitech.view.custom.CheckBiox;
import br.com.valriza.controller.util.Mensagem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class CadastroZoosanitarioManejoDialogFragment extends DialogFragment {

    /**
     * Key under which novaInstancia stores the ManejoCurral and onCreate reads it back.
     */
    private static final String EXTRA_MANEJO = "EXTRA_MANEJO_CURRAL";

    private TabelaAutoCompleteView medicamentoSearch;
    private CheckBiox confirmaZoosanitario;

    /**
     * Created lazily by getMedicamentoDao and reused afterwards.
     */
    private MedicamentoDao medicamentoDao;
    private MedicamentoAutoCompleteAdapter medicamentoSearchAdapter;

    private ManejoCurral manejoCurral;

    /**
     * Mirrors the adapter's elements: each change is pushed with updateElements so the suggestions
     * and this list stay in step.
     */
    private List<Medicamento> medicamentos = new ArrayList<>();

    public static CadastroZoosanitarioManejoDialogFragment novaInstancia(ManejoCurral manejoCurral) {
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_MANEJO, manejoCurral);
        CadastroZoosanitarioManejoDialogFragment dialog = new CadastroZoosanitarioManejoDialogFragment();
        dialog.setArguments(args);

        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            manejoCurral = (ManejoCurral) getArguments().getSerializable(EXTRA_MANEJO);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_cadastro_zoosanitario_dialog, container, false);

        medicamentoSearch = view.findViewById(R.id.medicamento_search);
        confirmaZoosanitario = view.findViewById(R.id.medicamento_confirmar);

        BioxTextUtils.addAllCapsFilter(medicamentoSearch);

        // The selected Medicamento is kept as the search view's tabela;
        // antesDeAdicionarZoosanitario and adicionarZoosanitario read it back from there rather
        // than from a field.
        medicamentoSearch.setOnItemClickListener((parent, view12, position, id) -> {
            onMedicamentoSelected((Medicamento) parent.getItemAtPosition(position));
        });

        medicamentoSearchAdapter = new MedicamentoAutoCompleteAdapter(requireContext());
        medicamentoSearch.setAdapter(medicamentoSearchAdapter);

        // Sorted by the nome column; the loop below then uses List.remove, which matches through
        // Medicamento's equals and drops one copy per already-linked entry.
        medicamentos = new ArrayList<>(getMedicamentoDao().listar("nome", null));

        for (MedicamentoManejoCurral medicamentoManejoCurral : manejoCurral.getMedicamentos()) {
            medicamentos.remove(medicamentoManejoCurral.getMedicamento());
        }
        medicamentoSearchAdapter.updateElements(medicamentos);

        Button cancelar = view.findViewById(R.id.button_cancelar);
        cancelar.setOnClickListener(v -> dismiss());

        Button salvar = view.findViewById(R.id.button_adicionar);
        salvar.setOnClickListener(v -> antesDeAdicionarZoosanitario());

        // Requested before the view is returned, while the Dialog built by DialogFragment has not
        // yet shown its content.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        //toda vez que a activity aparecer, vai deixar visivel o teclado seguindo a escolha
        Objects.requireNonNull(getDialog().getWindow()).setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The delay inside showSoftKeyboard gives the dialog window time to attach before the
        // focus and keyboard requests are made.
        showSoftKeyboard(medicamentoSearch);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if(dialog != null) {
            int width = WindowManager.LayoutParams.MATCH_PARENT;
            int height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Sized after super.onStart so the dialog spans the screen width and wraps its content
            // height; requireNonNull turns a dialog without a window into an immediate exception
            // instead of a silent skip.
            Objects.requireNonNull(dialog.getWindow()).setLayout(width, height);
        }
    }

    private void onMedicamentoSelected(Medicamento medicamento) {

        medicamentoSearch.setTabela(medicamento);

        medicamentoSearch.setText(medicamento.getNome());
        medicamentoSearch.setSelection(medicamento.getNome().length());
    }

    private void antesDeAdicionarZoosanitario() {

        try {
            // Typing a name without choosing a suggestion leaves tabela null, which stops the add
            // here with a message.
            if (medicamentoSearch.getTabela() == null) {
                throw new RuntimeException("O medicamento \u00e9 obrigat\u00f3rio para adicionar um zoosanit\u00e1rio!");
            }

            adicionarZoosanitario();
            BioxToastUtils.showSuccessToast(getContext(), "Medicamento adicionado!");

            this.dismiss();
        } catch (RuntimeException e) {
            BioxCrashUtils.logException(CadastroZoosanitarioManejoDialogFragment.class.getSimpleName(), e);
            Mensagem.addMsgOK(getActivity(), "Info", e.getMessage(), R.drawable.ic_alerta);
        }
    }

    private void adicionarZoosanitario() {

        MedicamentoManejoCurral medicamentoManejoCurral = new MedicamentoManejoCurral();
        // The back link is set before the contains check, so the new entry is compared in the same
        // state in which it will be stored.
        medicamentoManejoCurral.setManejoCurral(manejoCurral);

        Medicamento medicamento = (Medicamento) medicamentoSearch.getTabela();
        medicamentoManejoCurral.setMedicamento(medicamento);

        medicamentoManejoCurral.setConfirma(confirmaZoosanitario.isChecked());

        // A medicine already linked, for example one chosen twice, throws here with its name, and
        // nothing is added.
        if (manejoCurral.getMedicamentos().contains(medicamentoManejoCurral)) {

            String erro = String.format(Locale.getDefault(), "O medicamento %s já foi incluso na lista.", medicamentoManejoCurral.getMedicamento().getNome());
            throw new RuntimeException(erro);
        }

        manejoCurral.addMedicamentos(medicamentoManejoCurral);

        limparCamposZoosanitario();

        // Taking the medicine out of both the list and the adapter keeps it from being suggested
        // again.
        medicamentos.remove(medicamento);
        medicamentoSearchAdapter.updateElements(medicamentos);
    }

    private void limparCamposZoosanitario() {

        // The stored selection is cleared first. The adapter is then detached while the text
        // empties, so setText does not trigger filtering and reopen the dropdown.
        medicamentoSearch.setTabela(null);
        medicamentoSearch.setAdapter(null);
        medicamentoSearch.setText("");
        medicamentoSearch.setAdapter(medicamentoSearchAdapter);

        confirmaZoosanitario.setChecked(false);
    }

    private static final String DIALOG_TAG = CadastroZoosanitarioManejoDialogFragment.class.getSimpleName();

    public void abrir(FragmentManager fragmentManager) {
        // Skips show when a fragment with this tag is already present, so repeated taps do not
        // stack a second dialog.
        if (fragmentManager.findFragmentByTag(DIALOG_TAG) == null) {
            this.show(fragmentManager, DIALOG_TAG);
        }
    }

    /**
     * Builds one MedicamentoDaoSugar per dialog instance on first use and returns the same one on
     * later calls.
     */
    public MedicamentoDao getMedicamentoDao() {
        if (medicamentoDao == null) {
            medicamentoDao = new MedicamentoDaoSugar();
        }
        return medicamentoDao;
    }

    /**
     * Method to show keyboard with some delay for a given view.
     *
     * @param view to get focused
     */
    private void showSoftKeyboard(final View view) {
        // The Handler is bound to the calling thread's Looper (the main thread in onViewCreated).
        // The callback runs after 500 ms and does nothing if the fragment has detached by then.
        new Handler().postDelayed(() -> {
            if (view.requestFocus() && getContext() != null) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 500);
    }

    /**
     * Method to hide keyboard.
     *
     * @param view to get focus
     */
    private void hideKeyboard(final View view) {
        new Handler().postDelayed(() -> {
            if (view.requestFocus()) {
                InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 500);
    }

}
