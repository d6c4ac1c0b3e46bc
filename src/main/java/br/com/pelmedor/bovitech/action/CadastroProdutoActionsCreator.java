/*
 * Starts the background tasks that load and save the product registration, using one shared
 * instance and the dispatcher it inherits. Each task receives that dispatcher in its constructor.
 * At most one task of each kind runs at a time.
 */
package br.com.pelmedor.bovitech.action;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.tasks.InicializarCadastroProdutoTask;
import br.com.pelmedor.bovitech.tasks.SalvarCadastroProdutoTask;

import java.util.Map;

public class CadastroProdutoActionsCreator extends BaseCreator {

    private static CadastroProdutoActionsCreator instance;

    private InicializarCadastroProdutoTask inicializarTask;
    private SalvarCadastroProdutoTask salvarProdutoTask;

    private CadastroProdutoActionsCreator(Dispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * Only the first call builds the instance. Later calls return it and ignore their dispatcher
     * argument.
     */
    public static CadastroProdutoActionsCreator get(Dispatcher dispatcher) {
        if (instance == null){
            instance = new CadastroProdutoActionsCreator(dispatcher);
        }

        return instance;
    }

    public void inicializar() {
        // A call made while the previous load is RUNNING is dropped. Otherwise a new task is
        // created, because an AsyncTask can execute only once.
        if(inicializarTask == null || inicializarTask.getStatus() != AsyncTask.Status.RUNNING) {
            inicializarTask = new InicializarCadastroProdutoTask(dispatcher);
            inicializarTask.execute();
        }
    }

    public void salvar(Map<String, Object> extras) {
        if(salvarProdutoTask == null || salvarProdutoTask.getStatus() != AsyncTask.Status.RUNNING) {
            salvarProdutoTask = new SalvarCadastroProdutoTask(dispatcher);
            salvarProdutoTask.execute(extras);
        }
    }

}
