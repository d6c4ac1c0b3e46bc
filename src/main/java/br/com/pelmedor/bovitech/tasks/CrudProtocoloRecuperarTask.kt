/*
 * Reloads a protocol through the DAO's recuperar on a background thread and dispatches the result
 * as action_recuperar, wrapped in a map under extra_mapa. On success the recovered protocol goes
 * under extra_entidade with extra_sucesso true. On any exception the error is logged and the map
 * holds extra_sucesso false and a fixed message.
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

class CrudProtocoloRecuperarTask(dispatcher: Dispatcher): AsyncTask<Protocolo, Void, Map<String, Any>>() {
    val dispatcherWeakReference = WeakReference(dispatcher)

    override fun doInBackground(vararg params: Protocolo?) : Map<String, Any> {
        val mapa = HashMap<String, Any>()
        // The first argument is passed to recuperar as given, null included; anything that call
        // throws ends in the failure branch.
        val protocolo = params[0]

        try {
            val protocoloRecuperado = protocoloDao.recuperar(protocolo)

            with(mapa) {
                put("extra_sucesso", true)
                put("extra_entidade", protocoloRecuperado)
            }

        } catch (exception: Exception) {
            val errorMessage = "falha ao recuperar protocolo"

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

        val dispatcher = this@CrudProtocoloRecuperarTask.dispatcherWeakReference.get()

        // Nothing is sent if the weakly held dispatcher has already been collected.
        dispatcher?.dispatch("action_recuperar", "extra_mapa", mapa)
    }

    private val protocoloDao: ProtocoloDaoSugar
        get() {
            return SingletonCache.getInstance(ProtocoloDaoSugar::class.java)
        }
}
