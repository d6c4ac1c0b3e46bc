/*
 * Runs a background search over one farm's stock animals and sends the filtered list back through
 * a ResultReceiver. Builder gathers filter settings into a ParametrosFiltroConsultaReprodutivo,
 * resets the shared shouldContinue flag and starts the service. onHandleIntent checks the extras
 * and hands off to processarElementos, which chains three stages, each fed by the one before.
 * getInitialList reads females with their latest weighing, processarContagemAnimais keeps counted
 * or uncounted animals in slices of 500, and processarFiltroReprodutivo applies the selected
 * reproductive filter. shouldContinue is checked between stages, and most suspend query methods
 * run one raw SQL query and key their rows by matriz ID.
 */
package br.com.pelmedor.bovitech.service

import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.os.ResultReceiver
import android.text.TextUtils
import android.util.TimingLogger
import androidx.collection.LongSparseArray
import br.com.pelmedor.bovitech.domain.ItemAplicacaoProtocoloDaoSugar
import br.com.pelmedor.bovitech.domain.type.CategoriaMatriz
import br.com.pelmedor.bovitech.domain.type.CausaDescarte
import br.com.pelmedor.bovitech.domain.type.EstadoAplicacaoProtocolo
import br.com.pelmedor.bovitech.domain.type.EstadoDiagnosticoReprodutivo
import br.com.pelmedor.bovitech.domain.type.EstagioGestacao
import br.com.pelmedor.bovitech.domain.type.Raca
import br.com.pelmedor.bovitech.domain.type.Sexo
import br.com.pelmedor.bovitech.domain.type.StatusAplicacaoProtocolo
import br.com.pelmedor.bovitech.model.ItemConsultaReprodutivo
import br.com.pelmedor.bovitech.model.filter.ParametrosFiltroCategoriaPorParto
import br.com.pelmedor.bovitech.model.filter.ParametrosFiltroConsultaReprodutivo
import br.com.pelmedor.bovitech.model.filter.ParametrosFiltroDiagnosticoGestacao
import br.com.pelmedor.bovitech.model.filter.ParametrosFiltroGeral
import br.com.pelmedor.bovitech.model.filter.ParametrosFiltroInseminacao
import br.com.pelmedor.bovitech.model.filter.ParametrosFiltroLocalidades
import br.com.pelmedor.bovitech.model.filter.ParametrosFiltroMatrizGestacao
import br.com.pelmedor.bovitech.model.filter.ParametrosFiltroNascimento
import br.com.pelmedor.bovitech.model.filter.ParametrosFiltroParicao
import br.com.pelmedor.bovitech.model.filter.ParametrosFiltroProdutores
import br.com.pelmedor.bovitech.model.filter.ParametrosFiltroProtocoloReprodutivo
import br.com.pelmedor.bovitech.model.filter.TipoFiltroConsultaReprodutivo
import br.com.pelmedor.bovitech.receiver.BioxResultReceiver
import br.com.pelmedor.bovitech.util.BioxCrashUtils
import br.com.pelmedor.bovitech.util.BioxDateUtils
import br.com.pelmedor.bovitech.util.BioxUtils
import br.com.valriza.domain.util.SingletonCache
import com.orm.SugarContext
import com.orm.SugarDb
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import org.joda.time.LocalDate

/**
 * Key for the ResultReceiver extra. Builder.startService writes it and onHandleIntent reads it as
 * the literal "extra_result_receiver", so a change to this value must be matched in both places.
 */
private const val EXTRA_RESULT_RECEIVER = "extra_result_receiver"

/**
 * Key for the producer ID Long. The same literal is used in startService and onHandleIntent, where
 * a missing value reads as 0 and is rejected.
 */
private const val EXTRA_LONG_PRODUTOR_ID = "extra_produtor_id"

/**
 * Key for the farm ID Long; it is handled like the producer key, with 0 rejected in
 * onHandleIntent.
 */
private const val EXTRA_LONG_FAZENDA_ID = "extra_fazenda_id"

/**
 * Key under which startService stores the producer IDs as a string list, each Long turned to text
 * by setFiltroProdutores.
 */
private const val EXTRA_LIST_PRODUTORES = "extra_produtores_list"

/**
 * Key under which startService stores the locality IDs as a string list, built the same way by
 * setFiltroLocalidades.
 */
private const val EXTRA_LIST_LOCALIDADES = "extra_localidades_list"

/**
 * Key for the parcelled ParametrosFiltroConsultaReprodutivo; onHandleIntent throws
 * ERROR_FILTER_NULL when it is absent.
 */
private const val EXTRA_FILTER_CONSULTA_REPRODUTIVO = "extra_filter_consulta_reprodutivo"

/**
 * IntentService hands each start intent to onHandleIntent on a single worker thread, one intent at
 * a time, and stops the service once its queue is empty; the class name passed up names that
 * worker thread.
 */
class ConsultaControleReprodutivoListarService : IntentService(ConsultaControleReprodutivoListarService::class.java.name) {
    data class BundleMatrizGestacao(
        val matrizID: Long,
        val estagioGestacao: EstagioGestacao,
        val mesesGestacao: Int,
        val dataDiagnostico: Date
    )
    data class BundleMatrizGestacaoDescarte(
        val matrizID: Long,
        val dataDiagnostico: Date?,
        val causaDescarte: CausaDescarte
    )
    /**
     * One matriz's latest parto with a live calf, filled by obterAnimaisParaParicao.
     * numeroSisbovCria is null when no calf animal row joins to the event.
     */
    data class BundleMatrizParicao(
        val matrizID: Long,
        val dataNascimento: Date,
        val dataParicao: Date,
        val numeroSisbovCria: String?
    )
    /**
     * Filled by obterAnimaisParaParicaoPrevisao. dataDiagnostico holds the pregnancy date read
     * from data_prenhez, and dataParicao is that date shifted according to mesesGestacao.
     */
    data class BundleMatrizParicaoPrevisao(
        val matrizID: Long,
        val dataDiagnostico: Date?,
        val mesesGestacao: Int,
        val dataParicao: Date
    )
    /**
     * Filled by both diagnosis queries: obterAnimaisParaDiagnosticoGestacao leaves causaDescarte
     * null and derives estado from the gestation stage, while the discard-cause query fills the
     * cause.
     */
    data class BundleMatrizDiagnosticoGestacao(
        val matrizID: Long,
        val dataDiagnostico: Date,
        val causaDescarte: CausaDescarte?,
        val estado: EstadoDiagnosticoReprodutivo
    )
    /**
     * Filled by listarProtocolos, where protocoloID receives the application row ID (apc.id) and
     * matrizID the animal the application belongs to. dataFim is null when the planned end column
     * is NULL.
     */
    data class BundleProtocoloReprodutivo(
        val protocoloID: Long,
        val protocoloNome: String,
        val dataInicio: Date,
        val dataFim: Date?,
        val estado: EstadoAplicacaoProtocolo,
        val status: StatusAplicacaoProtocolo,
        val ultimoManejo: String,
        val dataUltimoManejo: Date?,
        val falha: String,
        val matrizID: Long
    )
    /**
     * Filled by listarInseminacoes, where inseminacaoID receives the bull's reprodutor_id and
     * touroNome the record's nome column.
     */
    data class BundleInseminacao(
        val inseminacaoID: Long,
        val touroNome: String,
        val dataInseminacao: Date,
        val matrizID: Long
    )

    /**
     * Message texts, result codes and bundle keys shared between the service and the code that
     * handles the receiver callbacks.
     */
    companion object {
        /**
         * Texts for the RuntimeExceptions that onHandleIntent throws when an extra is missing.
         * These failures are thrown on the worker thread and are never sent to the receiver.
         */
        const val ERROR_BUNDLE_NULL = "Bundle is null"
        const val ERROR_RESULT_RECEIVER_NULL = "Result receiver is null"
        const val ERROR_PRODUTOR_ID_NULL = "Produtor ID está vazio"
        const val ERROR_FAZENDA_ID_NULL = "Fazenda ID está vazio"
        const val ERROR_FILTER_NULL = "filtro is null"

        /**
         * Result codes sent to the receiver. On success the order is EVENT_UPDATE_HEADER, then
         * EVENT_LIST_CORE_COMPLETE, then EVENT_SERVICE_FINISHED. A failing stage sends
         * EVENT_ERROR, and nothing is sent after it.
         */
        const val EVENT_ERROR = -1
        const val EVENT_SERVICE_FINISHED = 42
        const val EVENT_UPDATE_HEADER = 1
        const val EVENT_LIST_CORE_COMPLETE = 11

        /**
         * Key for the exception text in an EVENT_ERROR bundle. The value is null when the
         * exception had no message.
         */
        const val EXTRA_ERROR_MESSAGE = "error_message"
        /**
         * Key for the ArrayList of ItemConsultaReprodutivo. It is sent with
         * EVENT_LIST_CORE_COMPLETE and again with EVENT_SERVICE_FINISHED.
         */
        const val EXTRA_FULL_LIST = "extra_animal_full_list"

        @Volatile
        var shouldContinue = true
    }

    /**
     * Created on first use. Inside this class it shadows the package-level timeLogger, so
     * processarElementos dumps this one at each of its exits. TimingLogger writes only when its
     * tag is loggable at VERBOSE at the moment it is created.
     */
    private val timeLogger : TimingLogger by lazy {
        TimingLogger("ConsultaControleReprodutivoListarService.kt", "Processando no Serviço")
    }

    /**
     * Reads and checks every extra before any work starts. A missing intent, bundle, receiver or
     * filter, or a producer or farm ID of zero, throws a RuntimeException, so none of these cases
     * reaches the receiver as EVENT_ERROR.
     */
    override fun onHandleIntent(intent: Intent?) {
        if (intent == null) {
            throw RuntimeException(ERROR_BUNDLE_NULL)
        }

        // extras is null when the intent carries no extras at all, and that case is reported with
        // the same message as a null intent.
        val bundle = intent.extras ?: throw RuntimeException(ERROR_BUNDLE_NULL)

        val receiver =
            bundle.getParcelable<ResultReceiver>("extra_result_receiver")
                ?: throw RuntimeException(ERROR_RESULT_RECEIVER_NULL)

        val produtorID = bundle.getLong("extra_produtor_id")
        val fazendaID = bundle.getLong("extra_fazenda_id")
        // getLong returns 0 for an absent key, so 0 stands for "not supplied" and can never be
        // accepted as a real producer or farm ID here.
        if (produtorID == 0L) {
            throw RuntimeException(ERROR_PRODUTOR_ID_NULL)
        }
        if (fazendaID == 0L) {
            throw RuntimeException(ERROR_FAZENDA_ID_NULL)
        }
        val filter = bundle.getParcelable<ParametrosFiltroConsultaReprodutivo>("extra_filter_consulta_reprodutivo") ?: throw RuntimeException(ERROR_FILTER_NULL)

        // A null result means a stage failed or was cancelled. processarElementos has already sent
        // EVENT_ERROR or called stopSelf, so nothing more is sent here.
        val processedList = processarElementos(receiver, filter) ?: return

        // A cancel that arrives after EVENT_LIST_CORE_COMPLETE still suppresses
        // EVENT_SERVICE_FINISHED, so a receiver can get the list once without the finish event.
        if (!shouldContinue) {
            stopSelf()
            return
        }

        val newBundle = Bundle()
        // putParcelableArrayList takes an ArrayList, so the result is copied into one. The same
        // items were already sent once with EVENT_LIST_CORE_COMPLETE.
        newBundle.putParcelableArrayList(
            EXTRA_FULL_LIST,
            ArrayList(processedList)
        )
        receiver.send(EVENT_SERVICE_FINISHED, newBundle)
    }

