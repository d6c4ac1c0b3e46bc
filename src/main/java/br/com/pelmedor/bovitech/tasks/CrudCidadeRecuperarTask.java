/*
 * Reloads a Cidade through CidadeDao.recuperar off the UI thread and dispatches the result map as
 * "action_recuperar" under "extra_mapa". The map always holds "extra_sucesso" and
 * "extra_entidade", plus "extra_mensagem" when recuperar throws.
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

public class CrudCidadeRecuperarTask extends AsyncTask<Cidade, Void, Map<String, Object>> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public CrudCidadeRecuperarTask(Dispatcher dispatcher) {
        this.dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Cidade... params) {
        CidadeDao cidadeDao = SingletonCache.getInstance(CidadeDaoSugar.class);
        Map<String, Object> retorno = new HashMap<>();
        boolean sucesso = false;
        // Only the first argument is used.
        Cidade cidade = params[0];
        try {
            // On success the entity in the map is the one recuperar returns; on failure it is the
            // argument as passed in.
            cidade = cidadeDao.recuperar(cidade);
            sucesso = true;
        } catch (Exception e) {
            // The message comes from the exception and may be null.
            retorno.put("extra_mensagem", e.getMessage());
            BioxCrashUtils.logException("recuperar cidade", e);
        }
        retorno.put("extra_sucesso", sucesso);
        retorno.put("extra_entidade", cidade);

        return retorno;
    }

    @Override
    protected void onPostExecute(Map<String, Object> stringObjectMap) {
        super.onPostExecute(stringObjectMap);
        Dispatcher dispatcher = dispatcherWeakReference.get();
        // A collected dispatcher means the result is discarded.
        if(dispatcher == null) {
            return;
        }
        dispatcher.dispatch("action_recuperar", "extra_mapa", stringObjectMap);
    }
}
