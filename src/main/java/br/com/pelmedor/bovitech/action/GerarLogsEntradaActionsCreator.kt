/*
 * Lists entries in the CONCLUIDA state, newest number first, and also dispatches simple
 * "iniciando" and "estornar" actions. The list is read by the DAO on a background coroutine, and
 * the result map is then dispatched on the main thread. The companion creates one instance on
 * first request and keeps it.
 */
package br.com.pelmedor.bovitech.action

import br.com.pelmedor.bovitech.dispatcher.Dispatcher
import br.com.pelmedor.bovitech.domain.Entrada
import br.com.pelmedor.bovitech.domain.EntradaDao
import br.com.pelmedor.bovitech.domain.EntradaDaoSugar
import br.com.pelmedor.bovitech.domain.type.Estado
import br.com.valriza.domain.util.SingletonCache

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class GerarLogsEntradaActionsCreator private constructor(dispatcher: Dispatcher) : BaseCreator(dispatcher) {

    fun iniciando() {
        dispatcher.dispatch("iniciando")
    }

    /**
     * The returned Job lets the caller cancel or wait. Because it runs in GlobalScope, it is not
     * tied to any screen lifecycle.
     */
    fun listar(): Job {
        return GlobalScope.launch(Dispatchers.Default) {
            val mapa = linkedMapOf<String, Any>()

            // The async block is awaited at once, so the query runs on Dispatchers.Default before
            // the map is filled.
            val deferred = async {
                val filtro = hashMapOf<String, Any>()
                filtro["estado"] = Estado.CONCLUIDA

                // Only entries whose "estado" is CONCLUIDA are returned, sorted by "NUMERO desc".
                val entradas = getEntradaDao().listarPorFiltro("NUMERO desc", filtro)

                return@async entradas
            }

            val entradas = deferred.await()
            mapa["entradas"] = entradas

            // the result is delivered on the main thread
            launch(Dispatchers.Main) {
                dispatcher.dispatch("listar", "mapa", mapa)
            }
        }
    }

    fun estornar(entrada: Entrada?) {
        dispatcher.dispatch("estornar", "entrada", entrada)
    }

    internal fun getEntradaDao(): EntradaDao {
        // The DAO is fetched from SingletonCache on every call, not stored in a field.
        return SingletonCache.getInstance(EntradaDaoSugar::class.java)
    }

    companion object {
        private var instance: GerarLogsEntradaActionsCreator? = null

        /**
         * The dispatcher from the first call is kept, and later arguments are ignored.
         */
        operator fun get(dispatcher: Dispatcher): GerarLogsEntradaActionsCreator? {
            if (instance == null) {
                instance = GerarLogsEntradaActionsCreator(dispatcher)
            }
            return instance
        }
    }
}
