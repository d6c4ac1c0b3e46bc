/*
 * Singleton Otto-subscribed store that takes Actions from the Dispatcher, routes them by type
 * string to handler methods, updates its fields and announces each result by emitting one of its
 * inner StoreChangeEvent classes through dispatcher.emitChange. Views read the new state back
 * through the getters after an event arrives. The "inicializar" action must come first, since the
 * add, remove and item-list paths use the brincos list and CancelamentoBrinco set there. Adding
 * and removing items keep the available numbers in step: a numeroSisbov added to the cancellation
 * leaves brincos, and a removed one returns to it in sorted order.
 */
package br.com.pelmedor.bovitech.store;

import br.com.pelmedor.bovitech.action.Action;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Brinco;
import br.com.pelmedor.bovitech.domain.CancelamentoBrinco;
import br.com.pelmedor.bovitech.domain.ItemCancelamentoBrinco;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class CancelamentoBrincoStore extends Store {

    private static CancelamentoBrincoStore instance;
    private boolean custom;
    private String numeroSisbov;
    private CancelamentoBrinco cancelamentoBrinco;
    /**
     * Brinco numbers still available; it shrinks as items are added to the cancellation and grows
     * back, re-sorted, when items are removed.
     */
    private List<String> brincos;
    /**
     * Item chosen for removal, held from the antes-de-remover-item action until a successful
     * remover-item action resets it to null.
     */
    private ItemCancelamentoBrinco itemCancelamentoBrincoARemover;
    /**
     * Brinco from the last consultar action; limpar sets it back to null.
     */
    private Brinco brinco;

    private CancelamentoBrincoStore(Dispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * Creates the instance lazily on the first call; every later call gets that same instance,
     * whatever dispatcher it passes.
     */
    public static CancelamentoBrincoStore get(Dispatcher dispatcher) {
        if (instance == null) {
            instance = new CancelamentoBrincoStore(dispatcher);
        }
        return instance;
    }

    @Override
    @Subscribe
    public void onAction(Action action) {
        // Routes on the action type string; any type not listed here is ignored and emits nothing.
        switch (action.getType()) {
            case "adicionar-item":
                onAdicionarItemCancelamentoBrinco(action);
                break;
            case "antes-de-remover-item":
                onAntesDeRemoverItemCancelamentoBrinco(action);
                break;
            case "remover-item":
                onRemoverItemCancelamentoBrinco(action);
                break;
            case "coleta":
                onColetaPage(action);
                break;
            case "itens":
                onItensPage(action);
                break;
            case "inicializar":
                onInicializar(action);
                break;
            case "consultar":
                onConsultar(action);
                break;
            case "limpar":
                onLimpar(action);
                break;
            case "abrir_confirmacao_finalizar":
                onAbrirConfirmacaoFinalizar(action);
                break;
            case "finalizar_cancelamento_brinco":
                onFinalizarCancelamentoBrinco(action);
                break;
            case "consultar-brinco":
                onConsultarBrinco(action);
                break;
            default:
                break;
        }
    }

    @Override
    StoreChangeEvent changeEvent() {
        return null;
    }

    // region Eventos do Ciclo de Vida da View

    private void onInicializar(Action action) {
        // Expects the action data to hold a mapa with all four keys; a missing custom entry throws
        // a NullPointerException when it is unboxed to boolean. The brincos list is stored by
        // reference, so later removals and additions change the caller's list object.
        Map<String, Object> mapa = (Map<String, Object>) action.getData().get("mapa");
        this.custom = (boolean) mapa.get("custom");
        this.numeroSisbov = (String) mapa.get("numero-sisbov");
        this.cancelamentoBrinco = (CancelamentoBrinco) mapa.get("cancelamento-brinco");
        this.brincos = (List<String>) mapa.get("brincos");
        emitirInicializarChangeEvent();
    }

    private void onItensPage(Action action) {
        emitirOnPageItensChangeEvent();
    }

    private void onColetaPage(Action action) {
        emitirOnPageColetaChangeEvent();
    }

    /**
     * @param action ACTION DE LIMPAR A CAPTURA DA COLETA.
     *
     */
    private void onLimpar(Action action) {
        this.brinco = null;
        emitirLimparChangeEvent();
    }

    private void onConsultar(Action action) {
        this.brinco = (Brinco) ((Map<String, Object>) action.getData().get("mapa"))
                .get("brinco");
        emitirConsultarChangeEvent();
    }

    private void onConsultarBrinco(Action action) {
        Map<String, Object> mapa = (Map<String, Object>) action.getData().get("mapa");
        // Unlike onConsultar, the Brinco is only passed along inside the event and is not stored
        // in the brinco field.
        Brinco brinco = (Brinco) mapa.get("brinco");
        emitirConsultarBrincoNaoEncontradoChangeEvent(brinco);
    }

    private void onAdicionarItemCancelamentoBrinco(Action action) {
        Map<String, Object> mapa = (Map<String, Object>) action.getData().get("mapa");
        boolean adicionado = (boolean) mapa.get("adicionado");
        // On success the new CancelamentoBrinco replaces the old one and the number leaves the
        // available list before the two events go out, so listeners reading the getters see the
        // updated state. On failure nothing changes and only the not-added event is sent.
        if (adicionado) {
            cancelamentoBrinco = (CancelamentoBrinco) mapa.get("cancelamento-brinco");
            String numeroSisbov = (String) mapa.get("numero-sisbov");
            removerBrinco(numeroSisbov);
            emitirAdicionarItemChangeEvent();
            emitirVerificarPodeFinalizarChangeEvent();
        } else {
            emitirItemNaoAdicionadoChangeEvent();
        }
    }

    private void onAntesDeRemoverItemCancelamentoBrinco(Action action) {
        this.itemCancelamentoBrincoARemover = (ItemCancelamentoBrinco) action.getData()
                .get("item-cancelamento-brinco");
        emitirAntesDeRemoverItemChangeEvent();
    }

    private void onRemoverItemCancelamentoBrinco(Action action) {
        Map<String, Object> mapa = (Map<String, Object>) action.getData().get("mapa");
        boolean removed = (boolean) mapa.get("removido");
        // Mirror of adding: on success the pending item is cleared and the number returns to
        // brincos. On failure all state is kept, including the pending item, and the mensagem from
        // the action is passed on in the event.
        if (removed) {
            this.cancelamentoBrinco = (CancelamentoBrinco) mapa.get("cancelamento-brinco");
            this.itemCancelamentoBrincoARemover = null;
            String numeroSisbov = (String) mapa.get("numero-sisbov");
            adicionarBrinco(numeroSisbov);
            emitirItemCancelamentoBrincoRemovidoChangeEvent();
            emitirVerificarPodeFinalizarChangeEvent();
        } else {
            String mensagem = (String) mapa.get("mensagem");
            emitirItemCancelamentoBrincoNaoRemovidoChangeEvent(mensagem);
        }
    }

    private void onAbrirConfirmacaoFinalizar(Action action) {
        emitirAbrirConfirmacaoFinalizarChangeEvent();
    }

    private void onFinalizarCancelamentoBrinco(Action action) {
        emitirFinalizarChangeEvent();
    }

    // endregion Eventos do Ciclo de Vida da View

    // region Manipuladores

    private void removerBrinco(String numeroSisbov) {
        // List.remove(Object) removes only the first equal entry; with no match the list is left
        // untouched.
        if (brincos.contains(numeroSisbov)) {
            brincos.remove(numeroSisbov);
        }
    }

    private void adicionarBrinco(String numeroSisbov) {
        // Skips numbers already present so duplicates never build up, then sorts by String natural
        // order, which is lexicographic: adding "3" to ["105","21"] gives ["105","21","3"].
        if (!brincos.contains(numeroSisbov)) {
            brincos.add(numeroSisbov);
            Collections.sort(brincos);
        }
    }

    // endregion Manipuladores

    // region Getters

    public List<ItemCancelamentoBrinco> getItemCancelamentoBrincoList() {
        // Sorts a new ArrayList built from the items, so the order of the CancelamentoBrinco's own
        // collection is left alone; needs cancelamentoBrinco set by inicializar.
        List<ItemCancelamentoBrinco> itensCancelamento = new ArrayList<>(this.cancelamentoBrinco.getItens());
        Collections.sort(itensCancelamento, new Comparator<ItemCancelamentoBrinco>() {
            @Override
            public int compare(ItemCancelamentoBrinco item, ItemCancelamentoBrinco outroItem) {
                // Compares the second id to the first, giving descending order: ids 1, 5, 3 come
                // out as 5, 3, 1.
                return outroItem.getId().compareTo(item.getId());
            }
        });
        return itensCancelamento;
    }

    public boolean isCustom() {
        return this.custom;
    }

    public String getNumeroSisbov() {
        return this.numeroSisbov;
    }

    public CancelamentoBrinco getCancelamentoBrinco() {
        return this.cancelamentoBrinco;
    }

    public Brinco getBrinco() {
        return this.brinco;
    }

    /**
     * Returns the live list rather than a copy, so callers see later additions and removals.
     */
    public List<String> getBrincos() {
        return this.brincos;
    }

    public ItemCancelamentoBrinco getItemCancelamentoBrincoARemover() {
        return this.itemCancelamentoBrincoARemover;
    }

    // endregion Getters

    // region StoreChangeEvents

    private void emitirInicializarChangeEvent() {
        // Each emitter wraps one new inner event instance; listeners tell the results apart by the
        // event class and then read state through the getters.
        dispatcher.emitChange(new InicializarChangeEvent());
    }

    private void emitirOnPageItensChangeEvent() {
        dispatcher.emitChange(new OnPageItensChangeEvent());
    }

    private void emitirOnPageColetaChangeEvent() {
        dispatcher.emitChange(new OnPageColetaChangeEvent());
    }

    private void emitirLimparChangeEvent() {
        dispatcher.emitChange(new LimparChangeEvent());
    }

    private void emitirConsultarChangeEvent() {
        dispatcher.emitChange(new ConsultarChangeEvent());
    }

    private void emitirConsultarBrincoNaoEncontradoChangeEvent(Brinco brinco) {
        dispatcher.emitChange(new ConsultarBrincoNaoEncontradoChangeEvent(brinco));
    }

    private void emitirCancelarChangeEvent() {
        dispatcher.emitChange(new CancelarChangeEvent());
    }

    private void emitirVerificarPodeFinalizarChangeEvent() {
        dispatcher.emitChange(new VerificarPodeFinalizarChangeEvent());
    }

    private void emitirAbrirConfirmacaoFinalizarChangeEvent() {
        dispatcher.emitChange(new AbrirConfirmacaoFinalizarChangeEvent());
    }

    private void emitirAdicionarItemChangeEvent() {
        dispatcher.emitChange(new AdicionarItemChangeEvent());
    }

    private void emitirItemNaoAdicionadoChangeEvent() {
        dispatcher.emitChange(new ItemNaoAdicionadoChangeEvent());
    }

    private void emitirAntesDeRemoverItemChangeEvent() {
        dispatcher.emitChange(new AntesDeRemoverItemChangeEvent());
    }

    private void emitirRemoverItemChangeEvent() {
        dispatcher.emitChange(new RemoverItemChangeEvent());
    }

    private void emitirItemNaoRemovidoChangeEvent() {
        dispatcher.emitChange(new ItemNaoRemovidoChangeEvent());
    }

    private void emitirAntesDeRemoverItemCancelamentoBrincoChangeEvent() {
        dispatcher.emitChange(new AntesDeRemoverItemCancelamentoBrincoChangeEvent());
    }

    private void emitirItemCancelamentoBrincoRemovidoChangeEvent() {
        dispatcher.emitChange(new ItemCancelamentoBrincoRemovidoChangeEvent());
    }

    private void emitirItemCancelamentoBrincoNaoRemovidoChangeEvent(String mensagem) {
        dispatcher.emitChange(new ItemCancelamentoBrincoNaoRemovidoChangeEvent(mensagem));
    }

    private void emitirFinalizarChangeEvent() {
        dispatcher.emitChange(new FinalizarChangeEvent());
    }

    // endregion StoreChangeEvents

    public class InicializarChangeEvent implements StoreChangeEvent {}
    public class OnPageItensChangeEvent implements StoreChangeEvent {}
    public class OnPageColetaChangeEvent implements StoreChangeEvent {}
    public class LimparChangeEvent implements StoreChangeEvent {}
    public class ConsultarChangeEvent implements StoreChangeEvent {}

    /**
     * Carries the Brinco from the consultar-brinco action, because the store does not keep that
     * one in a field.
     */
    public class ConsultarBrincoNaoEncontradoChangeEvent implements StoreChangeEvent {

        private Brinco brinco;

        ConsultarBrincoNaoEncontradoChangeEvent(Brinco brinco) {
            this.brinco = brinco;
        }

        public Brinco getBrinco() {
            return this.brinco;
        }
    }

    public class CancelarChangeEvent implements StoreChangeEvent {}
    public class VerificarPodeFinalizarChangeEvent implements StoreChangeEvent {}
    public class AbrirConfirmacaoFinalizarChangeEvent implements StoreChangeEvent {}
    public class AdicionarItemChangeEvent implements StoreChangeEvent {}
    public class ItemNaoAdicionadoChangeEvent implements StoreChangeEvent {}
    public class AntesDeRemoverItemChangeEvent implements StoreChangeEvent {}
    public class RemoverItemChangeEvent implements StoreChangeEvent {}
    public class ItemNaoRemovidoChangeEvent implements StoreChangeEvent {}
    public class AntesDeRemoverItemCancelamentoBrincoChangeEvent implements StoreChangeEvent {}
    public class ItemCancelamentoBrincoRemovidoChangeEvent implements StoreChangeEvent {}

    /**
     * Carries the failure message taken from the remover-item action's mapa.
     */
    public class ItemCancelamentoBrincoNaoRemovidoChangeEvent implements StoreChangeEvent {
        private String mensagem;

        public ItemCancelamentoBrincoNaoRemovidoChangeEvent(String mensagem) {
            this.mensagem = mensagem;
        }

        public String getMensagem() {
            return this.mensagem;
        }
    }

    public class FinalizarChangeEvent implements StoreChangeEvent {}
}
