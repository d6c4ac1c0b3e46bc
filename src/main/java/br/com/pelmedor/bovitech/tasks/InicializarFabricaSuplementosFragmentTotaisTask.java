/*
 * Loads the totals view of the supplement factory off the main thread. It gathers the selected
 * manufactured product passed in by the caller, the non-deleted manufactured products of the
 * current farm and producer, and the latest stock balance of each usable input, plus a flag saying
 * whether the selected product may be removed. All queries run with SugarRecord.objGraphDepth set
 * to 1, and the previous value is restored in finally. The balance step keeps the newest
 * SaldoEstoqueProduto per product id, then drops products that are deleted, outside the two
 * accepted groups, not in KG, or without positive stock. The map goes to the dispatcher as
 * "inicializar_totais".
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

import com.orm.SugarRecord;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InicializarFabricaSuplementosFragmentTotaisTask extends AsyncTask<Object, Void, Map<String, Object>> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public InicializarFabricaSuplementosFragmentTotaisTask(Dispatcher dispatcher) {
        this.dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Object... objects) {
        Map<String, Object> retorno = new HashMap<>();

        int oldDepth = SugarRecord.objGraphDepth;
        SugarRecord.objGraphDepth = 1;
        try {

            // The first argument must be a Map holding the selected product under
            // "extra_produto_fabricado"; a missing argument or an argument of another type makes
            // this cast or lookup throw.
            Map<String, Object> parametros = (Map<String, Object>) objects [0];
            List<SaldoEstoqueProduto> listProdutosInsumos = new ArrayList<>();
            ProdutoFabricado produtoFabricado = (ProdutoFabricado) parametros.get("extra_produto_fabricado");

            List<ProdutoFabricado> listProdutosFabricados = new ArrayList<>(getProdutoFabricadoDao().listar(null, "fazenda = ? and produtor = ? and excluido = ?", Fazenda.fazendaCorrente, Produtor.produtorCorrente, BioxUtils.BOOLEAN_EXCLUIDO_FALSE));
            // Walks backwards so removing by index does not shift the items still to be checked.
            // The query already filters on the manufactured row's own excluido column, and this
            // loop also drops rows whose underlying product is flagged as deleted.
            for(int i = listProdutosFabricados.size() - 1; i >= 0; i--){
                ProdutoFabricado aProdutoFabricado = listProdutosFabricados.get(i);
                if(aProdutoFabricado.getProduto().getExcluido()){
                    listProdutosFabricados.remove(i);
                }
            }

            //obter saldo mais recente de cada produto

            LongSparseArray<SaldoEstoqueProduto> sparseArray = (LongSparseArray<SaldoEstoqueProduto>) new LongSparseArray();
            List<SaldoEstoqueProduto> listSaldoEstoqueProduto = getSaldoEstoqueProdutoDao().listar(Produtor.produtorCorrente, Fazenda.fazendaCorrente);
            for (SaldoEstoqueProduto saldo : listSaldoEstoqueProduto) {

                // Example: balances for product 7 dated day 1 and then day 3 leave the day-3
                // balance in the array; with equal dates the first one read stays, because
                // before() returns false.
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

            // LongSparseArray keeps its keys sorted, so the input list comes out ordered by
            // product id rather than in query order.
            for (int i = 0; i < sparseArray.size(); i++) {
                SaldoEstoqueProduto aSaldoEstoqueProduto = sparseArray.valueAt(i);
                listProdutosInsumos.add(aSaldoEstoqueProduto);
            }

            //fim obtencao dos saldos

            //retirar invalids
            for(int i = listProdutosInsumos.size() - 1; i >= 0; i--){
                SaldoEstoqueProduto saldo = listProdutosInsumos.get(i);
                if(saldo.getProduto().getExcluido()){
                    listProdutosInsumos.remove(i);
                }else if(!saldo.getProduto().getGrupoProduto().equals(GrupoProduto.INSUMO_FABRICA_SUPLEMENTO) && !saldo.getProduto().getGrupoProduto().equals(GrupoProduto.SUPLEMENTO_MINERAL)){
                    listProdutosInsumos.remove(i);
                }else if(!saldo.getProduto().getUnidadeMedida().equals(UnidadeMedida.KG)){
                    listProdutosInsumos.remove(i);
                }else{
                    //conferir se tem estoque
                    saldo.setSaldo(getSaldoEstoqueProdutoDao().obterSaldo(saldo.getProdutor(), saldo.getFazenda(), saldo.getProduto()));
                    if(saldo.getSaldo() <= 0d){
                        listProdutosInsumos.remove(i);
                    }
                }
            }

            boolean podeExcluir = getProdutoFabricadoDao().podeRemoverProdutoFabricado(produtoFabricado);

            // A null selected product ends the task with an Error instead of a result map, so no
            // dispatch happens.
            if(produtoFabricado == null){
                throw new Error("invalid current selected produto fabricado");
            }

            retorno.put("extra_produtos_fabricados", listProdutosFabricados);
            retorno.put("extra_saldo_produtos", listProdutosInsumos);
            retorno.put("extra_produto_fabricado", produtoFabricado);
            retorno.put("extra_pode_excluir_produto", podeExcluir);
        }finally {
            SugarRecord.objGraphDepth = oldDepth;
        }

        return retorno;
    }

    @Override
    protected void onPostExecute(Map<String, Object> mapResponse) {
        super.onPostExecute(mapResponse);
        Dispatcher d = dispatcherWeakReference.get();
        if (d == null) {
            return;
        }
        d.dispatch("inicializar_totais", "extra_mapa", mapResponse);
    }

    /**
     * Both DAOs are fetched from SingletonCache on every call instead of being held in fields.
     */
    private ProdutoFabricadoDao getProdutoFabricadoDao(){
        return SingletonCache.getInstance(ProdutoFabricadoDaoSugar.class);
    }

    private SaldoEstoqueProdutoDao getSaldoEstoqueProdutoDao(){
        return SingletonCache.getInstance(SaldoEstoqueProdutoDaoSugar.class);
    }

}