    /**
     * Runs the three stages in order, each taking the previous stage's list. Every stage sits in
     * its own try. On an exception it logs it, sends its message as EVENT_ERROR, dumps timings and
     * returns null. After each stage shouldContinue is read; if it is false, the service calls
     * stopSelf and returns null without sending any message.
     */
    private fun processarElementos(
        receiver: ResultReceiver,
        filter: ParametrosFiltroConsultaReprodutivo
    ): List<ItemConsultaReprodutivo>? {
        val initialList = try {
            getInitialList(filter)
        } catch (exc: Exception) {
            val bundle = Bundle()
            bundle.putString(EXTRA_ERROR_MESSAGE, exc.message)
            BioxCrashUtils.logException("ConsultaControleReprodutivoListarService getInitialList", exc)
            receiver.send(EVENT_ERROR, bundle)
            timeLogger.dumpToLog()
            return null
        }

        if (!shouldContinue) {
            stopSelf()
            timeLogger.dumpToLog()
            return null
        }

        // Counting runs on the list that getInitialList already narrowed, so the age, weight,
        // producer and locality limits apply before any count query is made.
        val listaComContados = try {
            processarContagemAnimais(initialList, filter)
        } catch (exc: Exception) {
            val bundle = Bundle()
            bundle.putString(EXTRA_ERROR_MESSAGE, exc.message)
            BioxCrashUtils.logException("ConsultaControleReprodutivoListarService processarContagemAnimais", exc)
            receiver.send(EVENT_ERROR, bundle)
            timeLogger.dumpToLog()
            return null
        }

        if (!shouldContinue) {
            stopSelf()
            timeLogger.dumpToLog()
            return null
        }

        // The reproductive filter sees only animals that passed both earlier stages. Its result is
        // what the receiver finally gets.
        val listaComFiltroReprodutivo = try {
            processarFiltroReprodutivo(listaComContados, filter)
        } catch (exc: Exception) {
            val bundle = Bundle()
            bundle.putString(EXTRA_ERROR_MESSAGE, exc.message)
            BioxCrashUtils.logException("ConsultaControleReprodutivoListarService processar filtro reprodutivo", exc)
            receiver.send(EVENT_ERROR, bundle)
            timeLogger.dumpToLog()
            return null
        }

        // The header update goes out before the cancel check, so a run stopped right after this
        // point has still sent it.
        receiver.send(EVENT_UPDATE_HEADER, Bundle())

        if (!shouldContinue) {
            stopSelf()
            timeLogger.dumpToLog()
            return null
        }

        val newBundle = Bundle()
        newBundle.putParcelableArrayList(
            EXTRA_FULL_LIST,
            ArrayList(listaComFiltroReprodutivo)
        )
        // Delivers the final search result. onHandleIntent sends the same list again with
        // EVENT_SERVICE_FINISHED unless the run is cancelled in between.
        receiver.send(EVENT_LIST_CORE_COMPLETE, newBundle)
        timeLogger.dumpToLog()
        return listaComFiltroReprodutivo
    }

    /**
     * Builds one SELECT over estoque, animal and weighings for the farm and producer, then filters
     * the rows in Kotlin by age and weight. The SQL limits the rows to females, the chosen
     * weighing dates, the BND flag and the producer and locality lists. The loop applies the fixed
     * bounds from BioxUtils first and the user's bounds after them. Only items that pass every
     * check are returned.
     */
    private fun getInitialList(
        filter: ParametrosFiltroConsultaReprodutivo
    ) : MutableList<ItemConsultaReprodutivo> {
        val list = mutableListOf<ItemConsultaReprodutivo>()
        var cursor: Cursor? = null
        var db: SugarDb? = null
        try {
            db = SugarContext.getSugarContext().sugarDb

            val selectionArgsList = mutableListOf<Any>()
            val sb = StringBuilder()
            sb.append("SELECT e.animal_id as animal_id, a.numeracao_padrao as numeracao_padrao, a.data_nascimento as data_nascimento, a.raca as raca, a.sexo as sexo, p1.peso as peso ")

            //region >> From
            sb.append("FROM estoque e ")
            // Each stock row must match an animal row; stock rows with no animal are dropped by
            // the inner join.
            sb.append("INNER JOIN animal a on (a.id = e.animal_id) ")
            sb.append("LEFT JOIN animal_pesagem p1 on (a.id = p1.animal_id) ")
            // p1 pairs the animal with each of its weighings, and p2 with any weighing that is
            // later, or on the same date with a higher id. With p2.id IS NULL in the WHERE, only
            // the latest weighing remains as p1, giving one row per animal. An animal with no
            // weighing keeps a single row with a NULL weight.
            sb.append("LEFT OUTER JOIN animal_pesagem p2 on (a.id = p2.animal_id and (p1.data < p2.data or p1.data = p2.data and p1.id < p2.id)) ")
            //endregion

            //region >> Where
            // -- Where
            sb.append("WHERE e.fazenda_id = ? and e.produtor_id = ? and a.sexo = ? and p2.id IS NULL ")
            // The three arguments follow the placeholder order: farm, then producer, then the
            // female sex value as the text its toString gives.
            selectionArgsList.add(filter.fazendaID)
            selectionArgsList.add(filter.produtorID)
            selectionArgsList.add(Sexo.FEMEA)

            // -- Filtro Data começo
            if (filter.filtroGeral.dataPesagemInicio != null) {
                // Weighing dates are compared as epoch milliseconds, and the start bound is the
                // first instant of the chosen day in the device zone. The bound applies to p1
                // after the latest-weighing join, so an animal whose latest weighing lies outside
                // the range is dropped even if an older one is inside it. Animals with no weighing
                // drop too, since a NULL date fails the comparison.
                sb.append(" and p1.data >= ? ")
                val localStartDate =
                    filter.filtroGeral.dataPesagemInicio!!.toDateTimeAtStartOfDay().toDate()
                selectionArgsList.add(localStartDate.time)
            }
            // -- Filtro Data Fim
            if (filter.filtroGeral.dataPesagemFim != null) {
                // The end bound is the start of the following day, so the whole last day counts.
                // For a chosen day D the cut-off is D+1 at 00:00, compared with <=.
                sb.append(" and p1.data <= ? ")
                val localEndDate =
                    filter.filtroGeral.dataPesagemFim!!.plusDays(1).toDateTimeAtStartOfDay()
                        .toDate()
                selectionArgsList.add(localEndDate.time)
            }
            // -- Filtro BND
            if (filter.filtroGeral.naoBND) {
                // Keeps only animals that have no BND inclusion date.
                sb.append(" and a.data_inclusao_bnd is null ")
            }
            // -- Filtro Produtores
            if (filter.filtroProdutores.produtores.isNotEmpty()) {
                // Producer IDs are written into the SQL text rather than bound as arguments. They
                // come from the Long values given to Builder.setFiltroProdutores. An empty list
                // skips the clause, so animals from every producer pass.
                sb.append(" and a.id_fornecedor_entrada IN ( ")
                sb.append(TextUtils.join(",", filter.filtroProdutores.produtores))
                sb.append(") ")
            }
            // -- Filtro Localidades
            if (filter.filtroLocalidades.localidades.isNotEmpty()) {
                // Locality IDs are written into the SQL text in the same way; an empty list means
                // no locality limit.
                sb.append(" and a.localidade_id IN ( ")
                sb.append(TextUtils.join(",", filter.filtroLocalidades.localidades))
                sb.append(") ")
            }
            //endregion

            val selectionArgs: Array<String> = selectionArgsList.map { it.toString() }.toTypedArray()

            cursor = db.db.rawQuery(sb.toString(), selectionArgs)

            // Reads every row. getColumnIndexOrThrow throws on a missing alias, and the catch
            // below turns that into a partial list.
            while (cursor.moveToNext()) {
                val animalID = cursor.getLong(cursor.getColumnIndexOrThrow("animal_id"))
                val numeracaoPadrao = cursor.getString(cursor.getColumnIndexOrThrow("numeracao_padrao"))
                val dataNascimento = cursor.getLong(cursor.getColumnIndexOrThrow("data_nascimento"))
                val data = Date(dataNascimento)
                val raca = cursor.getString(cursor.getColumnIndexOrThrow("raca"))
                val sexo = cursor.getString(cursor.getColumnIndexOrThrow("sexo"))
                val peso = cursor.getDouble(cursor.getColumnIndexOrThrow("peso"))

                // Age in months comes from the birth date through BioxDateUtils, and both pairs of
                // age bounds compare against this value.
                val meses = BioxDateUtils.getMesesDesdeData(data)

                // The item stores the breed and sex descriptions rather than the enum names.
                // Raca.valueOf or Sexo.valueOf throws on a stored name that is not a constant,
                // which ends the loop through the catch.
                val item = ItemConsultaReprodutivo(
                    animalID,
                    numeracaoPadrao,
                    Raca.valueOf(raca).descricao,
                    Sexo.valueOf(sexo).descricao,
                    meses,
                    peso
                )

                // The fixed app-wide age bounds come first, so a user range wider than them cannot
                // let an animal outside them through.
                if (meses < BioxUtils.ANIMAL_AGE_MONTHS_MIN) continue
                if (meses > BioxUtils.ANIMAL_AGE_MONTHS_MAX) continue

                // Filtro idade
                if (meses < filter.filtroGeral.idadeMinima) continue
                // User bounds are inclusive. Example: with idadeMinima 12 and idadeMaxima 36, an
                // animal of 11 months is skipped, while animals of 12 or 36 months are kept.
                if (meses > filter.filtroGeral.idadeMaxima) continue

                val beforeMax =
                    meses <= filter.filtroGeral.idadeMaxima
                val afterOrEqualMin =
                    meses >= filter.filtroGeral.idadeMinima

                val isIdadeOk = beforeMax && afterOrEqualMin

                // Filtro Peso
                if (peso < BioxUtils.ANIMAL_PESO_MIN) continue
                // Weight bounds are inclusive in the same way; the Double weight is compared with
                // the Int limits widened to Double.
                if (peso > BioxUtils.ANIMAL_PESO_MAX) continue

                // Filtro Peso
                if (peso < filter.filtroGeral.pesoMinimo) continue
                // With the Builder defaults, when setPesos is not called, these user limits equal
                // the fixed ones above.
                if (peso > filter.filtroGeral.pesoMaximo) continue

                val beforeMaxWeight =
                    peso <= filter.filtroGeral.pesoMaximo
                val afterMinWeight =
                    peso >= filter.filtroGeral.pesoMinimo

                val isPesoOk = beforeMaxWeight && afterMinWeight

                if (isIdadeOk && isPesoOk) {
                    list.add(item)
                }
            }

        } catch (exc: Exception) {
            // Any failure is logged and the rows read so far are returned. The caller then sees a
            // shorter or empty list instead of an exception.
            BioxCrashUtils.logException("ConsultaControleReprodutivoListarService getInitialList", exc)
        } finally {
            // Closing in finally releases the cursor on both the normal path and the failing path.
            cursor?.close()
        }
        return list
    }

