/*
 * Shows a list of GTAs, held as maps, in a RecyclerView dialog and keeps that list in step with
 * bus events. The caller fills the list with setItems before showing, and onCreateView hands it to
 * the adapter. While resumed, the fragment is registered with the dispatcher and reacts to Otto
 * events. A detail event opens DetalheGtaDialogFragment; two removal events drop the matching item
 * and close the dialog once the list is empty; a refresh event rebuilds the list from
 * EntradaStore.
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
import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.EntradaActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.SaidaGta;
import br.com.pelmedor.bovitech.store.EntradaStore;
import br.com.pelmedor.bovitech.store.SaidaStore;
import br.com.pelmedor.bovitech.view.adapter.ManutencaoEntradaItemGtaRecyclerAdapter;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ManutencaoEntradaListaGtaDialogFragment extends DialogFragment {

    /**
     * Tag that abrir uses to find an instance that is already open.
     */
    private static final String DIALOG_TAG = ManutencaoEntradaListaGtaDialogFragment.class.getSimpleName();

    private Dispatcher dispatcher;
    private EntradaActionsCreator actionsCreator;
    private EntradaStore entradaStore;

    // RecyclerView
    private RecyclerView mRecyclerView;
    private ManutencaoEntradaItemGtaRecyclerAdapter mAdapter;

    // Lista de itens exibidos na tela.
    private List<Map<String, Object>> itens;

    //******************************************************************************************************//
    //                              MÉTODOS DE CICLO DE VIDA DA ACTIVITY
    //******************************************************************************************************//

    public static ManutencaoEntradaListaGtaDialogFragment novaInstancia() {
        // Created without arguments; the items come from setItems instead.
        final ManutencaoEntradaListaGtaDialogFragment dialog = new ManutencaoEntradaListaGtaDialogFragment();

        return dialog;
    }

    //******************************************************************************************************//
    //                            MÉTODOS PARA CICLO DE VIDA DO FRAGMENT
    //******************************************************************************************************//

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initDependencies();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_lista_gta_dialog, container, false);

        // Registrar XML com Widgets.
        mRecyclerView = (RecyclerView) view.findViewById(R.id.itens);

        // Botão `OK`.
        Button btnOK = (Button) view.findViewById(R.id.button_ok);

        // Ação associada ao botão `OK`.
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(); // Finalizar o diaglo atual.
            }
        });

        // Requested while the view is being built, before the dialog's content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        setupView();

        // Atualizar UI.
        updateUI();
        return view;
    }

    //******************************************************************************************************//
    //                            MÉTODOS PARA CICLO DE VIDA DO FRAGMENT
    //******************************************************************************************************//

    private void initDependencies() {
        // A new Bus is passed to Dispatcher.get, and the action creator and store come from the
        // dispatcher it returns.
        dispatcher = Dispatcher.get(new Bus());
        actionsCreator = EntradaActionsCreator.get(dispatcher);
        entradaStore = EntradaStore.get(dispatcher);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The @Subscribe methods below receive events only between this register and the
        // unregister in onPause.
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
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

    //******************************************************************************************************//
    //                                                  MÉTODOS
    //******************************************************************************************************//

    private void setupView() {
    }

    // Método que gera a lista de itens a serem exibidos na tela.
    public void setItems(List<Map<String, Object>> itensMapa) {
        // Copies the given maps into a new list owned by the fragment, so the removal handlers
        // change only this copy while the maps themselves stay shared; itens is null until this
        // runs.
        this.itens = new ArrayList<>();
        this.itens.addAll(itensMapa);
    }

    // Método que repassa a lista de itens ao adapter.
    private void updateUI() {
        // Hands the current list to the adapter; runs when the view is created and after each
        // refresh event.
        mAdapter.setItems(this.itens);
    }

    // Método responsável por abrir o fragment.
    public void abrir(FragmentManager fm) {
        if (fm.findFragmentByTag(DIALOG_TAG) == null) {
            show(fm, DIALOG_TAG);
        }
    }

    @Subscribe
    public void onDetalharGtaChange(final SaidaStore.DetalhaGtaChangeEvent event) {
        // The event carries the map of one GTA, whose text values become the detail dialog's
        // arguments.
        abrirDetalheGta(event.getMapa());
    }

    @Subscribe
    public void SaidaGtaRemovidaComSucessoChange(final SaidaStore.SaidaGtaRemovidaComSucessoEvent event) {
        // Looks for the shown item whose SaidaGta, stored under key "item", has the removed GTA's
        // number and series; only the first match is removed.
        for(Map<String, Object> mapa : this.itens) {
            final SaidaGta item = (SaidaGta) mapa.get("item");

            if(Objects.equals(item.getNumero(), event.getSaidaGta().getNumero()) && item.getSerie() == event.getSaidaGta().getSerie()) {
                this.itens.remove(mapa);
                // Leaving the loop right after the removal matters, because continuing a for-each
                // over an ArrayList after changing it throws ConcurrentModificationException.
                break;
            }
        }

        // The adapter is notified even when no item matched.
        mAdapter.notifyDataSetChanged();

        // Finalizar modal caso não tenha mais GTAs.
        if(this.itens.size() == 0) {
            // E.g. removing the only remaining item leaves size 0 and closes the dialog.
            dismiss(); // Finalizar o diaglo atual.
        }
    }

    @Subscribe
    public void onRemoverGtaChange(final SaidaStore.RemoveGtaChangeEvent event) {
        // Same matching and single removal as the handler above, for the other removal event.
        for(Map<String, Object> mapa : this.itens) {
            final SaidaGta item = (SaidaGta) mapa.get("item");

            if(Objects.equals(item.getNumero(), event.getSaidaGta().getNumero()) && item.getSerie() == event.getSaidaGta().getSerie()) {
                this.itens.remove(mapa);
                break;
            }
        }

        mAdapter.notifyDataSetChanged();

        // Finalizar modal caso não tenha mais GTAs.
        if(this.itens.size() == 0) {
            dismiss(); // Finalizar o diaglo atual.
        }
    }

    @Subscribe
    public void atualizarListaGtaChange(final EntradaStore.AtualizarListaGtaChangeEvent event) {
        // A refresh replaces the whole list with the maps built by EntradaStore, then hands it to
        // the adapter again.
        setItems(entradaStore.montarMapaGtasDialog());
        updateUI();
    }

    //******************************************************************************************************//
    //                                      MÉTODOS ÚTEIS AO FRAGMENT
    //******************************************************************************************************//

    // Método responsável por abrir o dialog com detalhes da gta.
    private void abrirDetalheGta(final Map<String, Object> mapa) {
        // Every value is cast to String, so each key read here must hold a String or be absent; an
        // absent key yields null.
        DetalheGtaDialogFragment.novaInstancia((String) mapa.get("nome"), (String) mapa.get("serie"), (String) mapa.get("emissao"),
                (String) mapa.get("validade"), (String) mapa.get("machoAte12"), (String) mapa.get("macho13_24"),
                (String) mapa.get("macho25_36"), (String) mapa.get("machoAcima36"), (String) mapa.get("femeaAte12"),
                (String) mapa.get("femea13_24"), (String) mapa.get("femea25_36"), (String) mapa.get("femeaAcima36")).abrir(getFragmentManager());
    }
}
