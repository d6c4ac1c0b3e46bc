/*
 * Loads one slaughterhouse (Frigorifico) by id on a background thread through the cached
 * FrigorificoDao. It puts the result in a map under "frigorifico", and the map is dispatched as
 * "obter_frigorifico" under "mapa" once back on the UI thread. If the weakly held dispatcher has
 * been collected, nothing is dispatched.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.FrigorificoDao;
import br.com.pelmedor.bovitech.domain.FrigorificoDaoSugar;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Tarefa que faz uma consulta assíncrona que busca uma entidade frigorífico através do seu id.
 *
 * @see br.com.pelmedor.bovitech.domain.Frigorifico Frigorifico
 */

public class ObterFrigorificoParaSaidaTask extends AsyncTask<Long, Void, Map<String, Object>> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public ObterFrigorificoParaSaidaTask(final Dispatcher dispatcher) {
        // An explicit super() call, which changes nothing compared with the implicit one.
        super();
        this.dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(final Long... arrayParams) {
        final FrigorificoDao frigorificoDao = SingletonCache.getInstance(FrigorificoDaoSugar.class);
        final Map<String, Object> resultMap = new HashMap<>();
        // Only the first id is used; the map holds this single key.
        resultMap.put("frigorifico", frigorificoDao.obterPorId(arrayParams[0]));
        return resultMap;
    }

    @Override
    protected void onPostExecute(final Map<String, Object> resultMap) {
        super.onPostExecute(resultMap);
        final Dispatcher dispatcher = dispatcherWeakReference.get();
        if (dispatcher == null) { return; }
        // The event name uses an underscore, not a hyphen like "obter-forrageira", so listeners
        // must match it exactly.
        dispatcher.dispatch("obter_frigorifico", "mapa", resultMap);
    }
}
