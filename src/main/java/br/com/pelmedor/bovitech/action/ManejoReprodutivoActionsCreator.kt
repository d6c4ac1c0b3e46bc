/*
 * Turns reproductive-handling screen events into dispatcher actions, and builds the data those
 * actions carry. adicionarDadosReprodutivos gathers a matriz's reproductive records into a HashMap
 * under extra_* keys, creating a new record from criar() where none exists. The internal
 * adicionar* methods go the other way: they read collected extra_* values from a parameter map,
 * copy them onto an ItemManejoControleReprodutivo, and save medicine and ginecological-alteration
 * rows as they go. podeAdicionarApartacao decides whether an animal matches one apartação rule.
 * Data access goes through DAO properties that are looked up in SingletonCache on every read.
 */
package br.com.pelmedor.bovitech.action

import br.com.pelmedor.bovitech.dispatcher.Dispatcher
import br.com.pelmedor.bovitech.domain.Animal
import br.com.pelmedor.bovitech.domain.AnimalDaoSugar
import br.com.pelmedor.bovitech.domain.AplicacaoInseminacaoDaoSugar
import br.com.pelmedor.bovitech.domain.AplicacaoProtocolo
import br.com.pelmedor.bovitech.domain.AplicacaoProtocoloDaoSugar
import br.com.pelmedor.bovitech.domain.AvaliacaoEscoreCorporalDaoSugar
import br.com.pelmedor.bovitech.domain.AvaliacaoGinecologicaDaoSugar
import br.com.pelmedor.bovitech.domain.BrincoDaoSugar
import br.com.pelmedor.bovitech.domain.ControleReprodutivoDaoSugar
import br.com.pelmedor.bovitech.domain.EstoqueDaoSugar
import br.com.pelmedor.bovitech.domain.Fazenda
import br.com.pelmedor.bovitech.domain.GestacaoDaoSugar
import br.com.pelmedor.bovitech.domain.ItemAlteracaoGinecologicaManejoControleReprodutivo
import br.com.pelmedor.bovitech.domain.ItemApartacaoManejoControleReprodutivo
import br.com.pelmedor.bovitech.domain.ItemCriaDaoSugar
import br.com.pelmedor.bovitech.domain.ItemManejoControleReprodutivo
import br.com.pelmedor.bovitech.domain.ItemProtocolo
import br.com.pelmedor.bovitech.domain.ItemProtocoloDaoSugar
import br.com.pelmedor.bovitech.domain.Localidade
import br.com.pelmedor.bovitech.domain.LocalidadeDaoSugar
import br.com.pelmedor.bovitech.domain.ManejoControleReprodutivo
import br.com.pelmedor.bovitech.domain.ManejoControleReprodutivoDaoSugar
import br.com.pelmedor.bovitech.domain.MedicamentoAplicadoManejoControleReprodutivo
import br.com.pelmedor.bovitech.domain.MedicamentoDaoSugar
import br.com.pelmedor.bovitech.domain.ParametroProdutivo
import br.com.pelmedor.bovitech.domain.ParametroProdutivoDaoSugar
import br.com.pelmedor.bovitech.domain.Produtor
import br.com.pelmedor.bovitech.domain.Touro
import br.com.pelmedor.bovitech.domain.helper.ProtocoloHelper
import br.com.pelmedor.bovitech.domain.type.CausaDescarte
import br.com.pelmedor.bovitech.domain.type.DiaManejoProtocolo
import br.com.pelmedor.bovitech.domain.type.EscoreCorporal
import br.com.pelmedor.bovitech.domain.type.EstadoAplicacaoProtocolo
import br.com.pelmedor.bovitech.domain.type.EstadoDiagnosticoReprodutivo
import br.com.pelmedor.bovitech.domain.type.EstagioGestacao
import br.com.pelmedor.bovitech.domain.type.NavigationBarSelectedAction
import br.com.pelmedor.bovitech.domain.type.Peso
import br.com.pelmedor.bovitech.domain.type.StatusAplicacaoProtocolo
import br.com.pelmedor.bovitech.domain.type.StatusGestacao
import br.com.pelmedor.bovitech.domain.type.StatusIdentificacaoAnimal
import br.com.pelmedor.bovitech.domain.type.TipoAnimalManejado
import br.com.pelmedor.bovitech.domain.type.TipoAvaliacaoGinecologica
import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao
import br.com.pelmedor.bovitech.exceptions.NovaGestacaoComDataAnteriorUltimoPartoException
import br.com.pelmedor.bovitech.model.WrapperAlteracaoGinecologica
import br.com.pelmedor.bovitech.model.WrapperIdentificacao
import br.com.pelmedor.bovitech.model.WrapperLocalidade
import br.com.pelmedor.bovitech.model.WrapperMedicamento
import br.com.pelmedor.bovitech.model.WrapperProcessarApartacao
import br.com.pelmedor.bovitech.util.BioxDateUtils
import br.com.pelmedor.bovitech.util.BioxTextUtils
import br.com.pelmedor.bovitech.util.BioxUtils
import br.com.pelmedor.bovitech.util.SingletonHolder
import br.com.valriza.domain.util.SingletonCache

import java.util.ArrayList
import java.util.Date
import java.util.HashMap

import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import org.joda.time.DateTime
import org.joda.time.LocalDate

/**
 * Keeps no fields of its own: the dispatcher passed in goes to BaseCreator and is used through the
 * inherited dispatcher, and every DAO below is a computed property.
 */
class ManejoReprodutivoActionsCreator internal constructor(dispatcher: Dispatcher) : BaseCreator(dispatcher) {

    /**
     * runBlocking holds the calling thread until the launched dispatch has finished. The async
     * block is awaited first, so the map is complete before it is dispatched.
     */
    fun iniciarColeta(manejoControleReprodutivo: ManejoControleReprodutivo) = runBlocking {
        // Typed Any rather than Any?, so only non-null values can be stored here; the async block
        // and the launched iniciarColetaLaunch both receive this one map.
        val parametros = HashMap<String, Any>()

        // async is started in the runBlocking scope, which runs on the calling thread's event
        // loop, so this block executes on that thread while the await below suspends.
        val itensDeferred = async {
            iniciarColetaAsync(this@ManejoReprodutivoActionsCreator, manejoControleReprodutivo, parametros)
            // Written after iniciarColetaAsync returns, so this flag replaces any value that call
            // may have left under the same key.
            parametros["extra_realiza_manejo_reprodutivo"] = realizaManejoReprodutivo(manejoControleReprodutivo)
        }
        itensDeferred.await()

        launch {
            iniciarColetaLaunch(this@ManejoReprodutivoActionsCreator, parametros)
        }
    }

