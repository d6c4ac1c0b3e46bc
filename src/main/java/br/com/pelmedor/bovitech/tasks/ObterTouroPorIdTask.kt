/*
 * Loads a touro by id off the main thread and hands the outcome to a Dispatcher on the main
 * thread. doInBackground builds a map with extra_sucesso plus either the entity or an error
 * message, and echoes an optional request code. onPostExecute then sends that map under
 * action_obter_touro_por_id.
 */
package br.com.pelmedor.bovitech.tasks

import android.os.AsyncTask

import br.com.pelmedor.bovitech.dispatcher.Dispatcher
import br.com.pelmedor.bovitech.domain.TouroDaoSugar
import br.com.pelmedor.bovitech.util.BioxCrashUtils
import br.com.valriza.domain.util.SingletonCache

import java.lang.ref.WeakReference
import java.util.HashMap

class ObterTouroPorIdTask(dispatcher: Dispatcher) 
    : AsyncTask<Any, Void, Map<String, Any>>() {

    /**
     * Held weakly so the task does not keep the dispatcher alive; if it is collected, the result
     * is dropped.
     */
    private val dispatcherWeakReference = WeakReference(dispatcher)

    @Suppress("UNCHECKED_CAST")
    override fun doInBackground(vararg params: Any?): Map<String, Any> {
        
        val mapa = HashMap<String, Any?>()
        
        // The id must be passed as a Long; this cast sits outside the try.
        val idTouroLong = params[0] as Long
        
        try { 
            val touro = touroDao.obterPorId(idTouroLong)
            
            mapa["extra_sucesso"] = true
            // A null lookup throws here and is caught below, so an unknown id reports failure.
            mapa["extra_entidade"] = touro!!
            
        } catch (e: Exception) {

            BioxCrashUtils.logException("erro ao obter touro por id " + idTouroLong, e)
            
            mapa["extra_sucesso"] = false
            mapa["extra_mensagem"] = "erro ao obter touro"
        }

        if (params.size > 1) {
            // The optional second argument is returned unchanged so the caller can match the
            // response.
            mapa["request-code"] = params[1]
        }
        
        return mapa as Map<String, Any>
    }

    override fun onPostExecute(mapa: Map<String, Any>) {
        super.onPostExecute(mapa)

        val dispatcher = dispatcherWeakReference.get() ?: return

        dispatcher.dispatch("action_obter_touro_por_id", "extra_mapa", mapa)
    }

    private val touroDao: TouroDaoSugar
        get() = SingletonCache.getInstance(TouroDaoSugar::class.java)
}
