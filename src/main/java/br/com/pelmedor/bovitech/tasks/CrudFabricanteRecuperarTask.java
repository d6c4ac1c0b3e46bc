/*
 * Reloads a Fabricante through FabricanteDao.recuperar off the UI thread and dispatches the result
 * map as "action_recuperar" under "extra_mapa". The map always holds "extra_sucesso" and
 * "extra_entidade", plus "extra_mensagem" when recuperar throws; the exception is also logged.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Fabricante;
import br.com.pelmedor.bovitech.domain.FabricanteDao;
import br.com.pelmedor.bovitech.domain.FabricanteDaoSugar;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class CrudFabricanteRecuperarTask extends AsyncTask<Fabricante, Void, Map<String, Object>> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public CrudFabricanteRecuperarTask(Dispatcher dispatcher) {
        this.dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Fabricante... params) {
        FabricanteDao fabricanteDao = SingletonCache.getInstance(FabricanteDaoSugar.class);
        Map<String, Object> retorno = new HashMap<>();
        boolean sucesso = false;
        // Only the first argument is used.
        Fabricante fabricante = params[0];
        try {
            // On success the entity in the map is the reloaded one from recuperar; on failure it
            // is the argument as passed in.
            fabricante = fabricanteDao.recuperar(fabricante);
            sucesso = true;
        } catch (Exception e) {
            // The exception message may be null, leaving this key mapped to null.
            retorno.put("extra_mensagem", e.getMessage());
            BioxCrashUtils.logException("recuperar fabricante", e);
        }
        retorno.put("extra_sucesso", sucesso);
        retorno.put("extra_entidade", fabricante);

        return retorno;
    }

    @Override
    protected void onPostExecute(Map<String, Object> stringObjectMap) {
        super.onPostExecute(stringObjectMap);
        Dispatcher dispatcher = dispatcherWeakReference.get();
        // The dispatcher may already be collected; the outcome is then dropped.
        if(dispatcher == null) {
            return;
        }
        dispatcher.dispatch("action_recuperar", "extra_mapa", stringObjectMap);
    }
}
