/*
 * Finalizes a batch of a manufactured product off the main thread. doInBackground takes the
 * product and a batch multiplier from the input map and passes both to
 * ProdutoFabricadoDao.finalizar. It returns the DAO's result under "extra_produto_fabricado", and
 * onPostExecute sends that map as "finalizar_batida" under "extra_mapa". The DAO getters each
 * fetch their DAO from SingletonCache by implementation class on every call.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.AplicacaoProdutoFabricadoDao;
import br.com.pelmedor.bovitech.domain.AplicacaoProdutoFabricadoDaoSugar;
import br.com.pelmedor.bovitech.domain.FabricanteDao;
import br.com.pelmedor.bovitech.domain.FabricanteDaoSugar;
import br.com.pelmedor.bovitech.domain.ProdutoDao;
import br.com.pelmedor.bovitech.domain.ProdutoDaoSugar;
import br.com.pelmedor.bovitech.domain.ProdutoFabricado;
import br.com.pelmedor.bovitech.domain.ProdutoFabricadoDao;
import br.com.pelmedor.bovitech.domain.ProdutoFabricadoDaoSugar;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class FinalizarBatidaTask extends AsyncTask<Object, Void, Map<String, Object>> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public FinalizarBatidaTask(Dispatcher dispatcher) {
        this.dispatcherWeakReference = new WeakReference<Dispatcher>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Object... params) {
        Map<String, Object> mapa = new HashMap<String, Object>();

        Map<String, Object> recebidos = (Map<String, Object>) params[0];

        // Expects the map passed as the first execute parameter; a missing key yields null for the
        // product or the multiplier, and that value is passed on to finalizar unchanged.
        ProdutoFabricado produtoFabricado = (ProdutoFabricado) recebidos.get("extra_produto_fabricado");
        Double multiplicadorBatidas = (Double) recebidos.get("extra_multiplicador_batidas");

        // The variable now holds the object that finalizar returns, and that object is what the
        // dispatcher receives.
        produtoFabricado = getProdutoFabricadoDao().finalizar(produtoFabricado, multiplicadorBatidas);

        mapa.put("extra_produto_fabricado", produtoFabricado);

        return mapa;
    }

    @Override
    protected void onPostExecute(Map<String, Object> resultado) {
        super.onPostExecute(resultado);
        // If the dispatcher was collected while the task ran, the result is dropped without any
        // dispatch.
        Dispatcher dispatcher = dispatcherWeakReference.get();
        if (dispatcher == null) {
            return;
        }
        dispatcher.dispatch("finalizar_batida", "extra_mapa", resultado);
    }

    private FabricanteDao getFabricanteDao() {
        return SingletonCache.getInstance(FabricanteDaoSugar.class);
    }

    private ProdutoDao getProdutoDao() {
        return SingletonCache.getInstance(ProdutoDaoSugar.class);
    }

    private ProdutoFabricadoDao getProdutoFabricadoDao() {
        return SingletonCache.getInstance(ProdutoFabricadoDaoSugar.class);
    }

    private AplicacaoProdutoFabricadoDao getAplicacaoProdutoDao() {
        return SingletonCache.getInstance(AplicacaoProdutoFabricadoDaoSugar.class);
    }
}
