/*
 * Turns brinco-cancellation screen events into dispatcher actions through one shared instance.
 * Initialising, looking up a numero SISBOV, and adding or removing items run as AsyncTasks that
 * get the dispatcher as their first execute argument. Each task kind is guarded so only one of its
 * kind runs at once. The other steps dispatch an action type directly. Two methods skip dispatch
 * and instead emit store change events, built from the nested event classes, straight through the
 * dispatcher.
 */
package br.com.pelmedor.bovitech.action;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.ItemCancelamentoBrinco;
import br.com.pelmedor.bovitech.store.Store;
import br.com.pelmedor.bovitech.tasks.AdicionarItemCancelamentoBrincoTask;
import br.com.pelmedor.bovitech.tasks.ConsultarBrincoParaCancelamentoBrincoTask;
import br.com.pelmedor.bovitech.tasks.ConsultarBrincoTask;
import br.com.pelmedor.bovitech.tasks.InicializarCancelamentoBrincoTask;
import br.com.pelmedor.bovitech.tasks.RemoverItemCancelamentoBrincoTask;

public class CancelamentoBrincoActionsCreator extends BaseCreator {

    private static CancelamentoBrincoActionsCreator instance;
    private InicializarCancelamentoBrincoTask inicializarTask;
    private ConsultarBrincoParaCancelamentoBrincoTask consultarTask;
    private ConsultarBrincoTask consultarBrincoTask;
    private AdicionarItemCancelamentoBrincoTask adicionarItemCancelamentoBrincoTask;
    private RemoverItemCancelamentoBrincoTask removerItemCancelamentoBrincoTask;

    private CancelamentoBrincoActionsCreator(Dispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * Only the first call creates the instance. Later calls return it and ignore their dispatcher.
     */
    public static CancelamentoBrincoActionsCreator get(Dispatcher dispatcher) {
        if (instance == null){
            instance = new CancelamentoBrincoActionsCreator(dispatcher);
        }

        return instance;
    }

    public void inicializar(boolean custom, String mensagem) {
        if(inicializarTask == null || inicializarTask.getStatus() != AsyncTask.Status.RUNNING) {
            inicializarTask = new InicializarCancelamentoBrincoTask();
            // custom is autoboxed to Boolean and passed, with mensagem, as task parameters after
            // the dispatcher. A call made while a previous initialisation is RUNNING is dropped.
            inicializarTask.execute(dispatcher, custom, mensagem);
        }
    }

    public void limparCampos() {
        dispatcher.dispatch(CancelamentoBrincoActions.LIMPAR);
    }

    public void consultarBrinco(String numeroSisbov) {
        // This lookup has its own task field, separate from consultarBrincoNaoEncontrado, so both
        // lookups can run at the same time. Only a second call of the same kind is dropped while
        // one is RUNNING.
        if(consultarTask == null || consultarTask.getStatus() != AsyncTask.Status.RUNNING) {
            consultarTask = new ConsultarBrincoParaCancelamentoBrincoTask();
            consultarTask.execute(dispatcher, numeroSisbov);
        }
    }

    public void consultarBrincoNaoEncontrado(String numeroSisbov) {
        if(consultarBrincoTask == null || consultarBrincoTask.getStatus() != AsyncTask.Status.RUNNING) {
            consultarBrincoTask = new ConsultarBrincoTask();
            consultarBrincoTask.execute(dispatcher, numeroSisbov);
        }
    }

    public void emitirNumeroSisbovNaoEncontrado() {
        // Uses emitChange instead of dispatch, so no action type is sent. The event's class is the
        // only signal receivers get.
        dispatcher.emitChange(new NumeroSisbovNaoEncontradoChangeEvent());
    }

    public void emitirConfirmacaoNumeroSisbov(String numero, boolean existente) {
        // The existente flag is stored in the event's confirmar field and read back through
        // isConfirmar.
        dispatcher.emitChange(new NumeracaoSisbovChangeEvent(numero, existente));
    }

    public void adicionarItemCancelamento(ItemCancelamentoBrinco item) {
        if(adicionarItemCancelamentoBrincoTask == null || adicionarItemCancelamentoBrincoTask.getStatus() != AsyncTask.Status.RUNNING) {
            adicionarItemCancelamentoBrincoTask = new AdicionarItemCancelamentoBrincoTask();
            adicionarItemCancelamentoBrincoTask.execute(dispatcher, item);
        }
    }

    public void onPageSelected(int position) {
        if (position == 0) {
            dispatcher.dispatch(CancelamentoBrincoActions.ON_PAGE_COLETA);
        } else if (position == 1) {
            dispatcher.dispatch(CancelamentoBrincoActions.ON_PAGE_ITENS);
        }
    }

    public void antesDeRemoverItemCancelamentoBrinco(ItemCancelamentoBrinco item) {
        // Dispatches the item under EXTRA_ITEM_CANCELAMENTO_BRINCO without removing it. The
        // removal task runs only in removerItemCancelamentoBrinco.
        dispatcher.dispatch(CancelamentoBrincoActions.ANTES_DE_REMOVER_ITEM, CancelamentoBrincoActions.EXTRA_ITEM_CANCELAMENTO_BRINCO, item);
    }

    public void removerItemCancelamentoBrinco(ItemCancelamentoBrinco item) {
        if(removerItemCancelamentoBrincoTask == null || removerItemCancelamentoBrincoTask.getStatus() != AsyncTask.Status.RUNNING) {
            removerItemCancelamentoBrincoTask = new RemoverItemCancelamentoBrincoTask();
            removerItemCancelamentoBrincoTask.execute(dispatcher, item);
        }
    }

    public void antesDeFinalizar() {
        dispatcher.dispatch(CancelamentoBrincoActions.ABRIR_CONFIRMACAO_FINALIZAR);
    }

    public void finalizar() {
        // FINALIZAR and EXCLUIR carry no extras, so receivers must act on state they already hold.
        dispatcher.dispatch(CancelamentoBrincoActions.FINALIZAR);
    }

    public void excluir() {
        dispatcher.dispatch(CancelamentoBrincoActions.EXCLUIR);
    }

    /**
     * This is a non-static inner class, so each event keeps a reference to the creator instance
     * that built it.
     */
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

    public class NumeroSisbovNaoEncontradoChangeEvent implements Store.StoreChangeEvent {}
}
