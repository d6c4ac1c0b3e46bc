/*
 * Resolves a list of produto ids, passed in by the caller, into Produto records in the background.
 * The records are wrapped in a WrapperConsultaSuplementacaoDetalhe created with 0 as its second
 * argument. onPostExecute delivers a map holding the wrapper and the plain list to the dispatcher
 * as "inicializar_detalhes_suplementacao_produtos".
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Produto;
import br.com.pelmedor.bovitech.domain.ProdutoDao;
import br.com.pelmedor.bovitech.domain.ProdutoDaoSugar;
import br.com.pelmedor.bovitech.model.WrapperConsultaSuplementacaoDetalhe;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InicializarConsultaSuplementacaoDetalhesProdutosTask
        extends AsyncTask<Object, Void, Map<String, Object>> {
    private WeakReference<Dispatcher> dispatcherWeakReference;

    public InicializarConsultaSuplementacaoDetalhesProdutosTask(Dispatcher dispatcher) {
        dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Object... objects) {
        Map<String, Object> data = new HashMap<>();

        // Expects a Map as the first execute argument, with a List of Long ids under
        // "extra_produto_id_list".
        Map<String, Object> args = (Map)objects[0];
        List<Long> produtosId = (List)args.get("extra_produto_id_list");

        List<Produto> produtos = new ArrayList<>();

        // An id with no stored produto is skipped instead of causing a failure. The order follows
        // the id list, and a repeated id gives the produto twice: for ids [3, 9, 3] where 9 is
        // unknown, the list is [p3, p3].
        for(Long id : produtosId) {
            Produto produto = getProdutoDao().obterPorId(id);
            if(produto != null)
                produtos.add(produto);
        }

        WrapperConsultaSuplementacaoDetalhe wrapperConsultaSuplementacaoDetalhe
                = new WrapperConsultaSuplementacaoDetalhe(produtos, 0D);

        data.put("extra_wrapper_detalhe_suplementacao", wrapperConsultaSuplementacaoDetalhe);
        data.put("extra_produtos_list", produtos);

        return data;
    }

    @Override
    protected void onPostExecute(Map<String, Object> data) {
        super.onPostExecute(data);

        Dispatcher dispatcher = dispatcherWeakReference.get();
        if (dispatcher == null)
            return;

        dispatcher.dispatch(
                "inicializar_detalhes_suplementacao_produtos",
                "extra_mapa",
                data);
    }

    private ProdutoDao getProdutoDao() {
        return SingletonCache.getInstance(ProdutoDaoSugar.class);
    }

}
