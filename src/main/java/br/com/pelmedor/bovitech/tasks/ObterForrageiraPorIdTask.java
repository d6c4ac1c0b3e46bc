/*
 * Loads one forage (Forrageira) by id on a background thread through the cached ForrageiraDao. It
 * puts the result in a map under "forrageira", and the map is dispatched as "obter-forrageira"
 * under "mapa" on the UI thread. The result is dropped if the weakly held dispatcher is gone.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.ForrageiraDao;
import br.com.pelmedor.bovitech.domain.ForrageiraDaoSugar;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Tarefa que faz uma consulta em background e retorna uma forrageira através de seu id.
 *
 * @see br.com.pelmedor.bovitech.domain.Forrageira Forrageira
 */

public class ObterForrageiraPorIdTask extends AsyncTask<Long, Void, Map<String, Object>> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public ObterForrageiraPorIdTask(final Dispatcher dispatcher) {
        this.dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(final Long... arrayParams) {
        final ForrageiraDao forrageiraDao = SingletonCache.getInstance(ForrageiraDaoSugar.class);
        final Map<String, Object> resultMap = new HashMap<>();
        // The Long parameter type means no cast is needed; only the first id is used.
        resultMap.put("forrageira", forrageiraDao.obterPorId(arrayParams[0]));
        return resultMap;
    }

    @Override
    protected void onPostExecute(final Map<String, Object> resultMap) {
        super.onPostExecute(resultMap);
        final Dispatcher dispatcher = dispatcherWeakReference.get();
        if (dispatcher == null) { return; }
        // Event and key names here differ from the other lookup tasks, so receivers must use
        // exactly "obter-forrageira" and "mapa".
        dispatcher.dispatch("obter-forrageira", "mapa", resultMap);
    }
}
