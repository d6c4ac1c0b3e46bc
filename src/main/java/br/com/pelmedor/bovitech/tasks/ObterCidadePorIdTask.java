/*
 * Fetches a city by its id in the background and dispatches it, in a map under "cidade", with the
 * action "obter-cidade", as long as the weakly held dispatcher still exists.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.valriza.domain.CidadeDao;
import br.com.valriza.domain.CidadeDaoSugar;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ObterCidadePorIdTask extends AsyncTask<Long, Void, Map<String, Object>> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public ObterCidadePorIdTask(Dispatcher dispatcher) {
        dispatcherWeakReference = new WeakReference<Dispatcher>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Long... params) {
        CidadeDao cidadeDao = SingletonCache.getInstance(CidadeDaoSugar.class);
        Map<String, Object> mapa = new HashMap<String, Object>();
        // The id is the first execute argument, and the key is written even when obterPorId finds
        // nothing.
        mapa.put("cidade", cidadeDao.obterPorId(params[0]));
        return mapa;
    }

    @Override
    protected void onPostExecute(Map<String, Object> mapa) {
        super.onPostExecute(mapa);
        Dispatcher dispatcher = dispatcherWeakReference.get();
        if (dispatcher == null) {
            return;
        }
        dispatcher.dispatch("obter-cidade", "mapa", mapa);
    }

}
