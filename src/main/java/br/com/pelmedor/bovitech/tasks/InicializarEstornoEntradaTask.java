/*
 * Builds the data for an entry-reversal screen on a background thread and hands it to a Dispatcher
 * on the main thread. doInBackground reads completed entries of types INCLUSAO, NASCIMENTO and
 * NORMAL whose destination is the current Produtor and Fazenda, newest first. It keeps only the
 * entries whose every item still resolves to an animal and wraps each kept entry with display
 * extras. It also lists the current producer's child producers. onPostExecute forwards the
 * resulting map under the "inicializarDefinicaoContexto-estorno" event, but only if the dispatcher
 * has not been garbage collected.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.AnimalDao;
import br.com.pelmedor.bovitech.domain.AnimalDaoSugar;
import br.com.pelmedor.bovitech.domain.Entrada;
import br.com.pelmedor.bovitech.domain.EntradaDao;
import br.com.pelmedor.bovitech.domain.EntradaDaoSugar;
import br.com.pelmedor.bovitech.domain.Estoque;
import br.com.pelmedor.bovitech.domain.EstoqueDao;
import br.com.pelmedor.bovitech.domain.EstoqueDaoSugar;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.ItemEntrada;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.ProdutorDao;
import br.com.pelmedor.bovitech.domain.ProdutorDaoSugar;
import br.com.pelmedor.bovitech.domain.type.Estado;
import br.com.pelmedor.bovitech.domain.type.Sexo;
import br.com.pelmedor.bovitech.domain.type.StatusIdentificacaoAnimal;
import br.com.pelmedor.bovitech.domain.type.TipoEntrada;
import br.com.valriza.domain.Atualizacao;
import br.com.valriza.domain.UnidadeEmpresarial;
import br.com.valriza.domain.UnidadeEmpresarialDao;
import br.com.valriza.domain.UnidadeEmpresarialDaoSugar;
import br.com.valriza.domain.util.BeanUtils;
import br.com.valriza.domain.util.SingletonCache;

import com.orm.SugarRecord;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InicializarEstornoEntradaTask extends AsyncTask<Object, Void, Map<String, Object>> {

    /**
     * The dispatcher is held weakly so a running task does not keep it alive; if it is collected
     * before the task finishes, the result is dropped.
     */
    private WeakReference<Dispatcher> dispatcherWeakReference;

    public InicializarEstornoEntradaTask(Dispatcher d){
        this.dispatcherWeakReference = new WeakReference<>(d);
    }

    @Override
    protected Map<String, Object> doInBackground(Object... objects) {
        EntradaDao entradaDao = SingletonCache.getInstance(EntradaDaoSugar.class);
        ProdutorDao produtorDao = SingletonCache.getInstance(ProdutorDaoSugar.class);
        AnimalDao animalDao = SingletonCache.getInstance(AnimalDaoSugar.class);
        UnidadeEmpresarialDao unidadeEmpresarialDao = SingletonCache.getInstance(UnidadeEmpresarialDaoSugar.class);
        EstoqueDao estoqueDao = SingletonCache.getInstance(EstoqueDaoSugar.class);

        Map<String, Object> retorno = new HashMap<>();

        List<TipoEntrada> listTipos = new ArrayList<>();
        listTipos.add(TipoEntrada.INCLUSAO);
        listTipos.add(TipoEntrada.NASCIMENTO);
        listTipos.add(TipoEntrada.NORMAL);

        Map<String, Object> filter = new HashMap<>();
        filter.put("destino", Produtor.produtorCorrente);
        filter.put("fazendaDestino", Fazenda.fazendaCorrente);
        filter.put("estado", Estado.CONCLUIDA);
        filter.put("tipoEntrada", listTipos);
        // The filter reads Produtor.produtorCorrente and Fazenda.fazendaCorrente, so both must be
        // set before the task runs; the tipoEntrada value is a list of the accepted entry types,
        // and results come back with the most recent date first.
        List<Entrada> entradas = entradaDao.listarPorFiltro("data desc", filter);

        List<Map<String, Object>> listItensEstornoEntrada = new ArrayList<>();
        for (Entrada e : entradas) {
            boolean temAnimalSelectedWrong = false;
            // An entry qualifies only if every item yields an animal. Items without a linked
            // animal are looked up by their standard identification among ATIVO identifications at
            // the entry's destination, and items with a linked animal must still have a stock
            // record. The first unresolved item stops the scan and excludes the entry, while an
            // entry with no items passes.
            for(ItemEntrada ie : e.getItens()){
                Animal a = null;
                if(ie.getAnimal() == null){
                    a = animalDao.obterAnimalPorIdentificacao(e.getDestino(), e.getFazendaDestino(), ie.getTipoIdentificacaoPadrao(), StatusIdentificacaoAnimal.ATIVO, ie.getIdentificacaoPadrao());
                }else{
                    Estoque est = estoqueDao.obter("animal", ie.getAnimal());
                    if(est != null){
                        a = est.getAnimal();
                    }
                }
                if(a == null){
                    temAnimalSelectedWrong = true;
                    break;
                }
            }
            if(!temAnimalSelectedWrong){
                Map<String, Object> item_estorno_entrada = new HashMap<>();

                // objGraphDepth is a static setting shared by all Sugar queries, so it is set to 0
                // for this single lookup and restored in finally even if the lookup throws.
                int depth = SugarRecord.objGraphDepth;
                String extraOrigem;
                try {
                    SugarRecord.objGraphDepth = 0;
                    UnidadeEmpresarial unidadeEmpresarial = unidadeEmpresarialDao.obterPorId(e.getOrigem().getUnidadeEmpresarial().getId());
                    // Birth entries, and entries whose business-unit lookup returns null, get an
                    // empty origin label instead of a unit name.
                    extraOrigem = !e.tipoNascimento() && unidadeEmpresarial != null ? unidadeEmpresarial.getNome() : "";
                }finally {
                    SugarRecord.objGraphDepth = depth;
                }

                item_estorno_entrada.put("extra_origem", extraOrigem);
                item_estorno_entrada.put("entrada", e);
                // Male and female counts are queried separately for each kept entry, so each entry
                // that passes the animal check costs two more database queries.
                item_estorno_entrada.put("frequencia-machos", entradaDao.obterTotalPorSexo(e.getId(), Sexo.MACHO));
                item_estorno_entrada.put("frequencia-femeas", entradaDao.obterTotalPorSexo(e.getId(), Sexo.FEMEA));
                item_estorno_entrada.put("extra_falha_sincronizacao", Atualizacao.getFalhaSincronizacao(e));
                item_estorno_entrada.put("extra_criado_localmente", BeanUtils.wasCreatedLocally(e));

                listItensEstornoEntrada.add(item_estorno_entrada);
            }

        }
        retorno.put("item-estorno-entrada", listItensEstornoEntrada);

        // Selects the children of the current producer while excluding the producer itself; a null
        // or empty result is replaced by an empty list, so the screen always receives a list under
        // "produtores".
        List<Produtor> listProdutores = produtorDao.listar(null, "produtorPai = ? and id != ?", Produtor.produtorCorrente.getId(), Produtor.produtorCorrente.getId());
        retorno.put("produtores", (listProdutores == null || listProdutores.isEmpty()) ? new ArrayList<Produtor>() : listProdutores);
        return retorno;
    }

    @Override
    protected void onPostExecute(Map<String, Object> retorno) {
        super.onPostExecute(retorno);
        Dispatcher d = dispatcherWeakReference.get();
        if (d == null) {
            return;
        }
        d.dispatch("inicializarDefinicaoContexto-estorno", "mapa", retorno);
    }

}
