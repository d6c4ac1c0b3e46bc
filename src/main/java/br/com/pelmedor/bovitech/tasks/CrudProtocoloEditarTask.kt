/*
 * Prepares an existing protocol for editing on a background thread and dispatches the result as
 * action_editar. Each item's medication objects are rebuilt from its stored id string. The DAO
 * also reports whether the protocol is already used in a manejo, and that flag is returned under
 * extra_protocolo_utilizado_em_manejo.
 */
package br.com.pelmedor.bovitech.tasks

import android.os.AsyncTask
import br.com.pelmedor.bovitech.dispatcher.Dispatcher
import br.com.pelmedor.bovitech.domain.MedicamentoDaoSugar
import br.com.pelmedor.bovitech.domain.Protocolo
import br.com.pelmedor.bovitech.domain.ProtocoloDaoSugar
import br.com.pelmedor.bovitech.util.BioxCrashUtils
import br.com.valriza.domain.util.SingletonCache
import java.lang.ref.WeakReference
import java.util.HashMap

class CrudProtocoloEditarTask(dispatcher: Dispatcher): AsyncTask<Protocolo, Void, Map<String, Any>>() {
    val dispatcherWeakReference = WeakReference(dispatcher)

    override fun doInBackground(vararg params: Protocolo?) : Map<String, Any> {
        val mapa = HashMap<String, Any>()
        // A null argument throws here, before the try, so it escapes the catch below and no result
        // map is produced.
        val protocolo = params[0] ?: throw IllegalArgumentException("protocolo não pode ser null")

        try {
            // Items are changed in place on the passed protocol, so the caller's own instance also
            // receives the rebuilt medication lists.
            protocolo.itens.forEach {
                it.medicamentos = medicamentoDao.stringAsMedicamentos(it.idMedicamentosAsString)
            }

            val protocoloUtilizadoEmManejo = protocoloDao.isProtocoloUtilizadoEmManejo(protocolo)

            with(mapa) {
                put("extra_sucesso", true)
                put("extra_entidade", protocolo)
                put("extra_protocolo_utilizado_em_manejo", protocoloUtilizadoEmManejo)
            }

        } catch (exception: Exception) {
            // Any failure, including one from the usage check, yields only this fixed message; the
            // exception itself goes only to the log.
            val errorMessage = "falha ao editar protocolo"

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

        val dispatcher = this@CrudProtocoloEditarTask.dispatcherWeakReference.get()

        dispatcher?.dispatch("action_editar", "extra_mapa", mapa)
    }
    private val protocoloDao: ProtocoloDaoSugar
        get() {
            return SingletonCache.getInstance(ProtocoloDaoSugar::class.java)
        }

    private val medicamentoDao: MedicamentoDaoSugar
        get() {
            return SingletonCache.getInstance(MedicamentoDaoSugar::class.java)
        }
}
