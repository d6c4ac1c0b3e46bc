/*
 * Keeps the state of a rainfall query screen and reports each change through the dispatcher.
 * onAction is an Otto @Subscribe handler. It switches on the action type string, reads the payload
 * from action.data, replaces the matching state and then emits that action's own change event, so
 * listeners read the new values through the getters. Year, month and analysis type fall back to
 * the current date or DIARIO the first time they are read. Loading gauges with "action_iniciar"
 * rebuilds the marked filter list, and marked entries are turned back into gauges by id.
 */
package br.com.pelmedor.bovitech.store

import br.com.pelmedor.bovitech.action.Action
import br.com.pelmedor.bovitech.dispatcher.Dispatcher
import br.com.pelmedor.bovitech.domain.Pluviometro
import br.com.pelmedor.bovitech.domain.type.TipoMeses
import br.com.pelmedor.bovitech.model.EntidadeMarcada
import br.com.pelmedor.bovitech.model.WrapperAnoMes
import br.com.pelmedor.bovitech.model.WrapperItemConsultaChuva
import br.com.pelmedor.bovitech.util.SingletonHolder
import br.com.pelmedor.bovitech.view.custom.TipoAnaliseConsultaChuva
import com.squareup.otto.Subscribe
import org.joda.time.LocalDate

class ConsultaChuvaStore private constructor(dispatcher: Dispatcher) : Store(dispatcher) {

    /**
     * Null until "action_setar_tipo_analise" arrives; getTipoAnalise fills in DIARIO on first
     * read.
     */
    private var tipoAnalise: TipoAnaliseConsultaChuva? = null

    private var wrapperAno: WrapperAnoMes? = null
    /**
     * Year taken from wrapperAno's id. getFiltroAno can set it to the current year while
     * wrapperAno stays null, so the two are not always in step.
     */
    private var filtroAno : Int?  = null
    private var filtroMes  : TipoMeses? = null
    private var wrapperMeses: WrapperAnoMes? = null
    private var pluviometro : Pluviometro? = null

    /**
     * "action_analisar" stores the payload map itself, not a copy, so this holds the same object
     * the sender built.
     */
    private var coletas: MutableMap<Long, WrapperItemConsultaChuva> = hashMapOf()

    /**
     * Gauges keyed by id. The filter entries are resolved against this map.
     */
    private val pluviometros = hashMapOf<Long, Pluviometro>()
    /**
     * One entry per gauge, in sorted order, each with a marcado flag.
     */
    private val filtroPluviometro = arrayListOf<EntidadeMarcada>()

    class AnalisarFinishChangeEvent : StoreChangeEvent
    class SetarTipoAnaliseFinishChangeEvent : StoreChangeEvent
    class AtualizarFiltroPluviometroFinishChangeEvent : StoreChangeEvent
    class SetarPluviometroFinishChangeEvent : StoreChangeEvent
    class IniciarFinishChangeEvent : StoreChangeEvent
    class IniciarConsultaFinishChangeEvent : StoreChangeEvent
    class AtualizarFiltroAnoFinishChangeEvent : StoreChangeEvent
    class AtualizarFiltroMesFinishChangeEvent : StoreChangeEvent

