/*
 * Loads, off the main thread, the concluded exits whose origin is the current producer and whose
 * origin farm is the current farm, ordered by number from highest to lowest, and passes them to
 * the dispatcher on the main thread. doInBackground builds a filter map from the static current
 * producer and farm, queries the Saida DAO, and wraps each Saida with its sync-failure value and a
 * created-locally flag. It returns them as a list under "saidas", and onPostExecute sends that map
 * as action "iniciar". The static SugarRecord.objGraphDepth is set to 2 for the query and then put
 * back.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.Saida;
import br.com.pelmedor.bovitech.domain.SaidaDao;
import br.com.pelmedor.bovitech.domain.SaidaDaoSugar;
import br.com.pelmedor.bovitech.domain.type.EstadoSaida;
import br.com.valriza.domain.Atualizacao;
import br.com.valriza.domain.util.BeanUtils;
import br.com.valriza.domain.util.SingletonCache;

import com.orm.SugarRecord;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EstornoSaidaIniciarTask extends AsyncTask<Void, Void, Map<String, Object>> {

    /**
     * Weak reference, so a pending task does not keep the dispatcher alive; if it has been
     * collected by the time the task finishes, the result is dropped.
     */
    private final WeakReference<Dispatcher> dispatcherWeakReference;

    public EstornoSaidaIniciarTask(Dispatcher dispatcher){
        this.dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Void... params) {

        SaidaDao dao = SingletonCache.getInstance(SaidaDaoSugar.class);
        Map<String, Object> mapaFiltros = new HashMap<>();
        mapaFiltros.put("origem", Produtor.produtorCorrente);
        mapaFiltros.put("fazendaOrigem", Fazenda.fazendaCorrente);
        mapaFiltros.put("estado", EstadoSaida.CONCLUIDA);

        List<Map<String, Object>> lista = new ArrayList<>();
        // The previous depth is saved so the finally block can put it back even if the query
        // throws; the field is static, so other SugarRecord loads would otherwise keep running at
        // depth 2.
        int depthCache = SugarRecord.objGraphDepth;
        SugarRecord.objGraphDepth = 2;

        try {

            // With no match the list is empty and "saidas" maps to an empty list.
            List<Saida> saidas = dao.listarPorFiltro("numero desc", mapaFiltros);
            for (Saida saida : saidas) {
                // Each exit gets its own map with the keys "saida", "falha_sincronizacao" and
                // "criado_localmente".
                Map<String, Object> novoItem = new HashMap<>();
                novoItem.put("saida", saida);
                novoItem.put("falha_sincronizacao", Atualizacao.getFalhaSincronizacao(saida));
                novoItem.put("criado_localmente", BeanUtils.wasCreatedLocally(saida));
                lista.add(novoItem);
            }

        } finally {
            SugarRecord.objGraphDepth = depthCache;
        }

        Map<String, Object> mapaRetorno = new HashMap<>();
        mapaRetorno.put("saidas", lista);
        return mapaRetorno;
    }

    @Override
    protected void onPostExecute(Map<String, Object> result) {
        super.onPostExecute(result);
        Dispatcher dispatcher = dispatcherWeakReference.get();
        if(dispatcher == null)
            return;
        dispatcher.dispatch("iniciar","mapa",result);
    }

}
