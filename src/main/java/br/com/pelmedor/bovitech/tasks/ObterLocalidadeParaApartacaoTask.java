/*
 * Loads one location by id in the background and dispatches a map holding it under "localidade",
 * with the action "obter-localidade" and the payload key "mapa". Only the first id passed to
 * execute is used.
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

public class ObterLocalidadeParaApartacaoTask extends AsyncTask<Long, Void, Map<String, Object>> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public ObterLocalidadeParaApartacaoTask(Dispatcher dispatcher) {
        this.dispatcherWeakReference = new WeakReference<Dispatcher>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Long... localidadeId) {

        LocalidadeDao localidadeDao = SingletonCache.getInstance(LocalidadeDaoSugar.class);

        Map<String, Object> resultado = new HashMap<>();
        // At least one id must be passed to execute; with none, the index throws.
        resultado.put("localidade", localidadeDao.obterPorId(localidadeId[0]));
        return resultado;
    }

    @Override
    protected void onPostExecute(Map<String, Object> map) {
        super.onPostExecute(map);
        // A collected dispatcher means the result is dropped without notice.
        Dispatcher dispatcher = dispatcherWeakReference.get();
        if (dispatcher == null) {
            return;
        }
        // ObterLocalidadeParaApartacaoManejoTask uses this same action and key, so a receiver
        // cannot tell the two tasks apart by action.
        dispatcher.dispatch("obter-localidade", "mapa", map);
    }
}
