/*
 * Deletes a protocol through the DAO on a background thread and dispatches the outcome as
 * action_excluir, in a map under extra_mapa. On success the map holds extra_sucesso true and
 * whatever excluir returns under extra_entidade. On any exception it holds false and a fixed
 * message, and the exception is logged.
 */
package br.com.pelmedor.bovitech.tasks

import android.os.AsyncTask
import br.com.pelmedor.bovitech.dispatcher.Dispatcher
import br.com.pelmedor.bovitech.domain.Protocolo
import br.com.pelmedor.bovitech.domain.ProtocoloDaoSugar
import br.com.pelmedor.bovitech.util.BioxCrashUtils
import br.com.valriza.domain.util.SingletonCache
import java.lang.ref.WeakReference
import java.util.HashMap

class CrudProtocoloExcluirTask(dispatcher: Dispatcher): AsyncTask<Protocolo, Void, Map<String, Any>>() {
    /**
     * If the dispatcher has been collected before the task ends, onPostExecute sends nothing.
     */
    val dispatcherWeakReference = WeakReference(dispatcher)

    override fun doInBackground(vararg params: Protocolo?) : Map<String, Any> {
        val mapa = HashMap<String, Any>()
        // The argument is passed to excluir as given, null included; any exception that call
        // throws becomes the failure result.
        val protocolo = params[0]

        try {
            val protocoloExcluido = protocoloDao.excluir(protocolo)

            with(mapa) {
                put("extra_sucesso", true)
                put("extra_entidade", protocoloExcluido)
            }

        } catch (exception: Exception) {
            val errorMessage = "falha ao excluir protocolo"

            with(mapa) {
                put("extra_sucesso", false)
                put("extra_mensagem", errorMessage)
            }

            BioxCrashUtils.logException(errorMessage, exception)
        }

        return mapa
    }

    override fun onPostExecute(mapa: Map<String, Any>) {
        super.onPostExecute(mapa)

        val dispatcher = this@CrudProtocoloExcluirTask.dispatcherWeakReference.get()

        dispatcher?.dispatch("action_excluir", "extra_mapa", mapa)
    }

    private val protocoloDao: ProtocoloDaoSugar
        get() {
            return SingletonCache.getInstance(ProtocoloDaoSugar::class.java)
        }
}
