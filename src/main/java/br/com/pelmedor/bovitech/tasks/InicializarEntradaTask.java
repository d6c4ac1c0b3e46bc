/*
 * Prepares the state for an entry (Entrada) screen. It reuses the most advanced unfinished entry
 * destined to the current producer and farm, or builds a blank one. It then adds the production
 * parameter, the farm's localities, the producers and the equipment. When a reused entry does
 * apartação and already has items, a per-locality summary goes under "itens-aba-resumo". The DAO
 * fields are assigned at the start of doInBackground and read by both helpers, so the helpers only
 * work after that point.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.AnimalDao;
import br.com.pelmedor.bovitech.domain.AnimalDaoSugar;
import br.com.pelmedor.bovitech.domain.Entrada;
import br.com.pelmedor.bovitech.domain.EntradaDao;
import br.com.pelmedor.bovitech.domain.EntradaDaoSugar;
import br.com.pelmedor.bovitech.domain.Equipamento;
import br.com.pelmedor.bovitech.domain.EquipamentoDao;
import br.com.pelmedor.bovitech.domain.EquipamentoDaoSugar;
import br.com.pelmedor.bovitech.domain.EstoqueDao;
import br.com.pelmedor.bovitech.domain.EstoqueDaoSugar;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.ItemEntrada;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.domain.LocalidadeDao;
import br.com.pelmedor.bovitech.domain.LocalidadeDaoSugar;
import br.com.pelmedor.bovitech.domain.ParametroProdutivo;
import br.com.pelmedor.bovitech.domain.ParametroProdutivoDao;
import br.com.pelmedor.bovitech.domain.ParametroProdutivoDaoSugar;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.ProdutorDao;
import br.com.pelmedor.bovitech.domain.ProdutorDaoSugar;
import br.com.pelmedor.bovitech.domain.type.Estado;
import br.com.pelmedor.bovitech.domain.type.Peso;
import br.com.pelmedor.bovitech.domain.type.TipoEntrada;
import br.com.pelmedor.bovitech.domain.type.TipoSetor;
import br.com.valriza.domain.util.SingletonCache;

import com.orm.SugarRecord;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;

public class InicializarEntradaTask extends AsyncTask<Void, Void, Map<String, Object>> {

    private final WeakReference<Dispatcher> dispatcherWeakReference;
    /**
     * These stay null until doInBackground fills them. They are not set in the constructor.
     */
    private LocalidadeDao localidadeDao;
    private EstoqueDao estoqueDao;
    private AnimalDao animalDao;
    private EquipamentoDao equipamentoDao;

    public InicializarEntradaTask(Dispatcher dispatcher) {
        this.dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Void... voids) {
        EntradaDao entradaDao = SingletonCache.getInstance(EntradaDaoSugar.class);
        ParametroProdutivoDao parametroProdutivoDao = SingletonCache.getInstance(ParametroProdutivoDaoSugar.class);
        ProdutorDao produtorDao = SingletonCache.getInstance(ProdutorDaoSugar.class);
        localidadeDao = SingletonCache.getInstance(LocalidadeDaoSugar.class);
        estoqueDao = SingletonCache.getInstance(EstoqueDaoSugar.class);
        animalDao = SingletonCache.getInstance(AnimalDaoSugar.class);
        equipamentoDao = SingletonCache.getInstance(EquipamentoDaoSugar.class);

        Map<String, Object> mapInicializacao = new HashMap<>();

        // Entries of these two types are left out by the filter below.
        List<TipoEntrada> tipoEntradaExcluir = new ArrayList<>();
        tipoEntradaExcluir.add(TipoEntrada.RASTREADO);
        tipoEntradaExcluir.add(TipoEntrada.TRANSFERENCIA);

        Map<String, Object> mapFiltros = new HashMap<>();
        // The operator travels inside the key. This selects entries whose state is not CONCLUIDA,
        // whose destination is the current producer and farm, and whose type is not in the
        // excluded list.
        mapFiltros.put("estado !=", Estado.CONCLUIDA);
        mapFiltros.put("destino", Produtor.produtorCorrente);
        mapFiltros.put("fazendaDestino", Fazenda.fazendaCorrente);
        mapFiltros.put("tipoEntrada !=", tipoEntradaExcluir);

        List<Entrada> listaEntradasEditaveis = entradaDao.listarPorFiltro(null, mapFiltros);

        // Sorts by state ordinal, highest first, because entrada2 is compared against entrada1.
        // States with ordinals 0, 2 and 1 end up ordered 2, 1, 0, so the most advanced editable
        // entry is the one picked below.
        Collections.sort(listaEntradasEditaveis, (entrada1, entrada2) -> {
            Integer compare1 = entrada1.getEstado().ordinal();
            return Integer.valueOf(entrada2.getEstado().ordinal()).compareTo(compare1);
        });

        Entrada entrada = null;
        // Only the first entry after sorting is reloaded by id. objGraphDepth is raised to 2 for
        // that single read and restored in finally even if it throws.
        if (!listaEntradasEditaveis.isEmpty()) {
            Entrada entradaEditavel = listaEntradasEditaveis.get(0);
            final int deepAtual = SugarRecord.objGraphDepth;
            SugarRecord.objGraphDepth = 2;
            try {
                entrada = entradaDao.obterPorId(entradaEditavel.getId());
            } finally {
                SugarRecord.objGraphDepth = deepAtual;
            }
        }

        ParametroProdutivo parametroProdutivo = parametroProdutivoDao.obterParametroProdutivoCorrente();

        // If no editable entry was found, a new one is built. The current producer and farm are
        // both origin and destination, the state is CADASTRO, and every option flag is set
        // explicitly to FALSE.
        if (entrada == null) {
            entrada = entradaDao.criar();
            entrada.setOrigem(Produtor.produtorCorrente);
            entrada.setFazendaOrigem(Fazenda.fazendaCorrente);
            entrada.setDestino(Produtor.produtorCorrente);
            entrada.setFazendaDestino(Fazenda.fazendaCorrente);
            entrada.setEstado(Estado.CADASTRO);
            entrada.setConfirmaRaca(Boolean.FALSE);
            entrada.setConfirmaSexo(Boolean.FALSE);
            entrada.setConfirmaIdade(Boolean.FALSE);
            entrada.setRealizaApartacao(Boolean.FALSE);
            entrada.setRealizaPesagem(Boolean.FALSE);
            entrada.setRealizaZoosanitario(Boolean.FALSE);
            entrada.setSugereSisbov(Boolean.FALSE);
            entrada.setAdicionarIdentificacao(Boolean.FALSE);
            entrada.setIdentificacaoFazenda(Boolean.FALSE);
            entrada.setIdentificacaoEletronica(Boolean.FALSE);
            entrada.setPesagemAutomatica(Boolean.FALSE);
        } else if (entrada.getRealizaApartacao() && !entrada.getItens().isEmpty()) {

            adicionarItensManejoAbaResumo(parametroProdutivo, entrada, mapInicializacao);

        }

        mapInicializacao.put("entrada", entrada);
        mapInicializacao.put("parametro-produtivo", parametroProdutivo);
        mapInicializacao.put("brincos", new ArrayList<>());
        List<Localidade> localidadesPorFazenda = localidadeDao.listarLocalidadesFazenda(Fazenda.fazendaCorrente);
        // The farm's localities are copied into a new ArrayList before they are stored.
        mapInicializacao.put("localidades", new ArrayList<>(localidadesPorFazenda));

        List<Produtor> listaProdutores = produtorDao.listar(null, "excluido", 0);
        // A null or empty producer result becomes an empty list, so "produtores" is never null in
        // the map.
        if (listaProdutores == null || listaProdutores.isEmpty()) {
            mapInicializacao.put("produtores", new ArrayList<>());
        } else {
            mapInicializacao.put("produtores", listaProdutores);
        }

        List<Equipamento> listaEquipamentos = listarEquipamentos();
        mapInicializacao.put("equipamentos", listaEquipamentos);

        return mapInicializacao;
    }

    /**
     * Lists non-deleted equipment ordered by nome, with objGraphDepth held at 3 only for this
     * query and restored in finally. Depends on equipamentoDao having been set in doInBackground.
     */
    private List<Equipamento> listarEquipamentos() {
        int deepAtual = SugarRecord.objGraphDepth;
        SugarRecord.objGraphDepth = 3;
        try {
            return equipamentoDao.listar("nome", "excluido = ?", 0);
        } finally {
            SugarRecord.objGraphDepth = deepAtual;
        }
    }

    /**
     * For each locality used by the entry's items, records the locality, its item weight plus
     * evolved stock weight, its stock count and its apartado count. Example: items weighing 300,
     * none and 250 in locality L, plus one of 400 elsewhere, give L 550 before evolution and 3
     * apartados. An item without a weight still counts as apartado.
     */
    private void adicionarItensManejoAbaResumo(ParametroProdutivo parametroProdutivo, Entrada entrada, Map<String, Object> mapInicializacao) {
        List<Map<String, Object>> itensAbaResumo = new ArrayList<>();

        List<Localidade> localidadesItens = entrada.listarLocalidadesItens();
        List<Object> localidadeIds = new ArrayList<>();
        for (Localidade localidade : localidadesItens) {
            localidadeIds.add(localidade.getId());
        }

        int deepAtual = SugarRecord.objGraphDepth;
        SugarRecord.objGraphDepth = 1;
        List<Localidade> listaLocalidades;
        try {
            // Localities are reloaded by their ids, with objGraphDepth lowered to 1 for this query
            // only.
            listaLocalidades = localidadeDao.listar(null, "id", localidadeIds);
        } finally {
            SugarRecord.objGraphDepth = deepAtual;
        }
        for (Localidade localidade : listaLocalidades) {
            Map<String, Object> mapListaObjetos = new HashMap<>();

            // The identification list collects every item of the entry, not only this locality's
            // items, and is rebuilt on each pass of the outer loop.
            List<String> sisbovs = new ArrayList<>();
            Peso pesoEvolvido = Peso.ZERO;
            int quantidadeApartado = 0;
            for (ItemEntrada itemEntrada : entrada.getItens()) {

                sisbovs.add(itemEntrada.getIdentificacaoPadrao());

                Peso pesoItemEntrada = Peso.ZERO;
                if (itemEntrada.getPeso() != null) {
                    pesoItemEntrada = new Peso(itemEntrada.getPeso());
                }
                if (itemEntrada.getLocalidade() != null && itemEntrada.getLocalidade().equals(localidade)) {
                    // Only positive weights are added, so a zero weight leaves the sum unchanged
                    // but still counts the item.
                    if (pesoItemEntrada.compareTo(Peso.ZERO) > 0) {
                        pesoEvolvido = pesoEvolvido.add(pesoItemEntrada);
                    }
                    quantidadeApartado++;
                }
            }

            // Stock is queried for this locality, limited to the identifications gathered above.
            List listaEstoques = estoqueDao.listarAnimaisPorLocalidadeESisbov(localidade, sisbovs);

            // A null stock result becomes an empty list, which gives a stock count of 0 and no
            // weight evolution.
            if (listaEstoques == null) {
                listaEstoques = new ArrayList<>();
            } else {
                // Evolution at today's date is added only when the sector type is not SEM_SETOR
                // and stock is non-empty. The locality's sector is dereferenced here, so each
                // locality must have one.
                if (!localidade.getSetorFazenda().getTipo().equals(TipoSetor.SEM_SETOR)) {

                    if (!listaEstoques.isEmpty()) {
                        pesoEvolvido = pesoEvolvido.add(animalDao.evoluirPeso(parametroProdutivo, listaEstoques, LocalDate.now().toDate(), true));
                    }
                }
            }
            mapListaObjetos.put("localidade", localidade);
            mapListaObjetos.put("peso-evoluido", pesoEvolvido);
            mapListaObjetos.put("quantidade-estoque", listaEstoques.size());
            mapListaObjetos.put("quantidade-apartados", quantidadeApartado);
            itensAbaResumo.add(mapListaObjetos);

        }

        mapInicializacao.put("itens-aba-resumo", itensAbaResumo);
    }

    @Override
    protected void onPostExecute(Map<String, Object> mapResultado) {
        super.onPostExecute(mapResultado);

        Dispatcher dispatcher = dispatcherWeakReference.get();
        if (dispatcher == null) {
            return;
        }

        // Uses the same action string as InicializarEstoquePorLocalidadeTask. The payload here is
        // a Map, whereas that task sends a SparseArray.
        dispatcher.dispatch("inicializarDefinicaoContexto", "mapa", mapResultado);
    }
}