    /**
     * True when at least one of these five step flags is on; realizarPesagem is not among them, so
     * a manejo that only weighs yields false. Example: only realizarInseminacao set gives true.
     */
    internal fun realizaManejoReprodutivo(manejoControleReprodutivo: ManejoControleReprodutivo): Boolean {
        return manejoControleReprodutivo.realizarProtocolo
                || manejoControleReprodutivo.realizarAvaliacaoEscoreCorporal
                || manejoControleReprodutivo.realizarAvaliacaoGinecologica
                || manejoControleReprodutivo.realizarInseminacao
                || manejoControleReprodutivo.realizarDiagnosticoGestacao
    }

    /**
     * Follows the same await-then-launch pattern as iniciarColeta, but the map admits nulls. The
     * identification is stored before obterInformacoesAnimalAsync is called, so it is already in
     * the map that call receives, and the flag is written last.
     */
    fun obterInformacoesAnimal(manejoControleReprodutivo: ManejoControleReprodutivo, wrapperIdentificacao: WrapperIdentificacao) = runBlocking {
        val parametros = HashMap<String, Any?>()

        val itensDeferred = async {
            parametros["extra_identificacao"] = wrapperIdentificacao
            obterInformacoesAnimalAsync(this@ManejoReprodutivoActionsCreator, wrapperIdentificacao, manejoControleReprodutivo, parametros)
            parametros["extra_realiza_manejo_reprodutivo"] = realizaManejoReprodutivo(manejoControleReprodutivo)
        }
        itensDeferred.await()

        launch {
            // Sent only after the await, with the whole map under the single extra_mapa key.
            dispatcher.dispatch("action_obter_informacoes_animal", "extra_mapa", parametros)
        }
    }

    /**
     * Fills map with the records the enabled steps use. The controle reprodutivo is always added;
     * the last gestação is added when diagnóstico, protocolo or inseminação is on; every other
     * record only for its own step. Example: a manejo with only realizarInseminacao set gets
     * extra_controle_reprodutivo, extra_gestacao and extra_aplicacao_inseminacao.
     */
    internal fun adicionarDadosReprodutivos(manejoControleReprodutivo: ManejoControleReprodutivo, animal: Animal, map: HashMap<String, Any?>) {
        map["extra_controle_reprodutivo"] = controleReprodutivoDao.obterControleReprodutivoParaMatriz(animal.produtor, animal.fazenda, animal)

        // Uses Produtor.produtorCorrente and Fazenda.fazendaCorrente, not the animal's own
        // producer and farm. It runs before adicionarDadosUltimaGestacao, so that lookup reads the
        // gestações after any closing done here.
        gestacaoDao.encerrarGestacoesPorTempoOuParicaoRelacionada(Produtor.produtorCorrente, Fazenda.fazendaCorrente, animal)

        if (manejoControleReprodutivo.realizarDiagnosticoGestacao
                || manejoControleReprodutivo.realizarProtocolo
                || manejoControleReprodutivo.realizarInseminacao) {

            adicionarDadosUltimaGestacao(animal, map)
        }
        if (manejoControleReprodutivo.realizarAvaliacaoEscoreCorporal) {
            adicionarDadosAvaliacaoEscoreCorporal(animal, map)
        }
        if (manejoControleReprodutivo.realizarAvaliacaoGinecologica) {
            adicionarDadosAvaliacaoGinecologica(animal, map)
        }
        if (manejoControleReprodutivo.realizarProtocolo) {
            adicionarDadosProtocolo(animal, map)
        }
        if (manejoControleReprodutivo.realizarInseminacao) {
            adicionarDadosInseminacao(animal, map)
        }
    }

    private fun adicionarDadosUltimaGestacao(animal: Animal, map: HashMap<String, Any?>) {
        // Looked up by animal id; when none exists, a new object from criar() is stored instead,
        // so extra_gestacao is put whenever this runs.
        var gestacao = gestacaoDao.obterUltimaGestacaoLancada(animal.id)

        if (gestacao == null) {
            gestacao = gestacaoDao.criar()
        }

        map["extra_gestacao"] = gestacao
    }

    private fun adicionarDadosAvaliacaoEscoreCorporal(animal: Animal, map: HashMap<String, Any?>) {
        var avaliacaoEscoreCorporal = avaliacaoEscoreCorporalDao.obterUltimaAvaliacaoEscoreCorporalParaMatriz(
                animal.produtor, animal.fazenda, animal)

        // The criar() fallback keeps extra_avaliacao_escore_corporal in the map even for a matriz
        // that was never evaluated.
        if (avaliacaoEscoreCorporal == null) {
            avaliacaoEscoreCorporal = avaliacaoEscoreCorporalDao.criar()
        }

        map["extra_avaliacao_escore_corporal"] = avaliacaoEscoreCorporal
    }

    private fun adicionarDadosAvaliacaoGinecologica(animal: Animal, map: HashMap<String, Any?>) {
        var avaliacaoGinecologica = avaliacaoGinecologicaDao.obterUltimaAvaliacaoGinecologicaParaMatriz(
                animal.produtor, animal.fazenda, animal)

        // Same fallback as the escore corporal lookup, for extra_avaliacao_ginecologica.
        if (avaliacaoGinecologica == null) {
            avaliacaoGinecologica = avaliacaoGinecologicaDao.criar()
        }

        map["extra_avaliacao_ginecologica"] = avaliacaoGinecologica
    }

