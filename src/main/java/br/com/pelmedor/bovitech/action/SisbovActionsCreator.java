/*
 * Shared creator for the Sisbov screen that dispatches menu selections and starts lookups of
 * unfinished entrada, saida, morte and rastreada compra records. It keeps one instance and one
 * task field per lookup. A lookup is skipped while its previous task is RUNNING, so repeated taps
 * cause no duplicate work.
 */
package br.com.pelmedor.bovitech.action;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.tasks.ObterCompraRastreadaNaoConcluidaTask;
import br.com.pelmedor.bovitech.tasks.ObterEntradaNaoConcluidaTask;
import br.com.pelmedor.bovitech.tasks.ObterMorteNaoConcluidaTask;
import br.com.pelmedor.bovitech.tasks.ObterSaidaNaoConcluidaTask;

public class SisbovActionsCreator extends BaseCreator {

    private static SisbovActionsCreator instance;
    private ObterEntradaNaoConcluidaTask obterEntradaNaoConcluidaTask;
    private ObterSaidaNaoConcluidaTask obterSaidaNaoConcluidaTask;
    private ObterMorteNaoConcluidaTask obterMorteNaoConcluidaTask;

    private ObterCompraRastreadaNaoConcluidaTask obterCompraRastreadaNaoConcluidaTask;

    private SisbovActionsCreator(Dispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * The first dispatcher passed wins, and later arguments are ignored once the instance exists.
     */
    public static SisbovActionsCreator get(Dispatcher dispatcher) {
        if (instance == null) {
            instance = new SisbovActionsCreator(dispatcher);
        }
        return instance;
    }

    public void OnOptionsItemSelected(int itemId) {
        // Unlike SaidaActionsCreator, this uses the named constants, and the int item id is boxed
        // when it is sent as the extra.
        dispatcher.dispatch(SisbovActions.OPTIONS_ITEM_SELECTED, SisbovActions.EXTRA_ITEM_ID, itemId);
    }

    public void obterEntadaNaoConcluida() {
        if (obterEntradaNaoConcluidaTask != null && obterEntradaNaoConcluidaTask.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }

        // Each lookup task takes the dispatcher in its constructor and runs with no execute
        // arguments, so it must send its own result through that dispatcher.
        obterEntradaNaoConcluidaTask = new ObterEntradaNaoConcluidaTask(dispatcher);
        obterEntradaNaoConcluidaTask.execute();
    }

    public void obterSaidaNaoConcluida() {
        if (obterSaidaNaoConcluidaTask != null && obterSaidaNaoConcluidaTask.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }

        obterSaidaNaoConcluidaTask = new ObterSaidaNaoConcluidaTask(dispatcher);
        obterSaidaNaoConcluidaTask.execute();
    }

    public void obterMorteNaoConcluida() {
        if (obterMorteNaoConcluidaTask != null && obterMorteNaoConcluidaTask.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }

        obterMorteNaoConcluidaTask = new ObterMorteNaoConcluidaTask(dispatcher);
        obterMorteNaoConcluidaTask.execute();
    }

    public void obterCompraRastreadaNaoConcluida() {
        if (obterCompraRastreadaNaoConcluidaTask != null && obterCompraRastreadaNaoConcluidaTask.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }

        obterCompraRastreadaNaoConcluidaTask = new ObterCompraRastreadaNaoConcluidaTask(dispatcher);
        obterCompraRastreadaNaoConcluidaTask.execute();
    }

}
