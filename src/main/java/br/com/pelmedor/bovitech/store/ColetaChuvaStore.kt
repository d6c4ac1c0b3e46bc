/*
 * Keeps rain gauges and their rainfall collections in memory and updates them from dispatched
 * actions. The Otto-subscribed handler reads each action's type, takes typed values out of its
 * data map, updates the maps or the selection fields, and then emits one change event through the
 * dispatcher. Listeners react to that event by reading state back through the getters.
 */
package br.com.pelmedor.bovitech.store

import br.com.pelmedor.bovitech.action.Action
import br.com.pelmedor.bovitech.dispatcher.Dispatcher
import br.com.pelmedor.bovitech.domain.ColetaChuva
import br.com.pelmedor.bovitech.domain.Pluviometro
import br.com.pelmedor.bovitech.util.SingletonHolder
import com.squareup.otto.Subscribe
import java.util.Date
import org.joda.time.LocalDate

class ColetaChuvaStore private constructor(dispatcher: Dispatcher) : Store(dispatcher) {

    /**
     * Both maps are keyed by entity id, so a repeated id keeps only the last entity written.
     */
    private val pluviometros: MutableMap<Long, Pluviometro> = HashMap()
    private val coletas: MutableMap<Long, ColetaChuva> = HashMap()

    /**
     * This is set only by "action_setar_pluviometro" and is never cleared here.
     */
    var pluviometro: Pluviometro? = null
        private set
    /**
     * The "action_setar_data" branch sets these four together, but ano, mes and dia come from
     * their own keys and are not derived from data.
     */
    var data: Date? = null
        private set
    var ano: Int? = null
        private set
    var mes: Int? = null
        private set
    var dia: Int? = null
        private set

    /**
     * The constructor is private, so instances come only through this holder, which is built from
     * the constructor reference and takes a Dispatcher.
     */
    companion object : SingletonHolder<ColetaChuvaStore, Dispatcher>(::ColetaChuvaStore)

    @Subscribe
    override fun onAction(action: Action?) {
        /**
         * A null action or an unknown type matches no branch, so nothing changes and no event is
         * emitted.
         */
        when (action?.type) {

            "action_iniciar" -> {
                // These casts are unchecked, so a missing key or a value of the wrong type throws
                // here, before any state changes or any event is sent.
                val extras = action.data["extra_mapa"] as Map<String, Any>
                atualizarPluviometros(extras["extra_pluviometros"] as List<Pluviometro>)
                emitirIniciarFinishChangeEvent()
            }

            "action_setar_pluviometro" -> {
                val extras = (action.data["extra_mapa"] as Map<String, Any>)
                pluviometro = extras["extra_pluviometro"] as Pluviometro
                // This replaces the whole collection map with the selected gauge's entries.
                atualizarColetas(extras["extra_entidades"] as List<ColetaChuva>)
                emitirSetarPluviometroFinishChangeEvent()
            }

            "action_coletar" -> {
                val coleta = (action.data["extra_mapa"] as Map<String, Any>)["extra_entidade"] as ColetaChuva
                // Coletar and alterar both upsert by id, so an existing id is overwritten.
                coletas[coleta.id] = coleta
                emitirColetarFinishChangeEvent()
            }

            "action_remover" -> {
                val extras = (action.data["extra_mapa"] as Map<String, Any>)
                // Removal happens only when the flag is true, but the event is emitted in both
                // cases, so listeners cannot tell from the event alone whether anything was
                // removed.
                if (extras["extra_sucesso"] as Boolean)
                    coletas.remove(extras["extra_id"] as Long)
                emitirRemoverFinishChangeEvent()
            }

            "action_iniciar_coleta" -> {
                emitirIniciarColetaFinishChangeEvent()
            }

            "action_alterar" -> {
                val entidade = (action.data["extra_mapa"] as Map<String, Any>)["extra_entidade"] as ColetaChuva
                coletas[entidade.id] = entidade
                emitirAlterarFinishChangeEvent()
            }

            "action_mostrar_mensagem" -> {
                emitirMensagemChangeEvent(action.data["extra_mensagem"] as String)
            }

            "action_setar_data" -> {
                data = action.data["extra_data"] as Date
                ano = action.data["extra_ano"] as Int
                mes = action.data["extra_mes"] as Int
                dia = action.data["extra_dia"] as Int
                // For example, if a stored collection has the same year, month and day as the
                // chosen date, DataColetada is emitted instead of SetarDataColeta.
                if (dataJaColetada(data!!))
                    emitirDataColetadaFinishChangeEvent()
                else
                    emitirSetarDataColetaFinishChangeEvent()
            }
        }
    }

