/*
 * Shows a list of GTA items in a dialog and passes detail and removal taps, by position, to a
 * BaseCreator. The creator and the item list live in static fields that novaInstancia fills, so
 * every instance shares them, and they must be set through novaInstancia before the dialog builds
 * its view. abrir shows the dialog under a fixed tag, onCreateView wires the list and the OK
 * button, and onStart widens the window.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.BaseCreator;
import br.com.pelmedor.bovitech.model.ItemVisualizacaoGta;
import br.com.pelmedor.bovitech.store.Store;
import br.com.pelmedor.bovitech.view.adapter.ItemVisualizacaoGtaRecyclerAdapter;

import java.util.List;
import java.util.Objects;

public class VisualizacaoGtaDialogFragment extends DialogFragment {

    private static final String DIALOG_TAG = VisualizacaoGtaDialogFragment.class.getSimpleName();

    /**
     * Static, so it outlives any single instance, and each novaInstancia call overwrites it.
     */
    private static Store store;

    private static BaseCreator creator;

    /**
     * Handed to the adapter as it is in setupListeners. It is null when novaInstancia has not run
     * in the current process.
     */
    private static List<ItemVisualizacaoGta> itens;

    private RecyclerView mRecyclerView;

    private Button btnOk;

    private ItemVisualizacaoGtaRecyclerAdapter mAdapter;

    public VisualizacaoGtaDialogFragment() {
    }

    /**
     * The Bundle stays empty because the arguments travel through the static fields, not through
     * saved state.
     */
    public static VisualizacaoGtaDialogFragment novaInstancia(BaseCreator creator, Store store, List<ItemVisualizacaoGta> itens) {
        Bundle args = new Bundle();

        VisualizacaoGtaDialogFragment fragment = new VisualizacaoGtaDialogFragment();
        fragment.setArguments(args);

        VisualizacaoGtaDialogFragment.creator = creator;

        VisualizacaoGtaDialogFragment.store = store;

        VisualizacaoGtaDialogFragment.itens = itens;

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.dialog_gta_visualizacao, container,false);
        mRecyclerView = view.findViewById(R.id.itens_visualizacao_gta_recycler_view);
        btnOk = view.findViewById(R.id.btn_ok);

        setupListeners();

        // requestWindowFeature has to run before the dialog shows its content, so it is called
        // here while the view is still being built.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if(dialog != null) {
            // Makes the dialog span the screen width and only as tall as its content. This runs in
            // onStart because the window exists by then.
            Objects.requireNonNull(dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void setupListeners() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

        mAdapter = new ItemVisualizacaoGtaRecyclerAdapter(new ItemVisualizacaoGtaRecyclerAdapter.ItemVisualizacaoGtaListener() {
            @Override
            public void onDetalharItemSelected(int currentSelectedPosition) {
                // The position comes straight from the adapter listener, and the creator decides
                // what to do with it.
                creator.detalharGta(currentSelectedPosition);
            }

            @Override
            public void onRemoverItemSelected(int currentSelectedPosition) {
                // The creator is asked to remove the item first, and the dialog closes only if the
                // adapter then reports no items left.
                creator.removerGta(currentSelectedPosition);
                if(mAdapter.getItemCount() == 0) {
                    dismiss();
                }
            }
        });

        mRecyclerView.setAdapter(mAdapter);
        if (itens == null) {
            // Restored by the system without its static creator and items, so close instead of crashing.
            dismiss();
            // Returning here also leaves the OK button without its click listener.
            return;
        }
        mAdapter.updateElements(itens);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void abrir(FragmentManager fm) {
        // Checking the tag first keeps a second tap from stacking a duplicate dialog.
        if(fm.findFragmentByTag(DIALOG_TAG) == null) {
                show(fm, DIALOG_TAG);
        }
    }
}