    /**
     * Chooses which protocol application the screen continues. Open (INICIADO) applications come
     * first: the first is kept and any others are interrupted. With none open, the matriz's last
     * application is used. A new application from criar() replaces the chosen one when its last
     * item was applied more than 21 days ago, or when the matriz has none at all.
     */
    private fun adicionarDadosProtocolo(animal: Animal, map: HashMap<String, Any?>) {
        val produtor = animal.produtor
        val fazenda = animal.fazenda

        // filterNotNull drops null entries, so aplicacoes[0] below is always a real application
        // when the list is not empty.
        val aplicacoes = aplicacaoProtocoloDao.listarAplicacaoProtocoloIniciado(produtor, fazenda, animal, EstadoAplicacaoProtocolo.INICIADO).filterNotNull()
        var aplicacaoProtocolo: AplicacaoProtocolo? = if (aplicacoes.isNotEmpty()) {
            aplicacoes[0]
        } else {
            null
        }
        // Example: three open applications [A, B, C] keep A and save B and C as NAO_CONFORME and
        // INTERROMPIDO.
        if (aplicacoes.size > 1) {
            atualizarProtocolosAntigosEmAberto(aplicacoes, aplicacaoProtocolo)
        }

        if (aplicacaoProtocolo == null) {
            // Reached only when no open application exists; the result can still be null, which
            // the final else branch covers.
            aplicacaoProtocolo = aplicacaoProtocoloDao.obterUltimaAplicacaoProtocoloParaMatriz(animal.produtor, animal.fazenda, animal)
        }

        // Última aplicação há mais de 21 dias: inicia uma nova aplicação de protocolo
        if (aplicacaoProtocolo != null) {
            if (aplicacaoProtocolo.estado == EstadoAplicacaoProtocolo.FINALIZADO) {
                // The !! requires the application to have at least one applied item. Its date is
                // compared with today's date: if getDaysBetweenDates yields 22, 22 > 21 and a new
                // application is created; 21 keeps the finished one.
                val dataUltimaAplicacao = ProtocoloHelper.getLastItemAplicacaoProtocolo(aplicacaoProtocolo)!!.dataAplicacao
                if (BioxDateUtils.getDaysBetweenDates(DateTime(dataUltimaAplicacao), DateTime(LocalDate.now().toDate())) > 21) {
                    aplicacaoProtocolo = aplicacaoProtocoloDao.criar()
                }
            } else if (aplicacaoProtocolo.estado == EstadoAplicacaoProtocolo.INICIADO) {
                // Same 21-day rule for an open application; at exactly 21 days it is continued.
                val dataUltimaAplicacao = ProtocoloHelper.getLastItemAplicacaoProtocolo(aplicacaoProtocolo)!!.dataAplicacao
                if (BioxDateUtils.getDaysBetweenDates(DateTime(dataUltimaAplicacao), DateTime(LocalDate.now().toDate())) > 21) {
                    // Interrupts every open application in the list, the stale one included, while
                    // a fresh application replaces it in the map.
                    atualizarProtocolosAntigosEmAberto(aplicacoes, null)
                    aplicacaoProtocolo = aplicacaoProtocoloDao.criar()
                }
            }
        } else {
            // The matriz has no application of any state, so a new one starts.
            aplicacaoProtocolo = aplicacaoProtocoloDao.criar()
        }

        map["extra_aplicacao_protocolo"] = aplicacaoProtocolo
    }

    /**
     * Compares with equals, so the kept application is spared only when equal to an entry of the
     * list; passing null spares none. Each changed application is saved one by one, in list order.
     */
    private fun atualizarProtocolosAntigosEmAberto(aplicacoes: List<AplicacaoProtocolo>, aplicacaoProtocolo: AplicacaoProtocolo?) {
        for (aplicacao in aplicacoes) {
            if (aplicacao != aplicacaoProtocolo) {
                aplicacao.status = StatusAplicacaoProtocolo.NAO_CONFORME
                aplicacao.estado = EstadoAplicacaoProtocolo.INTERROMPIDO
                aplicacaoProtocoloDao.salvarAplicacaoProtocolo(aplicacao)
            }
        }
    }

    private fun adicionarDadosInseminacao(animal: Animal, map: HashMap<String, Any?>) {
        // Falls back to criar() like the other lookups, so extra_aplicacao_inseminacao is always
        // set when inseminação is on.
        var aplicacaoInseminacao = aplicacaoInseminacaoDao.obterUltimaAplicacaoInseminacaoParaMatriz(animal.produtor, animal.fazenda, animal)

        if (aplicacaoInseminacao == null) {
            aplicacaoInseminacao = aplicacaoInseminacaoDao.criar()
        }

        map["extra_aplicacao_inseminacao"] = aplicacaoInseminacao
    }

    /**
     * runBlocking around a single launch makes the dispatch finish before this method returns; the
     * returned value is the finished Job.
     */
    fun setarAddressDeviceBastao(address: String) = runBlocking {
        launch {
            dispatcher.dispatch("action_setar_address_device_bastao", "extra_address", address)
        }
    }

    /**
     * Same blocking pattern as setarAddressDeviceBastao, under the balança action.
     */
    fun setarAddressDeviceBalanca(address: String) = runBlocking {
        launch {
            dispatcher.dispatch("action_setar_address_device_balanca", "extra_address", address)
        }
    }

    fun limparAnimal() {
        dispatcher.dispatch("action_limpar_animal_coletado")
    }

    fun limparColetaProtocolo() {
        dispatcher.dispatch("action_limpar_protocolo_coletado")
    }

    /**
     * Sends a plain Localidade; coletarLocalidadeApartacaoAutomatica uses the same
     * extra_apartacao_localidade key but sends a WrapperLocalidade.
     */
    fun coletaLocalidadeApartacao(localidade: Localidade) {
        dispatcher.dispatch("action_coletar_localidade_apartacao", "extra_apartacao_localidade", localidade)
    }

    fun setarIdentificacaoSelecionada(wrapperIdentificacao: WrapperIdentificacao) {
        dispatcher.dispatch("action_setar_identificacao_selecionada", "extra_identificacao", wrapperIdentificacao)
    }

    /**
     * The whole list goes in one dispatch under extra_identificacoes.
     */
    fun setarNovasIdentificacoes(identificacoes: ArrayList<WrapperIdentificacao>) {
        dispatcher.dispatch("action_setar_novas_identificacoes", "extra_identificacoes", identificacoes)
    }

    fun coletarLocalidadeProtocoloDivergente(wrapperLocalidade: WrapperLocalidade) {
        dispatcher.dispatch("action_coletar_wrapper_localidade", "extra_wrapper_localidade", wrapperLocalidade)
    }

    /**
     * Written as a block body, so it returns Unit, while the expression-bodied runBlocking methods
     * return the Job from launch; the dispatch still completes before return.
     */
    fun processarApartacao(wrapper: WrapperProcessarApartacao) {
        runBlocking {
            launch {
                dispatcher.dispatch("action_processar_apartacao", "extra_wrapper_processar_apartacao", wrapper)
            }
        }
    }

