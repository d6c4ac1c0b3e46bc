/*
 * Records one application of a product, off the main thread. doInBackground reads a product id, a
 * package multiplier and a description from the input map and looks up the product by id. It
 * creates a new AplicacaoProduto through its DAO, fills it with that product, the static current
 * farm and producer, the multiplier and the description, and saves it. The product and the saved
 * application go back in a map, which onPostExecute sends as "finalizar_aplicacao" under
 * "extra_mapa".
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.AplicacaoProduto;
import br.com.pelmedor.bovitech.domain.AplicacaoProdutoDao;
import br.com.pelmedor.bovitech.domain.AplicacaoProdutoDaoSugar;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Produto;
import br.com.pelmedor.bovitech.domain.ProdutoDao;
import br.com.pelmedor.bovitech.domain.ProdutoDaoSugar;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class FinalizarAplicacaoProdutosTask extends AsyncTask<Object, Void, Map<String, Object>> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public FinalizarAplicacaoProdutosTask(Dispatcher dispatcher) {
        this.dispatcherWeakReference = new WeakReference<Dispatcher>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Object... params) {
        Map<String, Object> mapa = new HashMap<String, Object>();

        Map<String, Object> recebidos = (Map<String, Object>) params[0];

        // The casts need exactly Long and Double values; for example, an Integer id or an Integer
        // multiplier throws ClassCastException.
        Long produtoId = (Long) recebidos.get("extra_produto_id");
        Double multiplicadorEmbalagens = (Double) recebidos.get("extra_multiplicador_embalagens");
        String descricao = (String) recebidos.get("extra_descricao_aplicacao");

        Produto produto = getProdutoDao().obterPorId(produtoId);

        // The record comes from criar and is only persisted by salvar below, so every field must
        // be set in between.
        AplicacaoProduto aplicacaoProduto = getAplicacaoProdutoDao().criar();
        aplicacaoProduto.setProduto(produto);
        // Farm and producer come from the static context that FinalizarDefinicaoContextoTask sets;
        // if no context has been set yet, they are stored as null.
        aplicacaoProduto.setFazenda(Fazenda.fazendaCorrente);
        aplicacaoProduto.setProdutor(Produtor.produtorCorrente);
        aplicacaoProduto.setQuantidadeEmbalagens(multiplicadorEmbalagens);
        aplicacaoProduto.setDescricao(descricao);

        getAplicacaoProdutoDao().salvar(aplicacaoProduto);

        // The product is returned under "extra_produto_selected", not under its input key
        // "extra_produto_id".
        mapa.put("extra_produto_selected", produto);
        mapa.put("extra_aplicacao_produto", aplicacaoProduto);

        return mapa;
    }

    @Override
    protected void onPostExecute(Map<String, Object> resultado) {
        super.onPostExecute(resultado);
        Dispatcher dispatcher = dispatcherWeakReference.get();
        if (dispatcher == null) {
            return;
        }
        dispatcher.dispatch("finalizar_aplicacao", "extra_mapa", resultado);
    }

    private AplicacaoProdutoDao getAplicacaoProdutoDao() {
        return SingletonCache.getInstance(AplicacaoProdutoDaoSugar.class);
    }

    private ProdutoDao getProdutoDao() {
        return SingletonCache.getInstance(ProdutoDaoSugar.class);
    }
}
