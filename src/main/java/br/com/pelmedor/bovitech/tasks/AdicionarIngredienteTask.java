/*
 * Builds an ingredient line from a product id and quantity and adds it to a ProdutoFabricado in
 * the background. It then reports the ProdutoFabricado and a saved flag under "add_ingredient".
 * The inputs arrive in one map under the keys read below, and the result map reuses the
 * "extra_produto_fabricado" key. After a successful add, the state is recomputed, the batch volume
 * is updated and consistindo() is applied; its return value replaces pf. The dispatcher is held
 * weakly, and the result is dropped if the dispatcher has been collected.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.ItemProdutoFabricado;
import br.com.pelmedor.bovitech.domain.Produto;
import br.com.pelmedor.bovitech.domain.ProdutoDao;
import br.com.pelmedor.bovitech.domain.ProdutoDaoSugar;
import br.com.pelmedor.bovitech.domain.ProdutoFabricado;
import br.com.pelmedor.bovitech.domain.ProdutoFabricadoDao;
import br.com.pelmedor.bovitech.domain.ProdutoFabricadoDaoSugar;
import br.com.pelmedor.bovitech.domain.type.EstadoProdutoFabricado;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class AdicionarIngredienteTask extends AsyncTask<Object, Void, Map<String, Object>> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public AdicionarIngredienteTask(
            Dispatcher dispatcher) {
        super();
        dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Object... params) {
        Map<String, Object> result = new HashMap<>();
        boolean saved = false;

        Map<String, Object> paramMap = (Map<String, Object>)params[0];
        ProdutoFabricado pf = (ProdutoFabricado) paramMap.get("extra_produto_fabricado");
        Long produtoId = (Long) paramMap.get("extra_selected_ingredient_id");
        Double quantidade = (Double) paramMap.get("extra_ingredient_quantidade");

        // If no product matches the id, or pf is null, nothing is added and saved stays false. The
        // incoming pf, possibly null, is then returned unchanged.
        Produto produto = getProdutoDao().obter("id = ? ", new Object[] {produtoId});

        if(produto != null && pf != null){
            ItemProdutoFabricado ingrediente = new ItemProdutoFabricado();
            ingrediente.setProduto(produto);
            ingrediente.setQuantidade(quantidade);
            ingrediente.setProdutoFabricado(pf);
            // addItens decides whether the ingredient is accepted. A false return skips the state,
            // volume and consistency updates below.
            saved = pf.addItens(ingrediente);


            if(saved){
                int qtdeItens = pf.getItens().size();
                EstadoProdutoFabricado estadoProdutoFabricado;
                ProdutoFabricadoDao pfDao = getProdutoFabricadoDao();

                // BATIDA_PENDENTE needs both the DAO's permission to remove pf and more than one
                // ingredient. For example, right after the first ingredient is added, size is 1,
                // so the state is EDITANDO_INGREDIENTES.
                if(pfDao.podeRemoverProdutoFabricado(pf) && qtdeItens > 1) {
                    estadoProdutoFabricado = EstadoProdutoFabricado.BATIDA_PENDENTE;
                } else {
                    estadoProdutoFabricado = EstadoProdutoFabricado.EDITANDO_INGREDIENTES;
                }

                pf.setEstadoProdutoFabricado(estadoProdutoFabricado);

                // The volume is recomputed after the state is set. The object returned by
                // consistindo() is what the caller receives.
                pf.updateVolumeBatida();
                pf = pf.consistindo();
            }
        }

        result.put("extra_produto_fabricado", pf);
        result.put("saved_status", saved);
        return result;
    }

    @Override
    protected void onPostExecute(Map<String, Object> result) {
        super.onPostExecute(result);

        final Dispatcher dispatcher = dispatcherWeakReference.get();
        if( dispatcher == null ) {
            return;
        }

        dispatcher.dispatch("add_ingredient", "extra_mapa", result);

    }

    private ProdutoFabricadoDao getProdutoFabricadoDao(){
        return SingletonCache.getInstance(ProdutoFabricadoDaoSugar.class);
    }

    private ProdutoDao getProdutoDao(){
        return SingletonCache.getInstance(ProdutoDaoSugar.class);
    }
}
