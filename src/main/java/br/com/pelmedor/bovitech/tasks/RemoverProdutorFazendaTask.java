/*
 * Detaches a ProdutorFazenda from its Produtor in memory and dispatches whether that removal
 * happened, together with the Produtor and the item. The dispatcher arrives as the first task
 * argument and is held strongly until onPostExecute uses it.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.ProdutorDao;
import br.com.pelmedor.bovitech.domain.ProdutorDaoSugar;
import br.com.pelmedor.bovitech.domain.ProdutorFazenda;
import br.com.valriza.domain.util.SingletonCache;

import java.util.HashMap;
import java.util.Map;

public class RemoverProdutorFazendaTask extends AsyncTask<Object, Void, Map<String, Object>>{

    /**
     * Assigned in doInBackground; onPostExecute dereferences it without a null check, so params[0]
     * must be a non-null Dispatcher.
     */
    private Dispatcher dispatcher;
    private ProdutorDao produtorDao;

    @Override
    protected Map<String, Object> doInBackground(final Object... params) {

        produtorDao = SingletonCache.getInstance(ProdutorDaoSugar.class);

        dispatcher = (Dispatcher) params[0];
        // params[1] must be a map holding the ProdutorFazenda under "item".
        final Map<String, Object> parametros = (Map<String, Object>) params[1];

        final Map<String, Object> resultado = new HashMap<>();

        final ProdutorFazenda produtorFazenda = (ProdutorFazenda) parametros.get("item");

        final Produtor produtor = produtorFazenda.getProdutor();
        final boolean removeu = produtor.removeFazendas(produtorFazenda);

        resultado.put("removido", removeu);
        resultado.put("produtor", produtor);
        resultado.put("item", produtorFazenda);

        return resultado;
    }

    @Override
    protected void onPostExecute(final Map<String, Object> resultado) {
        super.onPostExecute(resultado);

        dispatcher.dispatch("remover-item-persistente", "mapa", resultado);
    }
}
