/*
 * Singleton action creator for reversing a Morte. iniciar starts a loading task that reports
 * through the dispatcher, and estornar dispatches the chosen Morte at once under the "estornar"
 * type.
 */
package br.com.pelmedor.bovitech.action;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Morte;
import br.com.pelmedor.bovitech.tasks.EstornoMorteIniciarTask;

public class EstornoMorteActionsCreator extends BaseCreator {

    private EstornoMorteIniciarTask estornoMorteIniciarTask;

    private static EstornoMorteActionsCreator instance;

    private EstornoMorteActionsCreator(Dispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * Later calls return the first instance and ignore the dispatcher they pass.
     */
    public static EstornoMorteActionsCreator get(Dispatcher dispatcher) {
        if (instance == null)
            instance = new EstornoMorteActionsCreator(dispatcher);

        return instance;
    }

    public void iniciar() {

        // Only a task still RUNNING blocks a new start. A finished one is replaced, since an
        // AsyncTask can execute only once.
        if (estornoMorteIniciarTask != null && estornoMorteIniciarTask.getStatus().equals(AsyncTask.Status.RUNNING))
            return;

        estornoMorteIniciarTask = new EstornoMorteIniciarTask(dispatcher);
        estornoMorteIniciarTask.execute();

    }

    public void estornar(Morte morte) {

        dispatcher.dispatch("estornar", "morte", morte);

    }

}
