/*
 * Loads a producer by the first id passed to execute and dispatches the entity itself, not wrapped
 * in a map. The action is request_obter_produtor_por_id and the payload key is extra_produtor.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.ProdutorDao;
import br.com.pelmedor.bovitech.domain.ProdutorDaoSugar;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;

public class ObterProdutorParaSaidaTask extends AsyncTask<Long, Void, Produtor> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public ObterProdutorParaSaidaTask(Dispatcher dispatcher) {
        this.dispatcherWeakReference = new WeakReference<Dispatcher>(dispatcher);
    }

    @Override
    protected Produtor doInBackground(Long... longs) {
        ProdutorDao produtorDao = SingletonCache.getInstance(ProdutorDaoSugar.class);
        // An empty argument list makes this index throw; extra ids are ignored.
        return produtorDao.obterPorId(longs[0]);
    }

    @Override
    protected void onPostExecute(Produtor produtor) {
        super.onPostExecute(produtor);

        // If the dispatcher has been collected meanwhile, the producer is dropped.
        Dispatcher dispatcher = dispatcherWeakReference.get();
        if (dispatcher == null) {
            return;
        }

        dispatcher.dispatch("request_obter_produtor_por_id", "extra_produtor", produtor);
    }
}
