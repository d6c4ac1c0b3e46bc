/*
 * Turns screen events of the Morte flow into dispatcher traffic in three ways. Some methods
 * dispatch a named action string with a HashMap payload under the key "extra_mapa". Others start
 * an AsyncTask that is handed the dispatcher, and two emit change events straight to the
 * dispatcher without any action name. One instance is shared through get, and each task field
 * keeps the last task started, so a second request of the same kind is dropped while the first is
 * still running.
 */
package br.com.pelmedor.bovitech.action;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.type.CausaMorte;
import br.com.pelmedor.bovitech.store.MorteStore;
import br.com.pelmedor.bovitech.store.Store;
import br.com.pelmedor.bovitech.tasks.AdicionarItemMorteTask;
import br.com.pelmedor.bovitech.tasks.InicializarMorteTask;
import br.com.pelmedor.bovitech.tasks.ObterAnimalPorNumeroSisbovTask;
import br.com.pelmedor.bovitech.tasks.RemoverItemMorteTask;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class MorteActionsCreator extends BaseCreator {
    private static MorteActionsCreator instance;

    private InicializarMorteTask inicializarMorteTask;
    private AdicionarItemMorteTask adicionarItemMorteTask;
    private RemoverItemMorteTask removerItemMorteTask;
    private ObterAnimalPorNumeroSisbovTask obterAnimalPorNumeroSisbovTask;

    private MorteActionsCreator(Dispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * Creates the shared instance on the first call. Later calls return that same instance and do
     * not use their dispatcher argument, so the first dispatcher passed is the one every task and
     * dispatch here uses.
     */
    public static MorteActionsCreator get(Dispatcher dispatcher) {
        if (instance == null) {
            instance = new MorteActionsCreator(dispatcher);
        }
        return instance;
    }

    public void inicializarMorte() {
        // An AsyncTask can be executed only once, so a fresh task is built for each accepted call.
        // The guard drops the call, with no feedback, while the previous task is RUNNING; a
        // PENDING or FINISHED one is simply replaced. This task gets the dispatcher through
        // execute rather than its constructor.
        if (inicializarMorteTask != null && inicializarMorteTask.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }

        inicializarMorteTask = new InicializarMorteTask();
        inicializarMorteTask.execute(dispatcher);
    }

    public void onPageSelected(int position) {
        // Position 0 selects the collection page. Every other value, including negatives or
        // positions past the last tab, falls to the summary page.
        if (position == 0) {
            dispatcher.dispatch("action_mudar_pagina_coleta");
        } else {
            dispatcher.dispatch("action_mudar_pagina_resumo");
        }
    }

    public void adicionarItem(Map<String, Object> mapaExtras) {
        if (adicionarItemMorteTask != null && adicionarItemMorteTask.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }

        adicionarItemMorteTask = new AdicionarItemMorteTask(dispatcher);
        adicionarItemMorteTask.execute(mapaExtras);
    }

    public void removerItem(Map<String, Object> mapaExtas) {
        if (removerItemMorteTask != null && removerItemMorteTask.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }

        removerItemMorteTask = new RemoverItemMorteTask(dispatcher);
        removerItemMorteTask.execute(mapaExtas);
    }

    public void obterAnimalPorNumeroSisbov(String numeroSisbov) {
        if (obterAnimalPorNumeroSisbovTask != null && obterAnimalPorNumeroSisbovTask.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }

        obterAnimalPorNumeroSisbovTask = new ObterAnimalPorNumeroSisbovTask(dispatcher);
        obterAnimalPorNumeroSisbovTask.execute(numeroSisbov);
    }

    public void limparDadosColetados() {
        dispatcher.dispatch("action_limpar_dados_coletados");
    }

    public void updateDataMorteAnimal(Date data) {
        // The date travels inside a one-entry map rather than as the extra itself, so receivers
        // must read "extra_mapa" and then "extra_data_morte". A null date is stored as a null map
        // value.
        Map<String, Object> mapa = new HashMap<>();
        mapa.put("extra_data_morte", data);
        dispatcher.dispatch("action_update_data_morte", "extra_mapa", mapa);
    }

    public void updateCausaMorte(CausaMorte causa) {
        Map<String, Object> mapa = new HashMap<>();
        mapa.put("extra_causa_morte", causa);
        dispatcher.dispatch("action_update_causa_morte", "extra_mapa", mapa);
    }

    public void emitirConfirmacaoNumeroSisbov(String numeroSisbov, boolean confirmado) {
        // Emits the event object directly instead of dispatching a named action. The event is an
        // inner-class instance bound to this creator.
        dispatcher.emitChange(new NumeracaoSisbovChangeEvent(numeroSisbov, confirmado));
    }

    public void emitirNumeroSisbovNaoEncontrado() {
        dispatcher.emitChange(new NumeroSisbovNaoEncontradoChangeEvent());
    }

    public void onNavigationBarItemSelected(MorteStore.NavigationBarSelectedAction action) {
        Map<String, Object> mapa = new HashMap<>();
        mapa.put("extra_navigation_bar_action", action);
        dispatcher.dispatch("action_navigation_bar_item_selected", "extra_mapa", mapa);
    }

    // region "Store Change Events"
    public class NumeroSisbovNaoEncontradoChangeEvent implements Store.StoreChangeEvent {
    }

    public class NumeracaoSisbovChangeEvent implements Store.StoreChangeEvent {
        private String numero;
        private boolean confirmar;

        public NumeracaoSisbovChangeEvent(String numero, boolean confirmar) {
            this.numero = numero;
            this.confirmar = confirmar;
        }

        public String getNumero() {
            return numero;
        }

        public boolean isConfirmar() {
            return confirmar;
        }
    }
    // endregion
}