    /**
     * Tests one apartação rule against the animal in wrapper: returns false at the first criterion
     * that fails and true when none fails. A criterion left null on itemApartacao is not tested. A
     * matriz is checked against her own data and her last cria; any other animal against its own
     * breed, sex and age.
     */
    internal fun podeAdicionarApartacao(wrapper: WrapperProcessarApartacao, itemApartacao: ItemApartacaoManejoControleReprodutivo, possuiApartacaoVaziaDescarte: Boolean): Boolean {
        if (Animal.isAnimalMatriz(wrapper.animal)) {
            // Read for every matriz, because the category and cria checks below run whether or not
            // any manejo flag is set.
            val controleReprodutivo = controleReprodutivoDao.obterControleReprodutivoParaMatriz(wrapper.manejoControleReprodutivo.produtor, wrapper.manejoControleReprodutivo.fazenda, wrapper.animal)
            // ESTADO DO DIAGNÓSTICO
            if (wrapper.manejoControleReprodutivo.realizarDiagnosticoGestacao && itemApartacao.estadoDiagnostico != null) {
                // A rule that names a diagnóstico state rejects an animal without a collected
                // estadoDiagnostico.
                if (wrapper.estadoDiagnostico == null) return false

                if (itemApartacao.estadoDiagnostico != wrapper.estadoDiagnostico) return false

                // STATUS DE DESCARTE DA MATRIZ
                val descartada = wrapper.causaDescarte != null
                // A descarte mismatch rejects only when possuiApartacaoVaziaDescarte is true.
                // Example: rule matrizDescartada false, wrapper with a causaDescarte, flag true
                // returns false; the same input with flag false passes this check.
                if (itemApartacao.matrizDescartada != descartada && possuiApartacaoVaziaDescarte) return false
            }
            // TIPO DE PROTOCOLO REPRODUTIVO
            if (wrapper.manejoControleReprodutivo.realizarProtocolo && itemApartacao.tipoProtocoloReprodutivo != null) {
                // A rule that names a protocol type rejects an animal with none collected.
                if (wrapper.tipoProtocoloReprodutivo == null) return false

                if (itemApartacao.tipoProtocoloReprodutivo != wrapper.tipoProtocoloReprodutivo) return false
            }
            // CATEGORIA DA MATRIZ
            if (itemApartacao.categoriaMatriz != null && itemApartacao.categoriaMatriz != controleReprodutivo.obterCategoriaMatriz()) return false

            // PESO DA MATRIZ
            if (wrapper.manejoControleReprodutivo.realizarPesagem && itemApartacao.pesoInicialMatriz != null && itemApartacao.pesoFinalMatriz != null) {
                if (wrapper.pesoAnimal == null) return false

                // Both bounds are inclusive and tested only when both are set: a range of 300 to
                // 450 accepts 300 and 450 and rejects 299.9.
                if (wrapper.pesoAnimal!! < itemApartacao.pesoInicialMatriz.toDouble()) return false
                if (wrapper.pesoAnimal!! > itemApartacao.pesoFinalMatriz.toDouble()) return false
            }

            val ultimaCria = controleReprodutivo.obterUltimoParto()
            // RAÇA/SEXO/IDADE DA CRIA
            if (!(itemApartacao.racaCria == null && itemApartacao.sexoCria == null && (itemApartacao.idadeInicialCria == null || itemApartacao.idadeFinalCria == null))) {
                // A rule with cria criteria rejects a matriz with no recorded parto.
                if (ultimaCria == null) return false

                val mesesNascimento = BioxDateUtils.getMesesDesdeData(ultimaCria.dataNascimento)
                // A cria older than BioxUtils.ANIMAL_AGE_MONTHS_MAX_NASCIMENTO months fails every
                // cria rule, whatever that rule's own age range.
                if (mesesNascimento > BioxUtils.ANIMAL_AGE_MONTHS_MAX_NASCIMENTO) return false

                if (itemApartacao.racaCria != null && itemApartacao.racaCria != ultimaCria.raca) return false
                if (itemApartacao.sexoCria != null && itemApartacao.sexoCria != ultimaCria.sexo) return false

                // Age bounds are inclusive: with 4 to 8 months, 4 and 8 pass while 3 and 9 fail.
                if ((itemApartacao.idadeInicialCria != null && itemApartacao.idadeInicialCria > mesesNascimento)
                        || (itemApartacao.idadeFinalCria != null && mesesNascimento > itemApartacao.idadeFinalCria)) return false
            }
        } else {
            // PESO DO ANIMAL
            if (wrapper.manejoControleReprodutivo.realizarPesagem && itemApartacao.pesoInicialMatriz != null && itemApartacao.pesoFinalMatriz != null) {
                if (wrapper.pesoAnimal == null) return false

                if (wrapper.pesoAnimal!! < itemApartacao.pesoInicialMatriz.toDouble()) return false
                if (wrapper.pesoAnimal!! > itemApartacao.pesoFinalMatriz.toDouble()) return false
            }

            val mesesNascimento = BioxDateUtils.getMesesDesdeData(wrapper.animal.dataNascimento)
            // Unlike the matriz branch, this age limit applies even when the rule has no cria
            // criteria, so a non-matriz above the limit never matches any rule.
            if (mesesNascimento > BioxUtils.ANIMAL_AGE_MONTHS_MAX_NASCIMENTO) return false

            // RAÇA/SEXO/IDADE DA CRIA
            if (itemApartacao.racaCria != null && itemApartacao.racaCria != wrapper.animal.raca) return false
            if (itemApartacao.sexoCria != null && itemApartacao.sexoCria != wrapper.animal.sexo) return false

            if ((itemApartacao.idadeInicialCria != null && itemApartacao.idadeInicialCria > mesesNascimento)
                    || (itemApartacao.idadeFinalCria != null && mesesNascimento > itemApartacao.idadeFinalCria)) return false
        }

        return true
    }

    fun coletarLocalidadeApartacaoAutomatica(wrapperLocalidade: WrapperLocalidade) {
        dispatcher.dispatch("action_coletar_localidade_apartacao_automatica",
                "extra_apartacao_localidade", wrapperLocalidade)
    }

    /**
     * The applied medicines are built on the calling thread before the dispatch is launched.
     */
    fun aplicarMedicamentos(manejo: ManejoControleReprodutivo, numeracaoPadrao: String, listaWrapperMedicamento: List<WrapperMedicamento>) = runBlocking {
        // The runBlocking scope is handed over as this, so any coroutine launched on it must
        // complete before aplicarMedicamentos returns.
        launchAplicarMedicamentos(listaWrapperMedicamento, manejo, numeracaoPadrao, this)
    }

    fun adicionarItemManejoControleReprodutivo(parametros: MutableMap<String, Any?>) = runBlocking {
        // Same pattern as aplicarMedicamentos: work launched on the passed scope finishes before
        // this method returns.
        launchAdicionarItemManejoControleReprodutivo(parametros, this)
    }

