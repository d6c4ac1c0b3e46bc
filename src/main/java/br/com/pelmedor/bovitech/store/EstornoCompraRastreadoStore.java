/*
 * Keeps the list of Entrada records and their wrappers for a screen, plus the one Entrada chosen
 * on it. An "iniciar" action loads both lists from a map, while "estornar" stores the selected
 * Entrada. Each action then emits an empty change event so listeners read the new values through
 * the getters. One lazily created instance is shared through get.
 */
package br.com.pelmedor.bovitech.store;

import br.com.pelmedor.bovitech.action.Action;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Entrada;
import br.com.pelmedor.bovitech.model.WrapperEntrada;

import com.squareup.otto.Subscribe;

import java.util.List;
import java.util.Map;

public class EstornoCompraRastreadoStore extends Store {

    private static EstornoCompraRastreadoStore instance = null;

    private List<Entrada> entradas;
    private List<WrapperEntrada> wrapperEntradas;
    private Entrada entrada;

    private EstornoCompraRastreadoStore(Dispatcher bus) {
        super(bus);
    }

    /**
     * Only the first call uses the bus; later calls return the existing instance.
     */
    public static EstornoCompraRastreadoStore get(Dispatcher bus) {
        if (instance == null) {
            instance = new EstornoCompraRastreadoStore(bus);
        }
        return instance;
    }

    @Subscribe
    @Override
    public void onAction(Action action) {
        // Action types that match neither case are ignored and produce no event.
        switch (action.getType()) {
            case "iniciar": {
                // Expects a map under "mapa". A missing inner key leaves the matching list null,
                // and the unchecked casts are only checked when elements are read.
                Map<String, Object> map = (Map<String, Object>) action.getData().get("mapa");

                this.entradas = (List<Entrada>) map.get("entradas");
                this.wrapperEntradas = (List<WrapperEntrada>) map.get("extra_wrapper_entradas");

                emitirIniciarChangeEvent();
                break;
            }
            case "estornar":{
                // The Entrada arrives directly in the action data, not inside a map, and replaces
                // any earlier selection.
                Entrada entrada = (Entrada) action.getData().get("entrada");

                this.entrada = entrada;

                emitirEstornarChangeEvent();
                break;
            }
        }
    }

    public List<Entrada> getEntradas() {
        return entradas;
    }

    public List<WrapperEntrada> getWrapperEntradas() {
        return wrapperEntradas;
    }

    public Entrada getEntrada() {
        return entrada;
    }

    public class IniciarChangeEvent implements StoreChangeEvent {

    }

    private void emitirIniciarChangeEvent() {
        dispatcher.emitChange(new IniciarChangeEvent());
    }

    public class EstornarChangeEvent implements StoreChangeEvent {

    }

    private void emitirEstornarChangeEvent() {
        dispatcher.emitChange(new EstornarChangeEvent());
    }

    @Override
    StoreChangeEvent changeEvent() {
        return null;
    }
}
