/*
 * Looks up one location by id on a background thread and dispatches it with the action
 * action_obter_localidade and the payload key extra_mapa. Only the first Long passed to execute is
 * read. The map holds whatever the DAO returns under "localidade".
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

public class ObterLocalidadeParaApartacaoCompraRastreadoTask extends AsyncTask<Long, Void, Map<String, Object>> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public ObterLocalidadeParaApartacaoCompraRastreadoTask(Dispatcher dispatcher) {
        this.dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Long... listId) {

        LocalidadeDao localidadeDao = SingletonCache.getInstance(LocalidadeDaoSugar.class);

        Map<String, Object> resultado = new HashMap<>();

        // Calling execute with no ids leaves listId empty, and this index then throws.
        resultado.put("localidade", localidadeDao.obterPorId(listId[0]));

        return resultado;
    }

    @Override
    protected void onPostExecute(Map<String, Object> extras) {
        super.onPostExecute(extras);

        // If the dispatcher has been collected while the query ran, the result is dropped without
        // notice.
        Dispatcher dispatcher = dispatcherWeakReference.get();
        if (dispatcher == null) {
            return;
        }

        dispatcher.dispatch("action_obter_localidade", "extra_mapa", extras);

    }
}
