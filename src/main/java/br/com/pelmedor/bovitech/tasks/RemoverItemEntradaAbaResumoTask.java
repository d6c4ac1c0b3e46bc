/*
 * Builds, in the background, the locality and weight of an ItemEntrada being removed from the
 * summary tab, and sends them to the dispatcher under "remover-item-aba-resumo".
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.ItemEntrada;
import br.com.pelmedor.bovitech.domain.type.Peso;

import java.util.HashMap;
import java.util.Map;

public class RemoverItemEntradaAbaResumoTask extends AsyncTask<Object, Void, Map<String, Object>> {
    private Dispatcher dispatcher;

    @Override
    protected Map<String, Object> doInBackground(Object... dados) {
        // The dispatcher arrives as dados[0] and is stored so that onPostExecute, which receives
        // only the map, can reach it.
        dispatcher = (Dispatcher) dados[0];

        // dados[1] must be a map holding the ItemEntrada under "item".
        Map<String, Object> dadosItem = (Map<String, Object>) dados[1];

        Map<String, Object> mapa = new HashMap<>();

        ItemEntrada item = (ItemEntrada) dadosItem.get("item");

        mapa.put("localidade", item.getLocalidade());
        // A missing weight is reported as Peso.ZERO, so receivers always find a Peso under
        // "peso-evoluido".
        if (item.getPeso() != null) {
            mapa.put("peso-evoluido", new Peso(item.getPeso()));
        } else {
            mapa.put("peso-evoluido", Peso.ZERO);
        }

        return mapa;
    }

    @Override
    protected void onPostExecute(Map<String, Object> mapa) {
        super.onPostExecute(mapa);

        dispatcher.dispatch("remover-item-aba-resumo", "mapa", mapa);
    }
}
