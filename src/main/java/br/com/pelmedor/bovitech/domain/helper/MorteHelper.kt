/*
 * Abandons a reversal for a death record and then signals the UI through a Dispatcher.
 */
package br.com.pelmedor.bovitech.domain.helper

import br.com.pelmedor.bovitech.dispatcher.Dispatcher
import br.com.pelmedor.bovitech.domain.Morte
import br.com.pelmedor.bovitech.domain.MorteDao
import br.com.pelmedor.bovitech.domain.MorteDaoSugar
import br.com.valriza.domain.util.SingletonCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object MorteHelper {

    /**
     * The getter looks up the DAO from SingletonCache on every access instead of holding a
     * reference.
     */
    private val morteDao: MorteDao get() = SingletonCache.getInstance(MorteDaoSugar::class.java) as MorteDao

    @JvmStatic
    fun desistirEstorno(dispatcher: Dispatcher, saida: Morte?): Job = GlobalScope.launch(Dispatchers.Default) {

            withContext(Dispatchers.Default) {
                morteDao.desistirEstorno(saida)
            }

            launch(Dispatchers.Main) {
                dispatcher.dispatch("action_desistir_estorno")
            }

        }

}
