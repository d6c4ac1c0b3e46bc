/*
 * Fetches an animal by Sisbov number for a producer and farm through the stock DAO, on a
 * background thread. The outcome is wrapped in a map: on success "extra_sucesso" is true and
 * "extra_animal" is set; on any exception the error is logged, "extra_sucesso" is false and
 * "extra_error_message" is set. onPostExecute dispatches the map as "action_obter_animal" under
 * "extra_mapa", unless the weakly held dispatcher is gone.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.EstoqueDao;
import br.com.pelmedor.bovitech.domain.EstoqueDaoSugar;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class CompraRastreadoObterAnimalTask extends AsyncTask<Object, Void, Map<String, Object>> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public CompraRastreadoObterAnimalTask(Dispatcher dispatcher) {
        this.dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Object ... params) {
        Map<String, Object> wrapperResposta = new HashMap<>();

        // The parameter casts sit inside the try as well. A wrong type or a missing index
        // therefore also becomes a failure response instead of a crash.
        try {
            Produtor produtor = (Produtor) params[0];
            Fazenda fazenda = (Fazenda) params[1];
            String numeroSisbov = (String) params[2];

            Animal animal = getEstoqueDao().obterAnimalPorSisbov(produtor, fazenda, numeroSisbov);

            // "extra_animal" is written only on success, so receivers should check "extra_sucesso"
            // before reading it.
            wrapperResposta.put("extra_sucesso", true);
            wrapperResposta.put("extra_animal", animal);
        } catch (Exception e) {
            BioxCrashUtils.logException("CompraRastreadoObterAnimalTask", e);

            wrapperResposta.put("extra_sucesso", false);
            wrapperResposta.put("extra_error_message", "falha ao obter animal");
        }

        return wrapperResposta;
    }

    @Override
    protected void onPostExecute(Map<String, Object> result) {
        super.onPostExecute(result);

        Dispatcher dispatcher = dispatcherWeakReference.get();

        if(dispatcher == null) {
            return;
        }

        dispatcher.dispatch("action_obter_animal", "extra_mapa", result);
    }

    /**
     * Fetched from SingletonCache on every call rather than held in a field.
     */
    private EstoqueDao getEstoqueDao() {
        return SingletonCache.getInstance(EstoqueDaoSugar.class);
    }
}
