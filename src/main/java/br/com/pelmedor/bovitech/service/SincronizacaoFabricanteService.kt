/*
 * Sends every Fabricante stored locally to the server and reports the outcome to a ResultReceiver
 * passed in the intent. enqueueWork submits the intent under JOB_ID. onHandleWork reads the
 * receiver and runs enviando inside runBlocking, then sends EVENT_SERVICE_FINISHED with the number
 * of fabricantes under EXTRA_SIZE, or EVENT_ERROR with a default message if anything throws.
 * enviando loads the list through the DAO held in SingletonCache, wraps each entity in a map
 * describing a save and posts the batch through a RalvoTec client built from build settings and
 * the current user's credentials.
 */
package br.com.pelmedor.bovitech.service

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.ResultReceiver
import androidx.core.app.JobIntentService
import br.com.pelmedor.bovitech.BuildConfig
import br.com.pelmedor.bovitech.domain.FabricanteDao
import br.com.pelmedor.bovitech.domain.FabricanteDaoSugar
import br.com.pelmedor.bovitech.util.BioxCrashUtils
import br.com.valriza.domain.Atualizacao
import br.com.valriza.domain.Usuario
import br.com.valriza.domain.util.SingletonCache
import br.com.ralvotec.RalvoTec
import br.com.ralvotec.rest.RalvoTecRest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

private const val JOB_ID = 43

/**
 * Serviço para processamento de dados de Fabricantes.
 */
class SincronizacaoFabricanteService: JobIntentService() {

    companion object {
        private const val ERROR_BUNDLE_NULL = "bundle is null"
        private const val ERROR_RESULT_RECEIVER_NULL = "result receiver is null"
        private const val ERROR_MESSAGE_DEFAULT = "erro ao realizar sincronização dos fabricantes"

        const val EXTRA_RESULT_RECEIVER = "extra_result_receiver"
        const val EXTRA_SIZE = "extra_size"
        const val EXTRA_ERROR_MESSAGE = "error_message"

        const val EVENT_ERROR = 1000
        const val EVENT_SERVICE_FINISHED = 1001


        fun enqueueWork(context: Context, intent: Intent) {
            enqueueWork(context, SincronizacaoFabricanteService::class.java, JOB_ID, intent)
        }
    }


    override fun onHandleWork(intent: Intent) {
        // equivalente ao doWork em JobService

        // obtendo os extras da intent passada para o service. É necessário
        // o result receiver para saber o status da execução
        val bundle = intent.extras ?: throw RuntimeException(ERROR_BUNDLE_NULL)
        val resultReceiver = bundle.getParcelable<ResultReceiver>(EXTRA_RESULT_RECEIVER) ?:
            throw RuntimeException(ERROR_RESULT_RECEIVER_NULL)

        val dataBundle = Bundle()     // pacote de dados
        // Here the try sits inside runBlocking, so the error reply is also sent from the
        // coroutine; failures while reading the extras above still escape without any reply.
        runBlocking(Dispatchers.Default) {
            try {
                val result = enviando()
                dataBundle.putInt(EXTRA_SIZE, result)
                resultReceiver.send(EVENT_SERVICE_FINISHED, dataBundle) // retornando pro ResultReceiver
            }
            catch (exception:Exception) {
                BioxCrashUtils.logException("SincronizacaoFabricanteService",exception)
                dataBundle.putString(EXTRA_ERROR_MESSAGE, ERROR_MESSAGE_DEFAULT)
                resultReceiver.send(EVENT_ERROR, dataBundle) // retornando pro ResultReceiver
            }
        }
    }

    private fun getFabricanteDao(): FabricanteDao {
        return SingletonCache.getInstance(FabricanteDaoSugar::class.java) as FabricanteDao
    }

    suspend fun enviando(): Int {
        // Each map describes one save: class name, Atualizacao.Acao.Salvar, entity id and the
        // entity itself. With no fabricantes an empty list is sent and 0 is returned.
        val lista: MutableList<MutableMap<String, Any>> = ArrayList()
        val fabricanteDao = getFabricanteDao()
        val fabricantes = fabricanteDao.listar(null, null)

        for (fabricante in fabricantes) {
            val map = HashMap<String, Any>()
            map["classe"] = "br.com.pelmedor.bovitech.domain.Fabricante"
            map["acao"] = Atualizacao.Acao.Salvar
            map["entidadeId"] = fabricante.id
            map["entidade"] = fabricante
            lista.add(map)
        }

        var response: MutableList<MutableMap<String, Any>>? = null
        try {
            // If the api is null, response stays null and the server check below is skipped, so
            // the count is still reported as a success.
            response = ralvoTec?.api?.sincronizarFabricantes(lista)
        }
        catch (exception: Exception){
            BioxCrashUtils.logException("SincronizacaoFabricanteService", exception)
            exception.printStackTrace()
            // Rethrown after logging, so onHandleWork also logs it and sends EVENT_ERROR.
            throw exception
        }
        // Only a reply of exactly one map is inspected. When its acao reads Reverter, the server's
        // erro text is appended to the message and thrown, which turns the job into EVENT_ERROR.
        if(response != null && response.size == 1){
            val responseMap = response.iterator().next()

            if (responseMap.containsKey("acao") && responseMap["acao"].toString() == "Reverter") {
                val erro = "Erro ao sincronizar no lado servidor! " + responseMap["erro"]
                throw RuntimeException(erro)
            }
        }
        return fabricantes.size
    }

    /**
     * Each read builds a new RalvoTecRest, so the credentials come from Usuario.usuarioCorrente at
     * the moment of the call.
     */
    private val ralvoTec : RalvoTec?
        get() = RalvoTecRest(BuildConfig.SERVER_IP, BuildConfig.SERVER_PORT, BuildConfig.SERVER_PATH, Usuario.usuarioCorrente.nome, Usuario.usuarioCorrente.senha)
}
