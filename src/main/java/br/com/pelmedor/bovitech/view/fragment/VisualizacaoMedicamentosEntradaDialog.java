/*
 * Lists the medicines of the entrada held by EntradaStore, and asks EntradaActionsCreator to
 * remove the one the user taps. Dependencies are set up in onCreate, ahead of onCreateView, which
 * builds the rows from the store's entrada. Results come back as events that the fragment receives
 * only while resumed. A success redraws the list, shows a toast and dismisses the dialog when the
 * entrada has no medicine left, and a failure shows an error toast. abrir adds the dialog under a
 * fixed tag and skips it when a copy is already there.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.EntradaActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.EntradaZoosanitario;
import br.com.pelmedor.bovitech.store.EntradaStore;
import br.com.pelmedor.bovitech.store.EntradaStore.RemoverMedicamentoErrorChangeEvent;
import br.com.pelmedor.bovitech.store.EntradaStore.RemoverMedicamentoSucessoChangeEvent;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.view.adapter.EntradaItemMedicamentoRecyclerAdapter;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

/**
 * Dialog listing the zoosanitários (medicines) of the current entrada. Tapping an item asks for
 * its removal, and the outcome arrives later as store events.
 */
public class VisualizacaoMedicamentosEntradaDialog extends DialogFragment {

    /**
     * Shared by show and by the lookup in abrir, so both refer to the same fragment.
     */
    private static final String DIALOG_TAG = VisualizacaoMedicamentosEntradaDialog.class.getSimpleName();

    private EntradaItemMedicamentoRecyclerAdapter mAdapter;
    private RecyclerView mRecyclerView;

    private Dispatcher dispatcher;
    private EntradaActionsCreator actionsCreator;
    private EntradaStore store;

    @NonNull
    public static VisualizacaoMedicamentosEntradaDialog novaInstancia() {

        return new VisualizacaoMedicamentosEntradaDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initDependencies();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_lista_medicamentos_dialog, container, false);

        mRecyclerView = view.findViewById(R.id.itens);
        Button ok = view.findViewById(R.id.button_ok);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Has to happen before DialogFragment sets the dialog's content after this method returns;
        // later requests are refused by the window.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // mAdapter exists only after setupView, so updateUI must follow it.
        setupView();
        updateUI();

        return view;
    }

    private void initDependencies() {
        dispatcher = Dispatcher.get(new Bus());

        actionsCreator = EntradaActionsCreator.get(dispatcher);

        store = EntradaStore.get(dispatcher);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Paired with the unregister in onPause: events are handled only while the dialog is
        // resumed.
        dispatcher.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        dispatcher.unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if(dialog != null) {
            // Applied after super.onStart, when the window is available: full width, with the
            // height taken from the content.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void setupView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

        mAdapter = new EntradaItemMedicamentoRecyclerAdapter(new EntradaItemMedicamentoRecyclerAdapter.EntradaMedicamentoListener() {
            @Override
            public void onItemMedicamentoSelected(EntradaZoosanitario item) {
                // The tap only sends the request; nothing changes on screen until the store
                // answers.
                actionsCreator.removerMedicamento(item);
            }
        });

        mRecyclerView.setAdapter(mAdapter);
    }

    private void updateUI() {
        // Items come straight from the store's entrada, so getEntrada() must be non-null when
        // the view is built.
        mAdapter.setItems(store.getEntrada().getZoosanitarios());
    }

    public void abrir(FragmentManager fm) {
        // Skips show when a fragment with DIALOG_TAG is found, so repeated calls open one dialog.
        if(fm.findFragmentByTag(DIALOG_TAG) == null) {
            show(fm, DIALOG_TAG);
        }
    }

    @Subscribe
    public void removerMedicamentoSucessoChange(RemoverMedicamentoSucessoChangeEvent event) {
        // Refreshes all rows, as no single removed position is given to the adapter.
        mAdapter.notifyDataSetChanged();
        BioxToastUtils.showInfoToast(getContext(), "Medicamento removido com sucesso!");

        // Checks the store's list after removal: removing the last of one medicine leaves size 0,
        // which closes the dialog.
        if(store.getEntrada().getZoosanitarios().size() == 0) {
            dismiss();
        }
    }

    @Subscribe
    public void falhaRemoverMedicamentoChange(RemoverMedicamentoErrorChangeEvent event) {
        // The list is not touched on failure; only the error toast is shown.
        BioxToastUtils.showErrorToast(getContext(), "Falha na remoção do medicamento!");
    }
}
