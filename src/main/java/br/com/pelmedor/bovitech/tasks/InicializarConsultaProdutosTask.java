/*
 * Works out, in the background, the stock balances to show for the current produtor and fazenda.
 * Of all SaldoEstoqueProduto rows it keeps the latest one per produto, then drops those whose
 * produto is marked excluded. The list is returned under "extra_saldo_estoque_produtos". The
 * operation type given to the constructor chooses the dispatcher action in onPostExecute: INIT
 * goes out as "inicializar_consulta_produtos" and UPDATE as "service_update_single".
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;
import android.util.LongSparseArray;

import br.com.pelmedor.bovitech.action.ProdutoActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.SaldoEstoqueProduto;
import br.com.pelmedor.bovitech.domain.SaldoEstoqueProdutoDao;
import br.com.pelmedor.bovitech.domain.SaldoEstoqueProdutoDaoSugar;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InicializarConsultaProdutosTask extends AsyncTask<Void, Void, Map<String, Object>> {

    private WeakReference<Dispatcher> dispatcherWeakReference;
    /**
     * Chooses the action used when dispatching; any value other than INIT or UPDATE makes
     * onPostExecute throw.
     */
    private ProdutoActionsCreator.OperationType operationType;

    public InicializarConsultaProdutosTask(Dispatcher dispatcher, ProdutoActionsCreator.OperationType operationType) {
        dispatcherWeakReference = new WeakReference<>(dispatcher);
        this.operationType = operationType;
    }

    @Override
    protected Map<String, Object> doInBackground(Void... voids) {
        Map<String, Object> data = new HashMap<>();

        // Keyed by produto id, it holds the latest saldo found so far for each produto.
        LongSparseArray<SaldoEstoqueProduto> mapSaldosEstoqueProduto = new LongSparseArray<>();

        List<SaldoEstoqueProduto> saldosEstoqueProduto = getSaldoEstoqueProdutoDao().listar(
                Produtor.produtorCorrente, Fazenda.fazendaCorrente);
        saldosEstoqueProduto = new ArrayList<>(saldosEstoqueProduto);

        // keep only the most recent saldo of each produto
        for (SaldoEstoqueProduto saldoEstoqueProduto : saldosEstoqueProduto) {
            SaldoEstoqueProduto saldoEstoqueProdutoAssociacao = mapSaldosEstoqueProduto.get(
                    saldoEstoqueProduto.getProduto().getId().longValue());
            if(saldoEstoqueProdutoAssociacao == null) {
                mapSaldosEstoqueProduto.put(
                        saldoEstoqueProduto.getProduto().getId(),
                        saldoEstoqueProduto);
                continue;
            }

            // The stored saldo is replaced only when it is strictly older. For two saldos of one
            // produto at times t1 < t2, t2 wins in either arrival order; when the times are equal,
            // the one seen first is kept.
            if(saldoEstoqueProdutoAssociacao.getData().before(saldoEstoqueProduto.getData())) {
                mapSaldosEstoqueProduto.put(
                        saldoEstoqueProduto.getProduto().getId(),
                        saldoEstoqueProduto);
            }
        }

        // The copy made above is cleared and refilled with one saldo per produto. LongSparseArray
        // keeps its keys sorted, so the result comes out in ascending produto id order.
        saldosEstoqueProduto.clear();

        for(int i = 0; i < mapSaldosEstoqueProduto.size(); i++) {
            SaldoEstoqueProduto saldoEstoqueProduto = mapSaldosEstoqueProduto.valueAt(i);
            saldosEstoqueProduto.add(saldoEstoqueProduto);
        }

        // Walks backwards so that removing index i does not shift elements not yet checked.
        // Exclusion is tested after deduplication, so an excluded produto ends up with no saldo at
        // all.
        for(int i = saldosEstoqueProduto.size() - 1; i >= 0; i--) {
            if(saldosEstoqueProduto.get(i).getProduto().getExcluido())
                saldosEstoqueProduto.remove(i);
        }

        data.put("extra_saldo_estoque_produtos", saldosEstoqueProduto);

        return data;
    }

    @Override
    protected void onPostExecute(Map<String, Object> map) {
        super.onPostExecute(map);

        Dispatcher dispatcher = dispatcherWeakReference.get();
        if (dispatcher == null)
            return;

        switch (operationType) {
            case INIT:
                dispatcher.dispatch("inicializar_consulta_produtos", "extra_mapa", map);
                break;
            case UPDATE:
                dispatcher.dispatch("service_update_single", "extra_mapa", map);
                break;
            default:
                throw new RuntimeException("Unknown operation");
        }
    }

    private SaldoEstoqueProdutoDao getSaldoEstoqueProdutoDao() {
        return SingletonCache.getInstance(SaldoEstoqueProdutoDaoSugar.class);
    }
}