    @Suppress("UNCHECKED_CAST")
    @Subscribe
    override fun onAction(action: Action?) {
        // A null action is ignored. An unknown type matches no branch and emits nothing.
        if (action == null) return
        when (action.type) {
            "action_analisar" -> {
                // The generic cast is unchecked. A missing key casts null to a non-null type and
                // throws.
                this.coletas = action.data["extra_mapa"] as MutableMap<Long, WrapperItemConsultaChuva>
                this.emitirAnalisarFinishChangeEvent()
            }
            "action_atualizar_filtro_ano" -> {
                this.wrapperAno = action.data["extra_entidade"] as WrapperAnoMes
                // The wrapper's Long id is the year itself, so id Y gives filtroAno Y.
                this.filtroAno = wrapperAno!!.id.toInt()
                this.emitirAtualizarFiltroAnoFinishChangeEvent()
            }
            "action_atualizar_filtro_mes" -> {
                this.wrapperMeses = action.data["extra_entidade"] as WrapperAnoMes
                // The id is a month code, the same codigo that getFiltroMeses puts into each
                // wrapper.
                this.filtroMes = TipoMeses.obterPorCodigo(wrapperMeses!!.id.toInt())
                this.emitirAtualizarFiltroMesFinishChangeEvent()
            }
            "action_atualizar_filtro_pluviometro" -> {
                val lista = action.data["extra_entidades"] as ArrayList<EntidadeMarcada>
                // An empty list leaves the current filter as it was, but the event is still
                // emitted.
                if (lista.isNotEmpty()) {
                    this.filtroPluviometro.clear()
                    this.filtroPluviometro.addAll(lista)
                }
                this.emitirAtualizarFiltroPluviometroFinishChangeEvent()
            }
            "action_iniciar" -> {
                // The gauge list is nested one level down, under "extra_pluviometros" inside the
                // "extra_mapa" map.
                val mapa = action.data["extra_mapa"] as Map<String, Any>
                val mapaInterno = mapa["extra_pluviometros"] as List<Pluviometro>
                // Reloading the gauges also rebuilds the filter, so every earlier mark is lost.
                this.atualizarPluviometros(mapaInterno)
                this.emitirIniciarFinishChangeEvent()
            }
            "action_iniciar_coleta" -> {
                // Changes no state; it only passes the event on.
                this.emitirIniciarConsultaFinishChangeEvent()
            }
            "action_setar_tipo_analise" -> {
                this.tipoAnalise = action.data["extra_tipo_analise"] as TipoAnaliseConsultaChuva
                this.emitirSetarTipoAnaliseFinishChangeEvent()
            }
        }
    }

    /**
     * Throws NullPointerException when no item has this id.
     */
    fun getColeta(id: Long): WrapperItemConsultaChuva {
        return coletas[id]!!
    }

    fun getColetas(): List<WrapperItemConsultaChuva> {
        // A new list, so callers cannot change the map. Its order follows the hash map and is not
        // fixed.
        return ArrayList(coletas.values)
    }

    private fun atualizarColetas(lista: List<WrapperItemConsultaChuva>) {
        this.coletas.clear()
        lista.forEach { this.coletas[it.id] = it }
    }

    /**
     * sort() uses Pluviometro's natural ordering, which gives the filter its order.
     */
    fun getPluviometros(): List<Pluviometro> {
        val retorno = ArrayList(pluviometros.values)
        retorno.sort()
        return retorno
    }

    /**
     * Every entry starts unmarked. With no gauges the filter stays empty.
     */
    private fun inicializarFiltroPluviometro() {
        filtroPluviometro.clear()
        if (pluviometros.isNotEmpty()) {
            for (pluviometro in getPluviometros()) {
                filtroPluviometro.add(EntidadeMarcada(pluviometro.id, pluviometro.displayName, false))
            }
        }
    }

    /**
     * Keeps the filter's order. A marked entry whose id is not in pluviometros, for example one
     * from an older update payload, is skipped.
     */
    fun getFiltroPluviometrosMarcados(): ArrayList<Pluviometro> {
        val retorno = arrayListOf<Pluviometro>()
        for (pluviometro in filtroPluviometro) {
            if (pluviometro.marcado) {
                val pluviometroFinal = pluviometros[pluviometro.id]
                if (pluviometroFinal != null) {
                    retorno.add(pluviometroFinal)
                }
            }
        }

        return retorno
    }

    /**
     * Each entry is copied, so callers can change the copies' marks without touching the store
     * until they dispatch an update.
     */
    fun getFiltroPluviometros(): ArrayList<EntidadeMarcada> {
        val retorno = arrayListOf<EntidadeMarcada>()
        for (pluviometro in filtroPluviometro) {
            retorno.add(pluviometro.copy())
        }
        return retorno
    }

    /**
     * The range includes both ends. For current year Y the list runs Y, Y-1 ... Y-10, which is
     * eleven entries, newest first.
     */
    fun getFiltroAnos(): ArrayList<WrapperAnoMes> {
        val retorno = arrayListOf<WrapperAnoMes>()
        val anoAtual = LocalDate.now().year
        val anoBase = anoAtual - 10

        for (ano in anoAtual downTo anoBase) {
            retorno.add(WrapperAnoMes(ano.toLong(), ano.toString()))
        }

        return retorno
    }

