/*
 * Deletes a Fazenda through FazendaDao.excluir off the UI thread and reports the outcome to a
 * Dispatcher as "action_excluir", with the result map under "extra_mapa". The map always holds
 * "extra_sucesso" and "extra_entidade"; "extra_mensagem" appears only when excluir throws, and the
 * exception is logged as well.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.FazendaDao;
import br.com.pelmedor.bovitech.domain.FazendaDaoSugar;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class CrudFazendaExcluirTask extends AsyncTask<Fazenda, Void, Map<String, Object>> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public CrudFazendaExcluirTask(Dispatcher dispatcher) {
        this.dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Fazenda... params) {
        FazendaDao fazendaDao = SingletonCache.getInstance(FazendaDaoSugar.class);
        Map<String, Object> retorno = new HashMap<>();
        boolean sucesso = false;
        // Only the first argument is used and passed to excluir unchanged.
        Fazenda fazenda = params[0];
        try {
            // On success the entity becomes what excluir returns; on failure the original argument
            // stays in the map.
            fazenda = fazendaDao.excluir(fazenda);
            sucesso = true;
        } catch (Exception e) {
            // getMessage may return null, so this key can map to null.
            retorno.put("extra_mensagem", e.getMessage());
            BioxCrashUtils.logException("excluir fazenda", e);
        }
        retorno.put("extra_sucesso", sucesso);
        retorno.put("extra_entidade", fazenda);

        return retorno;
    }

    @Override
    protected void onPostExecute(Map<String, Object> stringObjectMap) {
        super.onPostExecute(stringObjectMap);
        Dispatcher dispatcher = dispatcherWeakReference.get();
        // With the dispatcher collected, the result is discarded silently.
        if(dispatcher == null) {
            return;
        }
        dispatcher.dispatch("action_excluir", "extra_mapa", stringObjectMap);
    }
}
