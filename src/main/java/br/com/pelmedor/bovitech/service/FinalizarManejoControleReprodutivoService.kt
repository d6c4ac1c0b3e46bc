/*
 * Runs as an IntentService that finalizes one reproductive-control handling record by its ID and
 * sends the outcome to a ResultReceiver. The nested Builder takes the record, keeps only its id,
 * puts that and the receiver into the intent extras, and starts the service. onHandleIntent
 * validates both and then calls processElements, which loads the record and passes it to the DAO's
 * finalizar. The returned record is sent back as a Serializable with EVENT_SERVICE_FINISHED; any
 * exception during processing is logged and sent as EVENT_ERROR with a fixed message.
 */
package br.com.pelmedor.bovitech.service

import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.ResultReceiver
import br.com.pelmedor.bovitech.domain.ManejoControleReprodutivo
import br.com.pelmedor.bovitech.domain.ManejoControleReprodutivoDaoSugar
import br.com.pelmedor.bovitech.receiver.BioxResultReceiver
import br.com.pelmedor.bovitech.util.BioxCrashUtils
import br.com.valriza.domain.util.SingletonCache

class FinalizarManejoControleReprodutivoService :
    IntentService("FinalizarManejoControleReprodutivoService") {

    /**
     * An ID of -1 means the extra was missing. Missing extras throw instead of reaching the
     * receiver.
     */
    override fun onHandleIntent(intent: Intent?) {
        if (intent != null) {
            val extras = intent.extras

            if (extras != null) {
                val resultReceiver = extras.getParcelable<ResultReceiver>(EXTRA_RESULT_RECEIVER)

                if (resultReceiver != null) {
                    val manejoControleReprodutivoID = extras.getLong(EXTRA_LONG_MANEJO_CONTROLE_REPRODUTIVO_ID, -1)

                    if (manejoControleReprodutivoID != -1L) {
                        val bundle = Bundle()

                        try {
                            val manejoControleReprodutivo = processElements(manejoControleReprodutivoID)

                            bundle.putSerializable(EXTRA_MANEJO_CONTROLE_REPRODUTIVO, manejoControleReprodutivo)

                            resultReceiver.send(EVENT_SERVICE_FINISHED, bundle)
                        } catch (ex: Exception) {
                            BioxCrashUtils.logException("FinalizarManejoControleReprodutivoService", ex)

                            bundle.putString(EXTRA_ERROR_MESSAGE, ERROR_MESSAGE_DEFAULT)

                            resultReceiver.send(EVENT_ERROR, bundle)
                        }
                    } else throw RuntimeException(ERROR_MANEJO_CONTROLE_REPRODUTIVO_NULL)
                } else throw RuntimeException(ERROR_RESULT_RECEIVER_NULL)
            } else throw RuntimeException(ERROR_BUNDLE_NULL)
        } else throw RuntimeException(ERROR_BUNDLE_NULL)
    }

    /**
     * An ID with no stored record throws here, inside the caller's try, so it is reported as
     * EVENT_ERROR instead of crashing the service.
     */
    private fun processElements(manejoControleReprodutivoID: Long): ManejoControleReprodutivo {
        val manejoControleReprodutivo = manejoControleReprodutivoDao.obterPorId(manejoControleReprodutivoID)
            ?: throw RuntimeException(ERROR_MANEJO_CONTROLE_REPRODUTIVO_NULL)

        return manejoControleReprodutivoDao.finalizar(manejoControleReprodutivo)
    }

    /**
     * Looked up in SingletonCache on each access.
     */
    private val manejoControleReprodutivoDao get() = SingletonCache.getInstance(ManejoControleReprodutivoDaoSugar::class.java)

    class Builder(private val context: Context) {

        private val intent = Intent(context, FinalizarManejoControleReprodutivoService::class.java)
        private val bundle = Bundle()

        // Stays null until manejoControleReprodutivo is called.
        private var manejoControleReprodutivoID: Long? = null

        fun manejoControleReprodutivo(manejoControleReprodutivo: ManejoControleReprodutivo) = apply {
            this.manejoControleReprodutivoID = manejoControleReprodutivo.id
        }

        fun startService(resultReceiver: BioxResultReceiver) {
            // Calling startService before setting the record fails this assertion in the caller,
            // before any intent is sent.
            bundle.putLong(EXTRA_LONG_MANEJO_CONTROLE_REPRODUTIVO_ID, manejoControleReprodutivoID!!)

            intent.putExtra(EXTRA_RESULT_RECEIVER, resultReceiver)
            intent.putExtras(bundle)

            context.startService(intent)
        }
    }

    companion object {
        private const val ERROR_RESULT_RECEIVER_NULL = "result receiver is null"
        private const val ERROR_BUNDLE_NULL = "bundle is null"
        private const val ERROR_MANEJO_CONTROLE_REPRODUTIVO_NULL = "manejo controle reprodutivo is null"
        private const val ERROR_MESSAGE_DEFAULT = "erro ao finalizar controle reprodutivo"

        /**
         * These result codes belong to this service alone; receivers must compare against this
         * class's constants.
         */
        const val EVENT_ERROR = -1
        const val EVENT_SERVICE_FINISHED = 1

        const val EXTRA_ERROR_MESSAGE = "error_message"
        const val EXTRA_MANEJO_CONTROLE_REPRODUTIVO = "extra_manejo_controle_reprodutivo"
        const val EXTRA_RESULT_RECEIVER = "extra_result_receiver"
        const val EXTRA_LONG_MANEJO_CONTROLE_REPRODUTIVO_ID = "extra_manejo_controle_reprodutivo_id"
    }
}