    /**
     * LocalDate reads the Date in the default time zone, and its monthOfYear runs from 1 to 12, so
     * stored mes values must also start at 1 to match.
     */
    private fun dataJaColetada(data: Date): Boolean {
        val _data = LocalDate(data)
        for ((_, coleta) in coletas)
            if (coleta.ano == _data.year && coleta.mes == _data.monthOfYear && coleta.dia == _data.dayOfMonth)
                return true
        return false
    }

    fun getColetas(): List<ColetaChuva?> {
        // Copying the values means that sorting the list and the caller's changes to it leave the
        // map untouched.
        val coletas = ArrayList(coletas.values)
        coletas.sort()
        return coletas
    }

    private fun atualizarColetas(coletas: List<ColetaChuva>) {
        this.coletas.clear()
        for (coleta in coletas)
            this.coletas[coleta.id] = coleta
    }

    /**
     * This needs exact Date equality, time included, and the first match wins. It returns 0 when
     * nothing matches and throws if the matched quantidade is null.
     */
    fun getQuantidade(data: Date): Int {
        for ((_, coleta) in coletas)
            if (coleta.data == data)
                return coleta.quantidade!!
        return 0
    }

    fun getPluviometros(): List<Pluviometro?> {
        val pluviometros = ArrayList(pluviometros.values)
        pluviometros.sort()
        return pluviometros
    }

    private fun atualizarPluviometros(pluviometros: List<Pluviometro>) {
        this.pluviometros.clear()
        for (pluviometro in pluviometros)
            this.pluviometros[pluviometro.id] = pluviometro
    }


    private fun emitirIniciarFinishChangeEvent() {
        dispatcher.emitChange(IniciarFinishChangeEvent())
    }

    private fun emitirIniciarColetaFinishChangeEvent() {
        dispatcher.emitChange(IniciarColetaFinishChangeEvent())
    }

    private fun emitirSetarPluviometroFinishChangeEvent() {
        dispatcher.emitChange(SetarPluviometroFinishChangeEvent())
    }

    private fun emitirDataColetadaFinishChangeEvent() {
        dispatcher.emitChange(DataColetadaFinishChangeEvent())
    }

    private fun emitirSetarDataColetaFinishChangeEvent() {
        dispatcher.emitChange(SetarDataColetaFinishChangeEvent())
    }

    private fun emitirMensagemChangeEvent(mensagem: String) {
        dispatcher.emitChange(MensagemChangeEvent(mensagem))
    }

    private fun emitirColetarFinishChangeEvent() {
        dispatcher.emitChange(ColetarFinishChangeEvent())
    }

    private fun emitirAlterarFinishChangeEvent() {
        dispatcher.emitChange(AlterarFinishChangeEvent())
    }

    private fun emitirRemoverFinishChangeEvent() {
        dispatcher.emitChange(RemoverFinishChangeEvent())
    }

    /**
     * This returns null, and events are sent only through the specific emit methods above.
     */
    override fun changeEvent(): StoreChangeEvent? {
        return null
    }

    /**
     * These marker events carry no data, so listeners re-read the store's getters.
     */
    class IniciarFinishChangeEvent : StoreChangeEvent

    class IniciarColetaFinishChangeEvent : StoreChangeEvent

    class SetarPluviometroFinishChangeEvent : StoreChangeEvent

    class DataColetadaFinishChangeEvent : StoreChangeEvent

    class SetarDataColetaFinishChangeEvent : StoreChangeEvent

    class MensagemChangeEvent(val mensagem: String) : StoreChangeEvent

    class ColetarFinishChangeEvent : StoreChangeEvent

    class AlterarFinishChangeEvent : StoreChangeEvent

    class RemoverFinishChangeEvent : StoreChangeEvent
}
