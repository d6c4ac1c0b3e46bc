/*
 * Starts the background tasks that load and save ParametroProdutivo data, through one shared
 * instance. Each task starts only when no task of the same kind is RUNNING; otherwise the call is
 * dropped.
 */
package br.com.pelmedor.bovitech.action;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.tasks.InicializarParametroProdutivoTask;
import br.com.pelmedor.bovitech.tasks.SalvarParametroProdutivoTask;

import java.util.Map;

public class ParametroProdutivoActionsCreator extends BaseCreator {
    private static ParametroProdutivoActionsCreator instance;

    private InicializarParametroProdutivoTask inicializarParametroProdutivoTask;
    private SalvarParametroProdutivoTask salvarParametroProdutivoTask;

    private ParametroProdutivoActionsCreator(Dispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * The dispatcher from the first call is kept for the life of the instance.
     */
    public static ParametroProdutivoActionsCreator get(Dispatcher dispatcher) {
        if (instance == null) {
            instance = new ParametroProdutivoActionsCreator(dispatcher);
        }
        return instance;
    }

    public void inicializar() {
        if (inicializarParametroProdutivoTask != null && inicializarParametroProdutivoTask.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }

        inicializarParametroProdutivoTask = new InicializarParametroProdutivoTask(dispatcher);
        inicializarParametroProdutivoTask.execute();
    }

    public void salvar(Map<String, Object> mapaExtras) {
        if (salvarParametroProdutivoTask != null && salvarParametroProdutivoTask.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }

        salvarParametroProdutivoTask = new SalvarParametroProdutivoTask();
        // The save task gets the dispatcher and the map as its two execute arguments. The load
        // task above instead gets the dispatcher in its constructor and no arguments.
        salvarParametroProdutivoTask.execute(dispatcher, mapaExtras);
    }
}
