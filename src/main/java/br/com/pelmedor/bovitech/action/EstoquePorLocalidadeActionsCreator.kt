/*
 * Builds the stock-by-locality screen data for the current farm and hands every result to the
 * Dispatcher as named events. inicializar first emits a quick flat list of sector headers and
 * locality rows from the per-locality animal summary kept in mapaDadosLocalidade.
 * processarParalelamente then recomputes each LOCALIDADE-type sector from evolved animal weights
 * and emits one update per sector, which cancelProcessing can stop through the stored job. The
 * detail methods load one locality and its animals for a second screen. Most database work runs on
 * Dispatchers.Default, but the map load in processarParalelamente and processarDetalheLocalidade
 * runs on the calling thread.
 */
package br.com.pelmedor.bovitech.action

import android.util.Log
import android.util.Pair

import br.com.pelmedor.bovitech.dispatcher.Dispatcher
import br.com.pelmedor.bovitech.domain.AnimalDaoSugar
import br.com.pelmedor.bovitech.domain.Fazenda
import br.com.pelmedor.bovitech.domain.Localidade
import br.com.pelmedor.bovitech.domain.LocalidadeDaoSugar
import br.com.pelmedor.bovitech.domain.ParametroProdutivo
import br.com.pelmedor.bovitech.domain.Produtor
import br.com.pelmedor.bovitech.domain.SetorFazendaDaoSugar
import br.com.pelmedor.bovitech.domain.type.TipoSetor
import br.com.pelmedor.bovitech.model.CabecalhoDetalheLocalidadeAdpater
import br.com.pelmedor.bovitech.model.EstoquePorLocalidadeItemAdapter
import br.com.pelmedor.bovitech.model.ItemAdapterEstoquePorLocalidade
import br.com.pelmedor.bovitech.model.ItemDetalheLocalidadeAdapter
import br.com.pelmedor.bovitech.model.LocalidadeModel
import br.com.pelmedor.bovitech.util.BerranteUtils
import br.com.pelmedor.bovitech.util.BioxUtils
import br.com.pelmedor.bovitech.util.SingletonHolder
import br.com.pelmedor.bovitech.util.TipoLotacao
import br.com.pelmedor.bovitech.util.Util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.joda.time.LocalDate

/**
 * Holds the cached locality map, the running job and the seca flag that its methods share; with a
 * private constructor, instances are built only through the companion's SingletonHolder.
 */
