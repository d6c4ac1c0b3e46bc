/*
 * Saves a Protocolo through ProtocoloDaoSugar on a worker thread and hands a result map to the
 * Dispatcher as "action_salvar". On success the map holds the saved entity and the persistente
 * flag read before saving. A CrudProtocoloInconsistenteRuntimeException forwards its own message,
 * and other exceptions get a fixed text.
 */
package br.com.pelmedor.bovitech.tasks

import android.os.AsyncTask
import br.com.pelmedor.bovitech.dispatcher.Dispatcher
import br.com.pelmedor.bovitech.domain.CrudProtocoloInconsistenteRuntimeException
import br.com.pelmedor.bovitech.domain.Protocolo
import br.com.pelmedor.bovitech.domain.ProtocoloDaoSugar
import br.com.pelmedor.bovitech.util.BioxCrashUtils
import br.com.valriza.domain.util.SingletonCache
import java.lang.ref.WeakReference

class CrudProtocoloSalvarTask(dispatcher: Dispatcher) : AsyncTask<Protocolo, Void, Map<String, Any>>() {

    val dispatcherWeakReference = WeakReference<Dispatcher>(dispatcher)

    override fun doInBackground(vararg params: Protocolo?): Map<String, Any> {

        val mapa = HashMap<String, Any>()

        // This null check sits outside the try, so a null argument throws out of doInBackground
        // instead of producing a failure map.
        var protocolo = params[0] ?: throw IllegalArgumentException("protocolo não pode ser null")

        try {

            // It is read before salvar, so "extra_persistente" reflects the state before this
            // save. If it is null, the !! below throws after "extra_entidade" is already stored,
            // so the failure map still holds the entity.
            val persistente = protocolo.persistente

            protocolo = protocoloDao.salvar(protocolo)

            mapa["extra_sucesso"] = true
            mapa["extra_entidade"] = protocolo
            mapa["extra_persistente"] = persistente!!

        } catch (e: Exception) {

            val mensagem = when (e) {
                is CrudProtocoloInconsistenteRuntimeException -> {
                    e.message.toString()
                }
                else -> {
                    "falha ao salvar protocolo"
                }
            }

            mapa["extra_sucesso"] = false
            mapa["extra_mensagem"] = mensagem

            // protocolo is reassigned by salvar, so this logs the returned object's id when a step
            // after saving failed, and the input's id otherwise.
            BioxCrashUtils.logException("falha ao salvar protocolo id:${protocolo.id}", e)

        }

        return mapa
    }

    override fun onPostExecute(mapa: Map<String, Any>) {
        super.onPostExecute(mapa)

        val dispatcher = dispatcherWeakReference.get()

        dispatcher?.let {
            it.dispatch("action_salvar", "extra_mapa", mapa)
        }
    }

    private val protocoloDao : ProtocoloDaoSugar
        get() = SingletonCache.getInstance(ProtocoloDaoSugar::class.java)

}
