/*
 * Turns requests about concluded corral handlings into dispatcher events and keeps one shared
 * instance of itself. The start and reversal requests dispatch straight away on the calling
 * thread. listar runs the DAO query on a Default-dispatcher coroutine, waits for the result, then
 * posts the result map to the dispatcher from the Main thread. The DAO is looked up in
 * SingletonCache on each call rather than stored.
 */
package br.com.pelmedor.bovitech.action

import br.com.pelmedor.bovitech.dispatcher.Dispatcher
import br.com.pelmedor.bovitech.domain.Fazenda
import br.com.pelmedor.bovitech.domain.ManejoCurral
import br.com.pelmedor.bovitech.domain.ManejoCurralDao
import br.com.pelmedor.bovitech.domain.ManejoCurralDaoSugar
import br.com.pelmedor.bovitech.domain.Produtor
import br.com.pelmedor.bovitech.domain.type.EstadoMorte
import br.com.valriza.domain.util.SingletonCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.joda.time.LocalDate

class GerarLogsManejoCurralActionsCreator private constructor(dispatcher: Dispatcher): BaseCreator(dispatcher) {

    companion object {
        private var instance: GerarLogsManejoCurralActionsCreator? = null
        /**
         * Only the dispatcher from the first call is kept, and later arguments are ignored; the
         * unsynchronized check can build two instances if threads race.
         */
        fun get(dispatcher: Dispatcher) : GerarLogsManejoCurralActionsCreator {
            if (instance == null) {
                instance = GerarLogsManejoCurralActionsCreator(dispatcher)
            }
            return instance!!
        }
    }

    fun iniciando() : Unit {
        dispatcher.dispatch("iniciando")
    }

    fun listar(): Job {
        // The returned Job lets callers join or cancel the whole query-then-dispatch sequence.
        return GlobalScope.launch (Dispatchers.Default) {
            var bundle: MutableMap<String, Any> = mutableMapOf()
            val manejos = async {
                val mapFiltros: MutableMap<String, Any> = HashMap()
                mapFiltros["produtor"] = Produtor.produtorCorrente
                mapFiltros["fazenda"] = Fazenda.fazendaCorrente
                mapFiltros["estado"] = EstadoMorte.CONCLUIDA
                // only manejos included from this date on
                mapFiltros["dataInclusao >="] = LocalDate("2020-10-01").toDate().time
                // Filters by current producer, current farm, CONCLUIDA state and inclusion time at
                // or after the cutoff, newest number first.
                getManejoCurralDao().listarPorFiltro("numero desc", mapFiltros)
            }
            bundle["manejos"] = manejos.await()

            // Runs only after await, so listeners always receive the finished list, on the main
            // thread.
            launch (Dispatchers.Main) {
                dispatcher.dispatch("listar", "mapa", bundle)
            }
        }
    }

    /**
     * Only dispatches the handling; no persistence happens here.
     */
    fun estornar(manejoCurral: ManejoCurral) {
        dispatcher.dispatch("estornar", "manejo", manejoCurral)
    }

    internal fun getManejoCurralDao():ManejoCurralDao {
        return SingletonCache.getInstance(ManejoCurralDaoSugar::class.java) as ManejoCurralDao
    }
}
