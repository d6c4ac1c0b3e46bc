/*
 * Loads one location by id on a background thread and dispatches it under the key
 * "localidade_refugo" inside a map. The action is "obter_localidade_refugo" and the payload key is
 * "mapa". Only the first id passed to execute is read.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.LocalidadeDao;
import br.com.pelmedor.bovitech.domain.LocalidadeDaoSugar;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ObterLocalidadeRefugoParaEmbarqueTask extends AsyncTask<Long, Void, Map<String, Object>> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public ObterLocalidadeRefugoParaEmbarqueTask(Dispatcher dispatcher) {
        this.dispatcherWeakReference = new WeakReference<Dispatcher>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Long... longs) {

        LocalidadeDao localidadeDao = SingletonCache.getInstance(LocalidadeDaoSugar.class);

        Map<String, Object> resultado = new HashMap<>();
        // The distinct key lets a receiver tell this location apart from others placed in the same
        // kind of map; with no id passed, the index throws.
        resultado.put("localidade_refugo", localidadeDao.obterPorId(longs[0]));
        return resultado;
    }

    @Override
    protected void onPostExecute(Map<String, Object> stringObjectMap) {
        super.onPostExecute(stringObjectMap);
        // If the dispatcher has been collected meanwhile, the loaded location is discarded.
        Dispatcher dispatcher = dispatcherWeakReference.get();
        if (dispatcher == null) {
            return;
        }
        dispatcher.dispatch("obter_localidade_refugo", "mapa", stringObjectMap);
    }
}
