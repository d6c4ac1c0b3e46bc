/*
 * Lazily creates one shared ReentradaActionsCreator. Its iniciar starts a ReentradaIniciarTask
 * with the dispatcher, unless the previous task is still RUNNING.
 */
package br.com.pelmedor.bovitech.action;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.tasks.ReentradaIniciarTask;

public class ReentradaActionsCreator extends BaseCreator {

    private static ReentradaActionsCreator instance;

    private ReentradaIniciarTask iniciarTask;

    private ReentradaActionsCreator(Dispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * Only the dispatcher of the first call is kept.
     */
    public static ReentradaActionsCreator get(Dispatcher dispatcher) {
        if (instance == null) {
            instance = new ReentradaActionsCreator(dispatcher);
        }
        return instance;
    }

    public void iniciar() {


        if(iniciarTask != null && iniciarTask.getStatus() == AsyncTask.Status.RUNNING) {

            return;
        }

        // A fresh task is created each time, since an AsyncTask executes only once.
        iniciarTask = new ReentradaIniciarTask(dispatcher);
        iniciarTask.execute();
    }
}
