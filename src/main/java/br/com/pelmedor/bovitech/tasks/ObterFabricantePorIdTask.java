/*
 * Loads one manufacturer (Fabricante) by id on a background thread through the cached
 * FabricanteDao. It puts the manufacturer in a map under "extra_fabricante", and onPostExecute
 * dispatches that map as "action_obter_fabricante" under "extra_mapa". The dispatcher is held
 * weakly, so the result is dropped if it has been collected.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Fabricante;
import br.com.pelmedor.bovitech.domain.FabricanteDao;
import br.com.pelmedor.bovitech.domain.FabricanteDaoSugar;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Tarefa que faz uma consulta assíncrona que recupera um fabricante através de seu id.
 *
 * @see br.com.pelmedor.bovitech.domain.Fabricante Fabricante
 */

public class ObterFabricantePorIdTask extends AsyncTask<Object, Void, Map<String, Object>> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public ObterFabricantePorIdTask(final Dispatcher dispatcher) {
        this.dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(final Object... arrayParams) {
        final FabricanteDao fabricanteDao = SingletonCache.getInstance(FabricanteDaoSugar.class);
        final Map<String, Object> resultMap = new HashMap<>();

        // Only the first parameter is read and cast to Long; any other argument type throws
        // ClassCastException in the background thread.
        resultMap.put("extra_fabricante", fabricanteDao.obterPorId((Long) arrayParams[0]));
        return resultMap;
    }

    @Override
    protected void onPostExecute(final Map<String, Object> resultMap) {
        super.onPostExecute(resultMap);
        final Dispatcher dispatcher = dispatcherWeakReference.get();
        // No dispatcher left means no listener; the map is silently discarded.
        if (dispatcher == null) { return; }
        dispatcher.dispatch("action_obter_fabricante", "extra_mapa", resultMap);
    }
}
