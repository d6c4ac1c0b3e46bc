/*
 * Saves a production parameter (ParametroProdutivo) in the background and returns the persisted
 * object under the same key it came in with, "parametro-produtivo". params[0] must be the
 * Dispatcher and params[1] the input map. The result is dispatched under action "salvar" with the
 * map as "mapa".
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.ParametroProdutivo;
import br.com.pelmedor.bovitech.domain.ParametroProdutivoDao;
import br.com.pelmedor.bovitech.domain.ParametroProdutivoDaoSugar;
import br.com.valriza.domain.util.SingletonCache;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("ALL")
public class SalvarParametroProdutivoTask extends AsyncTask<Object, Void, Map<String, Object>> {

    private Dispatcher dispatcher;

    @Override
    protected Map<String, Object> doInBackground(Object... params) {
        dispatcher = (Dispatcher) params[0];

        Map<String, Object> mapaRetornar = new HashMap<>();
        Map<String, Object> mapaEntrada = (Map<String, Object>) params[1];

        ParametroProdutivo parametroProdutivo = (ParametroProdutivo) mapaEntrada.get("parametro-produtivo");

        // The object returned by salvar replaces the input, so listeners receive the persisted
        // instance.
        parametroProdutivo = getParametroProdutivoDao().salvar(parametroProdutivo);

        mapaRetornar.put("parametro-produtivo", parametroProdutivo);

        return mapaRetornar;
    }

    @Override
    protected void onPostExecute(Map<String, Object> stringObjectMap) {
        super.onPostExecute(stringObjectMap);
        dispatcher.dispatch("salvar", "mapa", stringObjectMap);
    }

    private ParametroProdutivoDao getParametroProdutivoDao() {
        return SingletonCache.getInstance(ParametroProdutivoDaoSugar.class);
    }
}
