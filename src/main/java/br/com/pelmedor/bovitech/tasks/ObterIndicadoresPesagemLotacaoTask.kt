/*
 * Saves one Touro on a background thread and reports the outcome as a map: extra_sucesso, plus
 * either the saved entity and its earlier persistente flag or the error message. onPostExecute
 * passes that map to the dispatcher under action_salvar.
 */
package br.com.pelmedor.bovitech.tasks

import android.os.AsyncTask
import br.com.pelmedor.bovitech.dispatcher.Dispatcher
import br.com.pelmedor.bovitech.domain.Touro
import br.com.pelmedor.bovitech.domain.TouroDaoSugar
import br.com.pelmedor.bovitech.util.BioxCrashUtils
import br.com.valriza.domain.util.SingletonCache
import java.lang.ref.WeakReference

class ObterIndicadoresPesagemLotacaoTask(dispatcher: Dispatcher) : AsyncTask<Touro, Void, Map<String, Any?>>() {
    /**
     * A weak reference keeps the task from holding the dispatcher alive; if it has been collected,
     * the result is dropped.
     */
    val dispatcherWeakReference = WeakReference<Dispatcher>(dispatcher)

    override fun doInBackground(vararg params: Touro?): Map<String, Any?> {
        // hashmap com os dados para retornar
        var retornoMap = hashMapOf<String, Any?>()

        // A null argument throws here, outside the try, so it never becomes a failure map.
        val touro: Touro = params[0] ?: throw IllegalArgumentException("touro não pode ser null")
        try {
            // This is read before salvar, so the map carries the flag as it was before saving.
            val persistente = touro.persistente

            val protocoloFinal = getTouroDao().salvar(touro)
            retornoMap["extra_sucesso"] = true
            retornoMap["extra_entidade"] = protocoloFinal
            retornoMap["extra_persistente"] = persistente!!
        } catch (e: Exception) {
            retornoMap["extra_sucesso"] = false
            retornoMap["extra_mensagem"] = e.message.toString()
            BioxCrashUtils.logException("falha ao salvar touro", e)
        }

        return retornoMap
    }

    // passa o mapa para o despachador tratar
    override fun onPostExecute(mapa: Map<String, Any?>) {
        super.onPostExecute(mapa)

        // obtem o despachador
        val despachador = dispatcherWeakReference.get() ?: return

        despachador.dispatch("action_salvar",
                "extra_mapa", mapa)

    }

    /**
     * Devolve o DAO concreto
     */
    private fun getTouroDao(): TouroDaoSugar {
        return SingletonCache.getInstance(TouroDaoSugar::class.java)
    }
}
