/*
 * Shows a list of GTA entries, each a map of string keys to values, in a dialog where each row can
 * be opened for detail or removed. Removing shows a spinner that cannot be cancelled, puts the
 * store's current saída into the row's map and passes the map to the action creator. The dialog
 * then waits for either of two SaidaStore events on the dispatcher bus; both hide the spinner,
 * drop the matching row from the local list and refresh the adapter. The dialog is only registered
 * on the bus between onResume and onPause, so events posted outside that window do not reach it.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.ActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.SaidaGta;
import br.com.pelmedor.bovitech.store.SaidaStore;
import br.com.pelmedor.bovitech.view.adapter.ItemGtaRecyclerAdapter;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Dialog that lists the GTAs of a saída. setItems must be called before the view is created,
 * because onCreateView hands the list to the adapter.
 */
public class SaidaListaGtaDialogFragment extends DialogFragment {
    /**
     * Tag under which abrir shows the dialog and looks it up, so that a second copy is not added
     * while one is already attached.
     */
    private static final String DIALOG_TAG = SaidaListaGtaDialogFragment.class.getSimpleName();

    private Dispatcher dispatcher;
    private ActionsCreator creator;

    private SaidaStore store;

    private RecyclerView mRecyclerView;
    private ItemGtaRecyclerAdapter mAdapter;
    private ProgressDialog progressDialog;

    /**
     * Private copy of the list given to setItems; rows are removed from it as removal events
     * arrive, while the caller's list itself is left unchanged.
     */
    private List<Map<String, Object>> itens;

    public static SaidaListaGtaDialogFragment novaInstancia() {
        return new SaidaListaGtaDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dependencies are built here so the dispatcher already exists when onResume registers
        // this fragment.
        initDependencies();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lista_gta_dialog, container, false);

        mRecyclerView = view.findViewById(R.id.itens);
        ((Button) view.findViewById(R.id.button_ok)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Drops the title bar from the dialog window.
        getDialog().requestWindowFeature(STYLE_NO_TITLE);
        // setupView must run before updateUI, because updateUI hands the items to the adapter that
        // setupView creates.
        setupView();
        updateUI();
        return view;
    }

    private void initDependencies() {
        dispatcher = Dispatcher.get(new Bus());
        creator = ActionsCreator.get(dispatcher);
        store = SaidaStore.get(dispatcher);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is paired with unregister in onPause, so the Otto subscriber methods below
        // only fire while the fragment is resumed.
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
        if (dialog != null) {
            // In onStart the dialog has already been created, so its window can be sized here:
            // full screen width, and only as tall as its content.
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            //noinspection ConstantConditions
            dialog.getWindow().setLayout(width, height);
        }
    }

    public void setItems(List<Map<String, Object>> items) {
        // The list is copied, so removing rows later never changes the caller's list; the maps
        // inside it are the same objects the caller holds.
        this.itens = new ArrayList<>();
        itens.addAll(items);
    }

    private void setupView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

        // Detail requests go straight to the action creator; removal also shows a spinner and
        // waits for one of the removal events handled below.
        mAdapter = new ItemGtaRecyclerAdapter(new ItemGtaRecyclerAdapter.ItemGTAListener() {
            @Override
            public void onDetalharGTASelected(Map<String, Object> gta) {
                creator.detalharGta(gta);
            }

            @Override
            public void onRemoverGTASelected(Map<String, Object> gta) {
                showProgressDialog("Excluindo GTA", "Aguarde...");
                // The store's current saída is written into the row's own map under "saida", so
                // the caller's map object is changed as well.
                gta.put("saida", store.getSaida());

                creator.removerGta(gta);
            }
        });

        mRecyclerView.setAdapter(mAdapter);
    }

    private void updateUI() {
        mAdapter.setItems(this.itens);
    }

    public void abrir(FragmentManager fragmentManager) {
        // Showing the dialog does nothing when a fragment with this tag is already present, for
        // example after a quick double tap.
        if (fragmentManager.findFragmentByTag(DIALOG_TAG) == null) {
            show(fragmentManager, DIALOG_TAG);
        }
    }

    @Subscribe
    public void onRemoverGtaChange(SaidaStore.RemoveGtaChangeEvent event) {
        // Both removal events end the same way, through onGtaRemovida.
        onGtaRemovida(event.getSaidaGta());
    }

    @Subscribe
    public void onSaidaGtaRemovidaChange(SaidaStore.SaidaGtaRemovidaComSucessoEvent event) {
        onGtaRemovida(event.getSaidaGta());
    }

    /**
     * Either removal ends here: the spinner is hidden and the removed GTA's row goes, so it cannot
     * be removed a second time.
     */
    private void onGtaRemovida(SaidaGta saidaGta) {
        hideProgressDialog();
        // Rows are matched by reference: the map's "item" value must be the very SaidaGta object
        // carried by the event, not merely an equal one. Only the first match is removed, and the
        // loop breaks right after remove, so iteration never continues over the list it has just
        // changed.
        for (Map<String, Object> gta : itens) {
            if (gta.get("item") == saidaGta) {
                itens.remove(gta);
                break;
            }
        }
        updateUI();
    }

    private void abrirDetalheGta(Map<String, Object> gta) {
        DetalheGtaDialogFragment
                .novaInstancia(
                        (String) gta.get("nome"),
                        (String) gta.get("serie"),
                        (String) gta.get("emissao"),
                        (String) gta.get("validade"),
                        (String) gta.get("machoAte12"),
                        (String) gta.get("macho13_24"),
                        (String) gta.get("macho25_36"),
                        (String) gta.get("machoAcima36"),
                        (String) gta.get("femeaAte12"),
                        (String) gta.get("femea13_24"),
                        (String) gta.get("femea25_36"),
                        (String) gta.get("femeaAcima36")
                )
                .abrir(getFragmentManager());
    }

    /**
     * A null title leaves the dialog without a title, and a null message falls back to
     * "Aguarde...". Each call creates a new dialog and stores it in the progressDialog field.
     * Because it cannot be cancelled, only hideProgressDialog closes it.
     */
    private void showProgressDialog(final String title, final String msg) {
        progressDialog = new ProgressDialog(getActivity());
        if (title != null) {
            progressDialog.setTitle(title);
        }
        if (msg != null) {
            progressDialog.setMessage(msg);
        } else {
            progressDialog.setMessage("Aguarde...");
        }
        progressDialog.setIndeterminate(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    private void hideProgressDialog() {
        // Does nothing when no spinner is showing. Once the spinner is dismissed the field is
        // cleared, so a second event cannot dismiss it again.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
