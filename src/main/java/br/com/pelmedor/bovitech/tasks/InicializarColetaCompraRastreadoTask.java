/*
 * Gathers, in the background, the identification lists for an Entrada and, when apartação is
 * enabled, a summary for each location. It lists the tags available at the destination, the origin
 * farm's identifications for transfers, and, for a reversal, the identifications of items left out
 * of the current entry. doInBackground takes the Entrada as params[0] and its item list as
 * params[1]. Any exception is logged and becomes extra_sucesso FALSE with an error message instead
 * of propagating. The constructor holds the Dispatcher only weakly, so onPostExecute skips
 * dispatching once the dispatcher has been collected. DAOs are fetched from SingletonCache on each
 * use.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;
import android.util.LongSparseArray;
import android.util.TimingLogger;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.AnimalDao;
import br.com.pelmedor.bovitech.domain.AnimalDaoSugar;
import br.com.pelmedor.bovitech.domain.BrincoDao;
import br.com.pelmedor.bovitech.domain.BrincoDaoSugar;
import br.com.pelmedor.bovitech.domain.Entrada;
import br.com.pelmedor.bovitech.domain.EstoqueDao;
import br.com.pelmedor.bovitech.domain.EstoqueDaoSugar;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.IdentificacaoAnimal;
import br.com.pelmedor.bovitech.domain.ItemEntrada;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.domain.LocalidadeDao;
import br.com.pelmedor.bovitech.domain.LocalidadeDaoSugar;
import br.com.pelmedor.bovitech.domain.ParametroProdutivo;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.type.Peso;
import br.com.pelmedor.bovitech.domain.type.StatusBrinco;
import br.com.pelmedor.bovitech.domain.type.StatusIdentificacaoAnimal;
import br.com.pelmedor.bovitech.domain.type.TipoEntrada;
import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao;
import br.com.pelmedor.bovitech.domain.type.TipoSetor;
import br.com.pelmedor.bovitech.model.WrapperIdentificacao;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.pelmedor.bovitech.util.BioxUtils;
import br.com.pelmedor.bovitech.util.Util;
import br.com.valriza.domain.Binario;
import br.com.valriza.domain.util.BeanUtils;
import br.com.valriza.domain.util.SingletonCache;

import com.orm.SugarRecord;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;

public class InicializarColetaCompraRastreadoTask extends AsyncTask<Object, Void, Map<String, Object>> {

    /**
     * A weak reference means a pending task does not keep the dispatcher, or anything it
     * references, reachable.
     */
    private WeakReference<Dispatcher> dispatcherWeakReference;

    public InicializarColetaCompraRastreadoTask(Dispatcher dispatcher){
        this.dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Object... params) {

        // TimingLogger only writes when its tag is loggable at VERBOSE. The dump happens in
        // finally, so timing is logged on both success and failure.
        TimingLogger timings = new TimingLogger("Berrante", "InicializarColetaCompraRastreadoTask init");

        Map<String, Object> retorno = new HashMap<>();
        Entrada entrada = (Entrada) params[0];
        // Unchecked cast. Only this list, not entrada.getItens(), feeds the location summary.
        List<ItemEntrada> itens = (List<ItemEntrada>) params[1];
        try {

            // The available destination identifications are computed for every entry type.
            retorno.put("extra_outras_identificacoes", listarIdentificacoesDisponiveisFazendaDestino(entrada.getFazendaDestino(), entrada.getAdicionarIdentificacao()));
            // Non-transfer entries keep this empty list, so "extra_identificacoes" is always
            // present, possibly empty.
            ArrayList<WrapperIdentificacao> identificacoes = new ArrayList<>();
            if (entrada.getTipoEntrada().equals(TipoEntrada.TRANSFERENCIA)) {
                identificacoes = listarIdentificacoesFazendaOrigem(entrada);

                // For a reversal, the original entry is deserialized from the Binario whose id is
                // getIdEntradaEstornada, and its items are matched by id against the current ones.
                if (entrada.getEstorno()) {
                    Binario binario = Binario.findById(Binario.class, entrada.getIdEntradaEstornada());
                    Entrada entradaOriginal = BeanUtils.getDeserializedEntity(binario.getConteudo(), Entrada.class);

                    //se o item está na lista do solicitado, nao sera guardado na lista de desfazer
                    for (ItemEntrada itemOriginal : entradaOriginal.getItens()) {
                        for (ItemEntrada item : entrada.getItens()) {
                            if (item.getId().compareTo(itemOriginal.getId()) == 0) {
                                // Nulling the loop variable only flags a match for the check
                                // below; the original entry's item list is unchanged.
                                itemOriginal = null;
                                break;
                            }
                        }

                        if (itemOriginal != null) {
                            Animal animal = getAnimalDao().obterPorId(itemOriginal.getAnimal().getId());
                            for (IdentificacaoAnimal identificacaoAnimal : animal.getIdentificacoes()) {

                                // Active identifications are always offered. Inactive ones are
                                // offered only when their inactivation date compares equal to the
                                // original entry's date.
                                if (identificacaoAnimal.getStatus().compareTo(StatusIdentificacaoAnimal.ATIVO) == 0) {
                                    identificacoes.add(new WrapperIdentificacao(identificacaoAnimal.getIdentificacao().getId(), identificacaoAnimal.getIdentificacao().getNumero(), identificacaoAnimal.getIdentificacao().getTipo(), Boolean.TRUE));
                                } else {
                                    if (identificacaoAnimal.getDataInativacao().compareTo(entradaOriginal.getData()) == 0) {
                                        identificacoes.add(new WrapperIdentificacao(identificacaoAnimal.getIdentificacao().getId(), identificacaoAnimal.getIdentificacao().getNumero(), identificacaoAnimal.getIdentificacao().getTipo(), Boolean.TRUE));
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Sorting happens once, after the origin list and the reversal additions are merged.
            WrapperIdentificacao.sortByNumero(identificacoes);
            retorno.put("extra_identificacoes", identificacoes);

            // The summary key is added only when realizaApartacao is true; otherwise it is absent
            // from the map.
            if(entrada.getRealizaApartacao()){
                retorno.put("itens-aba-resumo", iniciarAbaResumo(itens));
            }

            retorno.put("extra_sucesso", Boolean.TRUE);

        } catch (Exception e) {
            // Entries put before the failure stay in the map alongside extra_sucesso FALSE.
            BioxCrashUtils.logException("InicializarColetaCompraRastreadoTask", e);
            retorno.put("extra_sucesso", Boolean.FALSE);
            retorno.put("extra_error_message", "não foi possivel iniciar a coleta.");
        }finally {
            timings.addSplit("finally");
            timings.dumpToLog();
        }

        return retorno;
    }

    /**
     * Starts from the origin's identifications with status ATIVO and tag status UTILIZADO. It then
     * removes those already carried by the entry's items: the standard one under its own type,
     * plus the electronic and farm tags when they are not null.
     */
    private ArrayList<WrapperIdentificacao> listarIdentificacoesFazendaOrigem(Entrada entrada) {
        ArrayList<WrapperIdentificacao> identificacoes = getBrincoDao().listarIdentificacoes(entrada.getOrigem(), entrada.getFazendaOrigem(), StatusIdentificacaoAnimal.ATIVO, StatusBrinco.UTILIZADO);

        for (ItemEntrada item : entrada.getItens()) {
            String numeroBerrante = item.getIdentificacaoPadrao();
            TipoIdentificacao tipoBerrante = item.getTipoIdentificacaoPadrao();

            String brincoBR = item.getIdentificacaoEletronica();
            String brincoFazenda = item.getIdentificacaoFazenda();

            removerIdentificacaoFazendaOrigem(identificacoes, numeroBerrante, tipoBerrante);
            if (brincoBR != null) removerIdentificacaoFazendaOrigem(identificacoes, brincoBR, TipoIdentificacao.ELETRONICO);
            if (brincoFazenda != null) removerIdentificacaoFazendaOrigem(identificacoes, brincoFazenda, TipoIdentificacao.FAZENDA);
        }
        return identificacoes;
    }

    private void removerIdentificacaoFazendaOrigem(ArrayList<WrapperIdentificacao> identificacoes, String numero, TipoIdentificacao tipo){
        // Only the first wrapper matching both number and type is removed. Breaking right after
        // remove keeps the for-each from hitting a ConcurrentModificationException on its next
        // step.
        for (WrapperIdentificacao wrapper : identificacoes) {
            if (wrapper.getNumero().equals(numero) && wrapper.getTipo().equals(tipo)) {
                identificacoes.remove(wrapper);
                break;
            }
        }
    }

    @Override
    protected void onPostExecute(Map<String, Object> resultado) {
        super.onPostExecute(resultado);
        Dispatcher dispatcher = dispatcherWeakReference.get();
        // If the dispatcher has been garbage collected, the result is dropped without dispatching.
        if(dispatcher == null) return;
        dispatcher.dispatch("action_inicializar_compra_rastreado_coleta", "extra_mapa", resultado);
    }

    /**
     * BERRANTE is always requested, and SISBOV only when the destination farm participates. The
     * query itself filters by the static current producer and farm; fazendaDestino only decides
     * whether SISBOV is included.
     */
    private ArrayList<WrapperIdentificacao> listarIdentificacoesDisponiveisFazendaDestino(Fazenda fazendaDestino, boolean adicionarBrinco) {
        List<TipoIdentificacao> tipos = new ArrayList<>();
        tipos.add(TipoIdentificacao.BERRANTE);
        if (fazendaDestino.getParticipaSisbov()) tipos.add(TipoIdentificacao.SISBOV);
        ArrayList<WrapperIdentificacao> identificacoes = new ArrayList<>(getBrincoDao().listarWrapperIdentificacaoDisponiveis(Produtor.produtorCorrente, Fazenda.fazendaCorrente, tipos));

        // Electronic and farm tags come from a second query and are appended after the first
        // batch. This list is returned without sorting.
        if (adicionarBrinco) {
            List<TipoIdentificacao> tiposEletronicos = new ArrayList<>();
            tiposEletronicos.add(TipoIdentificacao.ELETRONICO);
            tiposEletronicos.add(TipoIdentificacao.FAZENDA);
            identificacoes.addAll(getBrincoDao().listarWrapperIdentificacaoDisponiveis(Produtor.produtorCorrente, Fazenda.fazendaCorrente, tiposEletronicos));
        }
        return identificacoes;
    }

    /**
     * Groups the items by location id. For each location it then collects the standard
     * identifications, loads the matching stock animals, evolves their weight when applicable and
     * computes the stocking in UA for the current month. The result is one map per location.
     */
    private List<Map<String, Object>> iniciarAbaResumo(List<ItemEntrada> itens){
        List<Map<String, Object>> lista = new ArrayList<>();

        List<String> identificacoesLote = new ArrayList<>();
        // LongSparseArray keyed by location id keeps one Localidade and one item list per id. A
        // later item with the same id overwrites the stored Localidade with the newly loaded one.
        LongSparseArray<Localidade> localidades = new LongSparseArray<>();
        LongSparseArray<List<ItemEntrada>> itensEntrada = new LongSparseArray<>();

        for (ItemEntrada item: itens) {
            Localidade localidade = obterLocalidade(item.getLocalidade().getId());
            localidades.put(localidade.getId(), localidade);

            List<ItemEntrada> itensLocalidade = itensEntrada.get(localidade.getId());
            // The first item of a location starts its list. The put after the add is needed only
            // in that case and simply re-stores the same list otherwise.
            if(itensLocalidade == null){
                itensLocalidade = new ArrayList<>();
            }

            itensLocalidade.add(item);

            itensEntrada.put(localidade.getId(), itensLocalidade);
        }

        for (Localidade localidade: BioxUtils.asList(localidades)) {
            Map<String, Object> resultado = new HashMap<>();
            // The same list object is reused for every location, so it must be cleared first and
            // is passed to the DAO anew each time.
            identificacoesLote.clear();
            Peso pesoLote = Peso.ZERO;
            for (ItemEntrada item: itensEntrada.get(localidade.getId())) {
                identificacoesLote.add(item.getIdentificacaoPadrao());

                Peso peso = Peso.ZERO;
                if(item.getPeso() != null){
                    peso = new Peso(item.getPeso());
                }

                if(peso.compareTo(Peso.ZERO) > 0){
                    pesoLote = pesoLote.add(peso);
                }
            }
            /**Obtem os animais em estoque da localidade**/
            List<Animal> animaisLote = getEstoqueDao().listarAnimaisPorLocalidadeESisbov(localidade, identificacoesLote);

            // A null from the DAO is treated as empty, so quantidade_estoque becomes 0.
            if(animaisLote == null){
                animaisLote = new ArrayList<>();
            }

            Peso pesoAtualizado = Peso.ZERO;

            // The evolved weight is computed only when stock animals exist and the location's
            // sector type is SEM_SETOR; otherwise "peso-evoluido" stays Peso.ZERO.
            if(!animaisLote.isEmpty() && localidade.getSetorFazenda().getTipo().equals(TipoSetor.SEM_SETOR)){
                pesoAtualizado = getAnimalDao().evoluirPeso(ParametroProdutivo.parametroProdutivoCorrente, animaisLote, LocalDate.now().toDate(), true);
            }

            // getMonthOfYear yields 1 to 12 for the current date.
            Peso lotacaoUa = Util.calcularLotacaoUa(ParametroProdutivo.parametroProdutivoCorrente, localidade, LocalDate.now().getMonthOfYear());

            resultado.put("localidade", localidade);
            resultado.put("peso-evoluido", pesoAtualizado);
            resultado.put("quantidade_estoque", animaisLote.size());
            // Counts the entry's items in this location, duplicates included. quantidade_estoque
            // counts the stock animals found for those identifications, so the two can differ,
            // e.g. 5 apartados against 3 in stock.
            resultado.put("quantidade_apartados", identificacoesLote.size());
            resultado.put("lotacao-ua", lotacaoUa);

            lista.add(resultado);
        }

        return lista;
    }

    private Localidade obterLocalidade(Long id){
        // Sets the static SugarRecord.objGraphDepth to 2 for this lookup only. finally restores
        // the prior value even when the lookup throws, so other queries keep their depth.
        int profundidade = SugarRecord.objGraphDepth;
        SugarRecord.objGraphDepth = 2;
        try{
            return getLocalidadeDao().obterPorId(id);
        }finally {
            SugarRecord.objGraphDepth = profundidade;
        }
    }

    private BrincoDao getBrincoDao(){
        // Looked up on every call instead of being held in a field; the other DAO getters below do
        // the same.
        return SingletonCache.getInstance(BrincoDaoSugar.class);
    }

    private EstoqueDao getEstoqueDao(){
        return SingletonCache.getInstance(EstoqueDaoSugar.class);
    }

    private AnimalDao getAnimalDao(){
        return SingletonCache.getInstance(AnimalDaoSugar.class);
    }

    private LocalidadeDao getLocalidadeDao(){
        return SingletonCache.getInstance(LocalidadeDaoSugar.class);
    }
}
