/*
 * Keeps in static fields the ManejoCurral list and the single ManejoCurral that recent actions
 * carried. Each recognised action type stores its value first and then emits its own data-free
 * change event through the dispatcher, so listeners can read the getters as soon as the event
 * arrives.
 */
package br.com.pelmedor.bovitech.store;

import br.com.pelmedor.bovitech.action.Action;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.ManejoCurral;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GerarLogsManejoCurralStore extends Store {

    private static GerarLogsManejoCurralStore instance;
    private static List<ManejoCurral> manejos;
    private static ManejoCurral manejo;

    private GerarLogsManejoCurralStore(Dispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * The static fields are reset only when the singleton is first created, and every later call
     * returns the same store bound to the first dispatcher.
     */
    public static GerarLogsManejoCurralStore get(Dispatcher dispatcher) {
        if (instance == null) {
            instance = new GerarLogsManejoCurralStore(dispatcher);
            manejos = new ArrayList<>();
            manejo = null;
        }
        return instance;
    }

    public List<ManejoCurral> getManejos() {
        return GerarLogsManejoCurralStore.manejos;
    }

    public ManejoCurral getManejo() {
        return GerarLogsManejoCurralStore.manejo;
    }

    @Override
    @Subscribe
    public void onAction(Action action) {
        // Types other than "listar", "iniciando" and "estornar" are ignored without an event, and
        // "iniciando" changes no state.
        switch (action.getType()) {
            case "listar":
                // The action data must hold a Map under "mapa" whose "manejos" entry becomes the
                // stored list as is, with no copy.
                Map<String, Object> bunMapaListar = (Map<String, Object>) action.getData().get("mapa");
                manejos = (List<ManejoCurral>) bunMapaListar.get("manejos");
                emitirIniciarChangeEvent();
                break;
            case "iniciando":
                emitirCriandoChangeEvent();
                break;
            case "estornar":
                // Unlike "listar", this reads the value directly from the action data, so a
                // missing "manejo" key leaves the store holding null.
                manejo = (ManejoCurral) action.getData().get("manejo");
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
