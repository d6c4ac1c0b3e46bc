/*
 * Loads one location by its id in the background and, back on the main thread, dispatches a map
 * holding it under "localidade". The action is "obter-localidade" and the payload key is "mapa".
 * Only the first id passed to execute is read; any further ids are ignored.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.domain.LocalidadeDao;
import br.com.pelmedor.bovitech.domain.LocalidadeDaoSugar;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ObterLocalidadeParaApartacaoManejoTask extends AsyncTask<Long, Void, Map<String, Object>> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public ObterLocalidadeParaApartacaoManejoTask(Dispatcher dispatcher) {
        dispatcherWeakReference = new WeakReference<Dispatcher>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Long... longs) {

        // Calling execute without an id makes longs empty, and the index throws before any query
        // runs.
        Localidade localidade = ((LocalidadeDao) SingletonCache.getInstance(LocalidadeDaoSugar.class)).obterPorId(longs[0]);

        Map<String, Object> resultado = new HashMap<>();
        resultado.put("localidade", localidade);
        return resultado;
    }

    @Override
    protected void onPostExecute(Map<String, Object> stringObjectMap) {
        super.onPostExecute(stringObjectMap);

        // If the dispatcher has been collected while the query ran, the result is dropped without
        // notice.
        Dispatcher dispatcher = dispatcherWeakReference.get();
        if (dispatcher == null) {
            return;
        }

        // ObterLocalidadeParaApartacaoTask dispatches with this same action and key, so a receiver
        // cannot tell the two tasks apart by action.
        dispatcher.dispatch("obter-localidade", "mapa", stringObjectMap);
    }
}
