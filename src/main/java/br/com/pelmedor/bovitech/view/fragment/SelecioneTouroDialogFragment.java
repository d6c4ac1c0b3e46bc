/*
 * Shows two lists of WrapperTouro entries in one dialog, the touros indicados and the demais
 * touros, and returns the first entry the user taps. Each list comes from the fragment arguments
 * and feeds its own RecyclerView and adapter. Both adapters call finalizar, so a tap in either
 * list ends the dialog the same way: the chosen entry goes to the target fragment's
 * onActivityResult under EXTRA_WRAPPER_TOURO with RESULT_OK, and the dialog closes.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.model.WrapperTouro;
import br.com.pelmedor.bovitech.view.adapter.SelecioneTouroReciclerViewAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SelecioneTouroDialogFragment extends DialogFragment {
    /**
     * Public key the target fragment uses to read the chosen WrapperTouro from the result intent.
     */
    public static final String EXTRA_WRAPPER_TOURO = "extra_wrapper_touro";
    private static final String DIALOG_TAG = SelecioneTouroDialogFragment.class.getSimpleName();
    private static final String EXTRA_TOUROS_INDICADOS = "extra_touros_indicados";
    private static final String EXTRA_DEMAIS_TOUROS = "extra_demais_touros";

    public static SelecioneTouroDialogFragment newInstance(
            List<WrapperTouro> touros,
            List<WrapperTouro> demaisTouros
    ) {
        Bundle bundle = new Bundle();

        // Both lists are copied into ArrayLists because putParcelableArrayList only accepts that
        // type.
        bundle.putParcelableArrayList(EXTRA_TOUROS_INDICADOS, new ArrayList<>(touros));
        bundle.putParcelableArrayList(EXTRA_DEMAIS_TOUROS, new ArrayList<>(demaisTouros));

        SelecioneTouroDialogFragment dialog = new SelecioneTouroDialogFragment();
        dialog.setArguments(bundle);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_selecione_touro_fragment, container, false);

        Bundle bundle = getArguments();
        // requireNonNull throws NullPointerException when the fragment has no arguments, that is,
        // when it was not built through newInstance.
        final ArrayList<WrapperTouro> touros = Objects.requireNonNull(bundle).getParcelableArrayList(EXTRA_TOUROS_INDICADOS);
        final ArrayList<WrapperTouro> demaisTouros = Objects.requireNonNull(bundle).getParcelableArrayList(EXTRA_DEMAIS_TOUROS);

        RecyclerView recyclerTourosIndicados = v.findViewById(R.id.recycler_view_touros_indicados);
        recyclerTourosIndicados.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerTourosIndicados.setItemAnimator(new DefaultItemAnimator());
        recyclerTourosIndicados.addItemDecoration(new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL));

        // The same method reference serves both adapters, so the result does not say which of the
        // two lists the pick came from.
        SelecioneTouroReciclerViewAdapter adapter = new SelecioneTouroReciclerViewAdapter(this::finalizar);
        recyclerTourosIndicados.setAdapter(adapter);
        adapter.updateElements(touros);

        RecyclerView recyclerDemaisTouros = v.findViewById(R.id.recycler_view_demais_touros);
        recyclerDemaisTouros.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerDemaisTouros.setItemAnimator(new DefaultItemAnimator());
        recyclerDemaisTouros.addItemDecoration(new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL));

        SelecioneTouroReciclerViewAdapter demaisAdapter = new SelecioneTouroReciclerViewAdapter(this::finalizar);
        recyclerDemaisTouros.setAdapter(demaisAdapter);
        demaisAdapter.updateElements(demaisTouros);

        getDialog().requestWindowFeature(STYLE_NO_TITLE);
        return v;
    }

    /**
     * Only RESULT_OK is ever sent from here. Closing the dialog any other way sends no result at
     * all. With no target fragment, the dialog just dismisses.
     */
    private void finalizar(WrapperTouro wrapperTouro) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_WRAPPER_TOURO, wrapperTouro);

        if (getTargetFragment() != null) {
            int resultOk = Activity.RESULT_OK;
            getTargetFragment().onActivityResult(getTargetRequestCode(), resultOk, intent);
        }

        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The window is checked for null before the dialog is sized to full screen width and
            // content height.
            if (dialog.getWindow() != null) {
                int width = ViewGroup.LayoutParams.MATCH_PARENT;
                int height = ViewGroup.LayoutParams.WRAP_CONTENT;

                dialog.getWindow().setLayout(width, height);
            }
        }
    }

    public void abrir(FragmentManager fragmentManager) {
        // Does nothing when a dialog with this tag is already attached.
        if (fragmentManager.findFragmentByTag(DIALOG_TAG) == null) {
            show(fragmentManager, DIALOG_TAG);
        }
    }
}
