/*
 * Adds one ItemSaida to its Saida in the background. Only when the Saida accepts the item does it
 * lower the count left to load, raise the Cota Hilton loaded count for isCotaHilton animals and
 * save the item. The dispatcher comes in as params[0] and is stored so onPostExecute can report
 * the flag and the Saida as "request_adicionar_item".
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.ItemSaida;
import br.com.pelmedor.bovitech.domain.Saida;
import br.com.pelmedor.bovitech.domain.SaidaDao;
import br.com.pelmedor.bovitech.domain.SaidaDaoSugar;

import java.util.HashMap;
import java.util.Map;

public class AdicionaItemSaidaTask extends AsyncTask<Object, Void, Map<String, Object>> {

    private Dispatcher dispatcher;

    public AdicionaItemSaidaTask(){

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Map<String, Object> doInBackground(Object... params) {
        SaidaDao saidaDao = new SaidaDaoSugar();
        dispatcher = (Dispatcher) params[0];

        Map<String, Object> result = new HashMap<>();
        ItemSaida itemSaida = (ItemSaida)params[1];
        Saida saida = itemSaida.getSaida();
        // When addItens returns false, nothing is saved and both counters stay unchanged, but the
        // false flag is still reported.
        boolean adicionado = saida.addItens(itemSaida);

        if(adicionado){
            // Each accepted item lowers the count by one. For example, 10 left to load becomes 9.
            saida.addTotalAEmbarcar(-1);

            Animal animal = itemSaida.getAnimal();
            if(animal.isCotaHilton()){
                saida.setQtdeCotaHiltonEmbarcados(saida.getQtdeCotaHiltonEmbarcados() + 1);
            }

            saidaDao.salvarItemSaida(itemSaida);
        }

        result.put("extra_boolean", adicionado);
        result.put("extra_SAIDA", saida);
        return result;
    }

    @Override
    protected void onPostExecute(Map<String, Object> result) {
        super.onPostExecute(result);
        dispatcher.dispatch("request_adicionar_item", "extra_mapa", result);
    }
}
