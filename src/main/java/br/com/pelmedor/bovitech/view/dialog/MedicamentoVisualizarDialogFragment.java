/*
 * Shows a list of medicamento wrappers that the user can remove one at a time, then returns what
 * is left to the target fragment. Each removal from the adapter deletes the item from the shared
 * list and calls updateUI again. When the list becomes empty, updateUI closes the dialog on its
 * own and reports the empty list. The OK button returns the current list with RESULT_OK. Both
 * paths deliver their result through the target fragment's onActivityResult, using the same extra
 * key.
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

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.model.WrapperMedicamento;
import br.com.pelmedor.bovitech.view.adapter.MedicamentoAdapter;

import java.util.ArrayList;

public class MedicamentoVisualizarDialogFragment extends DialogFragment {

    /**
     * Used both as the argument key and as the key of the result Intent extra.
     */
    public static final String EXTRA_WRAPPER_MEDICAMENTOS_LIST = "extra_wrapper_medicamentos_list";

    private RecyclerView recyclerView;
    private Button btnOk;

    private MedicamentoAdapter adapter;

    /**
     * The one list that is shown, shrunk by removals and returned as the result.
     */
    private ArrayList<WrapperMedicamento> medicamentos;

    private static final String DIALOG_TAG = "MedicamentoVisualizarDialogFragment";

    public MedicamentoVisualizarDialogFragment() {
    }

    public static MedicamentoVisualizarDialogFragment newInstance(ArrayList<WrapperMedicamento> medicamento) {
        Bundle extras = new Bundle();
        extras.putParcelableArrayList(EXTRA_WRAPPER_MEDICAMENTOS_LIST, medicamento);
        MedicamentoVisualizarDialogFragment fragment = new MedicamentoVisualizarDialogFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // With no arguments the list is empty, so the first updateUI call closes the dialog at
            // once.
            medicamentos = getArguments().getParcelableArrayList(EXTRA_WRAPPER_MEDICAMENTOS_LIST);
        } else {
            medicamentos = new ArrayList<>();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_lista_medicamentos_dialog, container, false);
        setUpViews(view);
        setUpListeners();
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // safety check
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            int width = WindowManager.LayoutParams.MATCH_PARENT;
            int height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

    private void setUpViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.itens);
        btnOk = (Button) view.findViewById(R.id.button_ok);
    }

    private void setUpListeners() {
        adapter = new MedicamentoAdapter(new MedicamentoAdapter.MedicamentoListener() {
            @Override
            public void onItemMedicamentoSelected(WrapperMedicamento medicamento) {

            }

            @Override
            public void onItemMedicamentoRemoved(WrapperMedicamento medicamento) {
                // remove(Object) drops the first element equal to the one passed in, then the view
                // is refreshed. Removing the last item triggers the automatic close.
                medicamentos.remove(medicamento);
                updateUI();
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent extras = new Intent();
                extras.putParcelableArrayListExtra(EXTRA_WRAPPER_MEDICAMENTOS_LIST, medicamentos);
                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, extras);
                dismiss();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);

        updateUI();
    }

    private void updateUI() {
        adapter.updateElements(medicamentos);
        // An empty adapter means there is nothing left to review. This also runs during
        // onCreateView, so a list that is empty from the start gets dismissed as soon as its view
        // is built.
        if (adapter.getItemCount() == 0) {
            finishDialog();
        }
    }

    /**
     * Returns the list, possibly empty, with RESULT_OK, then closes the dialog.
     */
    private void finishDialog() {
        Intent extras = new Intent();
        extras.putParcelableArrayListExtra(EXTRA_WRAPPER_MEDICAMENTOS_LIST, medicamentos);
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, extras);
        dismiss();
    }

    /**
     * Shows the dialog under DIALOG_TAG only when no fragment with that tag is already attached.
     */
    public void show(FragmentManager supportFragmentManager) {
        if (supportFragmentManager.findFragmentByTag(DIALOG_TAG) == null) {
            show(supportFragmentManager, DIALOG_TAG);
        }
    }
}