    /**
     * Copies identifications into the item. When new ones were collected, each wrapper sets the
     * field for its type; a later wrapper of the same type overwrites an earlier one, and any type
     * other than ELETRONICO or FAZENDA becomes the padrão identification together with its type.
     * Otherwise the animal's active electronic and farm numbers are copied.
     */
    internal fun adicionarIdentificacoes(parametros: MutableMap<String, Any?>, itemManejoControleReprodutivo: ItemManejoControleReprodutivo) {
        // The as Boolean cast throws when the key is absent or null, so callers must always supply
        // it; the other adicionar* methods read their flags the same way.
        val coletado = parametros["extra_novas_identificacoes_coletado"] as Boolean

        if (coletado) {
            val wrappers = parametros["extra_novas_identificacoes"] as ArrayList<WrapperIdentificacao>
            for (wrapper in wrappers) {
                when (wrapper.tipo) {
                    TipoIdentificacao.ELETRONICO -> itemManejoControleReprodutivo.novaIdentificacaoEletronica = wrapper.numero
                    TipoIdentificacao.FAZENDA -> itemManejoControleReprodutivo.novaIdentificacaoFazenda = wrapper.numero
                    else -> {
                        itemManejoControleReprodutivo.tipoNovaIdentificacaoPadrao = wrapper.tipo
                        itemManejoControleReprodutivo.novaIdentificacaoPadrao = wrapper.numero
                    }
                }
            }
        } else {
            // Each becomes an empty string when the animal has no active identification of that
            // type; the padrão fields are left untouched on this path.
            itemManejoControleReprodutivo.novaIdentificacaoEletronica = obterNumeroEletronicoAtivo(itemManejoControleReprodutivo.animal)
            itemManejoControleReprodutivo.novaIdentificacaoFazenda = obterNumeroFazendaAtivo(itemManejoControleReprodutivo.animal)
        }
    }

    /**
     * Takes the first active ELETRONICO entry in the order getIdentificacoes returns; several
     * active entries are not an error, the later ones are ignored.
     */
    private fun obterNumeroEletronicoAtivo(animal: Animal): String {
        return animal.getIdentificacoes().filter { identificacaoAnimal ->
            identificacaoAnimal.status == StatusIdentificacaoAnimal.ATIVO &&
                    identificacaoAnimal.identificacao.tipo == TipoIdentificacao.ELETRONICO
        }
                .firstOrNull()
                ?.identificacao
                ?.numero
                ?: ""
    }

    /**
     * Same selection as obterNumeroEletronicoAtivo, for the FAZENDA type.
     */
    private fun obterNumeroFazendaAtivo(animal: Animal): String {
        return animal.getIdentificacoes().filter { identificacaoAnimal ->
            identificacaoAnimal.status == StatusIdentificacaoAnimal.ATIVO &&
                    identificacaoAnimal.identificacao.tipo == TipoIdentificacao.FAZENDA
        }
                .firstOrNull()
                ?.identificacao
                ?.numero
                ?: ""
    }

    /**
     * Each applied medicine is attached to the manejo and saved right away, in list order. With
     * extra_realizar_zoosanitario false, extra_medicamentos_aplicados is not read at all.
     */
    internal fun adicionarZoosanitario(parametros: MutableMap<String, Any?>, manejoControleReprodutivo: ManejoControleReprodutivo) {
        val adicionarZoosanitario = parametros["extra_realizar_zoosanitario"] as Boolean

        if (adicionarZoosanitario) {
            val aplicacoes = parametros["extra_medicamentos_aplicados"] as List<MedicamentoAplicadoManejoControleReprodutivo>

            for (medicamentoAplicadoManejoControleReprodutivo in aplicacoes) {
                manejoControleReprodutivo.addAplicacaoMedicamento(medicamentoAplicadoManejoControleReprodutivo)
                manejoControleReprodutivoDao.salvarAplicacaoMedicamento(medicamentoAplicadoManejoControleReprodutivo)
            }
        }
    }

    /**
     * Records the apartação choice on the item and, when it is on, appends a new CRIA item to
     * criasApartadas for each eligible cria of the matriz. A cria qualifies when it has a Sisbov
     * number, is within the age limit, has isCriaDesmamada false, and is found in estoque with no
     * dataSaida. The caller owns criasApartadas; this method only appends to it.
     */
    internal fun adicionarApartacao(parametros: MutableMap<String, Any?>, itemManejoControleReprodutivo: ItemManejoControleReprodutivo, manejoControleReprodutivo: ManejoControleReprodutivo, animal: Animal, criasApartadas: ArrayList<ItemManejoControleReprodutivo>) {
        val realizarApartacao = parametros["extra_apartacao_coletado"] as Boolean
        itemManejoControleReprodutivo.realizarApartacao = realizarApartacao

        if (realizarApartacao) {
            val controleReprodutivo = controleReprodutivoDao.obterControleReprodutivoParaMatriz(manejoControleReprodutivo.produtor, manejoControleReprodutivo.fazenda, animal)
            // May be null; the same Localidade object is set on the matriz item and on every cria
            // item built below.
            val localidade = parametros["extra_apartacao_localidade"] as Localidade?

            itemManejoControleReprodutivo.localidadeApartacao = localidade

            for (itemCria in controleReprodutivo.getCrias()) {
                if (!BioxTextUtils.isNullOrEmpty(itemCria.getNumeroSisbov())) {
                    if (BioxDateUtils.getMesesDesdeData(itemCria.dataNascimento) > BioxUtils.ANIMAL_AGE_MONTHS_MAX_NASCIMENTO) continue

                    if (itemCria.isCriaDesmamada()) continue

                    // Looked up by Sisbov number within the manejo's producer and farm; a cria not
                    // found there is skipped.
                    val criaAnimal = estoqueDao.obterAnimalPorSisbov(manejoControleReprodutivo.produtor, manejoControleReprodutivo.fazenda, itemCria.getNumeroSisbov())
                    if (criaAnimal != null && criaAnimal.dataSaida == null) {
                        val novaApartacao = ItemManejoControleReprodutivo()
                        novaApartacao.manejoControleReprodutivo = manejoControleReprodutivo
                        novaApartacao.animal = criaAnimal
                        novaApartacao.tipoAnimalManejado = TipoAnimalManejado.CRIA
                        novaApartacao.localidadeApartacao = localidade
                        // Links the cria item back to its mother by her padrão numbering.
                        novaApartacao.identificacaoDaMae = controleReprodutivo.getMatriz().getNumeracaoPadrao()

                        criasApartadas.add(novaApartacao)
                    }
                }
            }
        }
    }

    /**
     * Records desmama. With the over-12-months adjustment on, the weight is always replaced by the
     * evolved weight at dataDesmama; otherwise an evolved weight for today is set only when the
     * item has no weight yet, so a weight already on the item is kept.
     */
    internal fun adicionarDesmama(parametros: MutableMap<String, Any?>, itemManejoControleReprodutivo: ItemManejoControleReprodutivo, animalCorrente: Animal) {
        val realizarDesmama = parametros["extra_desmama_coletado"] as Boolean
        itemManejoControleReprodutivo.realizarDesmama = realizarDesmama

        if (realizarDesmama) {
            itemManejoControleReprodutivo.tipoAnimalManejado = TipoAnimalManejado.CRIA
            // Read under the same string that ajustarDesmamaAnimalIdadeMaiorQue12Meses dispatches
            // as its action name.
            val ajustarPesoDesmamaAnimalIdadeMaior12Meses = parametros["action_ajustar_desmama_animal_idade_maior_que_12_meses"] as Boolean
            val dataDesmama = parametros["extra_data_desmama"] as Date?

            itemManejoControleReprodutivo.dataDesmama = dataDesmama

            if (ajustarPesoDesmamaAnimalIdadeMaior12Meses) {
                // SET PESO OBJETIVO NA DESMAMA
                val peso = animalDao.evoluirPeso(
                        ParametroProdutivo.parametroProdutivoCorrente, animalCorrente, dataDesmama, true, null, null)
                // The evolved weight is turned into a Double through its text form, so its
                // toString must be a plain number.
                itemManejoControleReprodutivo.peso = peso.toString().toDouble()
            } else {
                if (itemManejoControleReprodutivo.peso == null) {
                    // SET PESO OBJETIVO NA DESMAMA
                    val peso = animalDao.evoluirPeso(
                            ParametroProdutivo.parametroProdutivoCorrente, animalCorrente, Date(), true, null, null)
                    itemManejoControleReprodutivo.peso = peso.toString().toDouble()
                }
            }
        }
    }

