package br.com.pelmedor.bovitech.service

import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.os.ResultReceiver
import android.text.TextUtils

import br.com.pelmedor.bovitech.domain.Animal
import br.com.pelmedor.bovitech.domain.EstoqueDaoSugar
import br.com.pelmedor.bovitech.domain.ItemCriaDaoSugar
import br.com.pelmedor.bovitech.domain.ManejoCurralDaoSugar
import br.com.pelmedor.bovitech.domain.type.Sexo
import br.com.pelmedor.bovitech.model.ItemConsultaReprodutivo
import br.com.pelmedor.bovitech.model.ItemConsultaReprodutivoNascimento
import br.com.pelmedor.bovitech.model.filter.FiltroGeraisConsultaReprodutivo
import br.com.pelmedor.bovitech.model.filter.FiltroNascimentosConsultaReprodutivo
import br.com.pelmedor.bovitech.receiver.BioxResultReceiver
import br.com.pelmedor.bovitech.util.BioxCrashUtils
import br.com.valriza.domain.util.SingletonCache

import com.orm.SugarContext
import com.orm.SugarDb
import com.orm.SugarRecord

/**
 * IntentService that runs the births query for one producer and farm on its worker thread and
 * reports back through the ResultReceiver carried in the intent. Callers start it through Builder
 * rather than building the intent by hand.
 */
class ConsultaControleReprodutivoNascimentosService : IntentService(ConsultaControleReprodutivoNascimentosService::class.java.name) {

     /**
      * Collects the producer ID, farm ID and filter, then packs them into an intent for this
      * service. setFilter must be called before startService, because _filtro is lateinit and
      * reading it in startService would throw.
      */
     class Builder(private val context: Context, private val produtorID: Long, private val fazendaID: Long) {

        private lateinit var _filtro: FiltroNascimentosConsultaReprodutivo

        private val intent: Intent
        private val bundle: Bundle

        init {
            this.intent = Intent(this.context, ConsultaControleReprodutivoNascimentosService::class.java)
            this.bundle = Bundle()
        }

        fun setFilter(filtro: FiltroNascimentosConsultaReprodutivo): Builder {
            this._filtro = filtro
            return this
        }

        /**
         * Returns true whatever context.startService does, so the result is not a sign that the
         * service actually started.
         */
        fun startService(resultReceiver: BioxResultReceiver): Boolean {
            bundle.putLong(EXTRA_LONG_PRODUTOR_ID, this.produtorID)
            bundle.putLong(EXTRA_LONG_FAZENDA_ID, this.fazendaID)
            bundle.putParcelable(EXTRA_FILTER_NASCIMENTOS, this._filtro)

            // The receiver goes straight onto the intent, while the other values are merged in
            // from the bundle. onHandleIntent reads everything from intent.extras, so all of them
            // end up in the same extras bundle.
            intent.putExtra(EXTRA_RESULT_RECEIVER, resultReceiver)
            intent.putExtras(bundle)

            this.context.startService(intent)

            return true
        }

    }

    /**
     * Extra keys, result codes and error texts shared by Builder, onHandleIntent and whoever
     * handles the receiver callbacks. The receiver tells events apart by EVENT_ERROR,
     * EVENT_UPDATE_HEADER and EVENT_SUCESS.
     */
    companion object {
        const val EXTRA_RESULT_RECEIVER = "extra_result_receiver"
        const val EXTRA_LONG_PRODUTOR_ID = "extra_produtor_id"
        const val EXTRA_LONG_FAZENDA_ID = "extra_fazenda_id"
        const val EXTRA_LISTA_NASCIMENTOS = "extra_animal_full_list"

        const val EXTRA_FILTER_NASCIMENTOS = "extra_filter_nascimentos"

        const val EXTRA_ERROR_MESSAGE = "error_message"

        const val EVENT_ERROR = -777
        const val EVENT_UPDATE_HEADER = 888
        const val EVENT_SUCESS = 999

        const val ERROR_RESULT_RECEIVER_NULL = "Result receiver is null"
        const val ERROR_PRODUTOR_ID_NULL = "Produtor ID está vazio"
        const val ERROR_FAZENDA_ID_NULL = "Fazenda ID está vazio"
        const val ERROR_BUNDLE_NULL = "Bundle is null"
        const val ERROR_FILTER_NULL = "filtro is null"
    }

