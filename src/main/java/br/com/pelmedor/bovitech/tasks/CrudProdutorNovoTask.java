package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.ProdutorDao;
import br.com.pelmedor.bovitech.domain.ProdutorDaoSugar;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;

/**
 * <p><b>TÍTULO:</b> Task para novo Produtor.</p>
 *
 */
public class CrudProdutorNovoTask extends AsyncTask<Void, Void, Produtor> {

    //Atributos - Referência.
    private WeakReference<Dispatcher> dispatcherWeakReference;

    //<editor-fold desc="Construtor">

    public CrudProdutorNovoTask(Dispatcher dispatcher) {
        //Atualiza as referências.
        dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    //</editor-fold>

    @Override
    protected Produtor doInBackground(Void... params) {
        //Obtém o Dao e retorna o novo produtor criado.
        return ((ProdutorDao) SingletonCache.getInstance(ProdutorDaoSugar.class)).criar();
    }

    /**
     * The entity itself is sent under "extra_entidade", not a map. There is no catch, so an
     * exception from criar never reaches this method.
     */
    @Override
    protected void onPostExecute(Produtor aProdutor) {
        super.onPostExecute(aProdutor);
        //Obtém a referência para o despachante.
        Dispatcher dispatcher = dispatcherWeakReference.get();
        // The dispatcher is held weakly, so a collected dispatcher drops the new entity.
        if (dispatcher == null) {
            return;
        }
        //Realiza o despache.
        dispatcher.dispatch("action_novo", "extra_entidade", aProdutor);
    }

}
