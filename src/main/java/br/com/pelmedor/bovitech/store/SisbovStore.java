/*
 * Turns menu and pending-record actions into change events and keeps no state besides the shared
 * instance. A menu selection is forwarded with its item id. Each "obter-…-nao-concluida" action
 * reads an entidade from the extras and picks one of two events by its persistente flag: a "not
 * concluded" event or an event that opens the matching estorno screen. Unknown action types are
 * ignored.
 */
package br.com.pelmedor.bovitech.store;

import br.com.pelmedor.bovitech.action.Action;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.valriza.domain.Entidade;

import com.squareup.otto.Subscribe;

import java.util.Map;

public class SisbovStore extends Store {

    /**
     * Created on the first call to get; later calls return it and ignore their dispatcher
     * argument.
     */
    private static SisbovStore instance;

    public static SisbovStore get(Dispatcher dispatcher) {
        if (instance == null) {
            instance = new SisbovStore(dispatcher);
        }

        return instance;
    }

    private SisbovStore(Dispatcher dispatcher) {
        super(dispatcher);
    }

    @Override
    @Subscribe
    public void onAction(Action action) {
        Entidade entidade;
        final Map<String, Object> extras = action.getData();
        switch (action.getType()) {
            case "options-item-selected":
                // item-id must be present as an Integer, because unboxing a missing value throws.
                int itemId = (Integer) extras.get("item-id");
                emitirOptionsItemSelectedChangeEvent(itemId);
                break;
            case "obter-entrada-nao-concluida":
                entidade = (Entidade) extras.get("entidade");
                // A persisted entidade yields the "not concluded" event; otherwise the estorno
                // screen for entries is opened. The other three cases follow this same rule.
                if (entidade.getPersistente()) {
                    emitirEntradaNaoConcluidaChangeEvent();
                } else {
                    emitirAbrirEstornoEntradaChangeEvent();
                }
                break;
            case "obter-saida-nao-concluida":
                entidade = (Entidade) extras.get("entidade");
                if (entidade.getPersistente()) {
                    emitirSaidaNaoConcluidaChangeEvent();
                } else {
                    emitirAbrirEstornoSaidaChangeEvent();
                }
                break;
            case "obter-morte-nao-concluida":
                entidade = (Entidade) extras.get("entidade");
                if (entidade.getPersistente()) {
                    emitirMorteNaoConcluidaChangeEvent();
                } else {
                    emitirAbrirEstornoMorteChangeEvent();
                }
                break;
            case "obter-compra-rastreada-nao-concluida":
                entidade = (Entidade) extras.get("entidade");
                if (entidade.getPersistente()) {
                    emitirCompraRastreadaNaoConcluidaChangeEvent();
                } else {
                    emitirAbrirEstornoCompraRastreadaChangeEvent();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Carries the selected menu item id unchanged to the listeners.
     */
    public class OptionsItemSelectedChangeEvent implements StoreChangeEvent {

        private int itemId;

        OptionsItemSelectedChangeEvent(int itemId) {
            this.itemId = itemId;
        }

        public int getItemId() {
            return itemId;
        }
    }

    /**
     * These event classes carry no data; the event type alone tells the listener which screen or
     * message to show.
     */
    public class EntradaNaoConcluidaChangeEvent implements StoreChangeEvent {

    }

    public class AbrirEstornoEntradaChangeEvent implements StoreChangeEvent {

    }

    public class SaidaNaoConcluidaChangeEvent implements StoreChangeEvent {

    }

    public class AbrirEstornoSaidaChangeEvent implements StoreChangeEvent {

    }

    public class MorteNaoConcluidaChangeEvent implements StoreChangeEvent {

    }

    public class AbrirEstornoMorteChangeEvent implements StoreChangeEvent {

    }

    public class CompraRastreadaNaoConcluidaChangeEvent implements StoreChangeEvent {

    }

    public class AbrirEstornoCompraRastreadaChangeEvent implements StoreChangeEvent {

    }

    /**
     * Each helper builds one event and hands it to dispatcher.emitChange.
     */
    private void emitirOptionsItemSelectedChangeEvent(int itemId) {
        dispatcher.emitChange(new OptionsItemSelectedChangeEvent(itemId));
    }

    private void emitirEntradaNaoConcluidaChangeEvent() {
        dispatcher.emitChange(new EntradaNaoConcluidaChangeEvent());
    }

    private void emitirAbrirEstornoEntradaChangeEvent() {
        dispatcher.emitChange(new AbrirEstornoEntradaChangeEvent());
    }

    private void emitirSaidaNaoConcluidaChangeEvent() {
        dispatcher.emitChange(new SaidaNaoConcluidaChangeEvent());
    }

    private void emitirAbrirEstornoSaidaChangeEvent() {
        dispatcher.emitChange(new AbrirEstornoSaidaChangeEvent());
    }

    private void emitirMorteNaoConcluidaChangeEvent() {
        dispatcher.emitChange(new MorteNaoConcluidaChangeEvent());
    }

    private void emitirAbrirEstornoMorteChangeEvent() {
        dispatcher.emitChange(new AbrirEstornoMorteChangeEvent());
    }

    private void emitirCompraRastreadaNaoConcluidaChangeEvent() {
        dispatcher.emitChange(new CompraRastreadaNaoConcluidaChangeEvent());
    }

    private void emitirAbrirEstornoCompraRastreadaChangeEvent() {
        dispatcher.emitChange(new AbrirEstornoCompraRastreadaChangeEvent());
    }

    /**
     * Returns no event; changes are announced through the events emitted in onAction.
     */
    @Override
    StoreChangeEvent changeEvent() {
        return null;
    }
}
