/*
 * Loads the stock balances for the current producer and farm, along with the list of application
 * descriptions. It keeps the newest balance per product, drops deleted products, and dispatches
 * the result. Both lists go into a new map under "extra_saldo_estoque_produtos" and
 * "extra_lista_aplicacoes", and the operation type chosen at construction decides which action
 * name onPostExecute uses.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;
import android.util.LongSparseArray;

import br.com.pelmedor.bovitech.action.ProdutoActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.AplicacaoProdutoDao;
import br.com.pelmedor.bovitech.domain.AplicacaoProdutoDaoSugar;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.SaldoEstoqueProduto;
import br.com.pelmedor.bovitech.domain.SaldoEstoqueProdutoDao;
import br.com.pelmedor.bovitech.domain.SaldoEstoqueProdutoDaoSugar;
import br.com.pelmedor.bovitech.util.BioxUtils;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InicializarAplicacaoProdutosTask extends AsyncTask<Void, Void, Map<String, Object>> {

    /**
     * INIT and UPDATE are handled; any other value makes onPostExecute throw.
     */
    private ProdutoActionsCreator.OperationType operationType;
    /**
     * Held weakly so the task does not keep the dispatcher alive; a collected dispatcher means the
     * result is discarded.
     */
    private WeakReference<Dispatcher> dispatcherWeakReference;

    public InicializarAplicacaoProdutosTask(Dispatcher dispatcher, ProdutoActionsCreator.OperationType operationType) {
        this.dispatcherWeakReference = new WeakReference<>(dispatcher);
        this.operationType = operationType;
    }

    @Override
    protected Map<String, Object> doInBackground(Void... voids) {
        Map<String, Object> dados = new HashMap<>();

        //Busco produtos.
        LongSparseArray<SaldoEstoqueProduto> mapSaldoProduto = new LongSparseArray<>();

        // Reads the static current producer and farm, so both must be set before the task runs.
        List<SaldoEstoqueProduto> saldoEstoqueProdutos = new ArrayList<>(getSaldoEstoqueProdutoDao().listar(Produtor.produtorCorrente, Fazenda.fazendaCorrente));
        List<String> listaAplicacoes = new ArrayList<>(getAplicacaoProdutoDao().getListaDescricaoAplicacoes());

        // Keeps one balance per product id and replaces it only with a strictly later date. For
        // example, balances dated the 3rd and 5th for product 7 leave the 5th, and on equal dates
        // the first one read stays.
        for (SaldoEstoqueProduto saldo : saldoEstoqueProdutos) {
            SaldoEstoqueProduto saldoUnidadeCorrente = mapSaldoProduto.get(saldo.getProduto().getId());
            if (saldoUnidadeCorrente == null) {
                mapSaldoProduto.put(saldo.getProduto().getId(), saldo);
            } else {
                if (saldoUnidadeCorrente.getData().before(saldo.getData())) {
                    mapSaldoProduto.put(saldo.getProduto().getId(), saldo);
                }
            }
        }
        // The same list is reused to hold only the chosen balances.
        saldoEstoqueProdutos.clear();
        saldoEstoqueProdutos.addAll(BioxUtils.asList(mapSaldoProduto));

        // Walks backwards so removing an index does not shift items not yet checked.
        for (int i = saldoEstoqueProdutos.size() - 1; i >= 0; i--) {
            if (saldoEstoqueProdutos.get(i).getProduto().getExcluido() == true) {
                saldoEstoqueProdutos.remove(i);
            }
        }

        dados.put("extra_saldo_estoque_produtos", saldoEstoqueProdutos);
        dados.put("extra_lista_aplicacoes", listaAplicacoes);

        return dados;
    }

    @Override
    protected void onPostExecute(Map<String, Object> objectMap) {
        super.onPostExecute(objectMap);
        Dispatcher dispatcher = this.dispatcherWeakReference.get();
        if (dispatcher == null) return;

        switch (operationType) {
            case INIT:
                dispatcher.dispatch("inicializar_aplicacao_produto", "extra_mapa", objectMap);
                break;
            case UPDATE:
                dispatcher.dispatch("service_update_single", "extra_mapa", objectMap);
                break;
            default:
                throw new RuntimeException("Unknown operation");
        }
    }

    private SaldoEstoqueProdutoDao getSaldoEstoqueProdutoDao() {
        return SingletonCache.getInstance(SaldoEstoqueProdutoDaoSugar.class);
    }

    private AplicacaoProdutoDao getAplicacaoProdutoDao() {
        return SingletonCache.getInstance(AplicacaoProdutoDaoSugar.class);
    }
}
