/*
 * Holds a list of death records, each a map of values, and one selected Morte, both in static
 * fields. An "iniciar" action replaces the list from a map, while "estornar" stores the chosen
 * Morte. Each action emits an empty event so listeners can read the new values through the
 * getters.
 */
package br.com.pelmedor.bovitech.store;

import br.com.pelmedor.bovitech.action.Action;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Morte;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EstornoMorteStore extends Store {

    private static EstornoMorteStore instance = null;

    /**
     * This field and mortes are static, so the values are shared at class level rather than held
     * per object.
     */
    private static Morte morte;
    
    private static List<Map<String, Object>> mortes;

    private EstornoMorteStore(Dispatcher bus) {
        super(bus);
    }

    /**
     * Only the first call creates the instance and resets the shared fields to an empty list and
     * null. Later calls return the existing instance, so getMortes gives an empty list before any
     * "iniciar".
     */
    public static EstornoMorteStore get(Dispatcher bus) {
        if (instance == null) {
            instance = new EstornoMorteStore(bus);

            mortes = new ArrayList<>();
            morte = null;
        }
        return instance;
    }

    @Subscribe
    @Override
    public void onAction(Action action) {
        switch (action.getType()) {
            case "iniciar": {
                Map<String, Object> map = (Map<String, Object>) action.getData()
                        .get("mapa");

                // Replaces the shared list wholesale; if the map has no "mortes" key, the list
                // becomes null.
                this.mortes = (List<Map<String, Object>>) map.get("mortes");

                emitirIniciarChangeEvent();
                break;
            }
            case "estornar": {

                // The Morte is read directly from the action data and overwrites any earlier
                // selection.
                Morte morte = (Morte) action.getData().get("morte");

                this.morte = morte;

                emitirEstornarChangeEvent();

                break;
            }
        }
    }

    public List<Map<String, Object>> getMortes() {
        return mortes;
    }

    public Morte getMorte() {
        return morte;
    }

    public class IniciarChangeEvent implements StoreChangeEvent {}

    private void emitirIniciarChangeEvent() {
        dispatcher.emitChange(new IniciarChangeEvent());
    }

    public class EstornarChangeEvent implements StoreChangeEvent {}

    private void emitirEstornarChangeEvent() {
        dispatcher.emitChange(new EstornarChangeEvent());
    }

    @Override
    StoreChangeEvent changeEvent() {
        return null;
    }
}