    /**
     * Splits the list into consecutive slices of at most 500. For each slice it keeps the counted
     * animals, the uncounted ones, or all of them, and appends them to one result in slice order.
     * When both contados and naoContados are set, only contados is used. Example: 1,234 items give
     * slices 0–500, 500–1000 and 1000–1234 for indice 0, 1 and 2; the loop stops at indice 3,
     * since 1,500 is not below 1,234. An empty list runs no slice and returns an empty list.
     */
    private fun processarContagemAnimais(
        listaCompleta: MutableList<ItemConsultaReprodutivo>,
        filtro: ParametrosFiltroConsultaReprodutivo
    ): MutableList<ItemConsultaReprodutivo> {

        val listaFinal = mutableListOf<ItemConsultaReprodutivo>()
        // The slice size bounds the number of IDs that listarAnimaisContados writes into each IN
        // (...) list.
        val bdLimitFetch = 500

        val elementosTotais = listaCompleta.size
        var indice = 0

        while (indice*bdLimitFetch < elementosTotais) {
            val fromIndex = indice*bdLimitFetch
            var toIndex = (indice+1)*bdLimitFetch
            // Clamps the last slice to the end of the list, so subList never reaches past it.
            if (toIndex > elementosTotais) toIndex = elementosTotais

            // subList returns a view into listaCompleta, not a copy; listarAnimaisNaoContados
            // copies it before removing anything.
            val listaFracionada = listaCompleta.subList(fromIndex, toIndex)
            if (filtro.filtroGeral.contados) {
                val listaContados = listarAnimaisContados(listaFracionada, filtro)
                listaFinal.addAll(listaContados)
            } else if (filtro.filtroGeral.naoContados) {
                val listaNaoContados = listarAnimaisNaoContados(listaFracionada, filtro)
                listaFinal.addAll(listaNaoContados)
            } else {
                // Nenhum filtro de contagem
                listaFinal.addAll(listaFracionada)
            }
            indice++
        }

        return listaFinal
    }

    /**
     * Returns the slice items whose animal appears in at least one curral handling item of a
     * handling marked contagem, within the optional count-date range. The slice IDs go into the IN
     * list and are also indexed in mapaItens, so each returned animal_id turns back into its item
     * with one lookup. On any failure the items matched so far are returned, and there may be
     * none.
     */
    private fun listarAnimaisContados(
        listaFracionada: MutableList<ItemConsultaReprodutivo>,
        filtro: ParametrosFiltroConsultaReprodutivo
    ): MutableList<ItemConsultaReprodutivo> {
        val list = mutableListOf<ItemConsultaReprodutivo>()
        val selectionAnimalIDs: MutableList<Long> = mutableListOf()
        val mapaItens: LongSparseArray<ItemConsultaReprodutivo> = LongSparseArray()
        for (item in listaFracionada) {
            // When an animalID repeats, mapaItens keeps the last item put for it.
            mapaItens.put(item.animalID, item)
            selectionAnimalIDs.add(item.animalID)
        }

        var cursor: Cursor? = null
        try {
            val sugarContext = SugarContext.getSugarContext()

            // Usar reflection para acessar o campo privado sugarDb
            val fieldSugarDb =
                sugarContext.javaClass.getDeclaredField("sugarDb")
            // isAccessible lets get read the field despite its access modifier. getDeclaredField
            // throws if the context's own class does not declare sugarDb, and the catch below logs
            // that.
            fieldSugarDb.isAccessible = true

            val db = fieldSugarDb.get(sugarContext) as SugarDb

            val sb = StringBuilder()
            val selectionArgsList = mutableListOf<Any>()
            // -- Select
            sb.append("SELECT distinct(im.animal_id) as animal_id ")
            // -- From
            sb.append("FROM item_manejo_curral im ")
            // The join lets the handling's contagem flag decide. DISTINCT in the SELECT gives one
            // row per animal however many counting handlings it had, so no item is added twice.
            sb.append("INNER JOIN manejo_curral m ON m.id = im.manejo_curral_id ")

            // -- where
            sb.append("WHERE im.ANIMAL_ID IN ( ")
            // The slice IDs are written into the SQL text. A slice is never empty, because
            // processarContagemAnimais only slices while items remain.
            sb.append(TextUtils.join(",", selectionAnimalIDs))
            sb.append(") ")

            // -- Filtro Data começo
            if (filtro.filtroGeral.dataContagemInicio != null) {
                // Uses the same day-boundary rule as the weighing dates: from the start of the
                // first day up to the start of the day after the last, compared with
                // im.data_inclusao.
                sb.append("AND im.data_inclusao >= ? ")
                val localStartDate =
                    filtro.filtroGeral.dataContagemInicio!!.toDateTimeAtStartOfDay().toDate()
                selectionArgsList.add(localStartDate.time)
            }
            // -- Filtro Data Fim
            if (filtro.filtroGeral.dataContagemFim != null) {
                sb.append("AND im.data_inclusao <= ? ")
                val localEndDate =
                    filtro.filtroGeral.dataContagemFim!!.plusDays(1).toDateTimeAtStartOfDay()
                        .toDate()
                selectionArgsList.add(localEndDate.time)
            }

            // Only handlings flagged contagem count. The 1 is bound as the text "1", like every
            // other argument.
            sb.append("AND m.contagem = ? ")
            selectionArgsList.add(1)

            val selectionArgs: Array<String> = selectionArgsList.map { it.toString() }.toTypedArray()

            cursor = db.db.rawQuery(sb.toString(), selectionArgs)

            while (cursor.moveToNext()) {
                val animalID2 = cursor.getLong(cursor.getColumnIndexOrThrow("animal_id"))

                // LongSparseArray returns null for an ID that is not in the slice, so rows for
                // other animals are ignored.
                val item: ItemConsultaReprodutivo? = mapaItens[animalID2]
                if (item != null) {
                    list.add(item)
                }
            }

        } catch (exc: Exception) {
            BioxCrashUtils.logException("ConsultaControleReprodutivoListarService", exc)
        } finally {
            cursor?.close()
        }

        return list
    }

    /**
     * Works out the uncounted items as the slice minus its counted items. The copy is needed
     * because listaFracionada is a subList view, so removing from it would also remove from the
     * full list that processarContagemAnimais is walking. The counted items are the same instances
     * as those in the copy, so removeAll finds them by equals. When the count query fails it
     * returns an empty list, and every item of the slice is then treated as uncounted.
     */
    private fun listarAnimaisNaoContados(
        listaFracionada: MutableList<ItemConsultaReprodutivo>,
        filtro: ParametrosFiltroConsultaReprodutivo
    ): MutableList<ItemConsultaReprodutivo> {
        val listaCopia = listaFracionada.toMutableList()
        val listaContados = listarAnimaisContados(listaCopia, filtro)

        if (listaContados.isEmpty()) {
            return listaCopia
        }

        listaCopia.removeAll(listaContados)
        return listaCopia
    }

    /**
     * Takes the females of 10 months or more, keys them by animal ID, and hands them with the
     * period bounds to the routine for the selected filter type, which appends its matches to
     * list. CATEGORIA_PARTO differs: it receives the whole listaCompleta and the service itself
     * instead of the keyed females.
     */
    private fun processarFiltroReprodutivo(
        listaCompleta: MutableList<ItemConsultaReprodutivo>,
        filtro: ParametrosFiltroConsultaReprodutivo
    ): MutableList<ItemConsultaReprodutivo> {
        // Each filter runs the piece of this service that reads the app's own tables (the
        // Processar* files). Any filter type not listed here yields an empty list, so no animal
        // reaches the result.
        val list = mutableListOf<ItemConsultaReprodutivo>()
        // só fêmeas e idade >= 10 meses
        val mapaMatrizes = listaCompleta.filter { it.descricaoSexo == Sexo.FEMEA.descricao && it.idadeEmMeses >= 10 }.associateBy { it.animalID }
        val ids = mapaMatrizes.keys.toList()
        // A period runs from its first day to the end of its last day; with no dates chosen, over the reproductive year.
        val inicio = { data: LocalDate? -> data?.toDateTimeAtStartOfDay()?.toDate() ?: getAnoReprodutivoDataInicio() }
        val fim = { data: LocalDate? -> data?.plusDays(1)?.toDateTimeAtStartOfDay()?.toDate() ?: getAnoReprodutivoDataFim() }
        val (produtorID, fazendaID) = filtro.produtorID to filtro.fazendaID
        // runBlocking holds the IntentService worker until the chosen routine and all of its
        // suspending calls finish, so list is complete when it is returned.
        runBlocking {
            when (filtro.selectedFiltro()) {
                // with() makes the filter section the receiver, so its date fields are read
                // directly and the plain this passes that section on.
                TipoFiltroConsultaReprodutivo.PARICAO -> with(filtro.filtroParicao) { processarFiltroParicao(ids, this, produtorID, fazendaID, inicio(paridasDataInicial), fim(paridasDataFinal), mapaMatrizes, list) }
                TipoFiltroConsultaReprodutivo.CATEGORIA_PARTO -> processarFiltroCategoriaPorParto(this@ConsultaControleReprodutivoListarService, filtro, listaCompleta, list)
                TipoFiltroConsultaReprodutivo.DIAGNOSTICO_GESTACAO -> with(filtro.filtroDiagnosticoGestacao) { processarDiagnosticoGestacao(ids, this, produtorID, fazendaID, inicio(diagnosticoGestacaoDataInicial), fim(diagnosticoGestacaoDataFinal), mapaMatrizes, list) }
                // Here this@ConsultaControleReprodutivoListarService is the service, which
                // processarProtocoloReprodutivo uses to run each batch query. The plain this is
                // the protocol filter section.
                TipoFiltroConsultaReprodutivo.PROTOCOLO_REPRODUTIVO -> with(filtro.filtroProtocoloReprodutivo) { processarProtocoloReprodutivo(ids, this@ConsultaControleReprodutivoListarService, produtorID, fazendaID, inicio(protocoloReprodutivoDataInicial), fim(protocoloReprodutivoDataFinal), this, mapaMatrizes, list) }
                TipoFiltroConsultaReprodutivo.INSEMINACAO -> with(filtro.filtroInseminacao) { processarInseminacao(ids, produtorID, fazendaID, inicio(inseminacaoDataInicial), fim(inseminacaoDataFinal), this, mapaMatrizes, list) }
                else -> {}
            }
        }
        return list
    }

