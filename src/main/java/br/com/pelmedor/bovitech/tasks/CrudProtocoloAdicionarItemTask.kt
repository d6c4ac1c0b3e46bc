/*
 * Validates a new item for a protocol on a background thread, attaches it to that protocol, and
 * hands the outcome to a dispatcher on the main thread. doInBackground reads every input from one
 * map and runs a chain of checks that each throw a domain exception. Only if all checks pass does
 * it build the item and add it to the protocol. onPostExecute dispatches the result map as
 * action_adicionar_item_protocolo, whether it reports success or failure.
 */
package br.com.pelmedor.bovitech.tasks

import android.os.AsyncTask
import br.com.pelmedor.bovitech.dispatcher.Dispatcher
import br.com.pelmedor.bovitech.domain.CrudProtocoloAcaoImplanteJaCadastradaRuntimeException
import br.com.pelmedor.bovitech.domain.CrudProtocoloRealizarInseminacaoJaCadastrado
import br.com.pelmedor.bovitech.domain.CrudProtocoloRealizarTransferenciaEmbriaoJaCadastrado
import br.com.pelmedor.bovitech.domain.CrudProtocoloRetiradaAntesAplicacaoRuntimeException
import br.com.pelmedor.bovitech.domain.CrudProtocoloUtilizadoRuntimeException
import br.com.pelmedor.bovitech.domain.ItemProtocoloDaoSugar
import br.com.pelmedor.bovitech.domain.Medicamento
import br.com.pelmedor.bovitech.domain.MedicamentoDaoSugar
import br.com.pelmedor.bovitech.domain.Protocolo
import br.com.pelmedor.bovitech.domain.ProtocoloDaoSugar
import br.com.pelmedor.bovitech.domain.helper.ProtocoloHelper
import br.com.pelmedor.bovitech.domain.type.DiaManejoProtocolo
import br.com.pelmedor.bovitech.domain.type.TipoAcaoImplante
import br.com.pelmedor.bovitech.util.BioxCrashUtils
import br.com.valriza.domain.util.SingletonCache
import java.lang.ref.WeakReference
import java.util.HashMap

class CrudProtocoloAdicionarItemTask(dispatcher: Dispatcher): AsyncTask<Any, Void, Map<String, Any>>() {
    /**
     * Held weakly so a running task does not keep the dispatcher alive; if the dispatcher is gone
     * when the work ends, the result is dropped.
     */
    val dispatcherWeakReference = WeakReference(dispatcher)

    override fun doInBackground(vararg params: Any?) : Map<String, Any> {
        val mapa = HashMap<String, Any>()

        try {
            // The first argument must be a HashMap holding all six extra_ keys read below; a
            // missing key or a wrong type makes a cast throw, which the catch turns into a failure
            // result.
            val mapaParam = params[0] as HashMap<String, Any>

            val protocolo = mapaParam["extra_entidade"] as Protocolo
            val diaManejo = mapaParam["extra_dia_manejo"] as DiaManejoProtocolo
            val medicamentos = mapaParam["extra_medicamentos"] as List<Medicamento>
            val acaoImplante = mapaParam["extra_acao_implante"] as TipoAcaoImplante

            val realizarInseminacao = mapaParam["extra_realizar_inseminacao"] as Boolean
            val realizarTransferenciaEmbriao = mapaParam["extra_realizar_transferencia_embriao"] as Boolean

            // Checks stop at the first failure, so a protocol already used in a manejo is rejected
            // before any other rule is looked at.
            if(protocoloDao.isProtocoloUtilizadoEmManejo(protocolo)) {
                throw CrudProtocoloUtilizadoRuntimeException()
            }

            if (!ProtocoloHelper.podeCadastrarAcaoDesejada(protocolo, acaoImplante)) {
                throw CrudProtocoloAcaoImplanteJaCadastradaRuntimeException(acaoImplante)
            }

            if (ProtocoloHelper.isRetiradaAntesImplante(protocolo, acaoImplante)) {
                throw CrudProtocoloRetiradaAntesAplicacaoRuntimeException()
            }

            // Insemination and embryo transfer are each refused only when this item asks for one
            // that the protocol already has; an item without the flag passes this check.
            if (realizarInseminacao && ProtocoloHelper.isRealizarInseminacaoRegistrado(protocolo)) {
                throw CrudProtocoloRealizarInseminacaoJaCadastrado()
            }

            if (realizarTransferenciaEmbriao && ProtocoloHelper.isRealizarTransferenciaEmbriaoRegistrado(protocolo)) {
                throw CrudProtocoloRealizarTransferenciaEmbriaoJaCadastrado()
            }

            // Medications are kept on the item both as the DAO's string form and as objects;
            // CrudProtocoloEditarTask later rebuilds the objects from idMedicamentosAsString.
            val medicamentosAsString = medicamentoDao.medicamentosAsString(medicamentos)

            val itemProtocolo = itemProtocoloDao.criar()

            itemProtocolo.produtor = protocolo.produtor
            itemProtocolo.fazenda = protocolo.fazenda
            itemProtocolo.protocolo = protocolo
            itemProtocolo.diaManejo = diaManejo
            itemProtocolo.idMedicamentosAsString = medicamentosAsString
            itemProtocolo.medicamentos = medicamentos
            itemProtocolo.acaoImplante = acaoImplante
            itemProtocolo.realizarInseminacao = realizarInseminacao
            itemProtocolo.realizarTransferenciaEmbriao = realizarTransferenciaEmbriao

            protocolo.addItens(itemProtocolo)

            mapa["extra_sucesso"] = true
            mapa["extra_entidade"] = protocolo

        } catch (exception: Exception) {
            // The four listed exceptions log their own message, and anything else logs the generic
            // text, including CrudProtocoloRetiradaAntesAplicacaoRuntimeException and cast errors.
            // The failure map always gets exception.message as a string, which is "null" when the
            // exception has no message.
            val errorMessage = when (exception) {
                is CrudProtocoloUtilizadoRuntimeException -> exception.message.toString()
                is CrudProtocoloAcaoImplanteJaCadastradaRuntimeException -> exception.message.toString()
                is CrudProtocoloRealizarInseminacaoJaCadastrado -> exception.message.toString()
                is CrudProtocoloRealizarTransferenciaEmbriaoJaCadastrado -> exception.message.toString()
                else -> "falha ao adicionar item de protocolo"
            }

            with(mapa) {
                put("extra_sucesso", false)
                put("extra_mensagem", exception.message.toString())
            }

            BioxCrashUtils.logException(errorMessage, exception)
        }

        return mapa
    }

    override fun onPostExecute(mapa: Map<String, Any>) {
        super.onPostExecute(mapa)

        val dispatcher = this@CrudProtocoloAdicionarItemTask.dispatcherWeakReference.get()

        dispatcher?.dispatch("action_adicionar_item_protocolo", "extra_mapa", mapa)
    }

    /**
     * Fetched from SingletonCache on each access rather than stored in a field.
     */
    private val protocoloDao: ProtocoloDaoSugar
        get() {
            return SingletonCache.getInstance(ProtocoloDaoSugar::class.java)
        }

    private val medicamentoDao: MedicamentoDaoSugar
        get() {
            return SingletonCache.getInstance(MedicamentoDaoSugar::class.java)
        }

    private val itemProtocoloDao: ItemProtocoloDaoSugar
        get() {
            return SingletonCache.getInstance(ItemProtocoloDaoSugar::class.java)
        }
}
