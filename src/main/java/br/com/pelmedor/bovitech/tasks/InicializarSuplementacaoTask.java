/*
 * Prepares the supplementation screen for the current producer and farm. It resumes the
 * supplementation in LANCANDO state or creates one, lists the farm's non-deleted locations by
 * sector and name, and reduces stock balances to one latest entry per product. Only non-deleted
 * mineral supplements measured in kg are kept, each wrapped with a flag saying whether enough
 * stock remains to apply it. Everything goes into one map dispatched as
 * inicializarConsultaProdutos. If any step after the supplementation lookup throws, the exception
 * is logged and the map is returned empty, because all puts come last.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;
import android.util.LongSparseArray;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.AplicacaoProdutoDao;
import br.com.pelmedor.bovitech.domain.AplicacaoProdutoDaoSugar;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.domain.LocalidadeDao;
import br.com.pelmedor.bovitech.domain.LocalidadeDaoSugar;
import br.com.pelmedor.bovitech.domain.Produto;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.SaldoEstoqueProduto;
import br.com.pelmedor.bovitech.domain.SaldoEstoqueProdutoDao;
import br.com.pelmedor.bovitech.domain.SaldoEstoqueProdutoDaoSugar;
import br.com.pelmedor.bovitech.domain.Suplementacao;
import br.com.pelmedor.bovitech.domain.SuplementacaoDao;
import br.com.pelmedor.bovitech.domain.SuplementacaoDaoSugar;
import br.com.pelmedor.bovitech.domain.type.EstadoSuplementacao;
import br.com.pelmedor.bovitech.domain.type.GrupoProduto;
import br.com.pelmedor.bovitech.domain.type.UnidadeMedida;
import br.com.pelmedor.bovitech.model.WrapperProduto;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.valriza.domain.Usuario;
import br.com.valriza.domain.util.SingletonCache;

import com.orm.SugarRecord;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InicializarSuplementacaoTask extends AsyncTask<Void, Void, Map<String, Object>> {

    /**
     * Weak so a finished or pending task does not keep the dispatcher alive; onPostExecute skips
     * dispatch once it is gone.
     */
    private WeakReference<Dispatcher> dispatcherWeakReference;

    public InicializarSuplementacaoTask(Dispatcher dispatcher) {
        this.dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Void... params) {
        Map<String, Object> mapa = new HashMap<>();

        // Read once into finals so the lookup, the new record and the crash log share the same
        // producer and farm.
        final Produtor produtor = Produtor.produtorCorrente;
        final Fazenda fazenda = Fazenda.fazendaCorrente;
        Suplementacao suplementacao;
        int objGraphDepth = SugarRecord.objGraphDepth;
        SugarRecord.objGraphDepth = 2;
        try {
            // Runs with graph depth 2 so the returned supplementation carries its related entities
            // one level deeper.
            suplementacao = getSuplementacaoDao().obter("estado = ? and produtor = ? and fazenda = ?",
                    EstadoSuplementacao.LANCANDO, produtor, fazenda);
            // No supplementation in progress: a new one in LANCANDO state is built for this
            // producer and farm.
            if (suplementacao == null) {
                suplementacao = getSuplementacaoDao().criar();
                suplementacao.setProdutor(produtor);
                suplementacao.setFazenda(fazenda);
                suplementacao.setEstado(EstadoSuplementacao.LANCANDO);
            }
        } finally {
            SugarRecord.objGraphDepth = objGraphDepth;
        }

        try {
            List<Localidade> localidades = new ArrayList<>();
            // Non-deleted locations of the current farm, ordered first by sector id and then by
            // name.
            Collection<Localidade> localidadeCollection = this.getLocalidadeDao().listar("SETOR_FAZENDA_ID, NOME",
                    "fazenda = ? and excluido = ?", Fazenda.fazendaCorrente, 0);
            localidades.addAll(localidadeCollection);

            // Keep only the most recent balance entry per product
            LongSparseArray<SaldoEstoqueProduto> produtoSaldoFinalProdutoMap = new LongSparseArray<>();
            // Copied into a mutable list because it is cleared and refilled below.
            List<SaldoEstoqueProduto> produtoList = new ArrayList<>(getSaldoEstoqueProdutoDao().listar(produtor, fazenda));
            List<WrapperProduto> wrappers = new ArrayList<>();
            for (SaldoEstoqueProduto produto : produtoList) {
                // Keyed by product id. If product 7 has entries dated day 1 and day 3, the day 3
                // entry ends up stored. Because before is strict, when two entries share a date
                // the first one seen stays.
                SaldoEstoqueProduto saldoMaisRecente = produtoSaldoFinalProdutoMap.get(produto.getProduto().getId());
                if (saldoMaisRecente == null) {
                    produtoSaldoFinalProdutoMap.put(produto.getProduto().getId(), produto);
                } else if (saldoMaisRecente.getData().before(produto.getData())) {
                    produtoSaldoFinalProdutoMap.put(produto.getProduto().getId(), produto);
                }
            }
            // The list is reused to hold one entry per product. LongSparseArray keeps keys sorted,
            // so the refilled list is ordered by ascending product id.
            produtoList.clear();
            for (int i = 0; i < produtoSaldoFinalProdutoMap.size(); i++) {
                produtoList.add(produtoSaldoFinalProdutoMap.valueAt(i));
            }

            // Drop deleted products and anything that is not a mineral supplement measured in kg
            for (int i = produtoList.size() - 1; i >= 0; i--) {
                SaldoEstoqueProduto p = produtoList.get(i);
                if (p.getProduto().getExcluido()) {
                    produtoList.remove(i);
                } else if (p.getProduto().getGrupoProduto() != GrupoProduto.SUPLEMENTO_MINERAL) {
                    produtoList.remove(i);
                } else if (!p.getProduto().getUnidadeMedida().equals(UnidadeMedida.KG)) {
                    produtoList.remove(i);
                } else {
                    // The stored saldo is replaced by the DAO's computed balance for that
                    // producer, farm and product before the threshold check.
                    p.setSaldo(getSaldoEstoqueProdutoDao().obterSaldo(p.getProdutor(), p.getFazenda(), p.getProduto()));
                    Double volumeEmbalagem = p.getProduto().getVolumeEmbalagem();
                    // Application is allowed while the balance covers a quarter of the package volume
                    double kgLimiteAplicacao = volumeEmbalagem / 4;
                    boolean saldoPermiteAplicacao = p.getSaldo() >= kgLimiteAplicacao;

                    // The wrapper gets the Produto loaded again by id through SugarRecord rather
                    // than the one nested in the balance entry.
                    final Produto produto = Produto.findById(Produto.class, p.getProduto().getId());
                    wrappers.add(new WrapperProduto(produto, saldoPermiteAplicacao));
                }
            }
            mapa.put("extra_suplementacao", suplementacao);
            mapa.put("extra_localidades", localidades);
            mapa.put("extra_saldo_produtos", produtoList);
            mapa.put("extra_wrapper_produtos", wrappers);
        } catch (Exception e) {
            // Builds the log label from the producer's business unit name, the farm name and the
            // current user's name.
            BioxCrashUtils.logException("SUPLEMENTACAO: " + produtor.getUnidadeEmpresarial().getNome() +
                            " - " + fazenda.getNome() + " - " + Usuario.usuarioCorrente.getNome(), e);
        }

        return mapa;
    }

    @Override
    protected void onPostExecute(Map<String, Object> stringObjectMap) {
        super.onPostExecute(stringObjectMap);
        Dispatcher dispatcher = dispatcherWeakReference.get();
        if (dispatcher == null) return;
        dispatcher.dispatch("inicializarConsultaProdutos", "extra_mapa", stringObjectMap);
    }

    /**
     * Each DAO getter calls SingletonCache.getInstance on every use instead of holding the DAO in
     * a field.
     */
    private SuplementacaoDao getSuplementacaoDao() {
        return SingletonCache.getInstance(SuplementacaoDaoSugar.class);
    }

    private LocalidadeDao getLocalidadeDao() {
        return SingletonCache.getInstance(LocalidadeDaoSugar.class);
    }

    private SaldoEstoqueProdutoDao getSaldoEstoqueProdutoDao() {
        return SingletonCache.getInstance(SaldoEstoqueProdutoDaoSugar.class);
    }

    private AplicacaoProdutoDao getAplicacaoProdutoDao() {
        return SingletonCache.getInstance(AplicacaoProdutoDaoSugar.class);
    }
}
