/*
 * Shows a dialog that lists producer items in a RecyclerView, using an adapter built with the
 * shared actions creator. setItems and setActionsCreator have to run before abrir, because
 * onCreateView creates the adapter from actionsCreator and then loads itens into it. Only the OK
 * button is shown, and it just closes the dialog. A system-recreated instance has no items and
 * closes itself.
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
import br.com.pelmedor.bovitech.view.adapter.ContagemItemProdutoresDialogRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ContagemAnimalProdutoresDialogFragment extends DialogFragment {

    private static final String DIALOG_TAG = "ContagemAnimalProdutoresDialogFragment";
    /**
     * Static, so it is shared by all instances and survives recreation, while itens does not.
     */
    private static ContagemAnimalActionsCreator actionsCreator;
    private RecyclerView mRecyclerView;
    private ContagemItemProdutoresDialogRecyclerAdapter mAdapter;
    /**
     * Filled by setItems, and stays null when the dialog is recreated by the system.
     */
    private List<Map<String, Object>> itens;

    public static ContagemAnimalProdutoresDialogFragment novaInstancia() {
        return new ContagemAnimalProdutoresDialogFragment();
    }

    /**
     * Adds nothing beyond the base onCreate.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_entidade_selector, container, false);

        TextView tv = view.findViewById(R.id.dialog_title);
        tv.setText(R.string.dialog_entidade_selector_produtor_title);

        // The clear-selection control of the shared selector layout is not used by this dialog.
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
        // Cancel is hidden, but it is still wired to dismiss like OK.
        buttonCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Removes the platform title bar because the layout has its own title. It has to be
        // requested before the dialog's content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        setupView();
        updateUI();
        return view;
    }

    /**
     * The dialog window is available from onStart, so width is set to match the parent and height
     * to wrap the list.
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
     * Takes a copy of the list, so the caller may reuse or change its list afterwards. The element
     * maps are shared.
     */
    public void setItems(List<Map<String, Object>> itens) {
        this.itens = new ArrayList<>();
        this.itens.addAll(itens);
    }

    public void setActionsCreator(ContagemAnimalActionsCreator actionsCreator) {
        ContagemAnimalProdutoresDialogFragment.actionsCreator = actionsCreator;
    }

    private void setupView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mAdapter = new ContagemItemProdutoresDialogRecyclerAdapter(actionsCreator);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void updateUI() {
        if (itens == null) {
            // Recreated by the system without its items, so close instead of showing no list.
            dismiss();
            return;
        }
        // Items are loaded once, when the view is created.
        mAdapter.setItems(itens);
    }

    /**
     * Shows the dialog only if no fragment with this tag is already in the manager, so repeated
     * calls do not open a second copy.
     */
    public void abrir(FragmentManager fm) {
        if (fm.findFragmentByTag(DIALOG_TAG) == null) {
            show(fm, DIALOG_TAG);
        }
    }
}