    /**
     * The default is written into state on first read. Later reads keep that year even after the
     * calendar year changes.
     */
    fun getFiltroAno(): Int? {
        if (filtroAno == null) {
            filtroAno = LocalDate.now().year
        }

        return this.filtroAno
    }

    fun getFiltroMes(): TipoMeses{
        if (this.filtroMes == null) {
            val codigo = LocalDate.now().monthOfYear
            this.filtroMes = TipoMeses.obterPorCodigo(codigo)
        }
        return this.filtroMes!!
    }

    /**
     * Built from the current month separately from getFiltroMes. Only
     * "action_atualizar_filtro_mes" sets both fields together.
     */
    fun getWrapperMeses(): WrapperAnoMes{
        if (this.wrapperMeses == null) {
            val codigo = LocalDate.now().monthOfYear
            this.wrapperMeses = WrapperAnoMes(codigo.toLong(), TipoMeses.obterPorCodigo(codigo).descricao)
        }
        return this.wrapperMeses!!
    }

    /**
     * One wrapper per TipoMeses constant, in declaration order, with id set to codigo.
     */
    fun getFiltroMeses(): ArrayList<WrapperAnoMes> {
        val meses = arrayListOf<WrapperAnoMes>()
        for (mes in TipoMeses.values()) {
            meses.add(WrapperAnoMes(mes.codigo.toLong(), mes.descricao))
        }
        return meses
    }

    /**
     * If two gauges share an id, the later one in the list replaces the earlier.
     */
    private fun atualizarPluviometros(lista: List<Pluviometro>) {
        this.pluviometros.clear()
        for (pluviometro in lista) {
            this.pluviometros[pluviometro.id] = pluviometro
        }
        inicializarFiltroPluviometro()
    }

    fun getPluviometro(): Pluviometro? {
        return this.pluviometro
    }

    fun getTipoAnalise(): TipoAnaliseConsultaChuva {
        if (this.tipoAnalise == null) {
            this.tipoAnalise = TipoAnaliseConsultaChuva.DIARIO
        }
        return this.tipoAnalise!!
    }

    /**
     * Each emit creates a new event instance; listeners tell the events apart by class.
     */
    private fun emitirIniciarFinishChangeEvent() {
        dispatcher.emitChange(IniciarFinishChangeEvent())
    }

    private fun emitirIniciarConsultaFinishChangeEvent() {
        dispatcher.emitChange(IniciarConsultaFinishChangeEvent())
    }

    private fun emitirSetarTipoAnaliseFinishChangeEvent() {
        dispatcher.emitChange(SetarTipoAnaliseFinishChangeEvent())
    }

    private fun emitirAtualizarFiltroPluviometroFinishChangeEvent() {
        dispatcher.emitChange(AtualizarFiltroPluviometroFinishChangeEvent())
    }

    private fun emitirAtualizarFiltroAnoFinishChangeEvent() {
        dispatcher.emitChange(AtualizarFiltroAnoFinishChangeEvent())
    }

    private fun emitirAtualizarFiltroMesFinishChangeEvent() {
        dispatcher.emitChange(AtualizarFiltroMesFinishChangeEvent())
    }

    private fun emitirAnalisarFinishChangeEvent() {
        dispatcher.emitChange(AnalisarFinishChangeEvent())
    }

    private fun emitirSetarPluviometroFinishChangeEvent() {
        dispatcher.emitChange(SetarPluviometroFinishChangeEvent())
    }

    /**
     * Returns null; every change is announced through the specific emitters above.
     */
    override fun changeEvent(): StoreChangeEvent? {
        return null
    }

    /**
     * The constructor is private, so instances come only through the constructor reference handed
     * to SingletonHolder together with a Dispatcher.
     */
    companion object : SingletonHolder<ConsultaChuvaStore,
            Dispatcher>(::ConsultaChuvaStore)
}
