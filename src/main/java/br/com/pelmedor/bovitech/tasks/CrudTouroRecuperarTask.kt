/*
 * Loads a Touro in the background through the cached TouroDaoSugar instance. doInBackground packs
 * the outcome into a map, and onPostExecute forwards that map to a Dispatcher under
 * action_recuperar.
 */
package br.com.pelmedor.bovitech.tasks

import android.os.AsyncTask
import br.com.pelmedor.bovitech.dispatcher.Dispatcher
import br.com.pelmedor.bovitech.domain.Touro
import br.com.pelmedor.bovitech.domain.TouroDaoSugar
import br.com.pelmedor.bovitech.util.BioxCrashUtils
import br.com.valriza.domain.util.SingletonCache
import java.lang.ref.WeakReference

class CrudTouroRecuperarTask(dispatcher: Dispatcher) :
    AsyncTask<Touro, Void, Map<String, Any>>() {

    val dispatcherWeakReference: WeakReference<Dispatcher> = WeakReference(dispatcher)

    override fun doInBackground(vararg params: Touro): Map<String, Any> {
        val mapa: MutableMap<String, Any> = hashMapOf()
        val touro: Touro = params[0]

        try {
            val entidadeResponse = getTouroDao().recuperar(touro)
            mapa["extra_sucesso"] = true
            mapa["extra_entidade"] = entidadeResponse
        }
        catch (e: Exception){
            // Any exception from recuperar is caught, so a failed lookup still yields a map, with
            // extra_sucesso false and this fixed text rather than the exception's message.
            val mensagem = "falha ao recuperar touro"
            mapa["extra_sucesso"] = false
            mapa["extra_mensagem"] = mensagem
            BioxCrashUtils.logException(mensagem, e)
        }

        return mapa
    }

    override fun onPostExecute(mapa: Map<String, Any>) {
        super.onPostExecute(mapa)
        // If the Dispatcher has already been garbage-collected, the result is dropped without
        // notice.
        dispatcherWeakReference.get()
            ?.dispatch("action_recuperar", "extra_mapa", mapa)
    }

    private fun getTouroDao() : TouroDaoSugar = SingletonCache.getInstance(TouroDaoSugar::class.java)

}
