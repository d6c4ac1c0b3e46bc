/*
 * Background task that takes a list of identification sheets and counts how many sheets share the
 * first sheet's fazenda and lote. It then sends the dispatcher the list, the first sheet's number
 * and that count, both numbers as strings, under the event "abrir-planilha-identificacao" with key
 * "mapa". The dispatcher is held weakly, and the result is dropped if the dispatcher has been
 * collected before the task finishes.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.PlanilhaIdentificacao;
import br.com.pelmedor.bovitech.domain.PlanilhaIdentificacaoDao;
import br.com.pelmedor.bovitech.domain.PlanilhaIdentificacaoDaoSugar;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AbrirPlanilhaIdentificacaoTask extends AsyncTask<Object, Void, Map<String, Object>>{

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public AbrirPlanilhaIdentificacaoTask(
            Dispatcher dispatcher) {
        dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Object... params) {
        PlanilhaIdentificacaoDao planilhaIdentificacaoDao = SingletonCache.getInstance(PlanilhaIdentificacaoDaoSugar.class);
        Map<String, Object> mapParametros = new HashMap<>();

        List<PlanilhaIdentificacao> planilhas = (List<PlanilhaIdentificacao>)params[0];
        // params[0] must be a non-empty list. Only its first sheet supplies the current number and
        // the fazenda and lote used for counting.
        PlanilhaIdentificacao planilha = planilhas.get(0);

        Integer qtdeTotalPlanilhas = planilhaIdentificacaoDao.count(planilha.getFazenda(), planilha.getLote());

        mapParametros.put("extra_numero_atual", planilha.getNumero().toString());
        mapParametros.put("extra_numero_total", qtdeTotalPlanilhas.toString());

        mapParametros.put("planilhas", planilhas);

        return mapParametros;
    }

    @Override
    protected void onPostExecute(Map<String, Object> result) {
        super.onPostExecute(result);
        final Dispatcher dispatcher = dispatcherWeakReference.get();
        // The dispatcher was collected while the task ran, so there is no one left to receive the
        // result.
        if(dispatcher == null){
            return;
        }

        dispatcher.dispatch("abrir-planilha-identificacao", "mapa", result);
    }
}