    /**
     * Checks the intent in order (intent, extras, receiver, IDs, filter) and throws on the first
     * one that is missing. It then runs consultar and sends the header event and the success
     * event. If consultar fails, EVENT_ERROR is sent first, and the header and success events
     * still follow, with an empty list.
     */
    override fun onHandleIntent(intent: Intent?) {
        if (intent == null) {
            throw RuntimeException(ERROR_BUNDLE_NULL)
        }

        val bundle = intent.extras
        if (bundle == null) {
            throw RuntimeException(ERROR_BUNDLE_NULL)
        }

        val resultReceiver = bundle.getParcelable<ResultReceiver>(EXTRA_RESULT_RECEIVER)
        if (resultReceiver == null) {
            throw RuntimeException(ERROR_RESULT_RECEIVER_NULL)
        }

        val produtorID = bundle.getLong(EXTRA_LONG_PRODUTOR_ID)
        val fazendaID = bundle.getLong(EXTRA_LONG_FAZENDA_ID)

        // getLong returns 0 for a missing key, so 0 is treated as an absent ID.
        if (produtorID == 0L) {
            throw RuntimeException(ERROR_PRODUTOR_ID_NULL)
        }

        if (fazendaID == 0L) {
            throw RuntimeException(ERROR_FAZENDA_ID_NULL)
        }

        val filtro = bundle.getParcelable<FiltroNascimentosConsultaReprodutivo>(EXTRA_FILTER_NASCIMENTOS)
                ?: throw RuntimeException(ERROR_FILTER_NULL)

        // Starts as an empty list so the success bundle can still be built after a caught
        // exception.
        var results: MutableList<ItemConsultaReprodutivo> = ArrayList()
        try {
            results = this.consultar(filtro)
        } catch (throwable: Exception) {
            BioxCrashUtils.logException(this::class.java.simpleName, throwable)

            val bundleError = Bundle()
            bundleError.putString(EXTRA_ERROR_MESSAGE, throwable.message)

            resultReceiver.send(EVENT_ERROR, bundleError)
        }

        val bundleHeader = Bundle()
        resultReceiver.send(EVENT_UPDATE_HEADER, bundleHeader)

        val b = Bundle()
        b.putParcelableArrayList(EXTRA_LISTA_NASCIMENTOS, ArrayList(results))

        resultReceiver.send(EVENT_SUCESS, b)
    }