    /**
     * Returns the items of females aged 10 months or more whose latest live-calf parto falls in
     * the period, when paridas is set. It adds those whose latest gestation record is PRENHE, when
     * previsaoParto is set; that forecast part ignores the period. list.contains keeps an animal
     * that matches both only once, in first-match order. With neither flag set the result is
     * empty.
     */
    private fun processarFiltroParicao(
        listaCompleta: MutableList<ItemConsultaReprodutivo>,
        filtro: ParametrosFiltroConsultaReprodutivo
    ): MutableList<ItemConsultaReprodutivo> {
        val list = mutableListOf<ItemConsultaReprodutivo>()
        val produtorID = filtro.produtorID
        val fazendaID = filtro.fazendaID
        val filtroParicao = filtro.filtroParicao

        // Definir Limites
        val dataInicial: Date =
            filtroParicao.paridasDataInicial?.toDate()
                ?: getAnoReprodutivoDataInicio()
        // With no chosen end date, the period closes at getAnoReprodutivoDataFim; with one, it
        // closes at the start of the following day.
        val dataFinal: Date =
            filtroParicao.paridasDataFinal?.plusDays(1)?.toDateTimeAtStartOfDay()?.toDate()
                ?: getAnoReprodutivoDataFim()

        // só fêmeas e idade >= 10 meses
        val femeaMatrizes: List<ItemConsultaReprodutivo> = listaCompleta.asSequence()
            .filter { it.descricaoSexo == Sexo.FEMEA.descricao }
            .filter { it.idadeEmMeses >= 10 }
            .toList()
        val femeaMatrizesIDs: List<Long> = femeaMatrizes.map { it.animalID }
        // mapaAnimais holds every item, not only the females. Both queries are already limited to
        // femeaMatrizesIDs, so the lookups only hit those animals.
        val mapaAnimais: Map<Long, ItemConsultaReprodutivo> = listaCompleta.associateBy { it.animalID }

        runBlocking {
            // coroutineScope adds no concurrency here: the two queries run one after the other on
            // the blocked thread.
            coroutineScope {
                if (filtroParicao.paridas) {
                    val listaMatrizesParidas = obterAnimaisParaParicao(
                        produtorID,
                        fazendaID,
                        dataInicial,
                        dataFinal,
                        femeaMatrizesIDs
                    )

                    // The LongSparseArray is walked by position, and valueAt gives each matriz's
                    // bundle in ascending ID order.
                    for (indice in 0 until listaMatrizesParidas.size()) {
                        val matrizID = listaMatrizesParidas.valueAt(indice).matrizID

                        val item = mapaAnimais[matrizID]

                        if (item != null && !list.contains(item)) {
                            list.add(item)
                        }
                    }
                }

                if (filtroParicao.previsaoParto) {
                    val listaMatrizesPrevisao =
                        obterAnimaisParaParicaoPrevisao(
                            produtorID,
                            fazendaID,
                            femeaMatrizesIDs
                        )
                    for (indice in 0 until listaMatrizesPrevisao.size()) {
                        val matrizID = listaMatrizesPrevisao.valueAt(indice).matrizID

                        val item = mapaAnimais[matrizID]
                        if (item != null && !list.contains(item)) {
                            list.add(item)
                        }
                    }
                }
            }
        }

        return list
    }

    /**
     * For each selected category, queries every animal separately, one query per animal per
     * category, and collects the items that match. Example: 200 animals with all three categories
     * selected make 600 queries. Results follow the category order NULIPARA, PRIMIPARA, MULTIPARA,
     * and an animal is added once for each category it matches. No sex or age limit is applied
     * here.
     */
    private fun processarFiltroCategoriaPorParto(
        listaCompleta: MutableList<ItemConsultaReprodutivo>,
        filtro: ParametrosFiltroConsultaReprodutivo
    ): MutableList<ItemConsultaReprodutivo> {
        val mapRet = mutableListOf<ItemConsultaReprodutivo>()

        runBlocking {
            coroutineScope {
                val idMatrizes: List<Long> = listaCompleta.asSequence()
                    .map { it.animalID }
                    .toList()

                // Only categories whose processar* test is true are queried; with none selected
                // all three are.
                val selectedCategorias: List<CategoriaMatriz> =
                    arrayOf(
                        Pair(CategoriaMatriz.NULIPARA, filtro.filtroCategoriaPorParto.processarNuliparas()),
                        Pair(CategoriaMatriz.PRIMIPARA, filtro.filtroCategoriaPorParto.processarPrimiparas()),
                        Pair(CategoriaMatriz.MULTIPARA, filtro.filtroCategoriaPorParto.processarMultiparas()))
                        .filter { it.second }
                        .map { it.first }

                selectedCategorias
                    .map { categoria ->
                        idMatrizes.flatMap { matrizID ->
                            obterAnimaisParaCategoriaMatriz(
                                filtro.produtorID,
                                filtro.fazendaID,
                                categoria,
                                listOf(matrizID),
                                null)
                        }
                    }
                    .forEach { matrizCategoria ->
                        matrizCategoria.forEach { matrizID ->
                            val item = listaCompleta.find { it.animalID == matrizID }
                            if (item != null) {
                                mapRet.add(item)
                            }
                        }
                    }
            }
        }

        return mapRet
    }

    /**
     * Returns each item of listaCompleta whose ID is among the latest-diagnosis rows that
     * obterAnimaisParaDiagnosticoGestacao finds for the period. Only the latest diagnosis of a
     * matriz is tested, so an animal whose latest diagnosis lies outside the period is left out
     * even if an earlier one lies inside it.
     */
    private fun processarDiagnosticoGestacao(
        listaCompleta: MutableList<ItemConsultaReprodutivo>,
        filtro: ParametrosFiltroConsultaReprodutivo
    ): MutableList<ItemConsultaReprodutivo> {
        val list = mutableListOf<ItemConsultaReprodutivo>()
        val produtorID = filtro.produtorID
        val fazendaID = filtro.fazendaID
        val filtroDiagnosticoGestacao = filtro.filtroDiagnosticoGestacao

        // Definir Limites
        val dataInicial: Date =
            filtroDiagnosticoGestacao.diagnosticoGestacaoDataInicial?.toDateTimeAtStartOfDay()?.toDate()
                ?: getAnoReprodutivoDataInicio()
        val dataFinal: Date =
            filtroDiagnosticoGestacao.diagnosticoGestacaoDataFinal?.plusDays(1)?.toDateTimeAtStartOfDay()?.toDate()
                ?: getAnoReprodutivoDataFim()

        // só fêmeas e idade >= 10 meses
        val femeaMatrizes: List<ItemConsultaReprodutivo> = listaCompleta.asSequence()
            .filter { it.descricaoSexo == Sexo.FEMEA.descricao }
            .filter { it.idadeEmMeses >= 10 }
            .toList()
        val femeaMatrizesIDs: List<Long> = femeaMatrizes.map { it.animalID }
        val mapaAnimais: Map<Long, ItemConsultaReprodutivo> = listaCompleta.associateBy { it.animalID }

        runBlocking {
            coroutineScope {
                val bundles = obterAnimaisParaDiagnosticoGestacao(
                    produtorID,
                    fazendaID,
                    dataInicial,
                    dataFinal,
                    femeaMatrizesIDs)

                for (indice in 0 until bundles.size()) {
                    val matrizID = bundles.valueAt(indice).matrizID

                    val item = mapaAnimais[matrizID]

                    if (item != null) {
                        list.add(item)
                    }
                }
            }
        }

        return list
    }

    /**
     * Returns each item of listaCompleta whose ID keys a protocol application from
     * listarProtocolos in the period, limited to the female IDs and the chosen protocols. The
     * result is keyed by animal, so each animal appears at most once.
     */
    private fun processarProtocoloReprodutivo(
        listaCompleta: MutableList<ItemConsultaReprodutivo>,
        filtro: ParametrosFiltroConsultaReprodutivo
    ): MutableList<ItemConsultaReprodutivo> {
        val list = mutableListOf<ItemConsultaReprodutivo>()
        val produtorID = filtro.produtorID
        val fazendaID = filtro.fazendaID
        val filtroProtocoloReprodutivo = filtro.filtroProtocoloReprodutivo

        // Definir Limites
        val dataInicial: Date =
            filtroProtocoloReprodutivo.protocoloReprodutivoDataInicial?.toDateTimeAtStartOfDay()?.toDate()
                ?: getAnoReprodutivoDataInicio()
        val dataFinal: Date =
            filtroProtocoloReprodutivo.protocoloReprodutivoDataFinal?.plusDays(1)?.toDateTimeAtStartOfDay()?.toDate()
                ?: getAnoReprodutivoDataFim()

        // só fêmeas e idade >= 10 meses
        val femeaMatrizes: List<ItemConsultaReprodutivo> = listaCompleta.asSequence()
            .filter { it.descricaoSexo == Sexo.FEMEA.descricao }
            .filter { it.idadeEmMeses >= 10 }
            .toList()
        val femeaMatrizesIDs: List<Long> = femeaMatrizes.map { it.animalID }
        val mapaAnimais: Map<Long, ItemConsultaReprodutivo> = listaCompleta.associateBy { it.animalID }

        runBlocking {
            coroutineScope {
                val bundles = listarProtocolos(
                    produtorID,
                    fazendaID,
                    dataInicial,
                    dataFinal,
                    filtroProtocoloReprodutivo.protocoloReprodutivoProtocolos,
                    femeaMatrizesIDs)

                for (indice in 0 until bundles.size()) {
                    val matrizID = bundles.valueAt(indice).matrizID

                    val item = mapaAnimais[matrizID]

                    if (item != null) {
                        list.add(item)
                    }
                }
            }
        }

        return list
    }

    /**
     * The insemination query is not limited to these animals, so each returned matriz is kept only
     * if it is in femeaMatrizesIDs. contains scans that list once for every row.
     */
    private fun processarInseminacao(
        listaCompleta: MutableList<ItemConsultaReprodutivo>,
        filtro: ParametrosFiltroConsultaReprodutivo
    ): MutableList<ItemConsultaReprodutivo> {
        val list = mutableListOf<ItemConsultaReprodutivo>()
        val produtorID = filtro.produtorID
        val fazendaID = filtro.fazendaID
        val filtroInseminacao = filtro.filtroInseminacao

        // Definir Limites
        val dataInicial: Date =
            filtroInseminacao.inseminacaoDataInicial?.toDateTimeAtStartOfDay()?.toDate()
                ?: getAnoReprodutivoDataInicio()
        val dataFinal: Date =
            filtroInseminacao.inseminacaoDataFinal?.plusDays(1)?.toDateTimeAtStartOfDay()?.toDate()
                ?: getAnoReprodutivoDataFim()

        // só fêmeas e idade >= 10 meses
        val femeaMatrizes: List<ItemConsultaReprodutivo> = listaCompleta.asSequence()
            .filter { it.descricaoSexo == Sexo.FEMEA.descricao }
            .filter { it.idadeEmMeses >= 10 }
            .toList()
        val femeaMatrizesIDs: List<Long> = femeaMatrizes.map { it.animalID }
        val mapaAnimais: Map<Long, ItemConsultaReprodutivo> = listaCompleta.associateBy { it.animalID }

        runBlocking {
            coroutineScope {
                val bundles = listarInseminacoes(produtorID, fazendaID, dataInicial, dataFinal, filtroInseminacao.inseminacaoTouros)

                for (indice in 0 until bundles.size()) {
                    val matrizID = bundles.valueAt(indice).matrizID

                    val item = mapaAnimais[matrizID]

                    if (item != null && femeaMatrizesIDs.contains(matrizID)) {
                        list.add(item)
                    }
                }
            }
        }

        return list
    }

