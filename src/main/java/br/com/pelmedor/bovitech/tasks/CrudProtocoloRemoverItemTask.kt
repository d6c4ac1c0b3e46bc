/*
 * Removes one item from a Protocolo on a worker thread and reports back through a Dispatcher on
 * the main thread. doInBackground reads the protocol and the item from the extras map. It refuses
 * the removal when the protocol is already used in a manejo, or when the item is not the last one,
 * and otherwise removes it. Every outcome becomes a map with "extra_sucesso", which onPostExecute
 * dispatches as "action_remover_item_protocolo".
 */
package br.com.pelmedor.bovitech.tasks

import android.os.AsyncTask
import br.com.pelmedor.bovitech.dispatcher.Dispatcher
import br.com.pelmedor.bovitech.domain.CrudProtocoloUtilizadoRuntimeException
import br.com.pelmedor.bovitech.domain.ItemProtocolo
import br.com.pelmedor.bovitech.domain.Protocolo
import br.com.pelmedor.bovitech.domain.ProtocoloDaoSugar
import br.com.pelmedor.bovitech.domain.UltimoItemDiferenteRuntimeException
import br.com.pelmedor.bovitech.util.BioxCrashUtils
import br.com.valriza.domain.util.SingletonCache
import java.lang.ref.WeakReference

class CrudProtocoloRemoverItemTask(dispatcher: Dispatcher) : AsyncTask<Any, Void, Map<String, Any>>() {

    val dispatcherWeakReference = WeakReference<Dispatcher>(dispatcher)

    override fun doInBackground(vararg params: Any): Map<String, Any> {
        val mapa = HashMap<String, Any>()

        var protocolo : Protocolo? = null

        try {
            val extras = params[0] as HashMap<String, Any>

            // A missing key or wrong type in the extras throws inside the try and ends with the
            // generic message. If this line fails, protocolo stays null and the log shows a null
            // id.
            protocolo = extras["extra_entidade"] as Protocolo
            val item = extras["extra_item_protocolo"] as ItemProtocolo

            if (protocoloDao.isProtocoloUtilizadoEmManejo(protocolo)) {

                throw CrudProtocoloUtilizadoRuntimeException()

            } else if (item != protocolo.itens.last()) {

                // The check compares the item by equals with the last element, so only the final
                // item can be removed. An empty itens list makes last() throw, which lands in the
                // generic failure branch.
                throw UltimoItemDiferenteRuntimeException()

            } else {
                protocolo.removeItens(item)

                mapa["extra_sucesso"] = true
                mapa["extra_entidade"] = protocolo

            }

        } catch (e: Exception) {

            // The two domain exceptions pass their own message on, and anything else gets a fixed
            // text.
            val mensagem = when (e) {
                is CrudProtocoloUtilizadoRuntimeException -> {
                    e.message.toString()
                }
                is UltimoItemDiferenteRuntimeException -> {
                    e.message.toString()
                }
                else -> {
                    "falha remover item de protocolo"
                }
            }

            mapa["extra_sucesso"] = false
            mapa["extra_mensagem"] = mensagem

            BioxCrashUtils.logException("try to remove item protocolo_id: ${protocolo?.id}", e)
        }

        return mapa
    }

    override fun onPostExecute(mapa: Map<String, Any>) {
        super.onPostExecute(mapa)

        val dispatcher = dispatcherWeakReference.get()

        dispatcher?.let {
            it.dispatch("action_remover_item_protocolo", "extra_mapa", mapa)
        }
    }

    private val protocoloDao: ProtocoloDaoSugar
        get() = SingletonCache.getInstance(ProtocoloDaoSugar::class.java)

}
