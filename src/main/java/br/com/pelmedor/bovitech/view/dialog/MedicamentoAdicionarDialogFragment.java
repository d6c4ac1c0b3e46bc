/*
 * Lets the user pick one medicamento from an autocomplete list and, optionally, tick a
 * confirmation checkbox, then hands the choice back to the target fragment. The list is every
 * medicamento from the DAO, minus those already wrapped in the zoosanitariosUtilizados argument.
 * Creation follows a fixed order: onCreate reads the arguments, then onCreateView binds the views
 * and wires the listeners, and updateUI fills the adapter. The result goes through the target
 * fragment's onActivityResult: RESULT_OK with the medicamento and checkbox flag, or
 * RESULT_CANCELED with null data.
 */
package br.com.pelmedor.bovitech.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.domain.Medicamento;
import br.com.pelmedor.bovitech.domain.MedicamentoDao;
import br.com.pelmedor.bovitech.domain.MedicamentoDaoSugar;
import br.com.pelmedor.bovitech.model.WrapperZoosanitario;
import br.com.pelmedor.bovitech.util.BioxTextUtils;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.view.adapter.MedicamentoAutoCompleteAdapter;
import br.com.pelmedor.bovitech.view.complete.TabelaAutoCompleteView;
import br.com.pelmedor.bovitech.view.custom.CheckBiox;
import br.com.valriza.domain.util.SingletonCache;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MedicamentoAdicionarDialogFragment extends DialogFragment {

    /**
     * Public because the target fragment reads these two keys from the result Intent.
     */
    public static final String EXTRA_MEDICAMENTO = "extra_medicamento";
    public static final String EXTRA_CONFIRMAR_MEDICAMENTO = "extra_confirmar_medicamento";
    /**
     * Private argument keys, written only by newInstance and read back in onCreate.
     */
    private static final String EXTRA_MOSTRAR_CONFIRMAR_MEDICAMENTO = "extra_mostrar_confirmar_medicamento";
    private static final String EXTRA_MEDICAMENTOS = "extra_medicamentos";

    private TabelaAutoCompleteView autoCompleteView;
    private CheckBiox confirmarAplicacaoMedicamento;
    private Button btnCancel;
    private Button btnAdicionar;

    private MedicamentoAutoCompleteAdapter adapter;
    /**
     * The first flag decides whether the checkbox is shown; the second mirrors the checkbox state
     * and is what gets returned.
     */
    boolean mostrarConfirmarMedicamento;
    boolean confirmarMedicamento;
    /**
     * Set only by an autocomplete item click. Typing a name without picking an item leaves it
     * null, and editing the text after a pick keeps the earlier choice.
     */
    private Medicamento selectedMedicamento;
    /**
     * Starts empty, so updateUI has a list to iterate when the fragment was created without
     * arguments.
     */
    private ArrayList<WrapperZoosanitario> zoosanitariosUtilizados = new ArrayList<>();

    private static final String DIALOG_TAG = "MedicamentoAdicionarDialogFragment";

    private static final String ERROR_MEDICAMENTO_NULL = "É necessario selecionar um medicamento para continuar";

    public MedicamentoAdicionarDialogFragment() {
    }

    /**
     * Builds the fragment with its inputs stored in arguments, so they survive when the system
     * recreates the fragment.
     */
    public static MedicamentoAdicionarDialogFragment newInstance(boolean mostrarConfirmarMedicamento, ArrayList<WrapperZoosanitario> zoosanitariosUtilizados) {
        Bundle extras = new Bundle();
        extras.putBoolean(EXTRA_MOSTRAR_CONFIRMAR_MEDICAMENTO, mostrarConfirmarMedicamento);
        extras.putParcelableArrayList(EXTRA_MEDICAMENTOS, zoosanitariosUtilizados);
        MedicamentoAdicionarDialogFragment medicamentoAdicionarDialogFragment = new MedicamentoAdicionarDialogFragment();
        medicamentoAdicionarDialogFragment.setArguments(extras);
        return medicamentoAdicionarDialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Falls back to true when the key is absent, the same default used when there are no
            // arguments at all.
            mostrarConfirmarMedicamento = getArguments()
                    .getBoolean(EXTRA_MOSTRAR_CONFIRMAR_MEDICAMENTO, true);
            zoosanitariosUtilizados = getArguments().getParcelableArrayList(EXTRA_MEDICAMENTOS);
        } else {
            mostrarConfirmarMedicamento = true;
        }
        // Each creation starts unconfirmed until the checkbox fires its listener.
        confirmarMedicamento = false;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_cadastro_zoosanitario_dialog, container, false);
        setUpView(view);
        setUpListeners();

        // Removes the dialog title bar. Window features must be requested before the content view
        // is set, and DialogFragment attaches this view only after onCreateView returns.
        Objects.requireNonNull(getDialog()).requestWindowFeature(Window.FEATURE_NO_TITLE);
        if(getDialog().getWindow() != null) {
            // Keeps the soft keyboard open so the user can type into the search field right away.
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // safety check
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // Full width with height fitted to the content; this runs in onStart because the
            // dialog window is ready by then.
            int width = WindowManager.LayoutParams.MATCH_PARENT;
            int height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

    private void setUpView(View view) {
        autoCompleteView = (TabelaAutoCompleteView) view.findViewById(R.id.medicamento_search);
        confirmarAplicacaoMedicamento = (CheckBiox) view.findViewById(R.id.medicamento_confirmar);
        btnCancel = (Button) view.findViewById(R.id.button_cancelar);
        btnAdicionar = (Button) view.findViewById(R.id.button_adicionar);
    }

    /**
     * Must run after setUpView, since it uses the bound views, and the adapter must exist before
     * updateUI feeds it.
     */
    private void setUpListeners() {
        BioxTextUtils.addAllCapsFilter(autoCompleteView);
        // The clicked adapter item is cast to Medicamento and becomes the selection.
        autoCompleteView.setOnItemClickListener((parent, view, position, id) -> handleMedicamentoSelected((Medicamento) parent.getItemAtPosition(position)));
        adapter = new MedicamentoAutoCompleteAdapter(Objects.requireNonNull(getContext()));
        autoCompleteView.setAdapter(adapter);
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = (buttonView, isChecked) -> confirmarMedicamento = isChecked;
        confirmarAplicacaoMedicamento.setOnCheckedChangeListener(onCheckedChangeListener);

        btnCancel.setOnClickListener(view -> {
            // Reports cancellation with null data. requireNonNull throws if no target fragment was
            // set.
            Objects.requireNonNull(getTargetFragment()).onActivityResult(getTargetRequestCode(), Activity.RESULT_CANCELED, null);
            dismiss();
        });
        btnAdicionar.setOnClickListener(view -> handleAdicionarMedicamento());
        updateUI();
    }

    private void updateUI() {
        // Copied into a new ArrayList so the removals below work on a local list. remove(Object)
        // drops the first element equal to each used medicamento: with [A, B, C] and B already
        // used, the adapter receives [A, C].
        List<Medicamento> zoosanitariosSource = new ArrayList<>(getMedicamentoDao().listar("nome", null));
        for (WrapperZoosanitario wrapperMedicamento : zoosanitariosUtilizados) {
            zoosanitariosSource.remove(wrapperMedicamento.getMedicamento());
        }
        adapter.updateElements(zoosanitariosSource);
        confirmarAplicacaoMedicamento.setVisibility(mostrarConfirmarMedicamento ? View.VISIBLE : View.GONE);
    }

    private void handleMedicamentoSelected(Medicamento medicamento) {
        this.selectedMedicamento = medicamento;
        // Fills the field with the chosen name and puts the cursor at its end; for a name of 8
        // characters, the selection index is 8.
        autoCompleteView.setTabela(medicamento);
        autoCompleteView.setText(medicamento.getNome());
        autoCompleteView.setSelection(medicamento.getNome().length());
    }

    private void handleAdicionarMedicamento() {
        // Without a picked item, a toast is shown and the dialog stays open.
        if (selectedMedicamento == null) {
            BioxToastUtils.showInfoToast(getActivity(), ERROR_MEDICAMENTO_NULL);
            return;
        }

        Intent extras = new Intent();
        extras.putExtra(EXTRA_MEDICAMENTO, selectedMedicamento);
        extras.putExtra(EXTRA_CONFIRMAR_MEDICAMENTO, confirmarMedicamento);
        // Sends RESULT_OK with the selected medicamento and the current checkbox flag.
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, extras);
        dismiss();
    }

    public void abrir(FragmentManager supportFragmentManager) {
        // The tag lookup stops a second copy from being shown while one is already attached, for
        // example after a double tap.
        if (supportFragmentManager.findFragmentByTag(DIALOG_TAG) == null) {
            show(supportFragmentManager, DIALOG_TAG);
        }
    }

    private MedicamentoDao getMedicamentoDao() {
        // The DAO comes from SingletonCache, keyed by the MedicamentoDaoSugar class.
        return SingletonCache.getInstance(MedicamentoDaoSugar.class);
    }
}
