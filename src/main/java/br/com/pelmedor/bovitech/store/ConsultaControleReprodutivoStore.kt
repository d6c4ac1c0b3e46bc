/*
 * Keeps the filter settings and search results of a reproductive-control query and turns
 * dispatched actions into change events for the views. onAction receives each Action, reads its
 * payload from the map under "extra_mapa" (or the group under "extra_grupo"), updates fields here,
 * then emits a StoreChangeEvent through dispatcher.emitChange so listeners re-read the public
 * getters. Only one reproductive filter kind is active at a time: tipoFiltroReprodutivo names it,
 * and its UsarFiltro flag is the only one switched on. The initialize action must run before
 * location, producer, protocol and bull lists can be built. Results arrive in three steps: header
 * clears them, core list replaces them, finished raises a flag.
 */
package br.com.pelmedor.bovitech.store

import br.com.pelmedor.bovitech.action.Action
import br.com.pelmedor.bovitech.dispatcher.Dispatcher
import br.com.pelmedor.bovitech.domain.Localidade
import br.com.pelmedor.bovitech.domain.Produtor
import br.com.pelmedor.bovitech.domain.Protocolo
import br.com.pelmedor.bovitech.domain.Touro
import br.com.pelmedor.bovitech.domain.type.CausaDescarte
import br.com.pelmedor.bovitech.domain.type.EstadoAplicacaoProtocolo
import br.com.pelmedor.bovitech.domain.type.Raca
import br.com.pelmedor.bovitech.model.EntidadeMarcada
import br.com.pelmedor.bovitech.model.ItemConsultaReprodutivo
import br.com.pelmedor.bovitech.model.ItemConsultaReprodutivoInseminacao
import br.com.pelmedor.bovitech.model.ItemConsultaReprodutivoInseminacaoGroup
import br.com.pelmedor.bovitech.model.ItemConsultaReprodutivoProtocolo
import br.com.pelmedor.bovitech.model.ItemConsultaReprodutivoProtocoloAberto
import br.com.pelmedor.bovitech.model.ItemConsultaReprodutivoProtocoloRessincronizacoes
import br.com.pelmedor.bovitech.util.BioxUtils
import br.com.pelmedor.bovitech.util.SingletonHolder
import br.com.pelmedor.bovitech.view.adapter.GroupConsultaControleReprodutivo
import com.squareup.otto.Subscribe

/**
 * The constructor is private, so other code gets the store through the companion SingletonHolder,
 * which receives the constructor reference and is given the Dispatcher.
 */
