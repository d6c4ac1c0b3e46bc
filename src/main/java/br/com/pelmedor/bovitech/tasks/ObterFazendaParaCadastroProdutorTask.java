package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.FazendaDao;
import br.com.pelmedor.bovitech.domain.FazendaDaoSugar;
import br.com.valriza.domain.util.SingletonCache;

import java.util.HashMap;
import java.util.Map;

/**
 * Tarefa que efetua uma consulta no banco e traz uma instância de fazenda através de seu id,
 * para o cadastro de produtor.
 *
 * @see br.com.pelmedor.bovitech.domain.Fazenda Fazenda
 */

public class ObterFazendaParaCadastroProdutorTask extends AsyncTask<Object, Void, Map<String, Object>> {

    private FazendaDao fazendaDao;
    private Dispatcher dispatcher;

    @Override
    protected Map<String, Object> doInBackground(final Object... arrayParams) {
        fazendaDao = SingletonCache.getInstance(FazendaDaoSugar.class);
        // Parameter order is fixed: the Dispatcher first, then the fazenda id as a Long.
        dispatcher = (Dispatcher) arrayParams[0];
        final Map<String, Object> resultMap = new HashMap<>();
        // When no fazenda matches, "fazenda" maps to null.
        resultMap.put("fazenda", fazendaDao.obterPorId((Long) arrayParams[1]));
        return resultMap;
    }

    @Override
    protected void onPostExecute(final Map<String, Object> resultMap) {
        super.onPostExecute(resultMap);
        // Uses the dispatcher captured in doInBackground, which runs before this method.
        dispatcher.dispatch("obter-fazenda", "mapa", resultMap);
    }

}
