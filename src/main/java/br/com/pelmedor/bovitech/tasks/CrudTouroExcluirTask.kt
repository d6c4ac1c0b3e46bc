/*
 * Deletes a Touro through TouroDaoSugar on a worker thread and reports to the Dispatcher as
 * "action_excluir". On success the map carries whatever excluir returns under "extra_entidade". On
 * failure the exception is logged first, and the map gets a fixed message.
 */
package br.com.pelmedor.bovitech.tasks

import android.os.AsyncTask
import br.com.pelmedor.bovitech.dispatcher.Dispatcher
import br.com.pelmedor.bovitech.domain.Touro
import br.com.pelmedor.bovitech.domain.TouroDaoSugar
import br.com.pelmedor.bovitech.util.BioxCrashUtils
import br.com.valriza.domain.util.SingletonCache
import java.lang.ref.WeakReference

class CrudTouroExcluirTask(dispatcher: Dispatcher) : AsyncTask<Touro, Void, Map<String, Any>>() {

    val dispatcherWeakReference = WeakReference<Dispatcher>(dispatcher)

    override fun doInBackground(vararg params: Touro): Map<String, Any> {

        val mapa = HashMap<String, Any>()

        // Only the first argument is used, and calling execute with no arguments throws here,
        // outside the try.
        val touro = params[0]

        try {
            val touroExcluido = touroDao.excluir(touro)

            mapa["extra_sucesso"] = true
            mapa["extra_entidade"] = touroExcluido
        } catch (e: Exception) {

            BioxCrashUtils.logException("falha ao excluir protocolo", e)

            mapa["extra_sucesso"] = false
            mapa["extra_mensagem"] = "falha ao excluir protocolo"
        }

        return mapa
    }

    override fun onPostExecute(mapa: Map<String, Any>) {
        super.onPostExecute(mapa)

        // The dispatcher is held weakly, so if it has been collected by the time the task
        // finishes, the result is dropped without notice.
        val dispatcher = dispatcherWeakReference.get()

        dispatcher?.let {
            it.dispatch("action_excluir", "extra_mapa", mapa)
        }
    }

    private val touroDao : TouroDaoSugar
        get() = SingletonCache.getInstance(TouroDaoSugar::class.java)

}
