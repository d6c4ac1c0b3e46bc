/*
 * Deletes a Cidade off the UI thread and reports the outcome through a Dispatcher as
 * "action_excluir", with the result map under "extra_mapa". The map always holds "extra_sucesso"
 * and "extra_entidade"; "extra_mensagem" is added only on failure.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.valriza.domain.Cidade;
import br.com.valriza.domain.CidadeDao;
import br.com.valriza.domain.CidadeDaoSugar;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class CrudCidadeExcluirTask extends AsyncTask<Cidade, Void, Map<String, Object>> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public CrudCidadeExcluirTask(Dispatcher dispatcher) {
        this.dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Cidade... params) {
        CidadeDao cidadeDao = SingletonCache.getInstance(CidadeDaoSugar.class);
        Map<String, Object> retorno = new HashMap<>();
        boolean sucesso = false;
        // Only the first argument is used, and it is passed straight to excluir.
        Cidade cidade = params[0];
        try {
            // On success the entity becomes whatever excluir returns; if excluir throws, the
            // original argument is what goes into the map.
            cidade = cidadeDao.excluir(cidade);
            sucesso = true;
        } catch (Exception e) {
            // getMessage can be null, so this key may be present with a null value.
            retorno.put("extra_mensagem", e.getMessage());
            BioxCrashUtils.logException("excluir cidade", e);
        }
        retorno.put("extra_sucesso", sucesso);
        retorno.put("extra_entidade", cidade);

        return retorno;
    }

    @Override
    protected void onPostExecute(Map<String, Object> stringObjectMap) {
        super.onPostExecute(stringObjectMap);
        Dispatcher dispatcher = dispatcherWeakReference.get();
        // The dispatcher may already be collected; the result is then discarded silently.
        if(dispatcher == null) {
            return;
        }
        dispatcher.dispatch("action_excluir", "extra_mapa", stringObjectMap);
    }
}
