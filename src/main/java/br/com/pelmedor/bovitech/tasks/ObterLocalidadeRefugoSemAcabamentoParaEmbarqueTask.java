/*
 * Loads one location by id in the background and dispatches it in a map under
 * "localidade_refugo_sem_acabamento". The action is "obter_localidade_refugo_sem_acabamento" and
 * the payload key is "mapa". Only the first id passed to execute is read.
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

public class ObterLocalidadeRefugoSemAcabamentoParaEmbarqueTask extends AsyncTask<Long, Void, Map<String, Object>> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public ObterLocalidadeRefugoSemAcabamentoParaEmbarqueTask(Dispatcher dispatcher) {
        this.dispatcherWeakReference = new WeakReference<Dispatcher>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Long... longs) {
        LocalidadeDao localidadeDao = SingletonCache.getInstance(LocalidadeDaoSugar.class);
        Map<String, Object> resultado = new HashMap<>();
        // Needs at least one id; calling execute with none makes this index throw.
        resultado.put("localidade_refugo_sem_acabamento", localidadeDao.obterPorId(longs[0]));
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
        dispatcher.dispatch("obter_localidade_refugo_sem_acabamento", "mapa", stringObjectMap);
    }
}