    /**
     * Works in two phases. A raw SQL query collects the item_cria IDs that match producer, farm,
     * birth dates, sex and breed. Each item is then loaded through the DAOs, matched to a stock
     * animal and checked against the remaining filters in memory.
     */
    private fun consultar(filtro: FiltroNascimentosConsultaReprodutivo): MutableList<ItemConsultaReprodutivo> {
        val retorno: MutableList<ItemConsultaReprodutivo> = ArrayList()

        // Obtem a lista de itens de cria
        val itensCriaIds = ArrayList<Long>()

        // The current graph depth is saved, set to 1 for the DAO loads below, and restored in the
        // finally block, so the change does not outlive this call even when it throws.
        val objGraphDepth = SugarRecord.objGraphDepth
        SugarRecord.objGraphDepth = 1

        var cursor: Cursor? = null
        var dbHelper: SugarDb? = null
        try {
            dbHelper = SugarContext.getSugarContext().sugarDb

            val argsList = ArrayList<Any>()

            val queryBuilderItensCria = StringBuilder()
            queryBuilderItensCria.append("select ic.id as id_item_cria from item_cria ic ")
            queryBuilderItensCria.append("inner join controle_reprodutivo cr on cr.id = ic.controle_reprodutivo_id ")
            // The producer and farm bound here come from filtroGerais, not from the IDs that
            // onHandleIntent checked in the bundle.
            queryBuilderItensCria.append("where cr.produtor_id = ? and cr.fazenda_id = ? ")
            argsList.add(filtro.filtroGerais.produtorID)
            argsList.add(filtro.filtroGerais.fazendaID)

            // Each date that is set adds its own bound. The
            // upper bound is the start of the day after dataFinal, so all of that day is included.
            // For example, dataFinal on the 10th gives a cutoff at 00:00 on the 11th.
            if (filtro.dataInicial != null) {
                queryBuilderItensCria.append(" and ic.data_nascimento >= ? ")
                argsList.add(filtro.dataInicial!!.toDateTimeAtStartOfDay().toDate().time)
            }
            if (filtro.dataFinal != null) {
                queryBuilderItensCria.append(" and ic.data_nascimento <= ? ")
                argsList.add(filtro.dataFinal!!.plusDays(1).toDateTimeAtStartOfDay().toDate().time)
            }

            // A sex condition is added only when at least one sex is selected; with neither
            // selected, births of every sex match. The enum values are inlined into the SQL
            // through their toString form rather than bound as parameters.
            if (filtro.processMachos() || filtro.processFemeas()) {
                val sexos = ArrayList<Sexo>()
                if (filtro.processMachos()) {
                    sexos.add(Sexo.MACHO)
                }
                if (filtro.processFemeas()) {
                    sexos.add(Sexo.FEMEA)
                }
                queryBuilderItensCria.append("and ic.sexo in ('" + TextUtils.join("','", sexos) + "') ")
            }

            // An empty breed list adds no condition, so every breed matches.
            if (!filtro.racas.isEmpty()) {
                queryBuilderItensCria.append("and ic.raca in ('" + TextUtils.join("','", filtro.racas) + "') ")
            }

            // rawQuery takes only strings, so the producer and farm IDs and the epoch-millisecond
            // dates are passed as their decimal text.
            val arrayParams = argsList.map { it.toString() }.toTypedArray()
            cursor = dbHelper.db.rawQuery(queryBuilderItensCria.toString(), arrayParams)

            // All IDs are read before any DAO call, so the per-item loads below run while the
            // cursor is still open but no longer in use.
            while (cursor.moveToNext()) {
                itensCriaIds.add(cursor.getLong(cursor.getColumnIndexOrThrow("id_item_cria")))
            }

            // An item is skipped when it has no numeroSisbov, when no stock animal matches it,
            // when it fails the general filters, or when it fails the location filter.
            for (itemCriaId in itensCriaIds) {
                val itemCria = this.itemCriaDao.obterPorId(itemCriaId)

                if (itemCria.numeroSisbov == null) {
                    continue
                }

                val animal = this.estoqueDao.obterAnimal(
                        filtro.filtroGerais.produtorID,
                        filtro.filtroGerais.fazendaID,
                        itemCria.numeroSisbov,
                        itemCria.raca, itemCria.sexo, itemCria.dataNascimento) ?: continue

                if (!consistirFiltrosGerais(animal, filtro.filtroGerais)) {
                    continue
                }

                // An empty location list accepts animals from any location.
                if (filtro.localidadesIDs.isNotEmpty()) {
                    if (!filtro.localidadesIDs.contains(animal.localidade.id)) {
                        continue
                    }
                }

                val itemConsultaReprodutivo = ItemConsultaReprodutivo(animal.id,
                        animal.numeracaoPadrao,
                        animal.raca.descricao,
                        animal.sexo.descricao,
                        animal.idadeAtualEmMeses,
                        animal.obterUltimoPeso())

                // Wraps the animal summary together with the birth record's own data for the
                // result list.
                retorno.add(ItemConsultaReprodutivoNascimento(itemConsultaReprodutivo, itemCria.numeroSisbov,
                        itemCria.raca, itemCria.sexo, itemCria.dataNascimento, itemCria.estadoCria))
            }
        } finally {
            // Only the cursor is closed here; the database obtained from SugarContext is left
            // open.
            if (cursor != null) {
                cursor.close()
            }

            SugarRecord.objGraphDepth = objGraphDepth
        }

        return retorno
    }

