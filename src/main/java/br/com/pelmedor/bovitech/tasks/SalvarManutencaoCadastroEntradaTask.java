/*
 * Marks an incoming entry (Entrada) as CONCLUIDA and saves it in the background. The saved entry
 * is returned under key "entrada" in a map, which onPostExecute sends to the dispatcher passed as
 * params[0]. The entry itself arrives under "entrada" in the map at params[1].
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Entrada;
import br.com.pelmedor.bovitech.domain.EntradaDao;
import br.com.pelmedor.bovitech.domain.EntradaDaoSugar;
import br.com.pelmedor.bovitech.domain.type.Estado;

import java.util.HashMap;
import java.util.Map;

public class SalvarManutencaoCadastroEntradaTask extends AsyncTask<Object, Void, Map<String, Object>> {

    /**
     * A strong reference set in doInBackground. onPostExecute assumes the task was executed with
     * it.
     */
    private Dispatcher dispatcher;
    private EntradaDao entradaDao;

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Map<String, Object> doInBackground(Object... params) {
        entradaDao = new EntradaDaoSugar();
        dispatcher = (Dispatcher) params[0];
        Map<String, Object> mapaEntrada = (Map<String, Object>) params[1];
        Map<String, Object> mapaRetornar = new HashMap<>();

        // The state is changed before saving, so the persisted record is already concluded.
        Entrada entrada = (Entrada) mapaEntrada.get("entrada");
        entrada.setEstado(Estado.CONCLUIDA);

        mapaRetornar.put("entrada", entradaDao.salvar(entrada));

        return mapaRetornar;
    }

    @Override
    protected void onPostExecute(Map<String, Object> stringObjectMap) {
        super.onPostExecute(stringObjectMap);
        dispatcher.dispatch("salvar-manutencao-cadastro", "mapa", stringObjectMap);
    }
}
