/*
 * Keeps, in static fields shared by every caller, the Entrada list and the single Entrada that
 * recent actions delivered. onAction copies the relevant value out of the action data and then
 * emits a matching change event through the dispatcher. Listeners then read the stored values
 * through the getters. Until a "listar" action arrives, getEntradas returns the empty list created
 * on the first get.
 */
package br.com.pelmedor.bovitech.store;

import br.com.pelmedor.bovitech.action.Action;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Entrada;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GerarLogsEntradaStore extends Store {

    private static GerarLogsEntradaStore instance;
    private static List<Entrada> entradas;
    private static Entrada entrada;
    private static Boolean limparTabelaAtualizacao;

    private GerarLogsEntradaStore(Dispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * Only the first call creates the instance and resets the static state. Later calls return
     * that same instance and ignore their dispatcher argument.
     */
    public static GerarLogsEntradaStore get(Dispatcher dispatcher) {
        if (instance == null) {
            instance = new GerarLogsEntradaStore(dispatcher);
            entradas = new ArrayList<>();
            entrada = null;
            limparTabelaAtualizacao = false;
        }
        return instance;
    }

    public List<Entrada> getEntradas() {
        return GerarLogsEntradaStore.entradas;
    }

    public Entrada getEntrada() {
        return GerarLogsEntradaStore.entrada;
    }

    public Boolean getLimparTabelaAtualizacao() {
        return GerarLogsEntradaStore.limparTabelaAtualizacao;
    }

    @Override
    @Subscribe
    public void onAction(Action action) {
        switch (action.getType()) {
            case "listar":
                // Expects a Map under "mapa" whose "entradas" value replaces the stored list
                // before the event goes out, so listeners reading getEntradas in response see the
                // new list itself, not a copy.
                Map<String, Object> bunMapaListar = (Map<String, Object>) action.getData().get("mapa");
                entradas = (List<Entrada>) bunMapaListar.get("entradas");
                emitirIniciarChangeEvent();
                break;
            case "iniciando":
                emitirCriandoChangeEvent();
                break;
            case "estornar":
                // The Entrada is read directly from the action data rather than from the nested
                // "mapa" map, and a missing key stores null.
                entrada = (Entrada) action.getData().get("entrada");
                emitirEstornarChangeEvent();
                break;
            default:
                break;
        }
    }

    private void emitirCriandoChangeEvent() {
        CriandoChangeEvent event = new CriandoChangeEvent();
        this.dispatcher.emitChange(event);
    }

    private void emitirIniciarChangeEvent() {
        IniciarChangeEvent event = new IniciarChangeEvent();
        this.dispatcher.emitChange(event);
    }

    private void emitirEstornarChangeEvent() {
        EstornarChangeEvent event = new EstornarChangeEvent();
        this.dispatcher.emitChange(event);
    }

    /**
     * These events carry no data, so listeners tell them apart only by their class.
     */
    public class CriandoChangeEvent implements Store.StoreChangeEvent {
    }

    public class IniciarChangeEvent implements Store.StoreChangeEvent {
    }

    public class EstornarChangeEvent implements Store.StoreChangeEvent {
    }

    @Override
    StoreChangeEvent changeEvent() {
        return null;
    }

}