class ConsultaControleReprodutivoStore private constructor(dispatcher: Dispatcher) :
    Store(dispatcher) {

    /**
     * The store keeps no state for these values; the navigation action's value is passed on
     * unchanged inside NavigationBarItemSelected.
     */
    enum class NavigationBarSelectedAction {
        PESQUISAR, VOLTAR
    }

    /**
     * NENHUM means no reproductive filter is chosen. isSelectedFilterValid returns false for it,
     * and both limparFiltroReprodutivo and selecionarFiltroReprodutivo fall to their empty else
     * branch for it.
     */
    enum class TipoFiltroReprodutivo {
        NENHUM,
        MATRIZ_GESTACAO,
        PARICAO,
        CATEGORIA_PARTO,
        NASCIMENTO,
        DIAGNOSTICO_GESTACAO,
        PROTOCOLO_REPRODUTIVO,
        INSEMINACAO
    }

    /**
     * Counting mode set by "update_tipo_contagem". ATIVOS is the starting value and the one
     * limparStore restores; switching the reproductive filter does not touch it.
     */
    enum class TipoContagemAnimalFiltro {
        ATIVOS,
        CONTADOS,
        NAO_CONTADOS
    }

    /**
     * These events are markers. Apart from NavigationBarItemSelected and
     * FiltroUpdateErrorChangeEvent they carry no data, so a listener reads the new state from the
     * store's getters after receiving one.
     */
    inner class InicializarChangeEvent : Store.StoreChangeEvent
    inner class NavigationBarItemSelected(val selectedAction: NavigationBarSelectedAction) :
        Store.StoreChangeEvent

    inner class LimparFiltrosChangeEvent : Store.StoreChangeEvent
    inner class FiltroUpdateSuccessChangeEvent : Store.StoreChangeEvent
    inner class FiltroUpdateErrorChangeEvent(val errorMessage: String) : Store.StoreChangeEvent
    inner class ServiceListarFinishedChangeEvent : Store.StoreChangeEvent
    inner class UpdateCoreListFinishedChangeEvent : Store.StoreChangeEvent
    inner class PeriodoContagemInicioChangeEvent : Store.StoreChangeEvent
    inner class PeriodoContagemFimChangeEvent : Store.StoreChangeEvent
    inner class PeriodoPesagemInicioChangeEvent : Store.StoreChangeEvent
    inner class PeriodoPesagemFimChangeEvent : Store.StoreChangeEvent
    inner class UpdateIdadePesoRangesChangeEvent : Store.StoreChangeEvent
    inner class AbrirDetalhesGroupConsultaControleReprodutivo : Store.StoreChangeEvent
    inner class AbrirProtocolosAbertosChangeEvent : Store.StoreChangeEvent
    inner class AbrirProtocoloRessincronizacoesChangeEvent : Store.StoreChangeEvent

    companion object : SingletonHolder<ConsultaControleReprodutivoStore, Dispatcher>(::ConsultaControleReprodutivoStore)

    /**
     * Source lists handed in by "action_consulta_controle_reprodutivo_inicializar". They stay null
     * until that action runs, and while null the resets and limparStore skip rebuilding the
     * matching filter lists instead of failing.
     */
    private var touros: List<Touro>? = null
    private var produtores: List<Produtor>? = null
    private var localidades: List<Localidade>? = null
    private var protocolos: List<Protocolo>? = null
    /**
     * Group chosen by "action_abrir_detalhes_grupo". resetResultados sets it back to null. While
     * it is null, the group getters give a null name, a count of 0 and an empty list.
     */
    private var currentSelectedGroup: GroupConsultaControleReprodutivo? = null

    /**
     * Changed only by "action_select_filtro_reprodutivo" and by limparStore, which puts it back to
     * NENHUM.
     */
    var tipoFiltroReprodutivo = TipoFiltroReprodutivo.NENHUM
        private set

    var matrizAndGestacaoUsarFiltro = false
        private set
    var matrizAndGestacaoDescartadas = false
        private set

    /**
     * Builds a new ArrayList from copy() of each stored discard-cause entry. Adding to or removing
     * from the returned list leaves the store's list unchanged; a new selection takes effect only
     * when it is sent back with "update_matrizgestacao_causasdescarte".
     */
    val matrizGestacaoCausasDescarte: ArrayList<EntidadeMarcada>
        get() {
            val isSelecionadasCopy = mutableListOf<EntidadeMarcada>()
            for (isSelecionada in this.matrizAndGestacaoCausasDescarte) {
                isSelecionadasCopy.add(isSelecionada.copy())
            }
            return ArrayList(isSelecionadasCopy)
        }

    /**
     * Parturition flags: paricaoParidas starts true and paricaoPrevisaoParto false. The two update
     * actions never leave both true, but both can end up false.
     */
    var paricaoUsarFiltro = false
        private set
    var paricaoParidas = true
        private set
    var paricaoPrevisaoParto = false
        private set
    var paricaoParidasDataInicial = ""
        private set
    var paricaoParidasDataFinal = ""
        private set

    var categoriaPorPartoUsarFiltro = false
        private set

    var nascimentoUsarFiltro = false
        private set
    var nascimentoMachos = false
        private set
    var nascimentoFemeas = false
        private set

    /**
     * The same copy pattern applied to the birth race list. Each entry's id is its Raca ordinal,
     * set in inicializarFiltroNascimentoRacas.
     */
    fun getNascimentoRacas(): ArrayList<EntidadeMarcada> {
        val entidadeMarcadasCopy = mutableListOf<EntidadeMarcada>()
        for (entidadeMarcada in this.nascimentoRacas) {
            entidadeMarcadasCopy.add(entidadeMarcada.copy())
        }
        return ArrayList(entidadeMarcadasCopy)
    }

    var nascimentoDataInicial = ""
        private set
    var nascimentoDataFinal = ""
        private set

    var diagnosticoGestacaoUsarFiltro = false
        private set
    /**
     * Starts true, unlike matrizAndGestacaoDescartadas, and resetFiltroDiagnosticoGestacao puts it
     * back to true.
     */
    var diagnosticoGestacaoDescartadas = true
        private set

    /**
     * A copy of the pregnancy-diagnosis discard causes. This list is kept apart from the matriz
     * one, so marks made in one filter do not show in the other.
     */
    fun getDiagnosticoGestacaoCausasDescarte(): ArrayList<EntidadeMarcada> {
        val entidadesMarcadasCopy = mutableListOf<EntidadeMarcada>()
        for (entidadeMarcada in this.diagnosticoGestacaoCausasDescarte) {
            entidadesMarcadasCopy.add(entidadeMarcada.copy())
        }
        return ArrayList(entidadesMarcadasCopy)
    }

    var diagnosticoGestacaoDataInicial = ""
        private set

    var diagnosticoGestacaoDataFinal = ""
        private set

    var protocoloReprodutivoUsarFiltro = false
        private set
    /**
     * Besides being a filter value, this flag changes how getCurrentSelectedGroupItemCount counts
     * the open group.
     */
    var protocoloReprodutivoRessincronizacoes = false
        private set
    var protocoloReprodutivoDataInicial = ""
        private set
    var protocoloReprodutivoDataFinal = ""
        private set

    /**
     * A copy of filtroProtocolos. Initialize does not fill that list, so it stays empty until the
     * protocol filter is reset (by switching to or away from it, or by limparStore) or until
     * "update_filtro_protocolos" stores a list.
     */
    val protocoloReprodutivoProtocolos: ArrayList<EntidadeMarcada>
        get() {
            val isSelecionadasCopy = mutableListOf<EntidadeMarcada>()
            for (isSelecionada in this.filtroProtocolos) {
                isSelecionadasCopy.add(isSelecionada.copy())
            }
            return ArrayList(isSelecionadasCopy)
        }

    var inseminacaoUsarFiltro = false
        private set
    var inseminacaoDataInicial = ""
        private set
    var inseminacaoDataFinal = ""
        private set

    /**
     * A copy of filtroTouros. Like the protocol list, it is filled only by resetFiltroInseminacao
     * or by "update_filtro_touros", not by initialize.
     */
    val inseminacaoTouros: ArrayList<EntidadeMarcada>
        get() {
            val isSelecionadasCopy = mutableListOf<EntidadeMarcada>()
            for (isSelecionada in this.filtroTouros) {
                isSelecionadasCopy.add(isSelecionada.copy())
            }
            return ArrayList(isSelecionadasCopy)
        }

    /**
     * General counting, weighing and age/weight settings. Each has its own update action.
     * limparStore restores them, but switching the reproductive filter does not.
     */
    var tipoFiltro = TipoContagemAnimalFiltro.ATIVOS
        private set
    var naoBND: Boolean = false
        private set
    var strDataContagemInicio = ""
        private set
    var strDataContagemFim = ""
        private set
    var strDataPesagemInicio = ""
        private set
    var strDataPesagemFim = ""
        private set
    /**
     * The bounds start at the BioxUtils limits. "update_peso_idade_ranges" replaces all four
     * together and emits one range event.
     */
    var idadeMinima: Int = BioxUtils.ANIMAL_AGE_MONTHS_MIN
        private set
    var idadeMaxima: Int = BioxUtils.ANIMAL_AGE_MONTHS_MAX
        private set
    var pesoMinimo: Int = BioxUtils.ANIMAL_PESO_MIN
        private set
    var pesoMaximo: Int = BioxUtils.ANIMAL_PESO_MAX
        private set

    /**
     * Location checklist. It is built unmarked from localidades by initialize and by limparStore,
     * and replaced as a whole by "update_filtro_localidades".
     */
    private val filtroLocalidades = mutableListOf<EntidadeMarcada>()
    fun getFiltroLocalidades(): ArrayList<EntidadeMarcada> {
        val filtroLocalidadesCopy = mutableListOf<EntidadeMarcada>()
        for (filtroLocalidade in this.filtroLocalidades) {
            filtroLocalidadesCopy.add(filtroLocalidade.copy())
        }
        return ArrayList(filtroLocalidadesCopy)
    }

    /**
     * Producer checklist. It is built and replaced the same way as the location list, using its
     * own action key.
     */
    private val filtroProdutores = mutableListOf<EntidadeMarcada>()
    fun getFiltroProdutores(): ArrayList<EntidadeMarcada> {
        val filtroProdutoresCopy = mutableListOf<EntidadeMarcada>()
        for (filtroProdutor in this.filtroProdutores) {
            filtroProdutoresCopy.add(filtroProdutor.copy())
        }
        return ArrayList(filtroProdutoresCopy)
    }

    /**
     * These five lists start empty. The cause and race lists are filled only when their reset
     * runs, so their getters return empty lists until that filter has been switched to or away
     * from, or until limparStore runs.
     */
    private val matrizAndGestacaoCausasDescarte = mutableListOf<EntidadeMarcada>()
    private val nascimentoRacas = mutableListOf<EntidadeMarcada>()
    private val diagnosticoGestacaoCausasDescarte = mutableListOf<EntidadeMarcada>()
    private val filtroProtocolos = mutableListOf<EntidadeMarcada>()
    private val filtroTouros = mutableListOf<EntidadeMarcada>()

    /**
     * Holds the latest core list sent by the listing service, and every elements... getter derives
     * its output from it.
     */
    private val resultadosPesquisa = mutableListOf<ItemConsultaReprodutivo>()
    /**
     * The new ArrayList holds the same item objects; only the list itself is new.
     */
    fun getResultadosPesquisa(): ArrayList<ItemConsultaReprodutivo> = ArrayList(this.resultadosPesquisa)

    // Each item carries the number of results that share its animal
    val elementsInseminacoesGroup: ArrayList<ItemConsultaReprodutivo>
        get() {
            val inseminacoesGroup = mutableListOf<ItemConsultaReprodutivo>()
            // groupingBy with eachCount maps each animalID to how many results have it. Example:
            // result animal IDs [7, 7, 9] give {7=2, 9=1}, so the three group items get counts 2,
            // 2 and 1. The !! cannot fail, because every key comes from this same list.
            val animalIDCountMap =
                resultadosPesquisa.groupingBy { it.animalID }
                    .eachCount()

            for (itemConsultaReprodutivo in resultadosPesquisa) {
                // Every result must be an ItemConsultaReprodutivoInseminacao, or the cast throws
                // ClassCastException. Use this getter only after an insemination search.
                val itemInseminacao = itemConsultaReprodutivo as ItemConsultaReprodutivoInseminacao
                inseminacoesGroup.add(
                    ItemConsultaReprodutivoInseminacaoGroup(
                        itemInseminacao,
                        itemInseminacao.inseminacaoID,
                        itemInseminacao.touroNome,
                        itemInseminacao.dataInseminacao,
                        Math.abs(animalIDCountMap[itemInseminacao.animalID]!!)
                    )
                )
            }

            return ArrayList(inseminacoesGroup)
        }

    // Each item carries the number of results that share its animal
    val elementsProtocoloRessincronizacoes: ArrayList<ItemConsultaReprodutivo>
        get() {
            val inseminacoesGroup = mutableListOf<ItemConsultaReprodutivo>()
            // The same per-animal count as in elementsInseminacoesGroup. Example: three protocol
            // results for animal 4 and one for animal 5 give counts 3, 3, 3 and 1.
            val animalIDCountMap =
                resultadosPesquisa.groupingBy { it.animalID }
                    .eachCount()

            for (itemConsultaReprodutivo in resultadosPesquisa) {
                // Every result must be an ItemConsultaReprodutivoProtocolo; a result of any other
                // type makes the cast throw.
                val itemProtocolo = itemConsultaReprodutivo as ItemConsultaReprodutivoProtocolo
                inseminacoesGroup.add(
                    ItemConsultaReprodutivoProtocoloRessincronizacoes(
                        itemProtocolo,
                        itemProtocolo.protocoloID,
                        itemProtocolo.protocoloNome,
                        itemProtocolo.dataInicio,
                        itemProtocolo.dataFim,
                        itemProtocolo.estado,

                        itemProtocolo.status,
                        itemProtocolo.ultimoManejo,

                        Math.abs(animalIDCountMap[itemProtocolo.animalID]!!)
                    )
                )
            }

            return ArrayList(inseminacoesGroup)
        }

    /**
     * Keeps only protocol results whose estado is INICIADO, in their original order, and carries
     * dataUltimoManejo instead of a per-animal count. Example: estados INICIADO, other, INICIADO
     * give two items.
     */
    val elementsProtocolosAbertos: ArrayList<ItemConsultaReprodutivo>
        get() {
            val protocoloAberto = mutableListOf<ItemConsultaReprodutivo>()
            for (itemConsultaReprodutivo in resultadosPesquisa) {
                // The same cast precondition as above. A non-protocol result throws here even when
                // its estado would not have been kept.
                val itemProtocolo = itemConsultaReprodutivo as ItemConsultaReprodutivoProtocolo
                if(EstadoAplicacaoProtocolo.INICIADO == itemProtocolo.estado) {
                    protocoloAberto.add(
                        ItemConsultaReprodutivoProtocoloAberto(
                            itemProtocolo,
                            itemProtocolo.protocoloID,
                            itemProtocolo.protocoloNome,
                            itemProtocolo.dataInicio,
                            itemProtocolo.dataFim,
                            itemProtocolo.estado,
                            itemProtocolo.status,
                            itemProtocolo.ultimoManejo,
                            itemProtocolo.dataUltimoManejo
                        )
                    )
                }
            }

            return ArrayList(protocoloAberto)
        }

    /**
     * Set to true by "sevice_listar_finished_processing". resetResultados sets it back to false,
     * both on a new header and on clear-all.
     */
    var serviceFinished =  false
        private set

    /**
     * Clears the list first, so running initialize and limparStore again never adds duplicates.
     * Every producer starts unmarked, and its display name comes from
     * obterUnidadeEmpresarial(1).nome.
     */
    private fun inicializarFiltroProdutores(produtores: List<Produtor>) {
        filtroProdutores.clear()
        for (produtor in produtores) {
            val entidadeMarcada =
                EntidadeMarcada(produtor.id)
            entidadeMarcada.marcado = false
            entidadeMarcada.displayName = produtor.obterUnidadeEmpresarial(1).nome
            filtroProdutores.add(entidadeMarcada)
        }
    }

    /**
     * Builds one unmarked entry per protocol, using its id and nameToDisplay. This replaces any
     * marks made earlier.
     */
    private fun inicializarFiltroProtocolos(protocolos: List<Protocolo>) {
        filtroProtocolos.clear()
        for (protocolo in protocolos) {
            val entidadeMarcada =
                EntidadeMarcada(protocolo.id)
            entidadeMarcada.marcado = false
            entidadeMarcada.displayName = protocolo.nameToDisplay
            filtroProtocolos.add(entidadeMarcada)
        }
    }

    /**
     * Builds one unmarked entry per bull in the order given, replacing the previous list.
     */
    private fun inicializarFiltroTouros(touros: List<Touro>) {
        filtroTouros.clear()
        for (touro in touros) {
            val entidadeMarcada =
                EntidadeMarcada(touro.id)
            entidadeMarcada.marcado = false
            entidadeMarcada.displayName = touro.nameToDisplay
            filtroTouros.add(entidadeMarcada)
        }
    }

    /**
     * Builds one unmarked entry per location, replacing the previous list.
     */
    private fun inicializarFiltroLocalidades(localidades: List<Localidade>) {
        filtroLocalidades.clear()
        for (localidade in localidades) {
            val entidadeMarcada =
                EntidadeMarcada(localidade.id)
            entidadeMarcada.marcado = false
            entidadeMarcada.displayName = localidade.nameToDisplay
            filtroLocalidades.add(entidadeMarcada)
        }
    }

    /**
     * True once any reproductive filter other than NENHUM is selected.
     */
    fun isSelectedFilterValid(): Boolean =
        TipoFiltroReprodutivo.NENHUM != tipoFiltroReprodutivo

    /**
     * Clears the matriz flags and rebuilds the discard causes from CausaDescarte, so any earlier
     * marks are lost.
     */
    private fun resetFiltroMatriz() {
        matrizAndGestacaoUsarFiltro = false
        matrizAndGestacaoDescartadas = false
        inicializarFiltroMatrizCausasDescarte()
    }

    /**
     * Restores the parturition defaults: the paridas option on, the forecast option off, and empty
     * dates.
     */
    private fun resetFiltroParicao() {
        paricaoUsarFiltro = false
        paricaoParidas = true
        paricaoPrevisaoParto = false
        paricaoParidasDataInicial = ""
        paricaoParidasDataFinal = ""
    }

    private fun resetFiltroCategoriaPorParto() {
        categoriaPorPartoUsarFiltro = false
    }

    /**
     * Clears sex choices, rebuilds the race list unmarked and empties both birth dates.
     */
    private fun resetFiltroNascimento() {
        nascimentoUsarFiltro = false
        nascimentoMachos = false
        nascimentoFemeas = false
        inicializarFiltroNascimentoRacas()
        nascimentoDataInicial = ""
        nascimentoDataFinal = ""
    }


    /**
     * Restores the diagnosis defaults. Note that descartadas goes back to true, not false.
     */
    private fun resetFiltroDiagnosticoGestacao() {
        diagnosticoGestacaoUsarFiltro = false
        diagnosticoGestacaoDescartadas = true
        inicializarFiltroDiagnosticoGestacaoCausasDescarte()
        diagnosticoGestacaoDataInicial = ""
        diagnosticoGestacaoDataFinal = ""
    }

    /**
     * Rebuilds the protocol checklist only if initialize has stored protocolos. Otherwise
     * filtroProtocolos keeps whatever it already held.
     */
    private fun resetFiltroProtocoloReprodutivo() {
        protocoloReprodutivoUsarFiltro = false
        protocoloReprodutivoRessincronizacoes = false
        protocoloReprodutivoDataInicial = ""
        protocoloReprodutivoDataFinal = ""
        protocolos?.let { inicializarFiltroProtocolos(it) }
    }

    /**
     * Rebuilds the bull checklist only when touros is set. The date fields are cleared either way.
     */
    private fun resetFiltroInseminacao() {
        inseminacaoUsarFiltro = false
        inseminacaoDataInicial = ""
        inseminacaoDataFinal = ""
        touros?.let { inicializarFiltroTouros(it) }
    }

    /**
     * One unmarked entry per CausaDescarte value, in enum order, with the cause's id and
     * descricao.
     */
    private fun inicializarFiltroMatrizCausasDescarte() {
        matrizAndGestacaoCausasDescarte.clear()
        for (causaDescarte in CausaDescarte.values()) {
            val entidadeMarcada =
                EntidadeMarcada(
                    causaDescarte.id
                )
            entidadeMarcada.displayName = causaDescarte.descricao
            entidadeMarcada.marcado = false
            matrizAndGestacaoCausasDescarte.add(entidadeMarcada)
        }
    }

    /**
     * The id is the enum ordinal, so reordering or inserting Raca values changes which id a race
     * gets.
     */
    private fun inicializarFiltroNascimentoRacas() {
        nascimentoRacas.clear()
        for (raca in Raca.values()) {
            val entidadeMarcada =
                EntidadeMarcada(raca.ordinal.toLong())
            entidadeMarcada.displayName = raca.descricao
            entidadeMarcada.marcado = false
            nascimentoRacas.add(entidadeMarcada)
        }
    }

    /**
     * Built the same way as the matriz causes, but into a separate list with separate entry
     * objects.
     */
    private fun inicializarFiltroDiagnosticoGestacaoCausasDescarte() {
        diagnosticoGestacaoCausasDescarte.clear()
        for (causaDescarte in CausaDescarte.values()) {
            val entidadeMarcada =
                EntidadeMarcada(causaDescarte.id)
            entidadeMarcada.displayName = causaDescarte.descricao
            entidadeMarcada.marcado = false
            diagnosticoGestacaoCausasDescarte.add(entidadeMarcada)
        }
    }

    fun getCurrentSelectedGroupName(): String? = currentSelectedGroup?.nome

    /**
     * Example: a group whose items belong to animals A, A and B counts 2 when
     * protocoloReprodutivoRessincronizacoes is on, and 3 when it is off.
     */
    fun getCurrentSelectedGroupItemCount(): Int {
        // With resynchronizations each animal is counted only once
        if(protocoloReprodutivoRessincronizacoes) {
            return currentSelectedGroup?.itens?.distinctBy { it.animalID }?.size ?: 0
        }

        return currentSelectedGroup?.itens?.size ?: 0
    }

    /**
     * Returns the group's own itens reference, not a copy. When no group is open it returns a new
     * empty list.
     */
    fun getCurrentSelectedGroupElements(): List<ItemConsultaReprodutivo> = currentSelectedGroup?.itens ?: arrayListOf()

    @Subscribe
    override fun onAction(action: Action?) {
        // A null action is ignored. An action type with no branch below falls through the when,
        // changing nothing and emitting nothing.
        if(action == null) return

        when (action.type) {
            "action_abrir_protocolos_abertos" -> {
                emitirAbrirProtocolosAbertosChangeEvent()
            }
            "action_abrir_protocolos_ressincronizacoes" -> {
                emitirAbrirProtocolosRessincronizacoesChangeEvent()
            }
            "action_select_filtro_reprodutivo" -> {
                // Payload reads are unchecked casts. A missing key or a value of another type
                // throws, and the exception escapes onAction before any event is emitted.
                val mapa = action.data["extra_mapa"] as Map<*, *>
                val selectedTipoFiltro = mapa["extra_selected_filtro_reprodutivo"] as TipoFiltroReprodutivo

                // Re-selecting the active filter does nothing and emits no event. Example: active
                // PARICAO, selected NASCIMENTO resets both filters, stores NASCIMENTO, turns on
                // nascimentoUsarFiltro and emits success.
                if(tipoFiltroReprodutivo != selectedTipoFiltro) {
                    // The new filter is reset too, so it starts from defaults even if update
                    // actions changed its values while it was inactive.
                    limparFiltroReprodutivo(tipoFiltroReprodutivo)
                    limparFiltroReprodutivo(selectedTipoFiltro)
                    tipoFiltroReprodutivo = selectedTipoFiltro
                    // This must come after the assignment above, because
                    // selecionarFiltroReprodutivo reads tipoFiltroReprodutivo.
                    selecionarFiltroReprodutivo()
                    emitirFiltroUpdatedSuccessChangeEvent()
                }
            }
            "update_periodo_contagem_inicio" -> {
                // The four period actions each emit their own event rather than
                // FiltroUpdateSuccessChangeEvent. The payload key is spelled "extra_pediodo_..."
                // and must match the sender exactly.
                val mapa = action.data["extra_mapa"] as Map<*, *>
                val s = mapa["extra_pediodo_data_inicio"] as String
                this.strDataContagemInicio = s
                this.emitirPeriodoContagemInicioChangeEvent()
            }
            "update_periodo_contagem_fim" -> {
                val mapa = action.data["extra_mapa"] as Map<*, *>
                val s = mapa["extra_pediodo_data_fim"] as String
                this.strDataContagemFim = s
                this.emitirPeriodoContagemFimChangeEvent()
            }
            "update_periodo_pesagem_inicio" -> {
                val mapa = action.data["extra_mapa"] as Map<*, *>
                val s = mapa["extra_pediodo_data_inicio"] as String
                this.strDataPesagemInicio = s
                this.emitirPeriodoPesagemInicioChangeEvent()
            }
            "update_periodo_pesagem_fim" -> {
                val mapa = action.data["extra_mapa"] as Map<*, *>
                val s = mapa["extra_pediodo_data_fim"] as String
                this.strDataPesagemFim = s
                this.emitirPeriodoPesagemFimChangeEvent()
            }
            "update_isnaobnd" -> {
                // Stores the boolean sent under "extra_nao-bnd" and emits a plain success event.
                val mapa = action.data["extra_mapa"] as Map<*, *>
                val b = mapa["extra_nao-bnd"] as Boolean
                this.naoBND = b
                this.emitirFiltroUpdatedSuccessChangeEvent()
            }
            "update_filtro_localidades" -> {
                val mapa = action.data["extra_mapa"] as Map<*, *>
                // Stores the received entries themselves. The store's list now holds the same
                // objects the sender built.
                val isSelecionadas = mapa["extra_filtro_localidades"] as List<EntidadeMarcada>
                this.filtroLocalidades.clear()
                this.filtroLocalidades.addAll(isSelecionadas)
                this.emitirFiltroUpdatedSuccessChangeEvent()
            }
            "update_filtro_produtores" -> {
                val mapa = action.data["extra_mapa"] as Map<*, *>
                val isSelecionadas = mapa["extra_filtro_produtores"] as List<EntidadeMarcada>
                this.filtroProdutores.clear()
                this.filtroProdutores.addAll(isSelecionadas)
                this.emitirFiltroUpdatedSuccessChangeEvent()
            }
            "update_peso_idade_ranges" -> {
                val mapa = action.data["extra_mapa"] as Map<*, *>
                // All four values are stored as given, without comparing minimum and maximum, and
                // all four keys must be present.
                idadeMinima = mapa["extra_idade_minima"] as Int
                idadeMaxima = mapa["extra_idade_maxima"] as Int
                pesoMinimo = mapa["extra_peso_minimo"] as Int
                pesoMaximo = mapa["extra_peso_maximo"] as Int

                this.emitirUpdateIdadePesoRangesChangeEvent()
            }
            "update_matrizgestacao_descarte" -> {
                val mapa = action.data["extra_mapa"] as Map<*, *>
                val b = mapa["extra_marcado"] as Boolean
                matrizAndGestacaoDescartadas = b
                this.emitirFiltroUpdatedSuccessChangeEvent()
            }
            "update_matrizgestacao_causasdescarte" -> {
                val mapa = action.data["extra_mapa"] as Map<*, *>
                val isSelecionadas = mapa["extra_list_causasdescarte"] as List<EntidadeMarcada>
                matrizAndGestacaoCausasDescarte.clear()
                matrizAndGestacaoCausasDescarte.addAll(isSelecionadas)
                this.emitirFiltroUpdatedSuccessChangeEvent()
            }

            "update_paricao_paridas" -> {
                val mapa = action.data["extra_mapa"] as Map<*, *>
                val b = mapa["extra_marcado"] as Boolean
                paricaoParidas = b
                // Turning paridas on switches the forecast off. Turning it off leaves the forecast
                // unchanged.
                if (paricaoParidas) {
                    paricaoPrevisaoParto = false
                }
                emitirFiltroUpdatedSuccessChangeEvent()
            }
            "update_paricao_previsaoparto" -> {
                val mapa = action.data["extra_mapa"] as Map<*, *>
                val b = mapa["extra_marcado"] as Boolean
                paricaoPrevisaoParto = b
                // This mirrors the branch above: turning the forecast on switches paridas off.
                if (paricaoPrevisaoParto) {
                    paricaoParidas = false
                }
                emitirFiltroUpdatedSuccessChangeEvent()
            }
            "update_paricao_datainicial" -> {
                val mapa = action.data["extra_mapa"] as Map<*, *>
                val s = mapa["extra_datainicial"] as String
                paricaoParidasDataInicial = s
                emitirFiltroUpdatedSuccessChangeEvent()
            }
            "update_paricao_datafinal" -> {
                val mapa = action.data["extra_mapa"] as Map<*, *>
                val s = mapa["extra_datafinal"] as String
                paricaoParidasDataFinal = s
                emitirFiltroUpdatedSuccessChangeEvent()
            }
            "update_nascimentos_machos" -> {
                val mapa = action.data["extra_mapa"] as Map<*, *>
                val b = mapa["extra_marcado"] as Boolean
                nascimentoMachos = b
                emitirFiltroUpdatedSuccessChangeEvent()
            }
            "update_nascimentos_femeas" -> {
                val mapa = action.data["extra_mapa"] as Map<*, *>
                val b = mapa["extra_marcado"] as Boolean
                nascimentoFemeas = b
                emitirFiltroUpdatedSuccessChangeEvent()
            }
            "update_nascimentos_racas" -> {
                val mapa = action.data["extra_mapa"] as Map<*, *>
                val isSelecionadas = mapa["extra_list_racas"] as List<EntidadeMarcada>
                nascimentoRacas.clear()
                nascimentoRacas.addAll(isSelecionadas)
                emitirFiltroUpdatedSuccessChangeEvent()
            }
            "update_nascimentos_datainicio" -> {
                val mapa = action.data["extra_mapa"] as Map<*, *>
                nascimentoDataInicial = mapa["extra_datainicial"] as String
                emitirFiltroUpdatedSuccessChangeEvent()
            }
            "update_nascimentos_datafim" -> {
                val mapa = action.data["extra_mapa"] as Map<*, *>
                nascimentoDataFinal = mapa["extra_datafinal"] as String
                emitirFiltroUpdatedSuccessChangeEvent()
            }
            "service_listar_update_header" -> {
                // Starts a new result set: clears results, serviceFinished and the open group. No
                // event is emitted here; listeners learn of the change from the core-list event
                // that follows.
                this.resetResultados()
            }
            "sevice_listar_update_core_list" -> {
                val mapa = action.data["extra_mapa"] as Map<*, *>
                val resultadosPesquisa = mapa["extra_lista_complete"] as List<ItemConsultaReprodutivo>
                // The list is replaced as a whole, not appended, so each core-list action holds
                // the complete result set.
                this.resultadosPesquisa.clear()
                this.resultadosPesquisa.addAll(resultadosPesquisa)
                this.emitirUpdateCoreListFinishedChangeEvent()
            }

            "sevice_listar_finished_processing" -> {
                // This flag stays true until the next header or clear-all action.
                serviceFinished = true
                this.emitirServiceListarFinishedChangeEvent()
            }

            "update_tipo_contagem" -> {
                val mapa = action.data["extra_mapa"] as Map<*, *>
                // The value must be a TipoContagemAnimalFiltro; any other type makes the cast
                // throw.
                this.tipoFiltro = mapa["extra_tipo_contagem"] as TipoContagemAnimalFiltro
                emitirFiltroUpdatedSuccessChangeEvent()
            }

            "update_diagnosticogestacao_descartadas" -> {
                val mapa = action.data["extra_mapa"] as Map<*, *>
                val b = mapa["extra_marcado"] as Boolean
                diagnosticoGestacaoDescartadas = b
                emitirFiltroUpdatedSuccessChangeEvent()
            }
            "update_diagnosticogestacao_datainicio" -> {
                val mapa = action.data["extra_mapa"] as Map<*, *>
                diagnosticoGestacaoDataInicial = mapa["extra_datainicial"] as String
                emitirFiltroUpdatedSuccessChangeEvent()
            }
            "update_diagnosticogestacao_datafim" -> {
                val mapa = action.data["extra_mapa"] as Map<*, *>
                diagnosticoGestacaoDataFinal = mapa["extra_datafinal"] as String
                emitirFiltroUpdatedSuccessChangeEvent()
            }
            "update_diagnosticogestacao_causasdescarte" -> {
                val mapa = action.data["extra_mapa"] as Map<*, *>
                val isSelecionadas = mapa["extra_list_causasdescarte"] as List<EntidadeMarcada>
                diagnosticoGestacaoCausasDescarte.clear()
                diagnosticoGestacaoCausasDescarte.addAll(isSelecionadas)
                emitirFiltroUpdatedSuccessChangeEvent()
            }
            "update_protocolo_reprodutivo_ressincronizacoes" -> {
                val mapa = action.data["extra_mapa"] as Map<*, *>
                val b = mapa["extra_marcado"] as Boolean
                // Stored on its own; it also changes how the open group's items are counted.
                protocoloReprodutivoRessincronizacoes = b
                emitirFiltroUpdatedSuccessChangeEvent()
            }
            "update_protocolo_reprodutivo_datainicial" -> {
                val mapa = action.data["extra_mapa"] as Map<*, *>
                protocoloReprodutivoDataInicial = mapa["extra_datainicial"] as String
                emitirFiltroUpdatedSuccessChangeEvent()
            }
            "update_protocolo_reprodutivo_datafim" -> {
                val mapa = action.data["extra_mapa"] as Map<*, *>
                protocoloReprodutivoDataFinal = mapa["extra_datafinal"] as String
                emitirFiltroUpdatedSuccessChangeEvent()
            }
            "update_filtro_protocolos" -> {
                val mapa = action.data["extra_mapa"] as Map<*, *>
                // Cleared before the payload is read, so if the cast below throws, the protocol
                // list is left empty.
                filtroProtocolos.clear()
                val isSelecionadas = mapa["extra_list_protocolos"] as List<EntidadeMarcada>
                filtroProtocolos.addAll(isSelecionadas)
                emitirFiltroUpdatedSuccessChangeEvent()
            }
            "update_inseminacao_datainicial" -> {
                val mapa = action.data["extra_mapa"] as Map<*, *>
                inseminacaoDataInicial = mapa["extra_datainicial"] as String
                emitirFiltroUpdatedSuccessChangeEvent()
            }
            "update_inseminacao_datafim" -> {
                val mapa = action.data["extra_mapa"] as Map<*, *>
                inseminacaoDataFinal = mapa["extra_datafinal"] as String
                emitirFiltroUpdatedSuccessChangeEvent()
            }
            "update_filtro_touros" -> {
                val mapa = action.data["extra_mapa"] as Map<*, *>
                // Cleared before the cast, like the protocol list above.
                filtroTouros.clear()
                val isSelecionadas = mapa["extra_list_touros"] as List<EntidadeMarcada>
                filtroTouros.addAll(isSelecionadas)
                emitirFiltroUpdatedSuccessChangeEvent()
            }
            "action_abrir_detalhes_grupo" -> {
                // The group comes straight from action.data, not from "extra_mapa". The detail
                // getters read it until results are reset.
                val grupo = action.data["extra_grupo"] as GroupConsultaControleReprodutivo
                currentSelectedGroup = grupo
                emitirAbrirDetalhesGroupConsultaControleReprodutivo()
            }
            "action_consulta_controle_reprodutivo_limpar_filtros" -> {
                // Resets everything first and then notifies, so listeners see the defaults when
                // they handle LimparFiltrosChangeEvent.
                limparStore()
                emitirLimparFiltrosChangeEvent()
            }
            "action_navigation_bar_item_selected" -> {
                val mapa = action.data["extra_mapa"] as Map<*, *>
                // Only relays the choice; no field changes.
                emitirNavigationBarItemSelectedChangeEvent(mapa["extra_navigation_bar_action"] as NavigationBarSelectedAction)
            }
            "action_consulta_controle_reprodutivo_inicializar" -> {
                val mapa = action.data["extra_mapa"] as Map<*, *>
                // All four lists are kept for later resets. Only the location and producer
                // checklists are built now; the protocol and bull checklists wait for their
                // filter's reset.
                localidades = mapa["extra_localidades"] as List<Localidade>
                produtores = mapa["extra_produtores"] as List<Produtor>
                protocolos = mapa["extra_protocolos"] as List<Protocolo>
                touros = mapa["extra_touros"] as List<Touro>

                inicializarFiltroLocalidades(localidades ?: throw RuntimeException("nao foi possivel inicial lista de localidades"))
                inicializarFiltroProdutores(produtores ?: throw RuntimeException("nao foi possivel inicial lista de produtores"))
                emitirInicializarChangeEvent()
            }
        }
    }

    /**
     * Resets only the filter named by the argument. NENHUM reaches the empty else branch.
     */
    private fun limparFiltroReprodutivo(filtroReprodutivo: TipoFiltroReprodutivo) {
        when (filtroReprodutivo) {
            TipoFiltroReprodutivo.MATRIZ_GESTACAO -> {
                resetFiltroMatriz()
            }
            TipoFiltroReprodutivo.PARICAO -> {
                resetFiltroParicao()
            }
            TipoFiltroReprodutivo.CATEGORIA_PARTO -> {
                resetFiltroCategoriaPorParto()
            }
            TipoFiltroReprodutivo.NASCIMENTO -> {
                resetFiltroNascimento()
            }
            TipoFiltroReprodutivo.DIAGNOSTICO_GESTACAO -> {
                resetFiltroDiagnosticoGestacao()
            }
            TipoFiltroReprodutivo.PROTOCOLO_REPRODUTIVO -> {
                resetFiltroProtocoloReprodutivo()
            }
            TipoFiltroReprodutivo.INSEMINACAO -> {
                resetFiltroInseminacao()
            }
            else -> {}
        }
    }

    /**
     * Sets only the chosen flag. Flags become true only here, and the filter that was active
     * before is always reset first, so at most one UsarFiltro flag is true at a time.
     */
    private fun selecionarFiltroReprodutivo() {
        when (tipoFiltroReprodutivo) {
            TipoFiltroReprodutivo.MATRIZ_GESTACAO -> {
                matrizAndGestacaoUsarFiltro = true
            }
            TipoFiltroReprodutivo.PARICAO -> {
                paricaoUsarFiltro = true
            }
            TipoFiltroReprodutivo.CATEGORIA_PARTO -> {
                categoriaPorPartoUsarFiltro = true
            }
            TipoFiltroReprodutivo.NASCIMENTO -> {
                nascimentoUsarFiltro = true
            }
            TipoFiltroReprodutivo.DIAGNOSTICO_GESTACAO -> {
                diagnosticoGestacaoUsarFiltro = true
            }
            TipoFiltroReprodutivo.PROTOCOLO_REPRODUTIVO -> {
                protocoloReprodutivoUsarFiltro = true
            }
            TipoFiltroReprodutivo.INSEMINACAO -> {
                inseminacaoUsarFiltro = true
            }
            else -> {}
        }
    }

    /**
     * tipoFiltroReprodutivo goes back to NENHUM and every filter group goes back to its default.
     * Location and producer lists are rebuilt only if initialize has already supplied them.
     */
    private fun limparStore() {
        tipoFiltroReprodutivo = TipoFiltroReprodutivo.NENHUM
        resetFiltroMatriz()
        resetFiltroParicao()
        resetFiltroCategoriaPorParto()
        resetFiltroNascimento()
        resetFiltroDiagnosticoGestacao()
        resetFiltroProtocoloReprodutivo()
        resetFiltroInseminacao()

        tipoFiltro = TipoContagemAnimalFiltro.ATIVOS
        naoBND = false
        strDataContagemInicio = ""
        strDataContagemFim = ""
        strDataPesagemInicio = ""
        strDataPesagemFim = ""
        idadeMinima = BioxUtils.ANIMAL_AGE_MONTHS_MIN
        idadeMaxima = BioxUtils.ANIMAL_AGE_MONTHS_MAX
        pesoMinimo = BioxUtils.ANIMAL_PESO_MIN
        pesoMaximo = BioxUtils.ANIMAL_PESO_MAX
        localidades?.let { inicializarFiltroLocalidades(it) }
        produtores?.let { inicializarFiltroProdutores(it) }
        this.resetResultados()
    }

    /**
     * Shared by the header action and limparStore. Clearing currentSelectedGroup stops the detail
     * getters from showing items of an old search.
     */
    private fun resetResultados() {
        this.resultadosPesquisa.clear()
        this.serviceFinished = false
        this.currentSelectedGroup = null
    }

    /**
     * Each emitter sends a new event instance through dispatcher.emitChange, so a listener never
     * receives an object it saw before.
     */
    private fun emitirInicializarChangeEvent() {
        dispatcher.emitChange(InicializarChangeEvent())
    }

    private fun emitirNavigationBarItemSelectedChangeEvent(action: NavigationBarSelectedAction) {
        dispatcher.emitChange(NavigationBarItemSelected(action))
    }

    private fun emitirLimparFiltrosChangeEvent() {
        dispatcher.emitChange(LimparFiltrosChangeEvent())
    }

    /**
     * Used by most update actions. The event carries nothing, so listeners re-read whichever
     * getters they show.
     */
    private fun emitirFiltroUpdatedSuccessChangeEvent() {
        dispatcher.emitChange(FiltroUpdateSuccessChangeEvent())
    }

    private fun emitirFiltroUpdatedErrorChangeEvent(errorMessage: String) {
        dispatcher.emitChange(FiltroUpdateErrorChangeEvent(errorMessage))
    }

    private fun emitirPeriodoContagemInicioChangeEvent() {
        dispatcher.emitChange(PeriodoContagemInicioChangeEvent())
    }

    private fun emitirPeriodoContagemFimChangeEvent() {
        dispatcher.emitChange(PeriodoContagemFimChangeEvent())
    }

    private fun emitirPeriodoPesagemInicioChangeEvent() {
        dispatcher.emitChange(PeriodoPesagemInicioChangeEvent())
    }

    private fun emitirPeriodoPesagemFimChangeEvent() {
        dispatcher.emitChange(PeriodoPesagemFimChangeEvent())
    }

    private fun emitirUpdateIdadePesoRangesChangeEvent() {
        dispatcher.emitChange(UpdateIdadePesoRangesChangeEvent())
    }

    /**
     * Sent after currentSelectedGroup is stored, so listeners can read the group getters right
     * away.
     */
    private fun emitirAbrirDetalhesGroupConsultaControleReprodutivo() {
        dispatcher.emitChange(AbrirDetalhesGroupConsultaControleReprodutivo())
    }

    private fun emitirUpdateCoreListFinishedChangeEvent() {
        dispatcher.emitChange(UpdateCoreListFinishedChangeEvent())
    }

    /**
     * Sent after serviceFinished is set to true.
     */
    private fun emitirServiceListarFinishedChangeEvent() {
        dispatcher.emitChange(ServiceListarFinishedChangeEvent())
    }

    private fun emitirAbrirProtocolosRessincronizacoesChangeEvent() {
        dispatcher.emitChange(AbrirProtocoloRessincronizacoesChangeEvent())
    }

    private fun emitirAbrirProtocolosAbertosChangeEvent() {
        dispatcher.emitChange(AbrirProtocolosAbertosChangeEvent())
    }

    /**
     * Returns no event; this store announces its changes only through the emitir methods above.
     */
    override fun changeEvent(): StoreChangeEvent? = null
}
