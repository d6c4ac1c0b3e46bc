/*
 * Deletes one reproductive-control manejo off the UI thread and reports the outcome through a
 * Dispatcher. doInBackground reads the entity from a parameter map, asks the DAO from
 * SingletonCache to remove it and builds a result map. onPostExecute then hands that map to the
 * dispatcher on the main thread, if the dispatcher still exists.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.ManejoControleReprodutivo;
import br.com.pelmedor.bovitech.domain.ManejoControleReprodutivoDao;
import br.com.pelmedor.bovitech.domain.ManejoControleReprodutivoDaoSugar;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ManejoControleReprodutivoRemoverTask extends AsyncTask<Object, Void, Map<String, Object>>{

    /**
     * Held weakly so a pending task does not keep the dispatcher alive; once it is collected, the
     * result is dropped.
     */
    private WeakReference<Dispatcher> dispatcherWeakReference;

    public ManejoControleReprodutivoRemoverTask(Dispatcher dispatcher) {
        this.dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Object... objects) {
        Map<String, Object> map = new HashMap<>();
        boolean sucesso = false;
        // Expects objects[0] to be a Map holding the entity under
        // extra_manejo_controle_reprodutivo; a missing key gives null, which is passed straight to
        // remover.
        Map parametros = (Map) objects[0];

        ManejoControleReprodutivo manejoControleReprodutivo = (ManejoControleReprodutivo) parametros.get("extra_manejo_controle_reprodutivo");

        try {
            getManejoControleReprodutivoDao().remover(manejoControleReprodutivo);
            sucesso = true;
        } catch (Exception error) {
            map.put("extra_error_message", "erro ao salvar cadastro");
            BioxCrashUtils.logException("manejo controle reprodutivo remover", error);
        }
        // Both keys are written on success and on failure, so listeners always get extra_sucesso
        // and the entity that was passed in; extra_error_message is present only after a failure.
        map.put("extra_sucesso", sucesso);
        map.put("extra_manejo_controle_reprodutivo", manejoControleReprodutivo);

        return map;
    }

    @Override
    protected void onPostExecute(Map<String, Object> result) {
        super.onPostExecute(result);
        Dispatcher dispatcher = dispatcherWeakReference.get();
        if (dispatcher == null) {
            return;
        }
        dispatcher.dispatch("action_manejo_controle_reprodutivo_remover_coleta", "extra_mapa", result);
    }

    private ManejoControleReprodutivoDao getManejoControleReprodutivoDao() {
        return SingletonCache.getInstance(ManejoControleReprodutivoDaoSugar.class);
    }
}