    /**
     * Reads each matriz's most recent PARTO event, judged by e.data, and keeps it only when that
     * calf was born alive, the matriz is not deleted and nascimento_data lies in the optional
     * range. The e2 join finds any later parto, and e2.id IS NULL keeps rows that have none, so a
     * matriz whose latest parto was stillborn is left out entirely. Two partos on the same latest
     * date both survive the join, and put keeps the last one read. On failure the rows read so far
     * are returned.
     */
    suspend fun obterAnimaisParaParicao(
        produtorID: Long,
        fazendaID: Long,
        dataInicial: Date?,
        dataFinal: Date?,
        idMatrizes: List<Long>?
    ): LongSparseArray<BundleMatrizParicao> {
        return coroutineScope {
            val res: LongSparseArray<BundleMatrizParicao> = LongSparseArray()
            var db: SugarDb? = null
            var cursor: Cursor? = null
            try {
                val sugarContext = SugarContext.getSugarContext()
                val field = sugarContext.javaClass.getDeclaredField("sugarDb")
                field.isAccessible = true
                db = field.get(sugarContext) as SugarDb

                val sb = StringBuilder()
                val selectionArgsList = mutableListOf<Any>()

                sb.append(
                    "SELECT m.id as matriz_id, m.data_nascimento as data_nascimento_matriz, e.nascimento_data as parto_data, c.numero_sisbov as numero_sisbov_cria " +
                            "FROM animal m " +
                            "INNER JOIN evento_reprodutivo e on (e.animal_id = m.id and e.tipo = 'PARTO') " +
                            "LEFT JOIN animal c on (c.id = e.nascimento_filhote_id) " +
                            "LEFT OUTER JOIN evento_reprodutivo e2 on (e2.animal_id = m.id and e2.tipo = 'PARTO' and e.data < e2.data) " +
                            "WHERE e.nascimento_morto = 0 and m.deleted = 0 and e2.id IS NULL "
                )

                if (idMatrizes != null) {
                    // null means no limit on matrizes. An empty list writes IN (  ), which SQLite
                    // accepts and which matches no row.
                    sb.append(" and m.id IN ( ${idMatrizes.joinToString(",") { it.toString() }} ) ")
                }

                // -- Filtro Data começo
                if (dataInicial != null) {
                    // Dates are epoch milliseconds bound as text. The end bound from callers is
                    // already the start of the day after the last chosen day.
                    sb.append(" and e.nascimento_data >= ? ")
                    selectionArgsList.add(dataInicial.time)
                }
                // -- Filtro Data Fim
                if (dataFinal != null) {
                    sb.append(" and e.nascimento_data <= ? ")
                    selectionArgsList.add(dataFinal.time)
                }
                val selectionArgs = selectionArgsList.map { it.toString() }.toTypedArray()
                cursor = db.db.rawQuery(sb.toString(), selectionArgs)
                while (cursor.moveToNext()) {
                    val matrizID = cursor.getLong(cursor.getColumnIndexOrThrow("matriz_id"))
                    val dataNascimentoMatriz = cursor.getLong(cursor.getColumnIndexOrThrow("data_nascimento_matriz"))
                    val dataParto = cursor.getLong(cursor.getColumnIndexOrThrow("parto_data"))
                    val numeroSisbovCria = cursor.getString(cursor.getColumnIndexOrThrow("numero_sisbov_cria"))

                    res.put(matrizID, BundleMatrizParicao(matrizID, Date(dataNascimentoMatriz), Date(dataParto), numeroSisbovCria))
                }
            } catch (exc: Exception) {
                BioxCrashUtils.logException("ConsultaControleReprodutivoListarService", exc)
            } finally {
                // finally closes the cursor and the database on both paths, after the catch has
                // logged any failure.
                cursor?.close()
                db?.close()
            }
            res
        }
    }

    /**
     * Reads each matriz's latest matriz_gestacao record by data_prenhez, with the higher id
     * winning ties, and keeps it only when that record's stage is PRENHE. It then derives a
     * predicted date from the record's date and month count. There is no date filter; idMatrizes
     * is the only bound.
     */
    suspend fun obterAnimaisParaParicaoPrevisao(
        produtorID: Long,
        fazendaID: Long,
        idMatrizes: List<Long>?
    ): LongSparseArray<BundleMatrizParicaoPrevisao> {
        return coroutineScope {
            val ret: LongSparseArray<BundleMatrizParicaoPrevisao> = LongSparseArray()
            var db: SugarDb? = null
            var cursor: Cursor? = null
            try {
                val sugarContext = SugarContext.getSugarContext()
                val field = sugarContext.javaClass.getDeclaredField("sugarDb")
                field.isAccessible = true
                db = field.get(sugarContext) as SugarDb

                val sb = StringBuilder()
                sb.append("SELECT m1.matriz_id as matriz_id, m1.data_prenhez as data_prenhez, m1.meses_prenhez as meses_prenhez " +
                        "FROM matriz_gestacao m1 " +
                        "LEFT OUTER JOIN matriz_gestacao m2 on (m1.matriz_id = m2.matriz_id and (m1.data_prenhez < m2.data_prenhez or m1.data_prenhez = m2.data_prenhez and m1.id < m2.id)) " +
                        "WHERE m2.id IS NULL and m1.estagio_gestacao = '${EstagioGestacao.PRENHE}' ")

                // -- Filtro idMatrizes
                if (idMatrizes != null) {
                    sb.append(" and m1.matriz_id IN ( ")
                    sb.append(TextUtils.join(",", idMatrizes))
                    sb.append(" ) ")
                }

                // The query has no placeholders, so null is passed for the arguments.
                cursor = db.db.rawQuery(sb.toString(), null)

                while (cursor.moveToNext()) {
                    val matrizID =
                        cursor.getLong(cursor.getColumnIndexOrThrow("matriz_id"))
                    val dataPrenhezLong =
                        cursor.getLong(cursor.getColumnIndexOrThrow("data_prenhez"))
                    val dataPrenhez = Date(dataPrenhezLong)
                    val mesesGestacao =
                        cursor.getInt(cursor.getColumnIndexOrThrow("meses_prenhez"))

                    val localCal =
                        GregorianCalendar()
                    localCal.time = dataPrenhez

                    // The shift depends only on mesesGestacao. Example: a record dated day D with
                    // mesesGestacao 4 gives D minus 60 days. Any value outside 0 to 5, including
                    // negatives, leaves the date as read.
                    when (mesesGestacao) {
                        0 -> {
                            localCal.add(Calendar.DAY_OF_MONTH, (31))
                        }
                        1 -> {
                            localCal.add(Calendar.DAY_OF_MONTH, (61))
                        }
                        2 -> {
                            localCal.add(Calendar.DAY_OF_MONTH, (0))
                        }
                        3 -> {
                            localCal.add(Calendar.DAY_OF_MONTH, (-30))
                        }
                        4 -> {
                            localCal.add(Calendar.DAY_OF_MONTH, (-60))
                        }
                        5 -> {
                            localCal.add(Calendar.DAY_OF_MONTH, (-90))
                        }
                        else -> {}
                    }

                    // One entry per matriz, since the self-join leaves a single latest record for
                    // each.
                    ret.put(matrizID, BundleMatrizParicaoPrevisao(
                        matrizID, dataPrenhez,
                        mesesGestacao,
                        localCal.time
                    ))
                }
            } catch (exc: Exception) {
                BioxCrashUtils.logException("ConsultaControleReprodutivoListarService", exc)
            } finally {
                cursor?.close()
                db?.close()
            }
            ret
        }
    }

    /**
     * Returns the IDs of non-deleted matrizes whose parto counts fit the category. For each matriz
     * it counts live births, stillbirths and partos with a birth date through a LEFT JOIN, so a
     * matriz with no parto still forms one group with every sum 0. HAVING compares live births
     * with categoria.toId() using the category's own comparator, and PRIMIPARA and NULIPARA add
     * stricter checks. When animais is given, its IDs replace idMatrizes.
     */
    suspend fun obterAnimaisParaCategoriaMatriz(
        produtorID: Long,
        fazendaID: Long,
        categoria: CategoriaMatriz?,
        idMatrizes: List<Long>?,
        animais: List<ItemConsultaReprodutivo>?
    ): List<Long> {
        return coroutineScope {
            val ret = mutableListOf<Long>()
            var db: SugarDb? = null
            var cursor: Cursor? = null
            try {
                val sugarContext = SugarContext.getSugarContext()
                val field = sugarContext.javaClass.getDeclaredField("sugarDb")
                field.isAccessible = true
                db = field.get(sugarContext) as SugarDb

                // A null category returns the empty list. Because this return sits inside try, the
                // finally still runs and closes the database opened above.
                if (categoria == null) return@coroutineScope ret

                val sb = StringBuilder()
                val selectionArgsList = mutableListOf<Any>()

                sb.append("SELECT m.id as matriz_id," +
                        " sum(case when e.nascimento_morto = 0 then 1 else 0 end) as filhos_vivos, " +
                        " sum(case when e.nascimento_morto = 1 then 1 else 0 end) as filhos_mortos, " +
                        " count(e.nascimento_data) as partos_totais " +
                        "FROM animal m " +
                        "LEFT JOIN evento_reprodutivo e ON (e.animal_id = m.id and e.tipo = 'PARTO') " +
                        "WHERE m.deleted = 0 ")

                // -- Filtro Matrizes
                if (animais == null) {
                    if (idMatrizes != null) {
                        sb.append(" and m.id IN ( ${idMatrizes.joinToString(",") { it.toString() }} ) ")
                    }
                } else {
                    val idsIn: List<Long> = animais.asSequence().map { it.animalID }.toList()
                    sb.append(" and m.id IN ( ${idsIn.joinToString(",") { it.toString() }} ) ")
                }

                // GROUP BY m.id gives one row per matriz, so each ID is returned once.
                sb.append(" GROUP BY m.id ")

                val categoriaID: Long = categoria.toId()
                // Bound arguments arrive as text. The CAST turns this one into an integer so the
                // comparison is between numbers rather than a number and a string.
                sb.append(" HAVING IFNULL(filhos_vivos, 0) ${categoria.getFilhosComparator()}CAST(? AS INTEGER) ")
                selectionArgsList.add(categoriaID)

                // PRIMIPARA also requires no stillbirth and no parto left outside the live and
                // stillborn sums. Example: one live calf and one dated parto give 1-1-0 = 0 and
                // pass. Adding a parto whose nascimento_morto is NULL gives 2-1-0 = 1 and fails.
                if (categoria == CategoriaMatriz.PRIMIPARA) {
                    sb.append(" and IFNULL(filhos_mortos, 0) = 0")
                    sb.append(" and ( IFNULL(partos_totais, 0)-IFNULL(filhos_vivos, 0)-IFNULL(filhos_mortos, 0) ) = 0")
                }
                // NULIPARA requires every count to be zero. A matriz with no evento_reprodutivo at
                // all yields 0, 0 and 0 through the LEFT JOIN and passes.
                if (categoria == CategoriaMatriz.NULIPARA) {
                    sb.append(" and IFNULL(filhos_vivos, 0) = 0")
                    sb.append(" and IFNULL(filhos_mortos, 0) = 0")
                    sb.append(" and ( IFNULL(partos_totais, 0)-IFNULL(filhos_vivos, 0)-IFNULL(filhos_mortos, 0) ) = 0")
                }

                val selectionArgs = selectionArgsList.map { it.toString() }.toTypedArray()
                cursor = db.db.rawQuery(sb.toString(), selectionArgs)

                while (cursor.moveToNext()) {
                    val matrizID = cursor.getLong(cursor.getColumnIndexOrThrow("matriz_id"))
                    ret.add(matrizID)
                }
            } catch (exc: Exception) {
                BioxCrashUtils.logException("ConsultaControleReprodutivoListarService ", exc)
            } finally {
                cursor?.close()
                db?.close()
            }
            ret
        }
    }

