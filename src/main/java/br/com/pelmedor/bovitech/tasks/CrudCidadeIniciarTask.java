/*
 * Loads every Cidade through CidadeDao.listar on a background thread and dispatches the result map
 * as "action_iniciar" under "extra_mapa". On success the map carries "extra_sucesso" true and the
 * list in "extra_entidades". On failure it carries "extra_sucesso" false and a fixed message, and
 * the exception is logged.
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
import java.util.List;
import java.util.Map;

public class CrudCidadeIniciarTask extends AsyncTask<Void, Void, Map<String, Object>> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public CrudCidadeIniciarTask(Dispatcher dispatcher) {
        this.dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Void... params) {
        Map<String, Object> retorno = new HashMap<>();
        boolean sucesso = false;
        List<Cidade> cidades;
        try {
            // Both listar arguments are passed as null.
            cidades = getCidadeDao().listar(null, null);
            sucesso = true;
            retorno.put("extra_sucesso", sucesso);
            retorno.put("extra_entidades", cidades);
        } catch (Exception e) {
            retorno.put("extra_sucesso", sucesso);
            // The failure message is fixed text, not the exception's message, and
            // "extra_entidades" is absent, so a receiver must check "extra_sucesso" before reading
            // the list.
            retorno.put("extra_mensagem", "falha ao iniciar cadastro cidade");
            BioxCrashUtils.logException("falha ao iniciar cadastro cidade", e);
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
     * Fetches the DAO from SingletonCache on every call instead of holding it in a field.
     */
    private CidadeDao getCidadeDao() {
        return SingletonCache.getInstance(CidadeDaoSugar.class);
    }
}
