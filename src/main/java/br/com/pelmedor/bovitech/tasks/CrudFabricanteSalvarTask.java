/*
 * Saves a Fabricante through FabricanteDao.salvar off the UI thread and dispatches the result map
 * as "action_salvar" under "extra_mapa". The map holds "extra_sucesso", "extra_entidade", an
 * optional "extra_mensagem" on failure, and "extra_persistente", the entity's persistente flag as
 * it was before the save.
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

public class CrudFabricanteSalvarTask extends AsyncTask<Fabricante, Void, Map<String, Object>> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public CrudFabricanteSalvarTask(Dispatcher dispatcher) {
        this.dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Fabricante... params) {
        FabricanteDao fabricanteDao = SingletonCache.getInstance(FabricanteDaoSugar.class);
        Map<String, Object> retorno = new HashMap<>();
        boolean sucesso = false;
        // The argument must not be null, because getPersistente is called on it before the try
        // block, where an exception would not be caught.
        Fabricante fabricante = params[0];
        // Captured before salvar, so it reports the pre-save state; a receiver gets this value
        // rather than the flag after saving.
        boolean persistente = fabricante.getPersistente();
        try {
            // On success the map holds the instance salvar returns; if salvar throws, it holds the
            // unsaved argument.
            fabricante = fabricanteDao.salvar(fabricante);
            sucesso = true;
        } catch (Exception e) {
            retorno.put("extra_mensagem", e.getMessage());
            BioxCrashUtils.logException("salvar fabricante", e);
        }
        retorno.put("extra_sucesso", sucesso);
        retorno.put("extra_entidade", fabricante);
        retorno.put("extra_persistente", persistente);

        return retorno;
    }

    @Override
    protected void onPostExecute(Map<String, Object> stringObjectMap) {
        super.onPostExecute(stringObjectMap);
        Dispatcher dispatcher = dispatcherWeakReference.get();
        // If the dispatcher was collected, the result is silently ignored.
        if(dispatcher == null) {
            return;
        }
        dispatcher.dispatch("action_salvar", "extra_mapa", stringObjectMap);
    }
}
