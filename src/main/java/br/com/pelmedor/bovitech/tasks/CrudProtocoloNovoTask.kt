/*
 * Creates a protocol through the DAO on a background thread and assigns it the producer and farm
 * passed as the first and second arguments. It then dispatches the protocol itself as action_novo
 * under extra_entidade.
 */
package br.com.pelmedor.bovitech.tasks

import android.os.AsyncTask
import br.com.pelmedor.bovitech.dispatcher.Dispatcher
import br.com.pelmedor.bovitech.domain.Fazenda
import br.com.pelmedor.bovitech.domain.Produtor
import br.com.pelmedor.bovitech.domain.Protocolo
import br.com.pelmedor.bovitech.domain.ProtocoloDaoSugar
import br.com.valriza.domain.util.SingletonCache
import java.lang.ref.WeakReference

class CrudProtocoloNovoTask(dispatcher: Dispatcher): AsyncTask<Any, Void, Protocolo>() {
    val dispatcherWeakReference = WeakReference(dispatcher)

    /**
     * There is no try/catch or result map here: fewer than two arguments, or a wrong type, throws
     * out of doInBackground, and on success the protocol object is dispatched directly.
     */
    override fun doInBackground(vararg params: Any?) : Protocolo {
        val protocolo = protocoloDao.criar()
        val produtor = params[0] as Produtor
        val fazenda = params[1] as Fazenda

        protocolo.produtor = produtor
        protocolo.fazenda = fazenda

        return protocolo
    }

    override fun onPostExecute(protocolo: Protocolo) {
        super.onPostExecute(protocolo)

        val dispatcher = this@CrudProtocoloNovoTask.dispatcherWeakReference.get()

        dispatcher?.dispatch("action_novo", "extra_entidade", protocolo)
    }

    private val protocoloDao: ProtocoloDaoSugar
        get() {
            return SingletonCache.getInstance(ProtocoloDaoSugar::class.java)
        }
}
