/*
 * Lets the user pick which sanitary treatments of the current Entrada apply to one SISBOV number.
 * It sends the picks as ItemZoosanitario records to EntradaActionsCreator. The SISBOV number comes
 * in through the arguments. On every onResume the Entrada is read from EntradaStore and its
 * treatment list is copied into a new adapter. On confirm, the checked copies become items tied to
 * that Entrada and number, and the target fragment gets RESULT_OK. The dialog is registered with
 * the dispatcher only between onResume and onPause.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.EntradaActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Entrada;
import br.com.pelmedor.bovitech.domain.EntradaZoosanitario;
import br.com.pelmedor.bovitech.domain.ItemZoosanitario;
import br.com.pelmedor.bovitech.store.EntradaStore;
import br.com.pelmedor.bovitech.view.adapter.ZoosanitarioItemRecyclerViewAdapter;

import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ConfirmacaoZoosanitarioDialog extends DialogFragment {

    private static final String DIALOG_TAG = "confirmacaoZoosanitarioDialog";

    private static final String SISBOV = "sisbov";

    /**
     * updateUI rebuilds this adapter on each onResume, and the confirm handler reads the user's
     * ticks from its list.
     */
    private ZoosanitarioItemRecyclerViewAdapter zoosanitarioAdapter;

    private RecyclerView mRecyclerView;
    private String mSisbov;

    /**
     * This is set from the store in onResume, and every confirmed item points to it.
     */
    private Entrada entrada;

    private EntradaStore entradaStore;

    private EntradaActionsCreator actionsCreator;

    private Dispatcher dispatcher;

    public static ConfirmacaoZoosanitarioDialog novaInstancia(String sisbov) {

        Bundle args = new Bundle();
        args.putString(SISBOV, sisbov);

        ConfirmacaoZoosanitarioDialog fragment = new ConfirmacaoZoosanitarioDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initDependencies();

        if (getArguments() != null) {
            mSisbov = getArguments().getString(SISBOV);
        }
    }

    /**
     * Called from onCreate so the dispatcher and store exist before onResume registers and reads
     * from them.
     */
    private void initDependencies() {
        Bus bus = new Bus();
        dispatcher = Dispatcher.get(bus);
        actionsCreator = EntradaActionsCreator.get(dispatcher);
        entradaStore = EntradaStore.get(dispatcher);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_confirmacao_zoosanitario, container, false);

        mRecyclerView = view.findViewById(R.id.recycler_view_zoosanitario);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(requireActivity(), DividerItemDecoration.VERTICAL));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        Button btnConfirma = view.findViewById(R.id.btn_confirma);
        btnConfirma.setOnClickListener(v -> {
            Intent i = new Intent();

            // Only entries ticked in the adapter produce items. If none are ticked, an empty list
            // is still sent and RESULT_OK is still returned.
            List<ItemZoosanitario> itemZoosanitarios = new ArrayList<>();
            for (EntradaZoosanitario entradaZoosanitario : zoosanitarioAdapter.getList()) {
                if (entradaZoosanitario.getConfirmar()) {
                    ItemZoosanitario itemZoosanitario = new ItemZoosanitario();
                    itemZoosanitario.setEntrada(entrada);
                    itemZoosanitario.setMedicamento(entradaZoosanitario.getMedicamento());
                    // Each item carries the number from the arguments, not any number held by the
                    // Entrada.
                    itemZoosanitario.setNumeroSisbov(mSisbov);

                    itemZoosanitarios.add(itemZoosanitario);
                }
            }

            actionsCreator.adicionarZoosanitarios(itemZoosanitarios);

            // The result Intent has no extras, because the chosen items go to the action creator
            // instead. requireNonNull throws if no target fragment was set.
            Objects.requireNonNull(getTargetFragment()).onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, i);
            dismiss();
        });

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            Objects.requireNonNull(dialog.getWindow()).setLayout(width, height);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatcher.register(this);

        // The Entrada is read again on every resume so the list shows the store's current value.
        entrada = entradaStore.getEntrada();

        updateUI();
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatcher.unregister(this);
    }

    /**
     * Only medicamento and the confirmar flag are copied into new EntradaZoosanitario objects.
     * Ticking boxes in the dialog therefore changes the copies, not the objects held by entrada.
     */
    private void updateUI() {

        List<EntradaZoosanitario> itens = new ArrayList<>();
        for (EntradaZoosanitario ez : entrada.getZoosanitarios()) {
            EntradaZoosanitario e = new EntradaZoosanitario();
            e.setMedicamento(ez.getMedicamento());
            e.setConfirmar(ez.getConfirmar());
            itens.add(e);
        }

        zoosanitarioAdapter = new ZoosanitarioItemRecyclerViewAdapter(requireActivity(), itens);
        mRecyclerView.setAdapter(zoosanitarioAdapter);
    }

    /**
     * The tag guard keeps repeated calls from stacking dialogs.
     */
    public void abrir(FragmentManager fm) {
        if (fm.findFragmentByTag(DIALOG_TAG) == null) show(fm, DIALOG_TAG);
    }

}
