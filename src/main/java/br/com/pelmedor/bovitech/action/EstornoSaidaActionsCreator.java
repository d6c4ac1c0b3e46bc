/*
 * Singleton action creator for reversing a Saida, built like the Morte one. iniciar starts an
 * EstornoSaidaIniciarTask unless one is already running, and estornar dispatches the Saida under
 * the ESTORNAR type with the EXTRA_SAIDA key.
 */
package br.com.pelmedor.bovitech.action;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Saida;
import br.com.pelmedor.bovitech.tasks.EstornoSaidaIniciarTask;

public class EstornoSaidaActionsCreator extends BaseCreator {

    private EstornoSaidaIniciarTask estornoSaidaIniciarTask;

    private static EstornoSaidaActionsCreator instance;

    private EstornoSaidaActionsCreator(Dispatcher dispatcher) {
        super(dispatcher);
    }

    public static EstornoSaidaActionsCreator get(Dispatcher dispatcher) {
        if (instance == null)
            instance = new EstornoSaidaActionsCreator(dispatcher);

        return instance;
    }

    public void iniciar() {

        // Only a RUNNING task blocks; a FINISHED task is dropped and a fresh one is created,
        // because an AsyncTask instance runs once.
        if (estornoSaidaIniciarTask != null && estornoSaidaIniciarTask.getStatus().equals(AsyncTask.Status.RUNNING))
            return;

        estornoSaidaIniciarTask = new EstornoSaidaIniciarTask(dispatcher);
        estornoSaidaIniciarTask.execute();

    }

    public void estornar(Saida saida) {

        dispatcher.dispatch(EstornoSaidaActions.ESTORNAR, EstornoSaidaActions.EXTRA_SAIDA, saida);

    }

}
