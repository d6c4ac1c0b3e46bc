/*
 * Keeps the Entrada sent with the "action_inicializar_compra_rastreado" action and tells
 * subscribers with an IniciaChangeEvent that it is ready. Action types other than that one leave
 * the state unchanged, and get hands out one shared instance.
 */
package br.com.pelmedor.bovitech.store;

import br.com.pelmedor.bovitech.action.Action;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Entrada;

import com.squareup.otto.Subscribe;

import java.util.Map;

public class ReentradaStore extends Store {
    public class IniciaChangeEvent implements StoreChangeEvent {}

    private static ReentradaStore instance;

    /**
     * Static, so it belongs to the class rather than to the instance; getEntrada returns null
     * until the start action has arrived.
     */
    private static Entrada entrada;

    private ReentradaStore(Dispatcher dispatcher) {
        super(dispatcher);
    }

    public static ReentradaStore get(Dispatcher dispatcher) {
        if (instance == null) {
            instance = new ReentradaStore(dispatcher);
        }
        return instance;
    }

    public Entrada getEntrada() {
        return entrada;
    }

    @Subscribe
    @Override
    public void onAction(Action action) {
        switch (action.getType()) {
            case "action_inicializar_compra_rastreado":
                // The Entrada sits under the "entrada" key of the map stored under "extra_mapa"; a
                // missing key stores null.
                entrada = (Entrada) ((Map) action.getData().get("extra_mapa")).get("entrada");
                emitirIniciaChangeEvent();
                break;
            default:
                break;
        }
    }

    private void emitirIniciaChangeEvent() {
        dispatcher.emitChange(new IniciaChangeEvent());
    }

    @Override
    StoreChangeEvent changeEvent() {
        return null;
    }
}