    internal fun adicionarPesagem(parametros: MutableMap<String, Any?>, itemManejoControleReprodutivo: ItemManejoControleReprodutivo) {
        val realizarPesagem = parametros["extra_pesagem_coletado"] as Boolean
        // The flag is stored even when false; the weight itself is copied only when pesagem was
        // collected, and may then be null.
        itemManejoControleReprodutivo.realizarPesagem = realizarPesagem

        if (realizarPesagem) {
            itemManejoControleReprodutivo.peso = parametros["extra_pesagem_peso"] as Double?
        }
    }

    /**
     * Copies the edited last-gestação fields and rejects a new pregnancy that would start before
     * the last parto. The check relies on adicionarDiagnosticoGestacao having already set
     * realizarDiagnostico, estadoDiagnostico and mesesGestacao on this item.
     */
    internal fun adicionarGestacao(parametros: MutableMap<String, Any?>, itemManejoControleReprodutivo: ItemManejoControleReprodutivo, realizarDiagnostico: Boolean) {
        val atualizada = parametros["extra_ultima_gestacao_atualizado"] as Boolean

        if (atualizada) {
            val dataInicio = parametros["extra_ultima_gestacao_data_inicio"] as Date?
            val dataFim = parametros["extra_ultima_gestacao_data_fim"] as Date?
            val estagioGestacao = parametros["extra_ultima_gestacao_estagio"] as EstagioGestacao?
            val statusGestacao = parametros["extra_ultima_gestacao_status"] as StatusGestacao?

            itemManejoControleReprodutivo.ultimaGestacaoDataInicio = dataInicio
            itemManejoControleReprodutivo.ultimaGestacaoDataFim = dataFim
            itemManejoControleReprodutivo.ultimaGestacaoEstagio = estagioGestacao
            itemManejoControleReprodutivo.ultimaGestacaoStatus = statusGestacao

            // Uma nova gestação diagnosticada não pode ter início anterior ao último parto
            if (realizarDiagnostico && EstagioGestacao.PARIU === estagioGestacao &&
                    StatusGestacao.FINALIZADA == statusGestacao && itemManejoControleReprodutivo.realizarDiagnostico &&
                    EstadoDiagnosticoReprodutivo.CHEIA == itemManejoControleReprodutivo.estadoDiagnostico) {
                val mesesGestacao = itemManejoControleReprodutivo.mesesGestacao
                // The estimated start is today minus mesesGestacao. Example: dataFim (last parto)
                // 3 months ago and a CHEIA diagnóstico of 5 months gives a start 5 months ago,
                // before the parto, so the exception is thrown; 2 months passes.
                if (mesesGestacao != null && org.joda.time.LocalDate.now().minusMonths(mesesGestacao).toDate().before(dataFim)) {
                    throw NovaGestacaoComDataAnteriorUltimoPartoException()
                }
            }
        }
    }

    /**
     * Stamps the diagnóstico with the current time and returns the collected flag, which
     * adicionarGestacao takes as its realizarDiagnostico argument.
     */
    internal fun adicionarDiagnosticoGestacao(parametros: MutableMap<String, Any?>, itemManejoControleReprodutivo: ItemManejoControleReprodutivo): Boolean {
        val realizarDiagnostico = parametros["extra_diagnostico_coletado"] as Boolean
        itemManejoControleReprodutivo.realizarDiagnostico = realizarDiagnostico

        if (realizarDiagnostico) {
            val estadoDiagnosticoReprodutivo = parametros["extra_diagnostico_estado"] as EstadoDiagnosticoReprodutivo?
            val causaDescarte = parametros["extra_diagnostico_causa_descarte"] as CausaDescarte?
            val mesesGestacao = parametros["extra_diagnostico_meses_gestacao"] as Int?
            val finalizaGestacaoIniciada = parametros["extra_finaliza_gestacao_iniciada"] as Boolean
            val estagioReferenteDiagnostico = parametros["extra_ultima_gestacao_estagio"] as EstagioGestacao?

            itemManejoControleReprodutivo.dataDiagnostico = Date()
            itemManejoControleReprodutivo.estadoDiagnostico = estadoDiagnosticoReprodutivo
            itemManejoControleReprodutivo.causaDescarte = causaDescarte
            itemManejoControleReprodutivo.mesesGestacao = mesesGestacao
            // Unlike the inseminação and protocolo paths, this overwrites the gestação stage even
            // when the collected value is null.
            itemManejoControleReprodutivo.ultimaGestacaoEstagio = estagioReferenteDiagnostico

            // adicionarInseminacao writes the same field from another key,
            // extra_marcar_para_finalizar_gestacao_iniciada, so when both run the later call wins.
            itemManejoControleReprodutivo.finalizaGestacaoIniciada = finalizaGestacaoIniciada
        }

        return realizarDiagnostico
    }

    internal fun adicionarInseminacao(parametros: MutableMap<String, Any?>, itemManejoControleReprodutivo: ItemManejoControleReprodutivo) {
        val realizarInseminacao = parametros["extra_inseminacao_coletado"] as Boolean
        itemManejoControleReprodutivo.realizarInseminacao = realizarInseminacao

        if (realizarInseminacao) {
            // touro may be null; the date is stamped with the current time.
            itemManejoControleReprodutivo.touro = parametros["extra_touro"] as Touro?
            itemManejoControleReprodutivo.dataInseminacao = Date()

            val estagioReferenteInseminacao = parametros["extra_ultima_gestacao_estagio"] as EstagioGestacao?

            if (estagioReferenteInseminacao != null) {
                // Kept unchanged when no stage was collected, so a value set by the diagnóstico
                // step survives.
                itemManejoControleReprodutivo.ultimaGestacaoEstagio = estagioReferenteInseminacao
            }

            val finalizaGestacaoIniciada = parametros["extra_marcar_para_finalizar_gestacao_iniciada"] as Boolean
            itemManejoControleReprodutivo.finalizaGestacaoIniciada = finalizaGestacaoIniciada
        }
    }

