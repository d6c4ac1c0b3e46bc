/*
 * Shows a dialog that lists locality items in a RecyclerView, using an adapter that is given the
 * shared actions creator. The caller must call setItems and setActionsCreator before abrir shows
 * the dialog, because onCreateView builds the adapter from actionsCreator and fills it from itens.
 * Only OK is visible, and it simply closes the dialog.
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
import br.com.pelmedor.bovitech.action.ContagemAnimalActionsCreator;
import br.com.pelmedor.bovitech.view.adapter.ContagemItemLocalidadesDialogRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ContagemAnimalLocalidadesDialogFragment extends DialogFragment {

    private static final String DIALOG_TAG = "ContagemAnimalLocalidadesDialogFragment";
    /**
     * Static, so every instance shares it and it outlives a recreated dialog, unlike itens.
     */
    private static ContagemAnimalActionsCreator actionsCreator;
    private RecyclerView mRecyclerView;
    private ContagemItemLocalidadesDialogRecyclerAdapter mAdapter;
    /**
     * Set only through setItems, and null in an instance the system recreates.
     */
    private List<Map<String, Object>> itens;

    public static ContagemAnimalLocalidadesDialogFragment novaInstancia() {
        return new ContagemAnimalLocalidadesDialogFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_entidade_selector, container, false);

        TextView tv = view.findViewById(R.id.dialog_title);
        tv.setText(R.string.dialog_entidade_selector_localidade_title);

        // The control for clearing selected items in the shared selector layout is hidden here.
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
        // The cancel button is hidden above but still gets a dismissing listener.
        buttonCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Drops the dialog's own title bar, since the layout supplies its own title. This must
        // happen before the dialog's content is attached.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        setupView();
        updateUI();
        return view;
    }

    /**
     * The window only exists once the dialog starts, so the size is set here: full width, height
     * fitted to the list.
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
     * Copies the list so later changes to the caller's list do not alter the rows. The maps inside
     * are the same objects.
     */
    public void setItems(List<Map<String, Object>> itens) {
        this.itens = new ArrayList<>(itens);
    }

    public void setActionsCreator(ContagemAnimalActionsCreator actionsCreator) {
        ContagemAnimalLocalidadesDialogFragment.actionsCreator = actionsCreator;
    }

    private void setupView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mAdapter = new ContagemItemLocalidadesDialogRecyclerAdapter(actionsCreator);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void updateUI() {
        if (itens == null) {
            // Recreated by the system without its items, so close instead of showing no list.
            dismiss();
            return;
        }
        // Runs inside onCreateView, so items given after the dialog is shown are not displayed.
        mAdapter.setItems(itens);
    }

    /**
     * Skips showing when a fragment with this tag is already present, which prevents stacked
     * duplicates from repeated taps.
     */
    public void abrir(FragmentManager fm) {
        if (fm.findFragmentByTag(DIALOG_TAG) == null) {
            show(fm, DIALOG_TAG);
        }
    }
}
