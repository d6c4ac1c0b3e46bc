/*
 * Builds a new Touro with TouroDaoSugar.criar on a worker thread and gives it the passed produtor
 * and fazenda and the estado ATIVO. It then dispatches the bare entity as "action_novo" under
 * "extra_entidade", not a result map.
 */
package br.com.pelmedor.bovitech.tasks

import android.os.AsyncTask
import br.com.pelmedor.bovitech.dispatcher.Dispatcher
import br.com.pelmedor.bovitech.domain.Fazenda
import br.com.pelmedor.bovitech.domain.Produtor
import br.com.pelmedor.bovitech.domain.Touro
import br.com.pelmedor.bovitech.domain.TouroDaoSugar
import br.com.pelmedor.bovitech.domain.type.EstadoTouro
import br.com.valriza.domain.util.SingletonCache
import java.lang.ref.WeakReference

class CrudTouroNovoTask(dispatcher: Dispatcher) : AsyncTask<Any, Void, Touro>() {

    val dispatcherWeakReference = WeakReference<Dispatcher>(dispatcher)

    override fun doInBackground(vararg params: Any): Touro {

        val touro = touroDao.criar()

        // The arguments must be a Produtor followed by a Fazenda. With no try here, a wrong type
        // or a missing argument throws out of doInBackground.
        val produtor = params[0] as Produtor
        val fazenda = params[1] as Fazenda

        touro.produtor = produtor
        touro.fazenda = fazenda
        touro.estadoTouro = EstadoTouro.ATIVO

        return touro
    }

    override fun onPostExecute(touro: Touro) {
        super.onPostExecute(touro)

        val dispatcher = dispatcherWeakReference.get()

        dispatcher?.let {
            it.dispatch("action_novo", "extra_entidade", touro)
        }
    }

    private val touroDao : TouroDaoSugar
        get() = SingletonCache.getInstance(TouroDaoSugar::class.java)

}