    /**
     * Reads each matriz's latest matriz_gestacao record that has a diagnosis date, ordered by
     * data_diagnostico with id breaking ties, and keeps it when that date lies in the optional
     * range. The m2 join ignores the range, so only the latest diagnosis is tested: an older
     * diagnosis inside the range does not bring the matriz in.
     */
    suspend fun obterAnimaisParaDiagnosticoGestacao(
        produtorID: Long,
        fazendaID: Long,
        dataInicial: Date?,
        dataFinal: Date?,
        idMatrizes: List<Long>?
    ): LongSparseArray<BundleMatrizDiagnosticoGestacao> {
        return coroutineScope {
            val res: LongSparseArray<BundleMatrizDiagnosticoGestacao> = LongSparseArray()
            var db: SugarDb? = null
            var cursor: Cursor? = null

            try {
                val sugarContext = SugarContext.getSugarContext()
                val field = sugarContext.javaClass.getDeclaredField("sugarDb")
                field.isAccessible = true
                db = field.get(sugarContext) as SugarDb

                val sb = StringBuilder()
                val selectionArgsList = mutableListOf<Any>()

                sb.append("SELECT m1.matriz_id as matriz_id, m1.data_diagnostico as data_diagnostico, m1.estagio_gestacao as estagio_gestacao, m1.meses_prenhez as meses_prenhez " +
                        "FROM matriz_gestacao m1 " +
                        "LEFT OUTER JOIN matriz_gestacao m2 ON (m1.matriz_id = m2.matriz_id and (m1.data_diagnostico < m2.data_diagnostico or (m1.data_diagnostico = m2.data_diagnostico and m1.id < m2.id))) " +
                        "WHERE m1.data_diagnostico is not null and m2.id IS NULL ")

                // -- Filtro Data começo
                if (dataInicial != null) {
                    sb.append(" and m1.data_diagnostico >= ? ")
                    selectionArgsList.add(dataInicial.time)
                }
                // -- Filtro Data Fim
                if (dataFinal != null) {
                    sb.append(" and m1.data_diagnostico <= ? ")
                    selectionArgsList.add(dataFinal.time)
                }

                val selectionArgs = selectionArgsList.map { it.toString() }.toTypedArray()
                cursor = db.db.rawQuery(sb.toString(), selectionArgs)

                while (cursor.moveToNext()) {
                    val matrizID = cursor.getLong(cursor.getColumnIndexOrThrow("matriz_id"))
                    val dataDiagnosticoL = cursor.getLong(cursor.getColumnIndexOrThrow("data_diagnostico"))
                    // valueOf throws on a stage name that is not a constant, and the catch then
                    // keeps only the rows read before it.
                    val estagioGestacao = EstagioGestacao.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("estagio_gestacao")))

                    // Only PRENHE is reported as CHEIA; every other stage, including any added
                    // later to EstagioGestacao, is reported as VAZIA.
                    val estado : EstadoDiagnosticoReprodutivo = when (estagioGestacao) {
                        EstagioGestacao.PRENHE -> EstadoDiagnosticoReprodutivo.CHEIA
                        else -> EstadoDiagnosticoReprodutivo.VAZIA
                    }

                    val matrizDiagnostico = BundleMatrizDiagnosticoGestacao(
                        matrizID,
                        Date(dataDiagnosticoL),
                        null,
                        estado)

                    // put would replace an earlier entry, but the self-join already leaves one row
                    // per matriz.
                    res.put(matrizID, matrizDiagnostico)
                }
            } catch (e: Exception) {
                BioxCrashUtils.logException("ConsultaControleReprodutivoListarService reprodutivo", e)
            } finally {
                cursor?.close()
                db?.close()
            }
            res
        }
    }

    /**
     * Lists every non-deleted matriz that has a gestation record carrying a discard cause. The
     * diagnosis-date range, the cause list and the matriz IDs are optional limits. Unlike the
     * diagnosis query above, each record is tested, not only the latest one.
     */
    suspend fun obterAnimaisParaDiagnosticoGestacaoCausasDescarte(
        produtorID: Long,
        fazendaID: Long,
        dataInicial: Date?,
        dataFinal: Date?,
        causasDescarte: List<CausaDescarte>?,
        idMatrizes: List<Long>?
    ): LongSparseArray<BundleMatrizDiagnosticoGestacao> {
        return coroutineScope {
            val res: LongSparseArray<BundleMatrizDiagnosticoGestacao> = LongSparseArray()
            var db: SugarDb? = null
            var cursor: Cursor? = null
            try {
                val sugarContext = SugarContext.getSugarContext()
                val field = sugarContext.javaClass.getDeclaredField("sugarDb")
                field.isAccessible = true
                db = field.get(sugarContext) as SugarDb

                val sb = StringBuilder()
                val selectionArgsList = mutableListOf<Any>()

                sb.append("SELECT m.id as matriz_id, mg.data_diagnostico, mg.causa_descarte " +
                        "FROM animal m " +
                        "INNER JOIN matriz_gestacao mg on (m.id = mg.matriz_id) " +
                        "WHERE m.deleted = 0 and mg.causa_descarte is not null ")

                // -- Filtro Data começo
                if (dataInicial != null) {
                    sb.append(" and mg.data_diagnostico >= ? ")
                    selectionArgsList.add(dataInicial.time)
                }
                // -- Filtro Data Fim
                if (dataFinal != null) {
                    sb.append(" and mg.data_diagnostico <= ? ")
                    selectionArgsList.add(dataFinal.time)
                }

                // Causes are written into the SQL as quoted enum text. A null or empty list means
                // any cause.
                if (causasDescarte != null && causasDescarte.isNotEmpty()) {
                    val causaDescarteString: MutableList<String> = causasDescarte
                        .asSequence()
                        .map { "'$it'" }
                        .toMutableList()
                    sb.append(" and mg.causa_descarte IN ( ${causaDescarteString.joinToString(",")} ) ")
                }

                // null means no limit, while an empty list writes IN (  ) and matches no row.
                if (idMatrizes != null) {
                    sb.append(" and m.id IN ( ${idMatrizes.joinToString(",") { it.toString() }} ) ")
                }

                val selectionArgs = selectionArgsList.map { it.toString() }.toTypedArray()
                cursor = db.db.rawQuery(sb.toString(), selectionArgs)

                while (cursor.moveToNext()) {
                    val matrizID = cursor.getLong(cursor.getColumnIndexOrThrow("matriz_id"))
                    val dataDiagnosticoL =
                        cursor.getLong(cursor.getColumnIndexOrThrow("data_diagnostico"))
                    val causaDescarteString =
                        cursor.getString(cursor.getColumnIndexOrThrow("causa_descarte"))

                    val causaDescarte: CausaDescarte =
                        CausaDescarte.valueOf(causaDescarteString)

                    val matrizDiagnostico = BundleMatrizDiagnosticoGestacao(
                        matrizID,
                        Date(dataDiagnosticoL),
                        causaDescarte,
                        EstadoDiagnosticoReprodutivo.VAZIA)

                    // Every row here is reported as VAZIA, with the parsed cause attached;
                    // one entry per matriz, last row wins.
                    res.put(matrizID, matrizDiagnostico)
                }
            } catch (e: Exception) {
                BioxCrashUtils.logException("ConsultaControleReprodutivoListarService reprodutivo", e)
            } finally {
                cursor?.close()
                db?.close()
            }
            res
        }
    }

    /**
     * Lists non-deleted reproductive records other than MONTA_CONTROLADA within the optional date
     * range and, when given, for the chosen bulls. It is not limited to any matrizes, so callers
     * filter the result by ID. The result is keyed by animal, so an animal with several records
     * keeps the last one read.
     */
    suspend fun listarInseminacoes(
        produtorID: Long,
        fazendaID: Long,
        dataInicial: Date?,
        dataFinal: Date?,
        touros: List<Long>?
    ): LongSparseArray<BundleInseminacao> {
        return coroutineScope {
            val res: LongSparseArray<BundleInseminacao> = LongSparseArray()
            var db: SugarDb? = null
            var cursor: Cursor? = null
            try {
                val sugarContext = SugarContext.getSugarContext()
                val field = sugarContext.javaClass.getDeclaredField("sugarDb")
                field.isAccessible = true
                db = field.get(sugarContext) as SugarDb

                val sb = StringBuilder()
                val selectionArgsList = mutableListOf<Any>()

                sb.append("SELECT rep.animal_id as animal_id, rep.reprodutor_id as reprodutor_id, rep.nome as nome_touro, rep.data as data " +
                        "FROM reprodutivo rep " +
                        "WHERE rep.deleted = 0 and rep.tipo_inseminacao <> 'MONTA_CONTROLADA' ")

                // -- Data Início
                if (dataInicial != null) {
                    sb.append("and rep.data >= ? ")
                    selectionArgsList.add(dataInicial.time)
                }

                // -- Data Fim
                if (dataFinal != null) {
                    sb.append("and rep.data <= ? ")
                    selectionArgsList.add(dataFinal.time)
                }

                // -- Touros
                if (touros != null && touros.isNotEmpty()) {
                    sb.append(" and rep.reprodutor_id IN ( ${touros.joinToString(",")} ) ")
                }

                val selectionArgs = selectionArgsList.map { it.toString() }.toTypedArray()
                cursor = db.db.rawQuery(sb.toString(), selectionArgs)

                while (cursor.moveToNext()) {
                    val matrizID = cursor.getLong(cursor.getColumnIndexOrThrow("animal_id"))
                    val touroID = cursor.getLong(cursor.getColumnIndexOrThrow("reprodutor_id"))
                    val touroNome = cursor.getString(cursor.getColumnIndexOrThrow("nome_touro"))
                    val inseminacaoL = cursor.getLong(cursor.getColumnIndexOrThrow("data"))

                    // The bull's reprodutor_id goes into the first field, and the matriz ID goes
                    // last.
                    val inseminacao = BundleInseminacao(
                        touroID,
                        touroNome,
                        Date(inseminacaoL),
                        matrizID)

                    res.put(matrizID, inseminacao)
                }

            } catch (e: Exception) {
                BioxCrashUtils.logException("ConsultaControleReprodutivoListarService reprodutivo", e)
            } finally {
                cursor?.close()
                db?.close()
            }
            res
        }
    }

    /**
     * Lists non-deleted protocol applications, filtered by a loose date test, by protocol IDs and
     * by animal IDs. The result is keyed by animal, so an animal with several applications keeps
     * the last one read. Row reading stops at the first failure, and the entries gathered so far
     * are returned.
     */
    suspend fun listarProtocolos(
        produtorID: Long,
        fazendaID: Long,
        dataInicial: Date?,
        dataFinal: Date?,
        protocolos: List<Long>?,
        idMatrizes: List<Long>?
    ): LongSparseArray<BundleProtocoloReprodutivo> {
        return coroutineScope {
            val res: LongSparseArray<BundleProtocoloReprodutivo> = LongSparseArray()
            var db: SugarDb? = null
            var cursor: Cursor? = null
            try {
                val sugarContext = SugarContext.getSugarContext()
                val field = sugarContext.javaClass.getDeclaredField("sugarDb")
                field.isAccessible = true
                db = field.get(sugarContext) as SugarDb

                val sb = StringBuilder()
                val selectionArgsList = mutableListOf<Any>()

                sb.append("SELECT apc.id as aplicacao_id, apc.protocolo_id as protocolo_id, apc.protocolo_nome as protocolo_nome, apc.data_inicio_prevista as data_inicio_prevista, apc.data_fim_prevista as data_fim_prevista, apc.estado as estado, apc.status as status, apc.falha as falha, apc.ultimo_manejo as ultimo_manejo, apc.data_ultimo_manejo as data_ultimo_manejo, apc.animal_id as animal_id " +
                        "FROM aplicacao_protocolo_controle apc " +
                        "WHERE apc.deleted = 0 ")

                // -- Data Início
                if (dataInicial != null) {
                    // An application passes the start test when either planned date is on or after
                    // the start, and the end test when either is on or before the end. Example: an
                    // application planned from before the period to a day inside it passes both
                    // tests, since its end is at or after the start and its start is at or before
                    // the end.
                    sb.append(" and ((apc.data_inicio_prevista >= ? ) or (apc.data_fim_prevista >= ?))")
                    selectionArgsList.add(dataInicial.time)
                    selectionArgsList.add(dataInicial.time)
                }

                // -- Data Fim
                if (dataFinal != null) {
                    sb.append(" and ((apc.data_inicio_prevista <= ? ) or (apc.data_fim_prevista <= ?))")
                    selectionArgsList.add(dataFinal.time)
                    selectionArgsList.add(dataFinal.time)
                }

                // -- Protocolos
                if (protocolos != null) {
                    // Unlike the bull list, protocolos is checked only for null: an empty list
                    // writes IN (  ) and matches no application.
                    sb.append(" and apc.protocolo_id IN ( ${protocolos.joinToString(",")} ) ")
                }

                // -- idMatrizes
                if (idMatrizes != null) {
                    sb.append(" and apc.animal_id IN ( ${idMatrizes.joinToString(",")} ) ")
                }

                val selectionArgs = selectionArgsList.map { it.toString() }.toTypedArray()
                cursor = db.db.rawQuery(sb.toString(), selectionArgs)

                while (cursor.moveToNext()) {
                    val matrizID = cursor.getLong(cursor.getColumnIndexOrThrow("animal_id"))
                    val aplicacaoID = cursor.getLong(cursor.getColumnIndexOrThrow("aplicacao_id"))
                    val protocoloNome = cursor.getString(cursor.getColumnIndexOrThrow("protocolo_nome"))
                    val dataInicioPrevistaLong = cursor.getLong(cursor.getColumnIndexOrThrow("data_inicio_prevista"))
                    val dataFimPrevistaLong = cursor.getLong(cursor.getColumnIndexOrThrow("data_fim_prevista"))
                    val estado = cursor.getString(cursor.getColumnIndexOrThrow("estado"))
                    val status = cursor.getString(cursor.getColumnIndexOrThrow("status"))
                    val falha = cursor.getString(cursor.getColumnIndexOrThrow("falha"))
                    val ultimoManejo = cursor.getString(cursor.getColumnIndexOrThrow("ultimo_manejo"))
                    val dataUltimoManejoLong = cursor.getLong(cursor.getColumnIndexOrThrow("data_ultimo_manejo"))

                    val dataInicioPrevista = Date(dataInicioPrevistaLong)
                    val dataFimPrevista: Date? =
                        try {
                            // isNull separates a NULL planned end, which becomes null, from a
                            // stored value.
                            if (cursor.isNull(cursor.getColumnIndexOrThrow("data_fim_prevista"))) null else Date(dataFimPrevistaLong)
                        } catch (e: Exception) {
                            null
                        }
                    // valueOf throws on an estado or status text that is not a constant, which
                    // ends the read through the outer catch.
                    val estadoTransformed = EstadoAplicacaoProtocolo.valueOf(estado)
                    val statusTransformed = StatusAplicacaoProtocolo.valueOf(status)
                    val dataUltimoManejo: Date? =
                        try {
                            Date(dataUltimoManejoLong)
                        } catch (e: Exception) {
                            null
                        }

                    val protocolo = BundleProtocoloReprodutivo(
                        aplicacaoID,
                        protocoloNome,
                        dataInicioPrevista,
                        dataFimPrevista,
                        estadoTransformed,
                        statusTransformed,
                        ultimoManejo,
                        dataUltimoManejo,
                        falha,
                        matrizID)

                    res.put(matrizID, protocolo)
                }

            } catch (e: Exception) {
                BioxCrashUtils.logException("ConsultaControleReprodutivoListarService reprodutivo", e)
            } finally {
                cursor?.close()
                db?.close()
            }
            res
        }
    }

    /**
     * Start of the reproductive year: 1 July at 00:00 of the current year once that moment has
     * passed, otherwise 1 July of the year before. GregorianCalendar months count from 0, so 6 is
     * July. Example: in March of year Y it returns 1 July of Y−1, and in September of Y it returns
     * 1 July of Y. The !! throws if BioxDateUtils.obterAno returns null.
     */
    private fun getAnoReprodutivoDataInicio() : Date {
        val dataAtual = Date()
        val ano: Int = BioxDateUtils.obterAno(Date())!!
        val anoReprodutivo = GregorianCalendar(ano,6,1).time
        val anoAnterior = GregorianCalendar(ano-1,6,1).time

        return if (dataAtual.after(anoReprodutivo)) {
            anoReprodutivo
        } else {
            // Considerar 1 de julho do ano anterior como data inicial
            anoAnterior
        }
    }

    private fun getAnoReprodutivoDataFim() : Date {
        val dataAtual = Date()
        val ano: Int = BioxDateUtils.obterAno(Date())!!
        // Month 6 is July, so this is 1 July at 00:00, which takes in every event on 30 June. On
        // any day up to 30 June of year Y the end is 1 July of Y; in September of Y it is 1 July
        // of Y+1. Together with the start this gives a July-to-June span.
        val anoReprodutivo = GregorianCalendar(ano,6,1).time
        val anoSeguinte = GregorianCalendar(ano+1,6,1).time

        return if (dataAtual.before(anoReprodutivo)) {
            anoReprodutivo
        } else {
            // Considerar 30 de junho do ano seguinte como data final
            anoSeguinte
        }
    }

    /**
     * Returns the ItemAplicacaoProtocoloDaoSugar instance held by SingletonCache. The method is
     * internal, so other code in the module can reach it through a service instance.
     */
    internal fun getItemAplicacaoProtocoloDao() : ItemAplicacaoProtocoloDaoSugar {
        return SingletonCache.getInstance(ItemAplicacaoProtocoloDaoSugar::class.java)
    }

    /**
     * Collects filter settings through chained setters, each of which returns the builder.
     * startService then turns them into a ParametrosFiltroConsultaReprodutivo, packs it with the
     * IDs into the intent and starts the service. The intent and bundle are created once per
     * builder, so a second startService call reuses and overwrites them.
     */
    class Builder(private val context: Context, private val produtorID: Long, private val fazendaID: Long) {
        private val intent = Intent(context, ConsultaControleReprodutivoListarService::class.java)
        private val bundle = Bundle()

        // region >> Filtro geral
        private var machos = true
        /**
         * No setter changes machos or femeas, so the general filter always receives true for both.
         */
        private var femeas = true
        /**
         * Both false means no count filter. Both true behaves as contado alone in
         * processarContagemAnimais.
         */
        private var contado: Boolean = false
        private var naoContado: Boolean = false
        private var naoBnd: Boolean = false

        /**
         * Age and weight limits start at the BioxUtils bounds, so an unset user range adds nothing
         * beyond the fixed checks in getInitialList.
         */
        private var idadeMinima: Int = BioxUtils.ANIMAL_AGE_MONTHS_MIN
        private var idadeMaxima: Int = BioxUtils.ANIMAL_AGE_MONTHS_MAX
        private var pesoMinimo: Int = BioxUtils.ANIMAL_PESO_MIN
        private var pesoMaximo: Int = BioxUtils.ANIMAL_PESO_MAX

        /**
         * A null date leaves the matching SQL bound out of the query.
         */
        private var dataContagemInicio: LocalDate? = null
        private var dataContagemFim: LocalDate? = null
        private var dataPesagemInicio: LocalDate? = null
        private var dataPesagemFim: LocalDate? = null
        // endregion

        // region >> Matriz e Gestação
        private var matrizAndGestacaoUsarFiltro: Boolean = false
        private var matrizAndGestacaoDescartadas: Boolean = false
        private var matrizAndGestacaoCausasDescarte: MutableList<CausaDescarte> = mutableListOf()
        // endregion

        // region >> Parição
        private var paricaoUsarFiltro: Boolean = false
        private var paricaoParidas: Boolean = false
        private var paricaoPrevisaoParto: Boolean = false
        private var paricaoParidasDataInicial: LocalDate? = null
        private var paricaoParidasDataFinal: LocalDate? = null
        // endregion

        // region >> Categoria Matriz
        private var categoriaPorPartoUsarFiltro : Boolean = false
        /**
         * These start as false, but setFiltroCategoriaMatriz defaults all three to true, so
         * calling it with only usarFiltro turns every category on.
         */
        private var categoriaPorPartoMultipara : Boolean = false
        private var categoriaPorPartoPrimipara : Boolean = false
        private var categoriaPorPartoNulipara : Boolean = false
        // endregion

        // region >> Nascimento
        private var nascimentoUsarFiltro : Boolean = false
        private var nascimentoMachos : Boolean = false
        private var nascimentoFemeas : Boolean = false
        private var nascimentoRacas : MutableList<Raca> = mutableListOf()
        private var nascimentoDataInicial : LocalDate? = null
        private var nascimentoDataFinal : LocalDate? = null
        // endregion

        // region >> Diagnóstico de gestação
        private var diagnosticoGestacaoUsarFiltro : Boolean = false
        /**
         * This starts as true, but setFiltroDiagnostico defaults descartadas to false, so calling
         * that setter without the argument turns the flag off.
         */
        private var diagnosticoGestacaoDescartadas : Boolean = true
        private var diagnosticoGestacaoCausasDescarte : MutableList<CausaDescarte> = mutableListOf()
        private var diagnosticoGestacaoDataInicial : LocalDate? = null
        private var diagnosticoGestacaoDataFinal : LocalDate? = null
        // endregion

        // region >> Protocolo Reprodutivo
        private var protocoloReprodutivoUsarFiltro : Boolean = false
        private var protocoloReprodutivoRessincronizacoes : Boolean = false
        private var protocoloReprodutivoProtocolos : MutableList<Long> = mutableListOf()
        private var protocoloReprodutivoDataInicial : LocalDate? = null
        private var protocoloReprodutivoDataFinal : LocalDate? = null
        // endregion

        // region >> Inseminação
        private var inseminacaoUsarFiltro : Boolean = false
        private var inseminacaoTouros : MutableList<Long> = mutableListOf()
        private var inseminacaoDataInicial : LocalDate? = null
        private var inseminacaoDataFinal : LocalDate? = null
        // endregion

        // region >> Localidade
        private var localidadesIDs : MutableList<String> = mutableListOf()
        // endregion

        // region >> Produtor
        private var produtoresIDs : MutableList<String> = mutableListOf()
        // endregion

        fun setContadoNaoContado(contado: Boolean, naoContado: Boolean): Builder {
            this.contado = contado
            this.naoContado = naoContado
            return this
        }

        fun setNaoBnd(naoBnd: Boolean): Builder {
            this.naoBnd = naoBnd
            return this
        }

        fun setDataContagemInicioFim(
            dataContagemInicio: LocalDate?,
            dataContagemFim: LocalDate?
        ): Builder {
            this.dataContagemInicio = dataContagemInicio
            this.dataContagemFim = dataContagemFim
            return this
        }

        /**
         * Bounds are inclusive in getInitialList; a minimum above the maximum leaves no animal.
         */
        fun setIdades(
            idadeMinima: Int,
            idadeMaxima: Int
        ): Builder {
            this.idadeMinima = idadeMinima
            this.idadeMaxima = idadeMaxima
            return this
        }

        fun setPesos(
            pesoMinimo: Int,
            pesoMaximo: Int
        ): Builder {
            this.pesoMinimo = pesoMinimo
            this.pesoMaximo = pesoMaximo
            return this
        }

        fun setDataPesagemInicioFim(
            dataInicio: LocalDate?,
            dataFim: LocalDate?
        ): Builder {
            dataPesagemInicio = dataInicio
            dataPesagemFim = dataFim
            return this
        }

        fun setFiltroMatrizGestacao(
            usarFiltro: Boolean = false,
            descartadas: Boolean = false,
            causasDescarte: List<CausaDescarte> = mutableListOf()
        ) : Builder {
            this.matrizAndGestacaoUsarFiltro = usarFiltro
            this.matrizAndGestacaoDescartadas = descartadas
            // Clears the list and then fills it, so each call replaces the earlier causes instead
            // of adding to them; the other list setters work the same way.
            this.matrizAndGestacaoCausasDescarte.clear()
            this.matrizAndGestacaoCausasDescarte.addAll(causasDescarte)

            return this
        }

        fun setFiltroParicao(
            usarFiltro: Boolean = false,
            paridas: Boolean = false,
            previsaoDeParto: Boolean = false,
            dataInicial: LocalDate? = null,
            dataFinal: LocalDate? = null
        ) : Builder {
            this.paricaoUsarFiltro = usarFiltro
            this.paricaoParidas = paridas
            this.paricaoPrevisaoParto = previsaoDeParto
            this.paricaoParidasDataInicial = dataInicial
            this.paricaoParidasDataFinal = dataFinal

            return this
        }

        fun setFiltroCategoriaMatriz(
            usarFiltro: Boolean = false,
            multiparas: Boolean = true,
            primiparas: Boolean = true,
            nuliparas: Boolean = true
        ) : Builder {
            this.categoriaPorPartoUsarFiltro = usarFiltro
            this.categoriaPorPartoMultipara = multiparas
            this.categoriaPorPartoPrimipara = primiparas
            this.categoriaPorPartoNulipara = nuliparas

            return this
        }

        fun setFiltroNascimento(
            usarFiltro: Boolean = false,
            machos: Boolean = false,
            femeas: Boolean = false,
            listaRacas: List<Raca> = mutableListOf(),
            dataInicial: LocalDate? = null,
            dataFinal: LocalDate? = null,
        ) : Builder {
            this.nascimentoUsarFiltro = usarFiltro
            this.nascimentoMachos = machos
            this.nascimentoFemeas = femeas

            this.nascimentoRacas.clear()
            this.nascimentoRacas.addAll(listaRacas)

            this.nascimentoDataInicial = dataInicial
            this.nascimentoDataFinal = dataFinal

            return this
        }

        fun setFiltroDiagnostico(
            usarFiltro: Boolean = false,
            descartadas: Boolean =  false,
            causasDescarte: List<CausaDescarte> = mutableListOf(),
            dataInicial: LocalDate? = null,
            dataFinal: LocalDate? = null
        ) : Builder {
            this.diagnosticoGestacaoUsarFiltro = usarFiltro
            this.diagnosticoGestacaoDescartadas = descartadas
            this.diagnosticoGestacaoCausasDescarte.clear()
            this.diagnosticoGestacaoCausasDescarte.addAll(causasDescarte)
            this.diagnosticoGestacaoDataInicial = dataInicial
            this.diagnosticoGestacaoDataFinal = dataFinal

            return this
        }

        fun setFiltroProtocoloReprodutivo(
            usarfiltro: Boolean = false,
            ressincronizacoes: Boolean = false,
            protocolos: MutableList<Long> = mutableListOf(),
            dataInicial: LocalDate? = null,
            dataFinal: LocalDate? = null
        ) : Builder {
            this.protocoloReprodutivoUsarFiltro = usarfiltro
            this.protocoloReprodutivoRessincronizacoes = ressincronizacoes
            this.protocoloReprodutivoProtocolos.clear()
            this.protocoloReprodutivoProtocolos.addAll(protocolos)
            this.protocoloReprodutivoDataInicial = dataInicial
            this.protocoloReprodutivoDataFinal = dataFinal

            return this
        }

        fun setFiltroInseminacao(
            usarfiltro: Boolean = false,
            touros: MutableList<Long> = mutableListOf(),
            dataInicial: LocalDate? = null,
            dataFinal: LocalDate? = null
        ) : Builder {
            this.inseminacaoUsarFiltro = usarfiltro
            this.inseminacaoTouros.clear()
            this.inseminacaoTouros.addAll(touros)
            this.inseminacaoDataInicial = dataInicial
            this.inseminacaoDataFinal = dataFinal

            return this
        }

        fun setFiltroLocalidades(localidades: MutableList<Long>) : Builder {
            this.localidadesIDs.clear()
            // IDs are stored as text and travel in the filter to getInitialList, which writes them
            // straight into its IN clause.
            this.localidadesIDs.addAll(localidades.map { it.toString() })
            return this
        }

        fun setFiltroProdutores(produtores: MutableList<Long>) : Builder {
            this.produtoresIDs.clear()
            this.produtoresIDs.addAll(produtores.map { it.toString() })
            return this
        }

        /**
         * Builds the parameter objects from the current field values. The arguments are
         * positional, so each one must follow its constructor's order.
         */
        private fun buildFilterParams() : ParametrosFiltroConsultaReprodutivo {
            val filtroGeral = ParametrosFiltroGeral(
                contado, naoContado, naoBnd, machos, femeas, dataContagemInicio, dataContagemFim,
                idadeMinima, idadeMaxima, pesoMinimo, pesoMaximo, dataPesagemInicio, dataPesagemFim
            )
            val filtroMatrizGestacao = ParametrosFiltroMatrizGestacao(matrizAndGestacaoUsarFiltro, matrizAndGestacaoDescartadas, matrizAndGestacaoCausasDescarte)
            val filtroParicao = ParametrosFiltroParicao(paricaoUsarFiltro,paricaoParidas,paricaoPrevisaoParto,paricaoParidasDataInicial,paricaoParidasDataFinal)
            val filtroCategoriaPorParto = ParametrosFiltroCategoriaPorParto(categoriaPorPartoUsarFiltro, categoriaPorPartoMultipara, categoriaPorPartoPrimipara, categoriaPorPartoNulipara)
            val filtroNascimento = ParametrosFiltroNascimento(nascimentoUsarFiltro, nascimentoMachos, nascimentoFemeas, nascimentoRacas, nascimentoDataInicial, nascimentoDataFinal)
            val filtroDiagnosticoGestacao = ParametrosFiltroDiagnosticoGestacao(diagnosticoGestacaoUsarFiltro, diagnosticoGestacaoDescartadas, diagnosticoGestacaoCausasDescarte, diagnosticoGestacaoDataInicial, diagnosticoGestacaoDataFinal)
            val filtroProtocoloReprodutivo = ParametrosFiltroProtocoloReprodutivo(protocoloReprodutivoUsarFiltro, protocoloReprodutivoRessincronizacoes, protocoloReprodutivoProtocolos, protocoloReprodutivoDataInicial, protocoloReprodutivoDataFinal)
            val filtroInseminacao = ParametrosFiltroInseminacao(inseminacaoUsarFiltro, inseminacaoTouros, inseminacaoDataInicial, inseminacaoDataFinal)
            val filtroLocalidades = ParametrosFiltroLocalidades(localidadesIDs)
            val filtroProdutores = ParametrosFiltroProdutores(produtoresIDs)

            return ParametrosFiltroConsultaReprodutivo(
                produtorID, fazendaID,
                filtroGeral, filtroMatrizGestacao, filtroParicao, filtroCategoriaPorParto, filtroNascimento, filtroDiagnosticoGestacao, filtroProtocoloReprodutivo, filtroInseminacao,
                filtroLocalidades, filtroProdutores)
        }

        /**
         * Returns false without starting anything when the filter reports no reproductive filter.
         * Otherwise it stores the IDs, filter and lists, resets shouldContinue, starts the service
         * and returns true.
         */
        fun startService(resultReceiver: BioxResultReceiver): Boolean {
            val filter = buildFilterParams()

            // The filter class decides peloMenosUmFiltroReprodutivo; when it is false, no extras
            // are written.
            if (!filter.peloMenosUmFiltroReprodutivo()) return false

            bundle.putLong("extra_produtor_id", produtorID)
            bundle.putLong("extra_fazenda_id", fazendaID)
            bundle.putParcelable(
                "extra_filter_consulta_reprodutivo",
                filter
            )

            // Adicionar Listas
            bundle.putStringArrayList("extra_localidades_list", ArrayList(localidadesIDs))
            bundle.putStringArrayList("extra_produtores_list", ArrayList(produtoresIDs))

            // The receiver goes straight onto the intent, and putExtras then merges the bundle's
            // extras into that same set, where onHandleIntent reads them together.
            intent.putExtra("extra_result_receiver", resultReceiver)
            intent.putExtras(bundle)

            // Reset before starting, so a cancel left over from an earlier run does not stop this
            // one at its first check.
            shouldContinue = true
            context.startService(intent)

            return true
        }
    }
}
