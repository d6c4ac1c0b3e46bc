/*
 * Marks an exit's reversal as abandoned through the DAO in a background coroutine. Once that
 * returns, it dispatches the "action_desistir_estorno" action on the main thread.
 */
package br.com.pelmedor.bovitech.domain.helper

import br.com.pelmedor.bovitech.dispatcher.Dispatcher
import br.com.pelmedor.bovitech.domain.Saida
import br.com.pelmedor.bovitech.domain.SaidaDao
import br.com.pelmedor.bovitech.domain.SaidaDaoSugar
import br.com.valriza.domain.util.SingletonCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object SaidaHelper {

    @JvmStatic
    fun desistirEstorno(dispatcher: Dispatcher, saida: Saida): Job = GlobalScope.launch(Dispatchers.Default) {
        withContext(Dispatchers.Default) {
            saidaDao.desistirEstorno(saida)
        }
        // Runs only if the DAO call returned without throwing.
        launch(Dispatchers.Main) {
            dispatcher.dispatch("action_desistir_estorno")
        }
    }

    /**
     * Fetched from SingletonCache on every access and cast to SaidaDao.
     */
    private val saidaDao
        get() = SingletonCache.getInstance(SaidaDaoSugar::class.java) as SaidaDao

}