    /**
     * Returns false at the first criterion the animal fails and true only if it passes every one.
     */
    private fun consistirFiltrosGerais(animal: Animal, filtroGerais: FiltroGeraisConsultaReprodutivo): Boolean {
        // With the ativos flag set, any animal that has an exit date is excluded.
        if (filtroGerais.ativos && animal.dataSaida != null) {
            return false
        }

        if (filtroGerais.contados || filtroGerais.naoContados) {
            // A missing counting date is passed as null. The end date is pushed to the start of
            // the next day, as with dataFinal. A null result from verificarAnimalContado throws
            // because of the !!.
            val contado = this.manejoCurralDao.verificarAnimalContado(
                    animal.produtor.id,
                    animal.fazenda.id,
                    animal.id,
                    filtroGerais.dataContagemInicio?.toDateTimeAtStartOfDay()?.toDate()?.time,
                    filtroGerais.dataContagemFim?.plusDays(1)?.toDateTimeAtStartOfDay()?.toDate()?.time)!!

            // When contados and naoContados are both set, every animal is rejected: an uncounted
            // animal fails this first test, and a counted one fails the naoContados branch.
            if (filtroGerais.contados && !contado) {
                return false
            } else if (filtroGerais.naoContados) {
                if (contado) {
                    return false
                }
            }
        }

        if (filtroGerais.naoBND && animal.dataInclusaoBnd != null) {
            return false
        }

        // Both age bounds are inclusive. For example, with a range of 12 to 24 months, 24 passes
        // and 25 fails. A null idadeAtualEmMeses throws.
        if (animal.idadeAtualEmMeses!! < filtroGerais.idadeMinima || animal.idadeAtualEmMeses!! > filtroGerais.idadeMaxima) {
            return false
        }

        // An animal with no weight is treated as Double.MIN_VALUE, the smallest positive double.
        // It therefore passes only when pesoMinimo is at or below that value, for example 0.
        val pesoAnimal = animal.obterUltimoPeso() ?: Double.MIN_VALUE
        if (pesoAnimal < filtroGerais.pesoMinimo || pesoAnimal > filtroGerais.pesoMaximo) {
            return false
        }

        // Applied only when both weighing dates are set. Every weighing must fall inside the
        // range, so a single weighing outside it rejects the animal, while an animal with no
        // weighings passes.
        if (filtroGerais.dataPesagemInicio != null && filtroGerais.dataPesagemFim != null) {
            for (pesagem in animal.pesagens) {
                if (pesagem.data.time < filtroGerais.dataPesagemInicio!!.toDateTimeAtStartOfDay()?.toDate()?.time!! ||
                        pesagem.data.time > filtroGerais.dataPesagemFim!!.plusDays(1).toDateTimeAtStartOfDay()?.toDate()?.time!!) {
                    return false
                }
            }
        }

        return true
    }

    /**
     * Each access asks SingletonCache for the instance again instead of keeping it in a field.
     */
    private val itemCriaDao: ItemCriaDaoSugar
        get() = SingletonCache.getInstance(ItemCriaDaoSugar::class.java)

    private val estoqueDao: EstoqueDaoSugar
        get() = SingletonCache.getInstance(EstoqueDaoSugar::class.java)

    private val manejoCurralDao: ManejoCurralDaoSugar
        get() = SingletonCache.getInstance(ManejoCurralDaoSugar::class.java)
}
