/*
 * Holds a list of exit records, each a map of values, and one selected Saida, both in static
 * fields. An "iniciar" action replaces the list from a map, while "estornar" stores the chosen
 * Saida. Each action emits an empty event so listeners can read the new values through the
 * getters.
 */
package br.com.pelmedor.bovitech.store;

import br.com.pelmedor.bovitech.action.Action;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Saida;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EstornoSaidaStore extends Store {

    private static EstornoSaidaStore instance = null;

    /**
     * This field and saidas are static, so the values are shared at class level rather than held
     * per object.
     */
    private static Saida saida;
    
    private static List<Map<String, Object>> saidas;

    private EstornoSaidaStore(Dispatcher bus) {
        super(bus);
    }

    /**
     * Only the first call creates the instance and resets the shared fields to an empty list and
     * null. Later calls return the existing instance, so getSaidas gives an empty list before any
     * "iniciar".
     */
    public static EstornoSaidaStore get(Dispatcher bus) {
        if (instance == null) {
            instance = new EstornoSaidaStore(bus);

            saidas = new ArrayList<>();
            saida = null;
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

                // Replaces the shared list wholesale; if the map has no "saidas" key, the list
                // becomes null.
                this.saidas = (List<Map<String, Object>>) map.get("saidas");

                emitirIniciarChangeEvent();
                break;
            }
            case "estornar": {

                // The Saida is read directly from the action data and overwrites any earlier
                // selection.
                Saida saida = (Saida) action.getData().get("saida");

                this.saida = saida;

                emitirEstornarChangeEvent();

                break;
            }
        }
    }

    public List<Map<String, Object>> getSaidas() {
        return saidas;
    }

    public Saida getSaida() {
        return saida;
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
