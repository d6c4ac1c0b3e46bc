/*
 * Saves a Touro in the background through the cached TouroDaoSugar instance. doInBackground packs
 * success or failure into a map, and onPostExecute hands it to a Dispatcher under action_salvar.
 */
package br.com.pelmedor.bovitech.tasks

import android.os.AsyncTask
import br.com.pelmedor.bovitech.dispatcher.Dispatcher
import br.com.pelmedor.bovitech.domain.Touro
import br.com.pelmedor.bovitech.domain.TouroDaoSugar
import br.com.pelmedor.bovitech.util.BioxCrashUtils
import br.com.valriza.domain.util.SingletonCache
import java.lang.ref.WeakReference

class CrudTouroSalvarTask(dispatcher: Dispatcher) :
    AsyncTask<Touro, Void, Map<String, Any>>() {

    val dispatcherWeakReference: WeakReference<Dispatcher> = WeakReference(dispatcher)

    override fun doInBackground(vararg params: Touro?): Map<String, Any> {
        val mapa: MutableMap<String, Any> = hashMapOf()

        val touro = params[0]

        // A null Touro throws IllegalArgumentException before the try, so that case does not
        // become a failure map.
        requireNotNull(touro) { "touro não pode ser null" }

        try {
            // Read before salvar runs, so extra_persistente carries the value the Touro had before
            // this save; if it is null, the !! throws inside the try and the result becomes a
            // failure map holding the exception's message.
            val persistente = touro.persistente
            val entidadeResponse =
                getTouroDao().salvar(touro)
            mapa["extra_sucesso"] = true
            mapa["extra_entidade"] = entidadeResponse
            mapa["extra_persistente"] = persistente!!
        }
        catch (e: Exception){
            val mensagem = "falha ao salvar touro"
            mapa["extra_sucesso"] = false
            mapa["extra_mensagem"] = e.message.toString()
            BioxCrashUtils.logException(mensagem, e)
        }

        return mapa
    }

    override fun onPostExecute(mapa: Map<String, Any>) {
        super.onPostExecute(mapa)
        dispatcherWeakReference.get()
            ?.dispatch("action_salvar", "extra_mapa", mapa)
    }

    private fun getTouroDao() : TouroDaoSugar = SingletonCache.getInstance(TouroDaoSugar::class.java)
}
