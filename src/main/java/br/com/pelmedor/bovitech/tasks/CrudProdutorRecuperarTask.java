/*
 * Reloads one Produtor through the DAO on a background thread and delivers the outcome to a
 * Dispatcher on the UI thread as "action_recuperar" under "extra_mapa". The map always carries
 * "extra_sucesso" and "extra_entidade", and carries "extra_mensagem" only when recuperar throws.
 * Because the dispatcher is held through a weak reference, the map is discarded if the dispatcher
 * was collected before the task finished.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.ProdutorDao;
import br.com.pelmedor.bovitech.domain.ProdutorDaoSugar;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * <p><b>TÍTULO:</b> Task para recuperar Produtor.</p>
 *
 */
public class CrudProdutorRecuperarTask extends AsyncTask<Produtor, Void, Map<String, Object>> {

    //Atributos - Referência.
    private WeakReference<Dispatcher> dispatcherWeakReference;

    //<editor-fold desc="Construtor">

    public CrudProdutorRecuperarTask(Dispatcher dispatcher) {
        //Atualiza as referências.
        dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    //</editor-fold>

    @Override
    protected Map<String, Object> doInBackground(Produtor... params) {
        //Declara os atributos.
        ProdutorDao dao = SingletonCache.getInstance(ProdutorDaoSugar.class);
        Map<String, Object> mapa = new HashMap<>();
        boolean sucesso = false;
        // Only params[0] is read, so at least one Produtor must be passed to execute.
        Produtor entidade = params[0];
        try {
            //Realiza a recuperação.
            entidade = dao.recuperar(entidade);
            // Set only after recuperar returns normally.
            sucesso = true;
        } catch (Exception e) {
            //Guarda o erro e reporta.
            mapa.put("extra_mensagem", e.getMessage());
            BioxCrashUtils.logException("recuperar produtor", e);
        }
        mapa.put("extra_sucesso", sucesso);
        // After a failure this is the caller's own object, not a reloaded one.
        mapa.put("extra_entidade", entidade);
        return mapa;
    }

    @Override
    protected void onPostExecute(Map<String, Object> aMapa) {
        super.onPostExecute(aMapa);
        //Obtém a referência para o despachante.
        Dispatcher dispatcher = dispatcherWeakReference.get();
        if (dispatcher == null) {
            return;
        }
        //Realiza o despache.
        dispatcher.dispatch("action_recuperar", "extra_mapa", aMapa);
    }

}
