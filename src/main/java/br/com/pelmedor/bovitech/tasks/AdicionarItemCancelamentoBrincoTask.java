/*
 * Adds an ItemCancelamentoBrinco to its CancelamentoBrinco and saves the item only when the add
 * succeeds. It then dispatches the flag, the parent and the tag number as "adicionar-item" with
 * key "mapa". The dispatcher arrives as params[0] and is kept in a field from doInBackground until
 * onPostExecute.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.CancelamentoBrinco;
import br.com.pelmedor.bovitech.domain.CancelamentoBrincoDao;
import br.com.pelmedor.bovitech.domain.CancelamentoBrincoDaoSugar;
import br.com.pelmedor.bovitech.domain.ItemCancelamentoBrinco;
import br.com.valriza.domain.util.SingletonCache;

import java.util.HashMap;
import java.util.Map;

public class AdicionarItemCancelamentoBrincoTask extends AsyncTask<Object, Void, Map<String, Object>> {

    private Dispatcher dispatcher;

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Map<String, Object> doInBackground(Object... params) {
        CancelamentoBrincoDao CancelamentoBrincoDao = SingletonCache.getInstance(CancelamentoBrincoDaoSugar.class);
        dispatcher = (Dispatcher) params[0];

        Map<String, Object> result = new HashMap<>();
        ItemCancelamentoBrinco itemCancelamentoBrinco = (ItemCancelamentoBrinco)params[1];
        CancelamentoBrinco cancelamentoBrinco = itemCancelamentoBrinco.getCancelamentoBrinco();

        // A false return leaves the item unsaved, but the parent is still reported so the caller
        // sees its current contents.
        boolean adicionado = cancelamentoBrinco.addItens(itemCancelamentoBrinco);
        if (adicionado){
            CancelamentoBrincoDao.salvarItemCancelamentoBrinco(itemCancelamentoBrinco);
        }

        result.put("adicionado", adicionado);
        result.put("cancelamento-brinco", cancelamentoBrinco);
        // The tag number is reported whether or not the item was added. getBrinco() is
        // dereferenced here, so it must not be null.
        result.put("numero-sisbov", itemCancelamentoBrinco.getBrinco().getNumero());

        return result;

    }

    @Override
    protected void onPostExecute(Map<String, Object> result) {
        super.onPostExecute(result);
        dispatcher.dispatch("adicionar-item", "mapa", result);
    }

}
