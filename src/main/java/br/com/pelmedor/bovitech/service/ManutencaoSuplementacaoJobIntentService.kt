/*
 * Runs a background job that reads a localidade id and a ResultReceiver from the intent extras,
 * processes the id on a coroutine and reports back through the receiver. enqueueWork submits the
 * intent under JOB_ID, and the framework then calls onHandleWork on a worker thread. onHandleWork
 * blocks until proccessLocalidade finishes, then sends either EVENT_SERVICE_FINISHED with the
 * result under EXTRA_SOMETHING or EVENT_ERROR with a default message. Missing extras throw before
 * any result is sent, so the caller gets no reply in that case.
 */
package br.com.pelmedor.bovitech.service

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.ResultReceiver
import androidx.core.app.JobIntentService
import br.com.pelmedor.bovitech.util.BioxCrashUtils
import kotlin.jvm.JvmStatic
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

private const val JOB_ID = 42

/**
 * Serviço para processamento de dados de manutenção em suplementação.
 */
class ManutencaoSuplementacaoJobIntentService: JobIntentService() {

    companion object {
        private const val ERROR_BUNDLE_NULL = "bundle is null"
        private const val ERROR_RESULT_RECEIVER_NULL = "result receiver is null"
        private const val ERROR_LOCALIDADE_ID_NULL = "ID localidade invalido"
        private const val ERROR_MESSAGE_DEFAULT = "erro ao realizar atualização de dados"

        const val EXTRA_RESULT_RECEIVER = "extra_result_receiver"
        const val EXTRA_LOCALIDADE_ID = "extra_localidade_id"
        const val EXTRA_ERROR_MESSAGE = "error_message"
        const val EXTRA_SOMETHING = "extra_something"

        const val EVENT_ERROR = 1000
        const val EVENT_SERVICE_FINISHED = 1001

        /** inicia o serviço em background. ver [JobIntentService.enqueueWork] */
        @JvmStatic
        fun enqueueWork(context: Context, work: Intent) {
            enqueueWork(context,
                    ManutencaoSuplementacaoJobIntentService::class.java,
                    JOB_ID,
                    work)
        }
    }


    override fun onHandleWork(intent: Intent) {
        // equivalente ao doWork em JobService

        // obtendo os extras da intent passada para o service. São necessários
        // 1. result receiver para saber o status da execução
        // 2. id da localidade
        val bundle = intent.extras ?: throw RuntimeException(ERROR_BUNDLE_NULL)
        val resultReceiver = bundle.getParcelable<ResultReceiver>(EXTRA_RESULT_RECEIVER) ?:
            throw RuntimeException(ERROR_RESULT_RECEIVER_NULL)
        // -1 marks a missing id: an intent without EXTRA_LOCALIDADE_ID reads as -1 and fails the
        // next check, so a real id of -1 is rejected as well.
        val localidadeID = bundle.getLong(EXTRA_LOCALIDADE_ID, -1)
        if(localidadeID == -1L) throw RuntimeException(ERROR_LOCALIDADE_ID_NULL)

        val dataBundle = Bundle()     // pacote de dados
        try {
            // runBlocking holds this worker thread until the coroutine completes, so onHandleWork
            // returns only after the reply is sent; an exception inside it propagates out to the
            // catch below.
            runBlocking(Dispatchers.Default) {
                val result = proccessLocalidade(localidadeID)
                dataBundle.putLong(EXTRA_SOMETHING, result)
                resultReceiver.send(EVENT_SERVICE_FINISHED, dataBundle) // retornando pro ResultReceiver
            }
        }
        catch (exception:Exception) {
            BioxCrashUtils.logException("ManutencaoSuplementacaoJobIntentService",exception)
            // The receiver gets the fixed default message, not the exception text.
            dataBundle.putString(EXTRA_ERROR_MESSAGE, ERROR_MESSAGE_DEFAULT)
            resultReceiver.send(EVENT_ERROR, dataBundle) // retornando pro ResultReceiver
        }
    }

    /**
     * Waits a random time from 0 to 4999 ms and returns the id unchanged; for example, 15 comes
     * back as 15 after the pause.
     */
    suspend fun proccessLocalidade(localidadeID: Long): Long {
        val duration =  Random.nextLong(5000)
        delay(duration)
        return localidadeID
    }
}