class EstoquePorLocalidadeActionsCreator private constructor(dispatcher: Dispatcher) :
    BaseCreator(dispatcher) {

    /**
     * Most recent launch of processarParalelamente, kept so cancelProcessing can cancel it;
     * inicializar and the detail methods launch in their own scopes and are not tracked here.
     */
    private var job: Job? = null

    fun inicializar() {

        // A fresh scope on every call, not tied to any lifecycle; nothing in this class cancels
        // it.
        val scope = CoroutineScope(Dispatchers.Default)

        scope.launch {

            // Filled as each sector header followed by that sector's locality rows, the flat
            // layout the adapter list receives.
            val listaParaAdapterContexto = ArrayList<ItemAdapterEstoquePorLocalidade>()

            // The async block is awaited at once, so it runs sequentially inside the launch and
            // the list is complete before the dispatch below.
            async {

                // Sectors of the current farm with excluido = 0, ordered by nome; unlike
                // processarParalelamente, every sector type is included.
                val listaFazendas = setorFazendaDao.listar(
                    "nome",
                    "excluido = ? and fazenda = ?",
                    0,
                    Fazenda.fazendaCorrente
                )

                // Reloads the shared map on every call, so later calls to processarParalelamente
                // and processarDetalheLocalidade find it non-empty and reuse it.
                mapaDadosLocalidade =
                    animalDao.obterMapaDadosAnimaisPorLocalidade(
                        Produtor.produtorCorrente.id,
                        Fazenda.fazendaCorrente.id,
                        seca
                    )


                // A null sector list throws here.
                listaFazendas!!.forEach { setorFazenda ->

                    val listaLocalidades = localidadeDao.listarNomeIdLocalidade(
                        Fazenda.fazendaCorrente.id,
                        setorFazenda.id
                    )

                    var totalQtdeAnimais = 0
                    var totalArea = 0.0
                    var totalSuporte = 0.0
                    // Locality rows get ids counting up from the sector id plus one, e.g. sector
                    // 10 with three localities gives 11, 12 and 13.
                    var seqItem = setorFazenda.id + 1
                    
                    val listaLocalidadePorFazenda =
                        mutableListOf<ItemAdapterEstoquePorLocalidade>()

                    listaLocalidades.forEach {

                        // Every listed locality is expected to have a map entry: a missing one
                        // leaves all three values null, and the !! further down throws.
                        val dadosAnimais = mapaDadosLocalidade.get(it.first)

                        val quantidadeAnimais = dadosAnimais?.quantidade_animais
                        val area = dadosAnimais?.area
                        val suporteLocalidade = dadosAnimais?.suporte


                        // Placeholder row whose percentages and UA figures are 0.0; a locality
                        // with 0 animals gets progress 0 and LOTACAO_BAIXA, and any other count
                        // gets progress 5 and LOTACAO_IDEAL.
                        listaLocalidadePorFazenda.add(
                            ItemAdapterEstoquePorLocalidade(
                                seqItem,
                                setorFazenda.id,
                                null,
                                null,
                                null,
                                null,
                                null,
                                it.first,
                                it.second,
                                0.0,
                                0.0,
                                0.0,
                                quantidadeAnimais,
                                suporteLocalidade,
                                0.0,
                                if (quantidadeAnimais == 0) 0 else 5,
                                if (quantidadeAnimais == 0)
                                    TipoLotacao.LOTACAO_BAIXA
                                else
                                    TipoLotacao.LOTACAO_IDEAL
                                ,
                                System.currentTimeMillis() + seqItem
                            )
                        )
                        seqItem++

                        if (listaLocalidadePorFazenda.size > 1) {
                            // Re-sorted after every add, so the finished list is alphabetical by
                            // descricaoItem while each row keeps the id it was given in DAO order.
                            listaLocalidadePorFazenda.sortBy { it.descricaoItem }
                        }

                        totalQtdeAnimais += quantidadeAnimais!!
                        totalArea += area!!
                        totalSuporte += suporteLocalidade!!
                    }

                    // Sectors of type SEM_SETOR show the bare name, and all others get "
                    // Calculando..." appended; processarParalelamente later sends LOCALIDADE
                    // headers with the plain name.
                    val nomeSetor =
                        if (setorFazenda.tipo == TipoSetor.SEM_SETOR)
                            setorFazenda.nome
                        else
                            setorFazenda.nome + " Calculando..."

                    // The header uses the sector id for both id fields and carries the summed
                    // area, suporte and animal count, with 0.0 for lotação.
                    listaParaAdapterContexto.add(
                        ItemAdapterEstoquePorLocalidade(
                            setorFazenda.id,
                            setorFazenda.id,
                            nomeSetor,
                            totalArea,
                            totalSuporte,
                            totalQtdeAnimais,
                            0.0,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            System.currentTimeMillis() + setorFazenda.id
                        )
                    )
                    // Rows go right after their header, keeping each sector's rows grouped.
                    listaParaAdapterContexto.addAll(listaLocalidadePorFazenda)

                }
            }.await()

            // The dispatch switches to the main thread, and the list travels under the key
            // extra_itens.
            withContext(Dispatchers.Main) {
                dispatcher.dispatch(
                    "inicializarDefinicaoContexto",
                    "mapa",
                    mutableMapOf(
                        "extra_itens" to listaParaAdapterContexto
                    )
                )
            }
        }
    }

    // Dados dos animais por localidade, carregados sob demanda
    var mapaDadosLocalidade: Map<Long, LocalidadeModel> = mutableMapOf()
    /**
     * Recomputes every LOCALIDADE-type sector and dispatches one atualizar_item_adapter event per
     * sector as soon as it is done, so results arrive sector by sector instead of all at once.
     */
    fun processarParalelamente() {

        val scope = CoroutineScope(Dispatchers.Default)

        // Loaded synchronously on the calling thread when empty; if inicializar has not finished
        // its own load yet, both may query the DAO.
        if (mapaDadosLocalidade.isEmpty()) {

            mapaDadosLocalidade =
                animalDao.obterMapaDadosAnimaisPorLocalidade(
                    Produtor.produtorCorrente.id,
                    Fazenda.fazendaCorrente.id,
                    seca
                )
        }


        // Cancellation is observed only at suspension points, here the withContext of each sector,
        // so the DAO calls of the sector in progress still run to their end.
        job = scope.launch {

            val listaFazendas = setorFazendaDao.listar(
                "nome",
                "excluido = ? and fazenda = ? and tipo = ?",
                0,
                Fazenda.fazendaCorrente,
                TipoSetor.LOCALIDADE
            )

            for (fazenda in listaFazendas) {

                val listaLocalidades = localidadeDao.listarNomeIdLocalidade(
                    Fazenda.fazendaCorrente.id,
                    fazenda.id
                )

                val listaLLocalidadesProcessadas =
                    mutableListOf<EstoquePorLocalidadeItemAdapter>()

                var totalAreaFazenda = 0.0
                var totalSuporteFazenda = 0.0
                // Kept as Double while summing and truncated with toInt for the header.
                var totalQtdeAnimaisFazenda = 0.0
                var totalLotacaoUaFazenda = 0.0



                // Localities keep the order returned by listarNomeIdLocalidade, and no sort is
                // applied here.
                listaLocalidades.forEach { parLocalidade ->

                    val dadosAnimais = mapaDadosLocalidade.get(parLocalidade.first)

                    val suporteLocalidade = dadosAnimais?.suporte
                    val quantidadeAnimais = dadosAnimais?.quantidade_animais
                    val area = dadosAnimais?.area

                    // Only localities with animals go through processarItem; a missing map entry
                    // throws at this !!.
                    if (quantidadeAnimais!! > 0) {


                        val itemLocalidade = processarItem(
                            fazenda.id,
                            parLocalidade,
                            area!!,
                            suporteLocalidade!!
                        )



                        // Sector totals add raw area, suporte and animal count, plus the UA that
                        // processarItem computed.
                        totalAreaFazenda += area
                        totalQtdeAnimaisFazenda += quantidadeAnimais
                        totalSuporteFazenda += suporteLocalidade
                        totalLotacaoUaFazenda += itemLocalidade.lotacaoUa

                        listaLLocalidadesProcessadas.add(itemLocalidade)
                    } else {
                        // Empty locality: zero UA, percentual and progress with LOTACAO_BAIXA, but
                        // its area and suporte still count toward the sector totals.
                        listaLLocalidadesProcessadas.add(
                            EstoquePorLocalidadeItemAdapter(
                                fazenda.id,
                                parLocalidade.first,
                                parLocalidade.second,
                                0.0,
                                0.0,
                                0.0,
                                0,
                                suporteLocalidade!!,
                                0.0,
                                0,
                                TipoLotacao.LOTACAO_BAIXA
                                ,
                                area!!
                            )
                        )
                        totalAreaFazenda += area
                        totalSuporteFazenda += suporteLocalidade
                    }
                }

                // A new list per sector, so each event carries one header and only that sector's
                // rows.
                val listaParaAdapterContexto = mutableListOf<ItemAdapterEstoquePorLocalidade>()

                // The header name is the plain sector name, without the suffix that inicializar
                // adds.
                listaParaAdapterContexto.add(

                    ItemAdapterEstoquePorLocalidade(
                        fazenda.id,
                        fazenda.id,
                        fazenda.nome,
                        totalAreaFazenda,
                        totalSuporteFazenda,
                        totalQtdeAnimaisFazenda.toInt(),
                        totalLotacaoUaFazenda,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        System.currentTimeMillis() + fazenda.id
                    )
                )

                // Same numbering scheme as inicializar: ids count up from the sector id plus one
                // in DAO order, so with the same DAO order a locality keeps its id between the
                // placeholder and processed rows.
                var seqItem = fazenda.id + 1L
                listaLLocalidadesProcessadas.forEach {

                    listaParaAdapterContexto
                        .add(
                            ItemAdapterEstoquePorLocalidade(
                                seqItem,
                                fazenda.id,
                                null,
                                null,
                                null,
                                null,
                                null,
                                it.id,
                                it.descricao,
                                it.percentual,
                                it.lotacaoUa,
                                it.lotacaoUaHa,
                                it.qtdeAnimais,
                                it.suporte,
                                it.max,
                                it.progress,
                                it.farol,
                                System.currentTimeMillis() + seqItem
                            )
                        )
                    seqItem++
                }

                // One main-thread dispatch per sector, with the list under the key
                // extra_item_adapter.
                withContext(Dispatchers.Main) {
                    dispatcher.dispatch(
                        "atualizar_item_adapter",
                        "mapa",
                        mutableMapOf(
                            "extra_item_adapter" to listaParaAdapterContexto
                        )
                    )
                }

            }
        }


    }


    /**
     * Turns the evolved total weight of a locality's animals into UA and derives its ratios; e.g.
     * with 10 UA, area 5 and suporte 2.5, lotacaoUaHa is 2.0 and percentual is 400.0. Because
     * these are Double divisions, an area or suporte of 0 gives Infinity or NaN instead of an
     * exception.
     */
    private fun processarItem(
        fazendaId: Long,
        parLocalidade: Pair<Long, String>,
        area: Double,
        suporteLocalidade: Double
    ): EstoquePorLocalidadeItemAdapter {

        Log.i(
            "ANALISEEST", "$fazendaId Iniciando... ${parLocalidade.first} ${parLocalidade.second}"
        )

        val listaAnimaisLocalidade = animalDao.listarAnimalModel(
            Produtor.produtorCorrente.id,
            Fazenda.fazendaCorrente.id,
            parLocalidade.first
        )

        // Weights are projected to today's date with the current productive parameter, and the
        // summed result is used as one total.
        val pesoEvoluido = animalDao.evoluirPesoCustom(
            listaAnimaisLocalidade,
            LocalDate.now(),
            true,
            ParametroProdutivo.parametroProdutivoCorrente
        )

        val pesoEvoluidoEmUa = (pesoEvoluido.toDouble() / BioxUtils.PESO_UNIDADE_ANIMAL)

        val lotacaoUaHa = pesoEvoluidoEmUa / area

        val percentual = pesoEvoluidoEmUa * 100 / suporteLocalidade

        // This classification compares the total UA of the locality with suporte.
        val tipoLotacaoLocalidade =
            BerranteUtils.obterTipoLotacao(pesoEvoluidoEmUa, suporteLocalidade)

        val lotacaoBase = (suporteLocalidade * BioxUtils.PESO_UNIDADE_ANIMAL) * area

        // Multiplying UA back by PESO_UNIDADE_ANIMAL gives area times the evolved weight; toInt
        // truncates it for the progress field, clamps values above Int.MAX_VALUE and turns NaN
        // into 0.
        val areaUaHa = area * (pesoEvoluidoEmUa * BioxUtils.PESO_UNIDADE_ANIMAL)

        Log.i(
            "ANALISEEST",
            "$fazendaId Processado! ${parLocalidade.second} Animais : ${listaAnimaisLocalidade.size}"
        )

        if (parLocalidade.first == 179628300000L) {
            Log.i("AQUI", "")
        }

        return EstoquePorLocalidadeItemAdapter(
            fazendaId,
            parLocalidade.first,
            parLocalidade.second,
            percentual,
            pesoEvoluidoEmUa,
            lotacaoUaHa,
            listaAnimaisLocalidade.size,
            suporteLocalidade,
            lotacaoBase,
            areaUaHa.toInt(),
            tipoLotacaoLocalidade,
            area
        )
    }

    /**
     * Evaluated once when the singleton is built, so every later load uses the season decided at
     * that moment from the productive parameter current then.
     */
    val seca = Util.isPeriodoSeca(ParametroProdutivo.parametroProdutivoCorrente)


    /**
     * Does nothing before the first processarParalelamente call, while job is still null.
     */
    fun cancelProcessing() {
        job?.cancel()
    }

    /**
     * Loads the locality off the main thread and dispatches it from the main thread under the key
     * localidade.
     */
    fun detalharLocalidade(idLocalidade: Long) {

        CoroutineScope(Dispatchers.Main)
            .launch {

                val localidade = withContext(Dispatchers.Default) {
                    localidadeDao.obterPorId(idLocalidade)
                }

                dispatcher
                    .dispatch("abrir-detalhe-localidade", "localidade", localidade)

            }

    }

    fun inicializarDetalheLocalidade() {
        // Sends the event with no payload, on the caller's thread.
        dispatcher.dispatch("inicializarDefinicaoContexto-detalhe-localidade")
    }

    /**
     * Builds the detail header and one row per animal for a locality, then dispatches both as a
     * kotlin.Pair.
     */
    fun processarDetalheLocalidade(localidade: Localidade) {

        val scope = CoroutineScope(Dispatchers.Main)


        // Same lazy load as processarParalelamente, also run on the calling thread.
        if (mapaDadosLocalidade.isEmpty()) {

            mapaDadosLocalidade =
                animalDao.obterMapaDadosAnimaisPorLocalidade(
                    Produtor.produtorCorrente.id,
                    Fazenda.fazendaCorrente.id,
                    seca
                )
        }


        // A locality missing from the map leaves area and suporte null, and the !! inside the
        // background block then throws.
        val dadosAnimais = mapaDadosLocalidade.get(localidade.id)

        val suporteLocalidade = dadosAnimais?.suporte
        val area = dadosAnimais?.area


        scope.launch {
            val result = withContext(Dispatchers.Default) {

                val listaAnimaisLocalidade = animalDao.listarAnimalModel(
                    Produtor.produtorCorrente.id,
                    Fazenda.fazendaCorrente.id,
                    localidade.id
                )

                val pesoEvoluido = animalDao.evoluirPesoCustom(
                    listaAnimaisLocalidade,
                    LocalDate.now(),
                    true,
                    ParametroProdutivo.parametroProdutivoCorrente
                )

                val pesoEvoluidoEmUa = (pesoEvoluido.toDouble() / BioxUtils.PESO_UNIDADE_ANIMAL)
                // A zero area yields Infinity here, not an exception.
                val lotacaoUaHa = pesoEvoluidoEmUa / area!!


                // Here the classification compares UA per hectare with suporte.
                val tipoLotacaoLocalidade =
                    BerranteUtils.obterTipoLotacao(lotacaoUaHa, suporteLocalidade!!)

                // A locality with no animals has an average weight of 0.
                val pesoMedio = if (listaAnimaisLocalidade.isEmpty()) 0.0
                else pesoEvoluido.toDouble() / listaAnimaisLocalidade.size

                // First is the header, second one row per animal; each row makes a separate
                // obterDiasNaLocalidade query, so the cost grows with the number of animals.
                kotlin.Pair(
                    CabecalhoDetalheLocalidadeAdpater(
                        localidade.id,
                        localidade.nome,
                        area,
                        suporteLocalidade,
                        pesoMedio,
                        pesoEvoluidoEmUa,
                        lotacaoUaHa,
                        listaAnimaisLocalidade.size,
                        0,
                        tipoLotacaoLocalidade
                    ),
                    listaAnimaisLocalidade.map { animal ->
                        ItemDetalheLocalidadeAdapter(
                            animal.idAnimal,
                            animal.numeracao,
                            Util.obterManejo(animal.numeracao),
                            animal.sexo.descricao,
                            animal.raca.descricao,
                            obterDiasNaLocalidade(localidade.id, animal.idAnimal),
                            animal.idadeAnimal,
                            animal.ultimoPeso
                        )
                    }
                )
            }

            // Runs back on the main thread, because the scope was created on Dispatchers.Main.
            dispatcher.dispatch(
                "processar_detalhe_localidade",
                "extra_detalhe_localidade", result
            )

        }

    }

    /**
     * Thin delegate to the DAO, called once per animal while the detail rows are built.
     */
    fun obterDiasNaLocalidade(idLocalidade: Long, idAnimal: Long): Int =
        localidadeDao.obterDiasNaLocalidade(idLocalidade, idAnimal)


    /**
     * A getter with no backing field, so each access asks SingletonCache again for the instance.
     */
    val setorFazendaDao: SetorFazendaDaoSugar
        get() = br.com.valriza.domain.util.SingletonCache.getInstance(
            SetorFazendaDaoSugar::class.java
        )

    val localidadeDao: LocalidadeDaoSugar
        get() = br.com.valriza.domain.util.SingletonCache.getInstance(
            LocalidadeDaoSugar::class.java
        )

    val animalDao: AnimalDaoSugar
        get() = br.com.valriza.domain.util.SingletonCache.getInstance(
            AnimalDaoSugar::class.java
        )

    /**
     * Forwards the number as given, null included, under the key sisbov.
     */
    fun abrirConsultaAnimal(numeroSisbov: String?) {
        dispatcher.dispatch(
            "abrir-consulta-animal",
            "sisbov",
            numeroSisbov
        )
    }


    /**
     * Hands the private constructor to SingletonHolder, which builds the instance from a
     * Dispatcher.
     */
    companion object : SingletonHolder<EstoquePorLocalidadeActionsCreator, Dispatcher>(::EstoquePorLocalidadeActionsCreator)
}
