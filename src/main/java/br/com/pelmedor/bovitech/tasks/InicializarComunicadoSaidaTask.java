/*
 * Lists in the background the concluded exits (EstadoSaida.CONCLUIDA) whose origin is the current
 * produtor and fazenda, newest NUMERO first, and pairs each one with the count from
 * obterQuantidadeAnimaisSaida. The map holds the listed exits under "saidas" and the wrappers
 * under "extra_wrapper_comunicado_saida_list". onPostExecute hands the map to the dispatcher as
 * "inicializar-comunicado-saida", unless the dispatcher has been collected.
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
import br.com.pelmedor.bovitech.model.WrapperComunicadoSaida;
import br.com.valriza.domain.util.SingletonCache;

import com.orm.SugarRecord;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InicializarComunicadoSaidaTask extends AsyncTask<Void, Void, Map<String, Object>> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public InicializarComunicadoSaidaTask(Dispatcher dispatcher) {
        dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Void... voids) {
        SaidaDao saidaDao = SingletonCache.getInstance(SaidaDaoSugar.class);

        Map<String, Object> data = new HashMap<>();
        List<Saida> saidas;
        List<WrapperComunicadoSaida> wrappers = new ArrayList<>();

        // Only the listing runs at depth 2; the value is put back in finally, before the per-exit
        // count queries run.
        int depth = SugarRecord.objGraphDepth;
        SugarRecord.objGraphDepth = 2;
        try {
            // Unlike the entrada and reidentificacao tasks, this list goes into the map as
            // returned, without a copy into a new ArrayList.
            saidas = saidaDao.listar(
                    "NUMERO desc",
                    "estado = ? and origem = ? and fazendaOrigem = ?",
                    EstadoSaida.CONCLUIDA,
                    Produtor.produtorCorrente,
                    Fazenda.fazendaCorrente);
        } finally {
            SugarRecord.objGraphDepth = depth;
        }

        for (Saida saida : saidas) {
            int qtdAnimais = saidaDao.obterQuantidadeAnimaisSaida(saida.getId());

            WrapperComunicadoSaida wrapper = new WrapperComunicadoSaida(saida, qtdAnimais);
            wrappers.add(wrapper);
        }

        data.put("saidas", saidas);
        data.put("extra_wrapper_comunicado_saida_list", wrappers);

        return data;
    }

    @Override
    protected void onPostExecute(Map<String, Object> data) {
        super.onPostExecute(data);

        Dispatcher dispatcher = dispatcherWeakReference.get();
        if (dispatcher == null)
            return;

        dispatcher.dispatch("inicializar-comunicado-saida", "mapa", data);
    }
}
