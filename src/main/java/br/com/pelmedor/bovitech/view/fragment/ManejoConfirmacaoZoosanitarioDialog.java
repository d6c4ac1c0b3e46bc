/*
 * Shows a dialog that lists the medication items of a zoosanitary confirmation so the user can
 * review them before confirming. The wrapper arrives as a Parcelable argument, and onCreate stores
 * it in a field. onCreateView sets up a vertical list and hands the wrapper's items to
 * ManejoMedicamentoRecyclerViewAdapter. The confirm button sends the wrapper held in the field
 * back to the target fragment with RESULT_OK and dismisses the dialog.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.model.WrapperConfirmacaoZoosanitario;
import br.com.pelmedor.bovitech.view.adapter.ManejoMedicamentoRecyclerViewAdapter;

import java.util.Objects;

public class ManejoConfirmacaoZoosanitarioDialog extends DialogFragment {

    private static final String DIALOG_TAG = ManejoConfirmacaoZoosanitarioDialog.class.getName();

    private static final String EXTRA_WRAPPER_CONFIRMACAO_ZOOSANITARIO = "extra_wrapper_confirmacao_zoosanitario";

    /**
     * Read from the arguments in onCreate. updateUI calls getItens on it, so the dialog has to be
     * created through novaInstancia, or the field stays null and onCreateView throws
     * NullPointerException.
     */
    private WrapperConfirmacaoZoosanitario wrapperConfirmacaoZoosanitario;

    private RecyclerView mRecyclerView;

    public static ManejoConfirmacaoZoosanitarioDialog novaInstancia(WrapperConfirmacaoZoosanitario wrapperConfirmacaoZoosanitario) {
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_WRAPPER_CONFIRMACAO_ZOOSANITARIO, wrapperConfirmacaoZoosanitario);
        ManejoConfirmacaoZoosanitarioDialog d = new ManejoConfirmacaoZoosanitarioDialog();
        d.setArguments(args);

        return d;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null)
            wrapperConfirmacaoZoosanitario = getArguments().getParcelable(EXTRA_WRAPPER_CONFIRMACAO_ZOOSANITARIO);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        @SuppressLint("InflateParams") View layout = inflater.inflate(R.layout.dialog_confirmacao_zoosanitario, container, false);

        mRecyclerView = (RecyclerView) layout.findViewById(R.id.recycler_view_zoosanitario);
        // Draws a line between rows, matching the vertical orientation of the layout manager set
        // below.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(requireActivity(), DividerItemDecoration.VERTICAL));
        // Tells the RecyclerView that item changes do not alter its own size, letting it skip a
        // full relayout on each change.
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(llm);

        layout.findViewById(R.id.btn_confirma).setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_WRAPPER_CONFIRMACAO_ZOOSANITARIO, wrapperConfirmacaoZoosanitario);

            // With no target fragment the wrapper is not delivered anywhere, but the dialog still
            // closes.
            if (getTargetFragment() != null)
                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);

            dismiss();
        });

        updateUI();

        // hide title
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        return layout;
    }

    private void updateUI() {
        ManejoMedicamentoRecyclerViewAdapter adapterRecycler = new ManejoMedicamentoRecyclerViewAdapter(wrapperConfirmacaoZoosanitario.getItens());
        mRecyclerView.setAdapter(adapterRecycler);
    }

    @Override
    public void onStart() {
        super.onStart();

        // safety check
        if (getDialog() == null) {
            return;
        }

        // The window gets full screen width and content height, applied in onStart once the dialog
        // window exists. The check above returns first when there is no dialog.
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        Objects.requireNonNull(getDialog().getWindow()).setLayout(width, height);
    }

    public void abrir(FragmentManager fragmentManager) {
        // Every instance shares the class-name tag, so a second copy is not shown while one is
        // already registered in the manager.
        if (fragmentManager.findFragmentByTag(DIALOG_TAG) == null)
            this.show(fragmentManager, DIALOG_TAG);
    }
}
