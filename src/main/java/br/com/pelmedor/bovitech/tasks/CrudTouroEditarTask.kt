/*
 * Prepares a Touro for editing on a worker thread and dispatches the result as "action_editar".
 * For a touro of type ANIMAL it loads the brinco matching the animal's identificacaoPadrao. It
 * then dispatches the touro, that optional brinco and a success flag. The touro itself is neither
 * changed nor saved here.
 */
package br.com.pelmedor.bovitech.tasks

import android.os.AsyncTask
import br.com.pelmedor.bovitech.dispatcher.Dispatcher
import br.com.pelmedor.bovitech.domain.BrincoDaoSugar
import br.com.pelmedor.bovitech.domain.Touro
import br.com.pelmedor.bovitech.domain.type.TipoTouro
import br.com.pelmedor.bovitech.util.BioxCrashUtils
import br.com.valriza.domain.util.SingletonCache
import java.lang.ref.WeakReference

class CrudTouroEditarTask(dispatcher: Dispatcher) : AsyncTask<Touro, Void, Map<String, Any>>() {

    val dispatcherWeakReference = WeakReference<Dispatcher>(dispatcher)

    override fun doInBackground(vararg params: Touro?): Map<String, Any> {
        val mapa = HashMap<String, Any>()

        val touro = params[0] ?: throw IllegalArgumentException("touro não pode ser null")

        try {
            val brinco = when (touro.tipoTouro) {
                TipoTouro.ANIMAL -> {
                    brincoDao.obterPorId(touro.animal.identificacaoPadrao.id)
                }
                else -> {
                    null
                }
            }

            mapa["extra_sucesso"] = true
            // A null brinco leaves the "extra_brinco" key out of the map, because a Map<String,
            // Any> cannot hold null.
            brinco?.let {
                mapa["extra_brinco"] = it
            }
            mapa["extra_entidade"] = touro

        } catch (e: Exception) {

            // Any failure in the lookup yields a map without the entity, carrying only the flag
            // and a fixed message.
            mapa["extra_sucesso"] = false
            mapa["extra_mensagem"] = "falha ao editar touro"

            BioxCrashUtils.logException("falha ao editar touro", e)

        }

        return mapa
    }

    override fun onPostExecute(mapa: Map<String, Any>) {
        super.onPostExecute(mapa)

        val dispatcher = dispatcherWeakReference.get()

        dispatcher?.let {
            it.dispatch("action_editar", "extra_mapa", mapa)
        }
    }

    private val brincoDao: BrincoDaoSugar
        get() = SingletonCache.getInstance(BrincoDaoSugar::class.java)
}
