/*
 * Deletes a manufactured product off the main thread through the ProdutoFabricado DAO and reports
 * the object that excluir returns. The caller passes one map as the first execute parameter, with
 * the product under "extra_produto_fabricado". onPostExecute sends the result as action
 * "excluir_produto" under key "extra_mapa".
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.ProdutoFabricado;
import br.com.pelmedor.bovitech.domain.ProdutoFabricadoDao;
import br.com.pelmedor.bovitech.domain.ProdutoFabricadoDaoSugar;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ExcluirProdutoTask extends AsyncTask<Object, Void, Map<String, Object>> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public ExcluirProdutoTask(Dispatcher dispatcher) {
        this.dispatcherWeakReference = new WeakReference<Dispatcher>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Object... params) {
        Map<String, Object> mapa = new HashMap<String, Object>();

        // Unchecked cast: a first parameter that is not a map throws ClassCastException on the
        // background thread, and a missing key hands null to excluir.
        Map<String, Object> recebidos = (Map<String, Object>) params[0];

        ProdutoFabricado produtoFabricado = (ProdutoFabricado) recebidos.get("extra_produto_fabricado");

        // The local variable is replaced by what excluir returns, so the result carries the DAO's
        // object rather than the one passed in.
        produtoFabricado = getProdutoFabricadoDao().excluir(produtoFabricado);

        mapa.put("extra_produto_fabricado", produtoFabricado);

        return mapa;
    }

    @Override
    protected void onPostExecute(Map<String, Object> resultado) {
        super.onPostExecute(resultado);
        // If the dispatcher was collected while the task ran, the result is dropped silently.
        Dispatcher dispatcher = dispatcherWeakReference.get();
        if (dispatcher == null) {
            return;
        }
        dispatcher.dispatch("excluir_produto", "extra_mapa", resultado);
    }

    private ProdutoFabricadoDao getProdutoFabricadoDao() {
        return SingletonCache.getInstance(ProdutoFabricadoDaoSugar.class);
    }
}