    /**
     * Copies the protocol step with the current time as dataProtocolo. When no protocol was
     * collected, the interrupt flag may be set to true but is never cleared here.
     */
    internal fun adicionarProtocolo(parametros: MutableMap<String, Any?>, itemManejoControleReprodutivo: ItemManejoControleReprodutivo) {
        val realizarProtocolo = parametros["extra_protocolo_coletado"] as Boolean
        itemManejoControleReprodutivo.realizarProtocolo = realizarProtocolo

        if (realizarProtocolo) {
            itemManejoControleReprodutivo.itemProtocolo = parametros["extra_item_protocolo"] as ItemProtocolo?
            itemManejoControleReprodutivo.diaManejoMeta = parametros["extra_dia_manejo_meta"] as DiaManejoProtocolo?
            itemManejoControleReprodutivo.diaManejoReal = parametros["extra_dia_manejo_real"] as DiaManejoProtocolo?
            itemManejoControleReprodutivo.dataProtocolo = Date()

            val estagioReferenteProtocolo = parametros["extra_ultima_gestacao_estagio"] as EstagioGestacao?

            if (estagioReferenteProtocolo != null) {
                itemManejoControleReprodutivo.ultimaGestacaoEstagio = estagioReferenteProtocolo
            }
        } else {
            // This key must be present whenever extra_protocolo_coletado is false, or the cast
            // throws.
            val interromperAplicacaoProtocolo = parametros["extra_aplicacao_protocolo_matriz_interrompido"] as Boolean
            if (interromperAplicacaoProtocolo) {
                itemManejoControleReprodutivo.setInterromperAplicacaoProtocolo(true)
            }
        }
    }

    /**
     * Each listed alteração becomes a saved row tied to the manejo, the matriz and her controle
     * reprodutivo; a null list adds none, while the type is still copied.
     */
    internal fun adicionarAvaliacaoGinecologica(parametros: MutableMap<String, Any?>, itemManejoControleReprodutivo: ItemManejoControleReprodutivo, manejoControleReprodutivo: ManejoControleReprodutivo, animalCorrente: Animal) {
        val realizarAvaliacaoGinecologica = parametros["extra_avaliacao_ginecologica_coletado"] as Boolean
        itemManejoControleReprodutivo.setRealizarAvaliacaoGinecologica(realizarAvaliacaoGinecologica)

        if (realizarAvaliacaoGinecologica) {
            val tipoAvaliacaoGinecologica = parametros["extra_tipo_avaliacao_ginecologica"] as TipoAvaliacaoGinecologica?
            val alteracoes = parametros["extra_alteracoes_ginecologicas"] as List<WrapperAlteracaoGinecologica>?

            itemManejoControleReprodutivo.tipoAvaliacaoGinecologica = tipoAvaliacaoGinecologica

            // Read once and shared by every alteração row built below.
            val controleReprodutivoAntigo = controleReprodutivoDao.obterControleReprodutivoParaMatriz(manejoControleReprodutivo.produtor, manejoControleReprodutivo.fazenda, animalCorrente)

            if (alteracoes != null) {
                for (wrapperAlteracaoGinecologica in alteracoes) {
                    val itemAlteracaoGinecologicaManejoControleReprodutivo = ItemAlteracaoGinecologicaManejoControleReprodutivo()
                    itemAlteracaoGinecologicaManejoControleReprodutivo.produtor = manejoControleReprodutivo.produtor
                    itemAlteracaoGinecologicaManejoControleReprodutivo.fazenda = manejoControleReprodutivo.fazenda
                    itemAlteracaoGinecologicaManejoControleReprodutivo.manejoControleReprodutivo = manejoControleReprodutivo
                    itemAlteracaoGinecologicaManejoControleReprodutivo.controleReprodutivo = controleReprodutivoAntigo
                    itemAlteracaoGinecologicaManejoControleReprodutivo.matriz = animalCorrente
                    itemAlteracaoGinecologicaManejoControleReprodutivo.alteracaoGinecologica = wrapperAlteracaoGinecologica.alteracao
                    itemAlteracaoGinecologicaManejoControleReprodutivo.descricaoAlteracao = wrapperAlteracaoGinecologica.description

                    manejoControleReprodutivo.addAlteracoes(itemAlteracaoGinecologicaManejoControleReprodutivo)
                    manejoControleReprodutivoDao.salvarItemAlteracaoGinecologica(itemAlteracaoGinecologicaManejoControleReprodutivo)
                }
            }
        }
    }

    internal fun adicionarEscoreCorporal(parametros: MutableMap<String, Any?>, itemManejoControleReprodutivo: ItemManejoControleReprodutivo) {
        val realizarAvaliacaoEscoreCorporal = parametros["extra_avaliacao_escore_corporal_coletado"] as Boolean
        itemManejoControleReprodutivo.setRealizarAvaliacaoEscoreCorporal(realizarAvaliacaoEscoreCorporal)

        if (realizarAvaliacaoEscoreCorporal) {
            // manter is a nullable Boolean and is passed on as read, null included.
            val escoreCorporal = parametros["extra_escore_corporal"] as EscoreCorporal?
            val manterEscoreCorporal = parametros["extra_avaliacao_escore_corporal_manter"] as Boolean?

            itemManejoControleReprodutivo.setManterAvaliacaoEscoreCorporal(manterEscoreCorporal)
            itemManejoControleReprodutivo.escoreCorporal = escoreCorporal
        }
    }

    /**
     * The flag sent here is what adicionarDesmama later reads under this action's name.
     */
    fun ajustarDesmamaAnimalIdadeMaiorQue12Meses(ajusta: Boolean) {
        dispatcher.dispatch("action_ajustar_desmama_animal_idade_maior_que_12_meses",
                "extra_boolean", ajusta)
    }

    fun coletarEscoreCorporal(escoreCorporal: EscoreCorporal) {
        dispatcher.dispatch("action_coletar_avaliacao_escore_corporal",
                "extra_escore_corporal", escoreCorporal)
    }

    fun cancelarColetaEscoreCorporal() {
        dispatcher.dispatch("action_cancelar_avaliacao_escore_corporal")
    }

    /**
     * aplicacaoProtocolo may be null and is sent as given; the dispatch finishes before return.
     */
    fun coletarAplicacaoItemProtocolo(aplicacaoProtocolo: AplicacaoProtocolo?, itemProtocolo: ItemProtocolo) = runBlocking {
        launch {
            dispatcher.dispatch("action_coletar_aplicacao_item_protocolo",
                    "extra_item_protocolo", itemProtocolo, "extra_aplicacao_protocolo", aplicacaoProtocolo)
        }
    }

