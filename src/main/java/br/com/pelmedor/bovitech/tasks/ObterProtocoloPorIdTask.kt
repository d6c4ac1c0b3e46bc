package br.com.pelmedor.bovitech.tasks

import android.os.AsyncTask
import br.com.pelmedor.bovitech.dispatcher.Dispatcher
import br.com.pelmedor.bovitech.domain.Protocolo
import br.com.pelmedor.bovitech.domain.ProtocoloDaoSugar
import br.com.pelmedor.bovitech.util.BioxCrashUtils
import br.com.valriza.domain.util.SingletonCache
import java.lang.ref.WeakReference

/**
 * Recupera o protocolo pelo seu id
 */
class ObterProtocoloPorIdTask(dispatcher: Dispatcher) : AsyncTask<Any?, Void, Map<String, Any?>>() {
    private val dispatcherWeakReference = WeakReference<Dispatcher>(dispatcher)

    override fun doInBackground(vararg params: Any?): Map<String, Any?> {
        val retorno = hashMapOf<String, Any?>()

        // obtem o id do protocolo
        val protocoloIdConvertido = (params.get(0)) as (Long)

        try {
            // obtem o protocolo utilizando o id
            val protocolo: Protocolo? = getProtocoloDao().obterPorId(protocoloIdConvertido)

            // coloca dentro do mapa
            retorno.put("extra_sucesso", true)
            // A missing protocol throws here and is caught. "extra_sucesso" is then overwritten
            // with false and a fixed message is set.
            retorno.put("extra_entidade", protocolo!!)
        } catch (exe: Exception) {
            BioxCrashUtils.logException("erro ao obter protocolo por id $protocoloIdConvertido", exe)
            retorno.put("extra_sucesso", false)
            retorno.put("extra_mensagem", "erro ao obter protocolo")
        }

        // caso existam mais parâmetros, o segundo é o request-code
        if (params.size > 1) {
            // coloca o request-code dentro do hashmap para tratar no dispatch do evento
            retorno.put("request-code", params[1])
        }

        return retorno
    }

    // passa o mapa para o despachador tratar
    override fun onPostExecute(mapa: Map<String, Any?>) {
        super.onPostExecute(mapa)

        // obtem o despachador
        val despachador = dispatcherWeakReference.get() ?: return

        // The dispatcher receives the whole map under "extra_mapa", including "request-code" when
        // present.
        despachador.dispatch("action_obter_protocolo_por_id", "extra_mapa", mapa)
    }

    /**
     * Responsável por prover uma instancia concreta do DAO
     */
    private fun getProtocoloDao(): ProtocoloDaoSugar {
        return SingletonCache.getInstance(ProtocoloDaoSugar::class.java)
    }
}
