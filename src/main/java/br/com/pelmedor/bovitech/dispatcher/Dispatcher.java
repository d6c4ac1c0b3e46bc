package br.com.pelmedor.bovitech.dispatcher;

import br.com.pelmedor.bovitech.action.Action;
import br.com.pelmedor.bovitech.store.Store;

import com.squareup.otto.Bus;

import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Set;

/**
 * The one Otto bus between creators, stores and screens: actions go to the stores, change
 * events to the screens.
 */
public class Dispatcher {

    private static Dispatcher instance;

    private final Bus bus;
    /** The objects on the bus: screens may register one again or unregister it twice, which Otto itself refuses. */
    private final Set<Object> registrados = Collections.newSetFromMap(new IdentityHashMap<>());

    Dispatcher(Bus bus) {
        this.bus = bus;
    }

    /**
     * The bus is used only on the first call; later calls get the same dispatcher.
     */
    public static Dispatcher get(Bus bus) {
        if (instance == null) {
            instance = new Dispatcher(bus);
        }
        return instance;
    }

    public void register(final Object cls) {
        if (registrados.add(cls)) {
            bus.register(cls);
        }
    }

    public void unregister(final Object cls) {
        if (registrados.remove(cls)) {
            bus.unregister(cls);
        }
    }

    public void emitChange(Store.StoreChangeEvent o) {
        post(o);
    }

    /**
     * Posts an action of the given type; data is a list of key, value pairs.
     */
    public void dispatch(String type, Object... data) {
        if (type == null || type.isEmpty()) {
            throw new IllegalArgumentException("Type must not be empty");
        }
        if (data.length % 2 != 0) {
            throw new IllegalArgumentException("Data must be a valid list of key,value pairs");
        }
        HashMap<String, Object> mapa = new HashMap<>();
        for (int i = 0; i < data.length; i += 2) {
            mapa.put((String) data[i], data[i + 1]);
        }
        post(new Action(type, mapa));
    }

    private void post(final Object event) {
        bus.post(event);
    }
}
