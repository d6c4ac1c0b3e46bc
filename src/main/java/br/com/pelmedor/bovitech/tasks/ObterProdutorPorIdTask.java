/*
 * Loads a producer by id and dispatches a map with it under "produtor", with the action
 * "obter-produtor". An optional second argument is copied back as "request-code", which lets the
 * receiver tell separate requests apart.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.ProdutorDao;
import br.com.pelmedor.bovitech.domain.ProdutorDaoSugar;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ObterProdutorPorIdTask extends AsyncTask<Object, Void, Map<String, Object>> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public ObterProdutorPorIdTask(Dispatcher dispatcher) {
        this.dispatcherWeakReference = new WeakReference<Dispatcher>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Object... objects) {

        ProdutorDao produtorDao = SingletonCache.getInstance(ProdutorDaoSugar.class);
        // The first argument must be a Long; passing an Integer fails this cast.
        final Produtor produtor = produtorDao.obterPorId((Long) objects[0]);

        Map<String, Object> extras = new HashMap<>();
        extras.put("produtor", produtor);
        // Example: execute(7L, 3) yields produtor and request-code 3, while execute(7L) leaves
        // request-code absent rather than null.
        if (objects.length > 1) {
            extras.put("request-code", objects[1]);
        }

        return extras;
    }

    @Override
    protected void onPostExecute(Map<String, Object> extras) {
        super.onPostExecute(extras);
        // If the dispatcher has been collected meanwhile, the map is not delivered.
        Dispatcher dispatcher = dispatcherWeakReference.get();
        if (dispatcher == null) {
            return;
        }

        dispatcher.dispatch("obter-produtor", "mapa", extras);
    }
}
