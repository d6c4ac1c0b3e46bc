/*
 * Prepares the opening data of the supplement factory screen in the background. It returns the
 * current farm and producer's non-deleted manufactured products and, for each input product, its
 * newest stock balance. Balances are grouped by product id in a LongSparseArray that keeps the
 * latest date, then limited to products in group INSUMO_FABRICA_SUPLEMENTO measured in KG. Unlike
 * the totals task, it takes no arguments, leaves SugarRecord.objGraphDepth unchanged and keeps
 * inputs whatever their current stock. The map reaches the dispatcher as "inicializar" if the
 * dispatcher is still reachable.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;
import android.util.LongSparseArray;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.ProdutoFabricado;
import br.com.pelmedor.bovitech.domain.ProdutoFabricadoDao;
import br.com.pelmedor.bovitech.domain.ProdutoFabricadoDaoSugar;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.SaldoEstoqueProduto;
import br.com.pelmedor.bovitech.domain.SaldoEstoqueProdutoDao;
import br.com.pelmedor.bovitech.domain.SaldoEstoqueProdutoDaoSugar;
import br.com.pelmedor.bovitech.domain.type.GrupoProduto;
import br.com.pelmedor.bovitech.domain.type.UnidadeMedida;
import br.com.pelmedor.bovitech.util.BioxUtils;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InicializarFabricaSuplementosTask extends AsyncTask<Void, Void, Map<String, Object>> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public InicializarFabricaSuplementosTask(Dispatcher dispatcher) {
        this.dispatcherWeakReference = new WeakReference<Dispatcher>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Void... voids) {
        Map<String, Object> retorno = new HashMap<>();
        List<SaldoEstoqueProduto> listProdutosInsumos = new ArrayList<>();

        List<ProdutoFabricado> listProdutosFabricados = new ArrayList<>(getProdutoFabricadoDao().listar(null, "fazenda = ? and produtor = ? and excluido = ?", Fazenda.fazendaCorrente, Produtor.produtorCorrente, BioxUtils.BOOLEAN_EXCLUIDO_FALSE));
        // Runs from the end of the list so that removals do not cause items to be skipped; each
        // manufactured product whose underlying product is flagged deleted is removed by object
        // through the list's equals-based lookup.
        for(int i = listProdutosFabricados.size() - 1; i >= 0; i--){
            ProdutoFabricado aProdutoFabricado = listProdutosFabricados.get(i);
            if(aProdutoFabricado.getProduto().getExcluido()){
                listProdutosFabricados.remove(aProdutoFabricado);
            }
        }

        //obter saldo mais recente de cada produto

        LongSparseArray<SaldoEstoqueProduto> sparseArray = (LongSparseArray<SaldoEstoqueProduto>) new LongSparseArray();
        List<SaldoEstoqueProduto> listSaldoEstoqueProduto = new ArrayList<>(getSaldoEstoqueProdutoDao().listar(Produtor.produtorCorrente, Fazenda.fazendaCorrente));
        for (SaldoEstoqueProduto saldo : listSaldoEstoqueProduto) {
            // Balances of deleted products are skipped before grouping, so they never occupy a
            // slot in the sparse array.
            if(saldo.getProduto().getExcluido()){
                continue;
            }
            SaldoEstoqueProduto saldoSparseArray = sparseArray.get(saldo.getProduto().getId());
            if (saldoSparseArray == null) {
                //ainda nao existe o produto
                sparseArray.put(saldo.getProduto().getId(), saldo);
            } else {
                //ja tem o produto verificar a data
                if (saldoSparseArray.getData().before(saldo.getData())) {
                    sparseArray.put(saldo.getProduto().getId(), saldo);
                }
            }
        }

        for (int i = 0; i < sparseArray.size(); i++) {
            listProdutosInsumos.add(sparseArray.valueAt(i));
        }

        //fim obtencao dos saldos

        //retirar invalids
        for(int i = listProdutosInsumos.size() - 1; i >= 0; i--){
            SaldoEstoqueProduto saldo = listProdutosInsumos.get(i);
            if(saldo.getProduto().getExcluido()){
                listProdutosInsumos.remove(i);
            }else if(!saldo.getProduto().getGrupoProduto().equals(GrupoProduto.INSUMO_FABRICA_SUPLEMENTO)){
                listProdutosInsumos.remove(i);
            }else if(!saldo.getProduto().getUnidadeMedida().equals(UnidadeMedida.KG)){
                listProdutosInsumos.remove(i);
            }
        }

        retorno.put("extra_produtos_fabricados", listProdutosFabricados);
        retorno.put("extra_saldo_produtos", listProdutosInsumos);

        return retorno;
    }

    @Override
    protected void onPostExecute(Map<String, Object> mapResponse) {
        super.onPostExecute(mapResponse);
        Dispatcher d = dispatcherWeakReference.get();
        if (d == null) {
            return;
        }
        d.dispatch("inicializar", "extra_mapa", mapResponse);
    }

    private ProdutoFabricadoDao getProdutoFabricadoDao(){
        return SingletonCache.getInstance(ProdutoFabricadoDaoSugar.class);
    }

    private SaldoEstoqueProdutoDao getSaldoEstoqueProdutoDao(){
        return SingletonCache.getInstance(SaldoEstoqueProdutoDaoSugar.class);
    }

}
