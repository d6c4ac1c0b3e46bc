/*
 * When a location is chosen for a supplementation, gathers the number of animals kept there and
 * the products used in the last supplementation applied to it. Each product is flagged by whether
 * the producer's balance covers a quarter of its package volume. objects[0] is a map holding
 * extra_suplementacao and extra_localidade, and the producer and farm are read from the
 * supplementation, which must not be null. The results go back in a map dispatched as
 * selected_localidade, through a weakly held dispatcher that may already be gone.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;
import android.util.Log;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.EstoqueDao;
import br.com.pelmedor.bovitech.domain.EstoqueDaoSugar;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.domain.Produto;
import br.com.pelmedor.bovitech.domain.ProdutoDao;
import br.com.pelmedor.bovitech.domain.ProdutoDaoSugar;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.SaldoEstoqueProdutoDao;
import br.com.pelmedor.bovitech.domain.SaldoEstoqueProdutoDaoSugar;
import br.com.pelmedor.bovitech.domain.Suplementacao;
import br.com.pelmedor.bovitech.domain.SuplementacaoDao;
import br.com.pelmedor.bovitech.domain.SuplementacaoDaoSugar;
import br.com.pelmedor.bovitech.model.WrapperProduto;
import br.com.valriza.domain.util.SingletonCache;

import com.orm.SugarRecord;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LocalidadeSelectedSuplementacaoTask extends AsyncTask<Object, Void, Map<String, Object>> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public LocalidadeSelectedSuplementacaoTask(Dispatcher dispatcher) {
        this.dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Object... objects) {
        Map<String, Object> map = new HashMap<>();

        Map<String, Object> args = (Map<String, Object>) objects[0];

        Suplementacao suplementacao = (Suplementacao) args.get("extra_suplementacao");
        Localidade localidade = (Localidade) args.get("extra_localidade");
        Produtor produtor = suplementacao.getProdutor();
        Fazenda fazenda = suplementacao.getFazenda();

        //recuperando quantidade de animais na localidade
        int quantidadeAnimaisNaLocalidade = 0;
        // A null location leaves the count at 0 and the product list empty, so the dispatched map
        // still carries a complete, empty result.
        if(localidade != null)
            quantidadeAnimaisNaLocalidade = getEstoqueAnimaisDao().obterQuantidadeAnimais(produtor.getId(), fazenda.getId(), localidade.getId());

        //recuperando os produtos usados na ultima aplicacao
        List<Produto> produtos = new ArrayList<>();
        List<WrapperProduto> wrappersProdutos = new ArrayList<>();

        if(localidade != null) {
            produtos.addAll(getSuplementacaoDao().ultimosProdutosAplicadosLocalidade(produtor, fazenda, localidade));
        }

        // Walking the list backwards puts wrappersProdutos in the reverse of the order the DAO
        // returned.
        for (int i = produtos.size() - 1; i >= 0; i--) {
            Produto p = produtos.get(i);

            // SugarRecord.objGraphDepth is a static setting shared by all Sugar queries; it is set
            // to 1 for this lookup only and restored in finally, so a failing query cannot leave
            // it changed.
            int depth = SugarRecord.objGraphDepth;
            SugarRecord.objGraphDepth = 1;

            Produto produtoAux = null;

            try {
                produtoAux = getProdutoDao().obterPorId(p.getId());
            } finally {
                SugarRecord.objGraphDepth = depth;
            }

            //verificar se tem estoque do produto
            Double estoque = getSaldoEstoqueProdutoDao().obterSaldo(produtor, fazenda, produtoAux);

            //verificar se tem estoque suficiente para a suplementacao (1/4 de uma saca)
            double limite = produtoAux.getVolumeEmbalagem() / 4.0;

            // With a package volume of 25 the limit is 6.25, so a balance of 7 marks the product
            // available (true) and a balance of 5 marks it unavailable (false).
            if(estoque >= limite) {

                wrappersProdutos.add(new WrapperProduto(produtoAux, true));
            } else {

                wrappersProdutos.add(new WrapperProduto(produtoAux, false));
            }
        }

        // Substitutes the literal NULL as the log label when no location was chosen, because there
        // is then no name to read.
        String localidadeLog = "NULL";
        if(localidade != null)
            localidadeLog = localidade.getNome();

        Log.d("LocalidadeSelected", String.format(Locale.getDefault(),"quantidade animais [%s]: %d", localidadeLog, quantidadeAnimaisNaLocalidade));
        // Every product gets exactly one wrapper, so this count also equals the size of the
        // dispatched wrapper list.
        Log.d("LocalidadeSelected", String.format(Locale.getDefault(),"quantidade produtos [%s]: %d", localidadeLog, produtos.size()));

        // The location is returned alongside its count and products, including when it is null.
        map.put("extra_localidade", localidade);
        map.put("extra_quantidade_animais_na_localidade", quantidadeAnimaisNaLocalidade);
        map.put("extra_wrapper_produtos_usados_ultima_aplicacao", wrappersProdutos);

        return map;
    }

    @Override
    protected void onPostExecute(Map<String, Object> map) {
        super.onPostExecute(map);

        Dispatcher dispatcher = dispatcherWeakReference.get();

        if(dispatcher == null)
            return;

        dispatcher.dispatch("selected_localidade", "extra_mapa", map);
    }

    private SuplementacaoDao getSuplementacaoDao() {
        return SingletonCache.getInstance(SuplementacaoDaoSugar.class);
    }

    private SaldoEstoqueProdutoDao getSaldoEstoqueProdutoDao() {
        return SingletonCache.getInstance(SaldoEstoqueProdutoDaoSugar.class);
    }

    private EstoqueDao getEstoqueAnimaisDao() {
        return SingletonCache.getInstance(EstoqueDaoSugar.class);
    }

    private ProdutoDao getProdutoDao() {
        return SingletonCache.getInstance(ProdutoDaoSugar.class);
    }
}
