/*
 * Turns rain-collection requests into dispatcher actions. The actions that read or write data run
 * on Dispatchers.Default inside GlobalScope. They gather their results into a HashMap under
 * "extra_*" keys, then switch to Dispatchers.Main to dispatch that map as "extra_mapa". The plain
 * actions dispatch at once on the caller's thread. Every query is scoped to
 * Fazenda.fazendaCorrente, and the creator is only built through the companion singleton holder.
 */
package br.com.pelmedor.bovitech.action

import br.com.pelmedor.bovitech.dispatcher.Dispatcher
import br.com.pelmedor.bovitech.domain.ColetaChuva
import br.com.pelmedor.bovitech.domain.ColetaChuvaDaoSugar
import br.com.pelmedor.bovitech.domain.Fazenda
import br.com.pelmedor.bovitech.domain.Pluviometro
import br.com.pelmedor.bovitech.domain.PluviometroDaoSugar
import br.com.pelmedor.bovitech.util.SingletonHolder
import br.com.valriza.domain.util.SingletonCache
import java.util.Date
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.joda.time.LocalDate

class ColetaChuvaActionsCreator private constructor(dispatcher: Dispatcher) : BaseCreator(dispatcher) {

    /**
     * Resolved through SingletonCache on each access instead of being stored in a field; the same
     * applies to pluviometroDao.
     */
    private val coletaChuvaDao: ColetaChuvaDaoSugar

        get() = SingletonCache.getInstance(ColetaChuvaDaoSugar::class.java)

    private val pluviometroDao: PluviometroDaoSugar

        get() = SingletonCache.getInstance(PluviometroDaoSugar::class.java)

    /**
     * Loads the current farm's gauges whose excluido flag is 0 and dispatches them under
     * "extra_pluviometros".
     */
    fun iniciar(): Job {
        return GlobalScope.launch(Dispatchers.Default) {
            val mapaExtras = HashMap<String, Any>()
            // The async block is awaited straight away, so it runs in sequence. The map is filled
            // before the Main launch reads it.
            val deferred = async {
                val entities: List<Pluviometro> = pluviometroDao.listar("nome", "fazenda = ? and excluido = ?", Fazenda.fazendaCorrente, 0)
                mapaExtras["extra_pluviometros"] = entities
            }
            deferred.await()
            // This launch is a child of the outer job, so the returned Job completes only after
            // the dispatch has run.
            launch(Dispatchers.Main) {
                dispatcher.dispatch("action_iniciar", "extra_mapa", mapaExtras)
            }
        }
    }

    fun iniciarColeta() {
        dispatcher.dispatch("action_iniciar_coleta")
    }

    /**
     * Lists every collection for this gauge on the current farm, with no date filter, and
     * dispatches it together with the gauge itself.
     */
    fun setarPluviometro(pluviometro: Pluviometro): Job {
        return GlobalScope.launch(Dispatchers.Default) {
            val mapaExtras = HashMap<String, Any>()
            val deferred = async {
                val entities: List<ColetaChuva?> = coletaChuvaDao.listar(null, "fazenda = ? and pluviometro = ?",
                        Fazenda.fazendaCorrente, pluviometro)
                mapaExtras["extra_entidades"] = entities
                mapaExtras["extra_pluviometro"] = pluviometro
            }
            deferred.await()
            launch(Dispatchers.Main) {
                dispatcher.dispatch("action_setar_pluviometro", "extra_mapa", mapaExtras)
            }
        }
    }

    /**
     * Sends the date both as a Date and as separate year, month and day values, so listeners need
     * not split it themselves.
     */
    fun setarDataColeta(data: Date, ano: Int, mes: Int, dia: Int) {
        dispatcher.dispatch("action_setar_data", "extra_data", data, "extra_ano", ano, "extra_mes", mes, "extra_dia", dia)
    }

    fun emitirMensagem(mensagem: String) {
        dispatcher.dispatch("action_mostrar_mensagem", "extra_mensagem", mensagem)
    }

    /**
     * Creates and saves one collection record for the given day and dispatches the saved entity.
     */
    fun coletar(pluviometro: Pluviometro, quantidade: Int, ano: Int, mes: Int, dia: Int): Job {
        return GlobalScope.launch(Dispatchers.Default) {
            val mapaExtras = HashMap<String, Any>()
            // Joda months run from 1 to 12. A value such as mes = 13 throws here, before any
            // database work, so no action is dispatched.
            val data = LocalDate(ano, mes, dia)
            val deferred = async {
                // The entity returned by salvar replaces the one built here, and only that
                // returned entity is dispatched.
                var entidade = coletaChuvaDao.criar()!!
                entidade.fazenda = Fazenda.fazendaCorrente
                entidade.pluviometro = pluviometro
                entidade.data = data.toDate()
                entidade.ano = ano
                entidade.mes = mes
                entidade.dia = dia
                entidade.quantidade = quantidade
                entidade = coletaChuvaDao.salvar(entidade)!!
                mapaExtras["extra_entidade"] = entidade
            }
            deferred.await()
            launch(Dispatchers.Main) {
                dispatcher.dispatch("action_coletar", "extra_mapa", mapaExtras)
            }
        }
    }

    /**
     * Changes only the quantity of the collection that matches the gauge and the exact year, month
     * and day.
     */
    fun alterar(pluviometro: Pluviometro, quantidade: Int, ano: Int, mes: Int, dia: Int): Job {
        return GlobalScope.launch(Dispatchers.Default) {
            val mapaExtras = HashMap<String, Any>()
            val deferred = async {
                val entities = coletaChuvaDao.listar(null,
                        "fazenda = ? and pluviometro = ? and ano = ? and mes = ? and dia = ?",
                        Fazenda.fazendaCorrente, pluviometro, ano, mes, dia)
                // At least one row must match. With an empty list the index throws, the job fails,
                // and "action_alterar" is never dispatched. The same holds in remover.
                var entidade = entities[0]!!
                entidade.quantidade = quantidade
                entidade = coletaChuvaDao.salvar(entidade)!!
                mapaExtras["extra_entidade"] = entidade
            }
            deferred.await()
            launch(Dispatchers.Main) {
                dispatcher.dispatch("action_alterar", "extra_mapa", mapaExtras)
            }
        }
    }

    fun remover(pluviometro: Pluviometro, ano: Int, mes: Int, dia: Int): Job {
        return GlobalScope.launch(Dispatchers.Default) {
            val mapaExtras = HashMap<String, Any>()
            val deferred = async {
                val entities = coletaChuvaDao.listar(null,
                        "fazenda = ? and pluviometro = ? and ano = ? and mes = ? and dia = ?",
                        Fazenda.fazendaCorrente, pluviometro, ano, mes, dia)
                // The id is read before removal, so listeners receive it even after the record
                // stops being persistent.
                val entidade = entities[0]!!
                val id = entidade.getId()
                mapaExtras["extra_id"] = id
                // removal succeeded when the returned entity is no longer persistent
                val sucesso = !coletaChuvaDao.remover(entidade)!!.getPersistente()
                mapaExtras["extra_sucesso"] = sucesso
            }
            deferred.await()
            launch(Dispatchers.Main) {
                dispatcher.dispatch("action_remover", "extra_mapa", mapaExtras)
            }
        }
    }

    /**
     * The holder receives the private constructor reference, so an instance exists only through
     * the companion's singleton access.
     */
    companion object : SingletonHolder<ColetaChuvaActionsCreator, Dispatcher>(::ColetaChuvaActionsCreator)
}
