/*
 * Loads everything the protocol screen starts with on a background thread: all producers, all
 * farms, all medications, and the protocols of the current producer and farm. Medications are also
 * indexed by id in a LongSparseArray, so a receiver can look one up without scanning the list.
 * SugarRecord's objGraphDepth is forced to 0 while these queries run and put back afterwards. The
 * result map is dispatched as action_iniciar.
 */
package br.com.pelmedor.bovitech.tasks

import android.os.AsyncTask
import android.util.LongSparseArray
import br.com.pelmedor.bovitech.dispatcher.Dispatcher
import br.com.pelmedor.bovitech.domain.Fazenda
import br.com.pelmedor.bovitech.domain.FazendaDaoSugar
import br.com.pelmedor.bovitech.domain.Medicamento
import br.com.pelmedor.bovitech.domain.MedicamentoDaoSugar
import br.com.pelmedor.bovitech.domain.Produtor
import br.com.pelmedor.bovitech.domain.ProdutorDaoSugar
import br.com.pelmedor.bovitech.domain.ProtocoloDaoSugar
import br.com.pelmedor.bovitech.util.BioxCrashUtils
import br.com.valriza.domain.util.SingletonCache
import com.orm.SugarRecord
import java.lang.ref.WeakReference
import java.util.HashMap

class CrudProtocoloIniciarTask(dispatcher: Dispatcher): AsyncTask<Void, Void, Map<String, Any>>() {
    val dispatcherWeakReference = WeakReference(dispatcher)

    override fun doInBackground(vararg params: Void?) : Map<String, Any> {
        val mapa = HashMap<String, Any>()
        // objGraphDepth is class-wide state on SugarRecord, so its prior value is saved here and
        // restored in finally, even when a query throws.
        val sugarRecordObjGraphDepth = SugarRecord.objGraphDepth

        SugarRecord.objGraphDepth = 0

        try {
            val listaDeProdutor = produtorDao.listar(null, null)
            val listaDeFazenda = fazendaDao.listar(null, null)
            // Only protocols whose produtor and fazenda match Produtor.produtorCorrente and
            // Fazenda.fazendaCorrente are returned; the other three lists are unfiltered.
            val listaDeEntidade = protocoloDao.listar(null, "produtor = ? and fazenda = ?", Produtor.produtorCorrente, Fazenda.fazendaCorrente)
            val listaDeMedicamento = medicamentoDao.listar(null, null)
            val sparseArrayMedicamento = LongSparseArray<Medicamento>()

            // Keyed by each medication's id; if two medications share an id, the later one in the
            // list replaces the earlier.
            listaDeMedicamento.forEach {
                sparseArrayMedicamento.put(it.id, it)
            }

            with(mapa) {
                put("extra_sucesso", true)
                put("extra_produtores", listaDeProdutor)
                put("extra_fazendas", listaDeFazenda)
                put("extra_entidades", listaDeEntidade)
                put("extra_medicamentos", listaDeMedicamento)
                put("extra_long_sparse_array_medicamentos", sparseArrayMedicamento)
            }

        } catch (exception: Exception) {
            // On failure none of the lists are put in the map, so receivers must check
            // extra_sucesso before reading them.
            val errorMessage = "falha ao iniciar cadastro protocolo"

            with(mapa) {
                put("extra_sucesso", false)
                put("extra_mensagem", errorMessage)
            }

            BioxCrashUtils.logException(errorMessage, exception)
        } finally {
            SugarRecord.objGraphDepth = sugarRecordObjGraphDepth
        }

        return mapa
    }

    override fun onPostExecute(mapa: Map<String, Any>) {
        super.onPostExecute(mapa)

        val dispatcher = this@CrudProtocoloIniciarTask.dispatcherWeakReference.get()

        dispatcher?.dispatch("action_iniciar", "extra_mapa", mapa)
    }

    private val produtorDao: ProdutorDaoSugar
        get() {
            return SingletonCache.getInstance(ProdutorDaoSugar::class.java)
        }

    private val fazendaDao: FazendaDaoSugar
        get() {
            return SingletonCache.getInstance(FazendaDaoSugar::class.java)
        }

    private val protocoloDao: ProtocoloDaoSugar
        get() {
            return SingletonCache.getInstance(ProtocoloDaoSugar::class.java)
        }

    private val medicamentoDao: MedicamentoDaoSugar
        get() {
            return SingletonCache.getInstance(MedicamentoDaoSugar::class.java)
        }
}
