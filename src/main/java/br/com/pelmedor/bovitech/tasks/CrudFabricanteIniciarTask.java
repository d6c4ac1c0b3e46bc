/*
 * Lists every Fabricante through FabricanteDao.listar on a background thread and dispatches the
 * result map as "action_iniciar" under "extra_mapa". On success the map holds "extra_sucesso" true
 * and the list in "extra_entidades". On failure it holds "extra_sucesso" false and a fixed
 * message, and the exception is logged.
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
import java.util.List;
import java.util.Map;

/**
 * The task accepts Object parameters, but doInBackground never reads them.
 */
public class CrudFabricanteIniciarTask extends AsyncTask<Object, Void, Map<String, Object>> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public CrudFabricanteIniciarTask(Dispatcher dispatcher) {
        this.dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Object... params) {

        Map<String, Object> retorno = new HashMap<>();
        boolean sucesso = false;
        List<Fabricante> fabricantes;
        try {
            // Both listar arguments are passed as null.
            fabricantes = getFabricanteDao().listar(null, null);
            sucesso = true;
            retorno.put("extra_sucesso", sucesso);
            retorno.put("extra_entidades", fabricantes);
        } catch (Exception e) {
            retorno.put("extra_sucesso", sucesso);
            // The failure message is fixed text, not the exception's message, and
            // "extra_entidades" is missing on failure, so receivers must check "extra_sucesso"
            // first.
            retorno.put("extra_mensagem", "falha ao inicial cadastro fabricante");
            BioxCrashUtils.logException("falha ao inicial cadastro fabricante", e);
        }
        return retorno;
    }

    @Override
    protected void onPostExecute(Map<String, Object> stringObjectMap) {
        super.onPostExecute(stringObjectMap);
        Dispatcher dispatcher = dispatcherWeakReference.get();
        if(dispatcher == null) {
            return;
        }
        dispatcher.dispatch("action_iniciar", "extra_mapa", stringObjectMap);
    }


    /**
     * Fetches the DAO from SingletonCache on each call rather than caching it in a field.
     */
    private FabricanteDao getFabricanteDao() {
        return SingletonCache.getInstance(FabricanteDaoSugar.class);
    }
}
