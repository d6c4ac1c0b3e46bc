/*
 * Saves a Cidade through CidadeDao.salvar off the UI thread and dispatches the result map as
 * "action_salvar" under "extra_mapa". Besides "extra_sucesso", "extra_entidade" and an optional
 * "extra_mensagem", the map carries "extra_persistente", the entity's persistente flag from before
 * the save.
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

public class CrudCidadeSalvarTask extends AsyncTask<Cidade, Void, Map<String, Object>> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public CrudCidadeSalvarTask(Dispatcher dispatcher) {
        this.dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Cidade... params) {
        CidadeDao cidadeDao = SingletonCache.getInstance(CidadeDaoSugar.class);
        Map<String, Object> retorno = new HashMap<>();
        boolean sucesso = false;
        // The argument must not be null, because getPersistente is called on it outside the try
        // block.
        Cidade cidade = params[0];
        // Read before salvar, so the map reports the state the entity had before this save, not
        // after it.
        boolean persistente = cidade.getPersistente();
        try {
            // On success the entity in the map is the one salvar returns; if salvar throws, it is
            // the unsaved argument.
            cidade = cidadeDao.salvar(cidade);
            sucesso = true;
        } catch (Exception e) {
            retorno.put("extra_mensagem", e.getMessage());
            BioxCrashUtils.logException("salvar cidade", e);
        }
        retorno.put("extra_sucesso", sucesso);
        retorno.put("extra_entidade", cidade);
        retorno.put("extra_persistente", persistente);

        return retorno;
    }

    @Override
    protected void onPostExecute(Map<String, Object> stringObjectMap) {
        super.onPostExecute(stringObjectMap);
        Dispatcher dispatcher = dispatcherWeakReference.get();
        // If the dispatcher was collected, the outcome is dropped without notice.
        if(dispatcher == null) {
            return;
        }
        dispatcher.dispatch("action_salvar", "extra_mapa", stringObjectMap);
    }
}
