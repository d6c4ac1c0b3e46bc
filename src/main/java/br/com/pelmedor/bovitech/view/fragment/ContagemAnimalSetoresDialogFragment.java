/*
 * Shows a dialog that lists sector items in a RecyclerView, using an adapter built with a shared
 * BaseConsultasActionsCreator. Callers set the items and the creator before calling abrir, because
 * onCreateView builds the adapter from actionsCreator and loads itens straight away. The dialog
 * has a single OK button that closes it, and an instance recreated without items closes itself.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.BaseConsultasActionsCreator;
import br.com.pelmedor.bovitech.view.adapter.ContagemAnimalItemSetorRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ContagemAnimalSetoresDialogFragment extends DialogFragment {

    private static final String DIALOG_TAG = "ContagemAnimalSetoresDialogFragment";
    private RecyclerView mRecyclerView;
    /**
     * Static, so one creator serves every instance and remains after the dialog is recreated. This
     * is the only one of the three dialogs that takes the broader BaseConsultasActionsCreator
     * type.
     */
    private static BaseConsultasActionsCreator actionsCreator;
    /**
     * Null until setItems is called, and again in any instance the system recreates.
     */
    private List<Map<String, Object>> itens;
    private ContagemAnimalItemSetorRecyclerAdapter mAdapter;

    public static ContagemAnimalSetoresDialogFragment novaInstancia() {
        return new ContagemAnimalSetoresDialogFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_entidade_selector, container, false);

        TextView tv = view.findViewById(R.id.dialog_title);
        tv.setText(R.string.dialog_entidade_selector_setor_title);

        // This selector layout's clear-selection control is not needed here.
        View iv = view.findViewById(R.id.limpar_itens_selecionados);
        iv.setVisibility(View.GONE);

        mRecyclerView = view.findViewById(R.id.recycler_view);

        Button buttonOk = view.findViewById(R.id.button_ok);
        Button buttonCancelar = view.findViewById(R.id.button_cancelar);

        buttonCancelar.setVisibility(View.GONE);

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The cancel button is gone from view but keeps the same dismiss behaviour.
        buttonCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Hides the platform title because dialog_title already carries it. It must be requested
        // before the dialog's content exists.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        setupView();
        updateUI();
        return view;
    }

    /**
     * The window size can only be set once the dialog has a window, which is guaranteed by
     * onStart. The dialog uses full width and a height that follows its content.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Copies the incoming list so later edits by the caller leave the dialog unchanged. The maps
     * themselves are not copied.
     */
    public void setItems(List<Map<String, Object>> itens) {
        this.itens = new ArrayList<>();
        this.itens.addAll(itens);
    }

    public void setActionsCreator(BaseConsultasActionsCreator actionsCreator) {
        ContagemAnimalSetoresDialogFragment.actionsCreator = actionsCreator;
    }

    private void setupView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mAdapter = new ContagemAnimalItemSetorRecyclerAdapter(actionsCreator);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void updateUI() {
        if (itens == null) {
            // The list is not kept across recreation, so a restored dialog has nothing to show.
            dismiss();
            return;
        }
        // Loaded once when the view is built, so setItems must come before abrir.
        mAdapter.setItems(itens);
    }

    /**
     * The tag check keeps a second sector dialog from opening while one is already in the fragment
     * manager.
     */
    public void abrir(FragmentManager fm) {
        if (fm.findFragmentByTag(DIALOG_TAG) == null) {
            show(fm, DIALOG_TAG);
        }
    }
}