    /**
     * touro may be null and is dispatched as given.
     */
    fun coletarInseminacao(touro: Touro?) {
        dispatcher.dispatch("action_coletar_aplicacao_inseminacao",
                "extra_touro", touro)
    }

    fun iniciarAbaItens() {
        dispatcher.dispatch("action_iniciar_aba_itens")
    }

    fun iniciarAbaResumo() {
        dispatcher.dispatch("action_iniciar_aba_resumo")
    }

    /**
     * The manejo and the items to remove go in one dispatch, which completes before return.
     */
    fun removerItem(manejoControleReprodutivo: ManejoControleReprodutivo, itens: List<ItemManejoControleReprodutivo>) = runBlocking {
        launch {
            dispatcher.dispatch("action_remover_item",
                    "extra_manejo_controle_reprodutivo", manejoControleReprodutivo, "extra_itens", itens)
        }
    }

    fun anularUltimaAplicacaoProtocolo() {
        dispatcher.dispatch("action_ultima_protocolo")
    }

    fun onNavigationBarItemSelected(action: NavigationBarSelectedAction) {
        dispatcher.dispatch("action_navigation_selected",
                "extra_navigation_action", action)
    }

    fun descartarDiagnosticoGestacao() {
        dispatcher.dispatch("action_descartar_diagnostico_gestacao")
    }

    /**
     * The cause goes into the map only when descartar is true and a cause is given; the map holds
     * no nulls, so a missing cause means an absent key.
     */
    fun coletarDiagnosticoGestacao(estado: EstadoDiagnosticoReprodutivo, mesesGestacao: Int,
                                   descartar: Boolean, causaDescarte: CausaDescarte?) {
        val map = HashMap<String, Any>()

        map["extra_diagnostico_estado"] = estado
        map["extra_diagnostico_meses_gestacao"] = mesesGestacao
        map["extra_diagnostico_descartar"] = descartar

        if (descartar && causaDescarte != null) {
            map["extra_diagnostico_causa_descarte"] = causaDescarte
        }

        dispatcher.dispatch("action_coletar_diagnostico_gestacao",
                "extra_mapa", map)
    }

    /**
     * Both values go under fixed keys in one map, sent as extra_mapa.
     */
    fun coletarAvaliacaoGinecologica(tipoAvaliacaoGinecologica: TipoAvaliacaoGinecologica,
                                     alteracoes: List<WrapperAlteracaoGinecologica>) {
        val map = HashMap<String, Any>()

        map["extra_tipo_avaliacao_ginecologica"] = tipoAvaliacaoGinecologica
        map["extra_alteracoes_ginecologicas"] = alteracoes

        dispatcher.dispatch("action_coletar_avaliacao_ginecologica", "extra_mapa", map)
    }

    fun manterUltimaAvaliacaoEscoreCorporal(manterUltimaAvaliacao: Boolean) {
        dispatcher.dispatch("action_manter_ultima_avaliacao_escore_corporal",
                "extra_boolean", manterUltimaAvaliacao)
    }

    /**
     * peso may be null and is dispatched as given.
     */
    fun confirmarPesagem(peso: Peso?) {
        dispatcher.dispatch("action_confirmar_pesagem",
                "extra_pesagem", peso)
    }

    fun finalizarUltimaGestacaoPorTempo(estagioGestacao: EstagioGestacao) {
        dispatcher.dispatch("action_finalizar_ultima_gestacao_por_tempo",
                "extra_ultima_gestacao_estagio", estagioGestacao)
    }

    fun manterUltimoDiagnostico(manter: Boolean) {
        dispatcher.dispatch("action_manter_ultimo_diagnostico",
                "extra_boolean", manter)
    }

    fun marcarParaFinalizarGestacaoIniciada() {
        dispatcher.dispatch("action_marcar_para_finalizar_gestacao_iniciada")
    }

    /**
     * Each DAO property calls SingletonCache.getInstance on every read instead of holding a
     * reference; the internal ones are also reachable from the rest of the module.
     */
    internal val brincoDao: BrincoDaoSugar
        get() = SingletonCache.getInstance(BrincoDaoSugar::class.java)

    internal val animalDao: AnimalDaoSugar
        get() = SingletonCache.getInstance(AnimalDaoSugar::class.java)

    private val gestacaoDao: GestacaoDaoSugar
        get() = SingletonCache.getInstance(GestacaoDaoSugar::class.java)

    internal val parametroProdutivoDao: ParametroProdutivoDaoSugar
        get() = SingletonCache.getInstance(ParametroProdutivoDaoSugar::class.java)

    private val controleReprodutivoDao: ControleReprodutivoDaoSugar
        get() = SingletonCache.getInstance(ControleReprodutivoDaoSugar::class.java)

    internal val itemCriaDao: ItemCriaDaoSugar
        get() = SingletonCache.getInstance(ItemCriaDaoSugar::class.java)

    private val avaliacaoEscoreCorporalDao: AvaliacaoEscoreCorporalDaoSugar
        get() = SingletonCache.getInstance(AvaliacaoEscoreCorporalDaoSugar::class.java)

    private val avaliacaoGinecologicaDao: AvaliacaoGinecologicaDaoSugar
        get() = SingletonCache.getInstance(AvaliacaoGinecologicaDaoSugar::class.java)

    private val aplicacaoProtocoloDao: AplicacaoProtocoloDaoSugar
        get() = SingletonCache.getInstance(AplicacaoProtocoloDaoSugar::class.java)

    private val aplicacaoInseminacaoDao: AplicacaoInseminacaoDaoSugar
        get() = SingletonCache.getInstance(AplicacaoInseminacaoDaoSugar::class.java)

    internal val itemProtocoloDao: ItemProtocoloDaoSugar
        get() = SingletonCache.getInstance(ItemProtocoloDaoSugar::class.java)

    internal val localidadeDao: LocalidadeDaoSugar
        get() = SingletonCache.getInstance(LocalidadeDaoSugar::class.java)

    internal val manejoControleReprodutivoDao: ManejoControleReprodutivoDaoSugar
        get() = SingletonCache.getInstance(ManejoControleReprodutivoDaoSugar::class.java)

    private val estoqueDao: EstoqueDaoSugar
        get() = SingletonCache.getInstance(EstoqueDaoSugar::class.java)

    internal val medicamentoDao: MedicamentoDaoSugar
        get() = SingletonCache.getInstance(MedicamentoDaoSugar::class.java)

    /**
     * The shared instance; ManejoReprodutivoActionsCreatorFactory builds separate ones.
     */
    companion object :
            SingletonHolder<ManejoReprodutivoActionsCreator, Dispatcher>({ dispatcher -> ManejoReprodutivoActionsCreator(dispatcher) })

}
