/*
 * Runs a reproductive-status query for the breeding females of one producer and farm on an
 * IntentService worker thread, and reports the outcome through a ResultReceiver passed in the
 * start intent. onHandleIntent reads and checks the extras. consultar then loads the candidate
 * females with one raw SQL query. processar sorts those females into discarded, pregnant or
 * finished-gestation groups using the obter* lookups, each run on Dispatchers.IO inside
 * runBlocking. Each lookup returns a LongSparseArray keyed by animal ID, which processar joins
 * back to the base items through a map built from the first query. Builder packs the IDs, filter
 * and receiver into the intent under the companion's keys, and the receiver gets either
 * EVENT_ERROR or EVENT_UPDATE_HEADER followed by EVENT_SUCESS.
 */
package br.com.pelmedor.bovitech.service

import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.os.ResultReceiver
import android.text.TextUtils

import androidx.collection.LongSparseArray

import br.com.pelmedor.bovitech.domain.ControleReprodutivoDaoSugar
import br.com.pelmedor.bovitech.domain.GestacaoDaoSugar
import br.com.pelmedor.bovitech.domain.type.CausaDescarte
import br.com.pelmedor.bovitech.domain.type.EstagioGestacao
import br.com.pelmedor.bovitech.domain.type.Raca
import br.com.pelmedor.bovitech.domain.type.Sexo
import br.com.pelmedor.bovitech.domain.type.StatusGestacao
import br.com.pelmedor.bovitech.model.ItemConsultaReprodutivo
import br.com.pelmedor.bovitech.model.ItemConsultaReprodutivoMatrizDescarte
import br.com.pelmedor.bovitech.model.ItemConsultaReprodutivoMatrizGestacao
import br.com.pelmedor.bovitech.model.filter.FiltroMatrizGestacaoConsultaReprodutivo
import br.com.pelmedor.bovitech.receiver.BioxResultReceiver
import br.com.pelmedor.bovitech.util.BioxCrashUtils
import br.com.pelmedor.bovitech.util.BioxDateUtils
import br.com.valriza.domain.util.SingletonCache

import com.orm.SugarContext
import com.orm.SugarDb
import com.orm.SugarRecord

import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import org.joda.time.LocalDate
import org.joda.time.Months

/**
 * IntentService handles one intent at a time on its own worker thread, so the blocking database
 * work and runBlocking below do not run on the main thread.
 */
class ConsultaControleReprodutivoMatrizGestacaoService :
    IntentService(ConsultaControleReprodutivoMatrizGestacaoService::class.java.name) {

    /**
     * A missing bundle, receiver or filter, or a zero producer or farm ID, throws before anything
     * is sent, so the receiver gets no event in those cases. Failures inside consultar or
     * processar are logged instead, and their message is sent back as EVENT_ERROR.
     */
    override fun onHandleIntent(intent: Intent?) {
        val bundle = intent?.extras ?: throw RuntimeException(ERROR_BUNDLE_NULL)
        val rs: ResultReceiver =
            bundle.getParcelable(EXTRA_RESULT_RECEIVER) ?: throw RuntimeException(ERROR_RESULT_RECEIVER_NULL)
        // getLong returns 0 when the key is absent, which is why the next two checks treat 0 as a
        // missing ID.
        val produtorID = bundle.getLong(EXTRA_LONG_PRODUTOR_ID)
        val fazendaID = bundle.getLong(EXTRA_LONG_FAZENDA_ID)
        if (produtorID == 0L) throw RuntimeException(ERROR_PRODUTOR_ID_NULL)
        if (fazendaID == 0L) throw RuntimeException(ERROR_FAZENDA_ID_NULL)
        val filtro = bundle.getParcelable<FiltroMatrizGestacaoConsultaReprodutivo>(EXTRA_FILTER_MATRIZ_GESTACAO)
            ?: throw RuntimeException(ERROR_FILTER_NULL)

        var animalFullList: List<ItemConsultaReprodutivo> = ArrayList()
        try {
            animalFullList = consultar(filtro)
            // processar builds a new list from the lookups, so a female from consultar that
            // matches none of them is left out of the result.
            animalFullList = processar(animalFullList, filtro, produtorID, fazendaID)
        } catch (e: Exception) {
            BioxCrashUtils.logException(ConsultaControleReprodutivoMatrizGestacaoService::class.java.simpleName, e)
            val b = Bundle()
            b.putString(EXTRA_ERROR_MESSAGE, e.message)
            rs.send(EVENT_ERROR, b)
            return
        }

        // These sends run only when no error was reported.
        rs.send(EVENT_UPDATE_HEADER, Bundle())
        val b = Bundle()
        // putParcelableArrayList needs an ArrayList, so the result is copied into one; each item
        // must be Parcelable for the receiver to get it.
        b.putParcelableArrayList(EXTRA_LISTA_MATRIZ_GESTACAO, ArrayList(animalFullList))
        rs.send(EVENT_SUCESS, b)
    }

    /**
     * Builds typed result items from the base list. With filtro.descartadas set, it emits only
     * discard items. Otherwise it emits pregnant items followed by finished-gestation items.
     * Within each group the order is ascending animal ID, because LongSparseArray keeps its keys
     * sorted.
     */
    private fun processar(
        animalFullList: List<ItemConsultaReprodutivo>,
        filtro: FiltroMatrizGestacaoConsultaReprodutivo,
        produtorID: Long,
        fazendaID: Long
    ): List<ItemConsultaReprodutivo> {
        val listaFinal = ArrayList<ItemConsultaReprodutivo>()
        // idList is mutable because pregnant IDs are removed from it before the gestation lookup
        // runs, so that lookup only checks females not already counted as pregnant.
        val idList: MutableList<Long> = animalFullList.map { it.animalID }.toMutableList()
        // If consultar returned the same animalID twice, for example through several estoque or
        // controle_reprodutivo rows, toMap keeps the last item for that ID while idList keeps
        // every copy.
        val mapAnimais = animalFullList.map { it.animalID to it }.toMap()

        // runBlocking holds the worker thread until every lookup has finished, so listaFinal is
        // complete before onHandleIntent sends it.
        runBlocking {
            val listCacheBundlePrenhe = LongSparseArray<ConsultaControleReprodutivoListarService.BundleMatrizGestacao>()
            val listCacheBundleGestacao = LongSparseArray<ConsultaControleReprodutivoListarService.BundleMatrizGestacao>()

            // Caso quero a lista de animais descartados, dou um SELECT em cima da tabela
            // Controle Reprodutivo e obtenho todos de um coup, com a causa de descarte
            // associada
            if (filtro.descartadas) {
                // This lookup rethrows its exceptions, so a failure here escapes processar and
                // reaches the receiver as EVENT_ERROR. The two pregnancy lookups swallow theirs
                // instead.
                val listCacheBundleDescarte = withContext(Dispatchers.IO) {
                    obterAnimaisParaMatrizGestacaoDescarte(
                        produtorID = produtorID,
                        fazendaID = fazendaID,
                        causasDescarte = filtro.causaDescarte,
                        idMatrizes = idList
                    )
                }

                for (i in 0 until listCacheBundleDescarte.size()) {
                    val key = listCacheBundleDescarte.keyAt(i)
                    val bundle = listCacheBundleDescarte.valueAt(i)
                    // Discard rows whose matriz is not in the base list are skipped. This can
                    // happen when idList was empty, because the query then has no IN filter on
                    // matriz IDs.
                    mapAnimais[key]?.let { animal ->
                        listaFinal.add(
                            ItemConsultaReprodutivoMatrizDescarte(
                                base = animal,
                                causaDescarte = bundle.causaDescarte,
                                dataDescarte = bundle.dataDiagnostico
                            )
                        )
                    }
                }
            } else {
                // Verifico matrizes prenhe
                val listaPrenhe = withContext(Dispatchers.IO) {
                    // The pregnancy check runs first and sees every ID from consultar.
                    obterAnimaisParaMatrizGestacaoPrenhe(idMatrizes = idList)
                }
                for (i in 0 until listaPrenhe.size()) {
                    val idPrenhe = listaPrenhe.keyAt(i)
                    listCacheBundlePrenhe.put(idPrenhe, listaPrenhe.valueAt(i))
                    // idPrenhe is a Long, so remove drops the element with that value rather than
                    // the element at that index.
                    idList.remove(idPrenhe)
                }
                // Verifico gestação
                val listaGestacao = withContext(Dispatchers.IO) {
                    // Only females that are not pregnant reach this lookup, which keeps those
                    // whose last gestation is FINALIZADA.
                    obterAnimaisParaMatrizGestacao(idMatrizes = idList)
                }
                for (i in 0 until listaGestacao.size()) {
                    val idGestacao = listaGestacao.keyAt(i)
                    listCacheBundleGestacao.put(idGestacao, listaGestacao.valueAt(i))
                    idList.remove(idGestacao)
                }
            }

            // Quando chega aqui a lista de IDs deverá ser composta
            // de Ids Prenhes, Ids Gestação e Ids Vazia

            for (i in 0 until listCacheBundlePrenhe.size()) {
                // Both loops below build the same item type; only the source array differs, which
                // fixes whether pregnant or finished entries come first.
                val idPrenhe = listCacheBundlePrenhe.keyAt(i)
                val bundle = listCacheBundlePrenhe.valueAt(i)
                mapAnimais[idPrenhe]?.let { animal ->
                    listaFinal.add(
                        ItemConsultaReprodutivoMatrizGestacao(
                            base = animal,
                            estagioGestacao = bundle.estagioGestacao,
                            mesesGestacao = bundle.mesesGestacao,
                            dataGestacao = bundle.dataDiagnostico
                        )
                    )
                }
            }
            for (i in 0 until listCacheBundleGestacao.size()) {
                val idGestacao = listCacheBundleGestacao.keyAt(i)
                val bundle = listCacheBundleGestacao.valueAt(i)
                mapAnimais[idGestacao]?.let { animal ->
                    listaFinal.add(
                        ItemConsultaReprodutivoMatrizGestacao(
                            base = animal,
                            estagioGestacao = bundle.estagioGestacao,
                            mesesGestacao = bundle.mesesGestacao,
                            dataGestacao = bundle.dataDiagnostico
                        )
                    )
                }
            }
        }
        // Empty when every lookup found nothing or when consultar returned no females.
        return listaFinal
    }

    /**
     * This getter has no backing field, so each access, including every pass of the per-animal
     * loops, asks SingletonCache for the instance again.
     */
    private val controleReprodutivoDao: ControleReprodutivoDaoSugar
        get() = SingletonCache.getInstance(ControleReprodutivoDaoSugar::class.java)

    private val gestacaoDao: GestacaoDaoSugar
        get() = SingletonCache.getInstance(GestacaoDaoSugar::class.java)

    /**
     * Busca as fêmeas com controle reprodutivo do produtor e da fazenda do filtro.
     */
    private fun consultar(filtro: FiltroMatrizGestacaoConsultaReprodutivo): List<ItemConsultaReprodutivo> {
        val listaAnimais = ArrayList<ItemConsultaReprodutivo>()
        // The current graph depth is saved, forced to 1 for this query, and restored in the
        // finally block even when the query or an enum lookup throws.
        val objGraphDepth = SugarRecord.objGraphDepth
        SugarRecord.objGraphDepth = 1
        var db: SugarDb? = null
        var c: Cursor? = null
        try {
            db = SugarContext.getSugarContext().sugarDb
            val queryArgs = ArrayList<Any>()
            // One row per animal, stock and reproductive-control combination. peso is the weight
            // of the latest animal_pesagem row by date, and is NULL when the animal has no
            // weighing.
            val query = StringBuilder().append("select ")
                .append("e.animal_id as animal_id, ")
                .append(
                    "a.numeracao_padrao as numeracao_padrao, " +
                            "a.data_nascimento as data_nascimento, " +
                            "a.raca as raca, " +
                            "a.sexo as sexo, "
                )
                .append("(select ap.peso from animal_pesagem ap where ap.animal_id = a.id order by ap.data desc limit 1) as peso ")
                .append("from animal a ")
                .append("inner join estoque e on e.animal_id = a.id ")
                .append("inner join controle_reprodutivo cr on cr.matriz_id = a.id ")
                .append("where cr.produtor_id = ? and cr.fazenda_id = ? and a.sexo = 'FEMEA' ")
            // The producer and farm bound here come from the filter's filtroGerais, not from the
            // IDs read from the intent extras.
            queryArgs.add(filtro.filtroGerais.produtorID)
            queryArgs.add(filtro.filtroGerais.fazendaID)
            // Precisa ser 10 meses de idade para frente
            val localDate = LocalDate.now().minusMonths(10)
            // The cutoff is the start of the local day ten months back. Joda clamps the day of
            // month, so a run on day 31 lands on day 30 when that earlier month has 30 days.
            query.append(" and a.data_nascimento ").append("<= ").append("? ")
            // data_nascimento is compared as epoch milliseconds. Every bind value is turned into a
            // string at the rawQuery call.
            queryArgs.add(localDate.toDateTimeAtStartOfDay().toDate().time)
            c = db.db
                .rawQuery(query.toString(), queryArgs.map { q -> q.toString() }.toTypedArray())
            while (c.moveToNext()) {
                val animalID = c.getLong(c.getColumnIndexOrThrow("animal_id"))
                val numeracao = c.getString(c.getColumnIndexOrThrow("numeracao_padrao"))
                val dataNascimentoLong = c.getLong(c.getColumnIndexOrThrow("data_nascimento"))
                val dataNascimento = Date(dataNascimentoLong)
                val raca = c.getString(c.getColumnIndexOrThrow("raca"))
                val sexo = c.getString(c.getColumnIndexOrThrow("sexo"))
                val peso = c.getDouble(c.getColumnIndexOrThrow("peso"))
                val idade = BioxDateUtils.getMesesDesdeData(dataNascimento)
                // Raca.valueOf and Sexo.valueOf throw on a name they do not know. That exception
                // leaves consultar and is reported by onHandleIntent as EVENT_ERROR.
                listaAnimais.add(
                    ItemConsultaReprodutivo(
                        animalID = animalID,
                        numeroSisbov = numeracao,
                        descricaoRaca = Raca.valueOf(raca).descricao,
                        descricaoSexo = Sexo.valueOf(sexo).descricao,
                        idadeEmMeses = idade,
                        peso = peso
                    )
                )
            }
        } finally {
            if (c != null) c.close()
            SugarRecord.objGraphDepth = objGraphDepth
        }
        return listaAnimais
    }

    /**
     * For each ID, reads the last recorded gestation map and keeps the female only when its status
     * is FINALIZADA. The entry gets the stage from the map, mesesGestacao 0 and the current time
     * as its date. Any exception, including a failed String cast, is logged and swallowed, so the
     * IDs handled before the failure are still returned. async plus await inside coroutineScope
     * runs the body on the caller's dispatcher and hands back its result.
     */
    internal suspend fun obterAnimaisParaMatrizGestacao(
        idMatrizes: List<Long>
    ): LongSparseArray<ConsultaControleReprodutivoListarService.BundleMatrizGestacao> {
        return coroutineScope {
            async {
                val listaMatrizes = LongSparseArray<ConsultaControleReprodutivoListarService.BundleMatrizGestacao>()
                try {
                    for (idMatriz in idMatrizes) {
                        val mapaUltimaGestacao = gestacaoDao.obterMapaUltimaGestacaoLancada(idMatriz)
                        mapaUltimaGestacao?.let { mug ->
                            val estagioGestacao = mug["estagio_gestacao"]
                            val statusGestacao = mug["status_gestacao"]
                            // A null gestation map is skipped by the let above. statusGestacao
                            // must be a String here, or the cast throws and ends the loop.
                            if (StatusGestacao.obterStatus(statusGestacao as String) == StatusGestacao.FINALIZADA) {
                                val estagioGestacaoEnum =
                                    EstagioGestacao.obterEstadio(estagioGestacao as String)
                                listaMatrizes.put(
                                    idMatriz,
                                    ConsultaControleReprodutivoListarService.BundleMatrizGestacao(
                                        matrizID = idMatriz,
                                        estagioGestacao = estagioGestacaoEnum,
                                        mesesGestacao = 0,
                                        dataDiagnostico = Date()
                                    )
                                )
                            }
                        }
                    }
                } catch (e: Exception) {
                    BioxCrashUtils.logException(ConsultaControleReprodutivoMatrizGestacaoService::class.java.simpleName, e)
                }
                listaMatrizes
            }.await()
        }
    }

    /**
     * Keeps a female as PRENHE only when all of these hold: she has a last gestation; she has a
     * last diagnosis or a last insemination; the gestation status is INICIADA; and, if the
     * diagnosis is newer than the insemination, that diagnosis is CHEIA. Exceptions are logged and
     * swallowed, as in obterAnimaisParaMatrizGestacao.
     */
    internal suspend fun obterAnimaisParaMatrizGestacaoPrenhe(
        idMatrizes: List<Long>
    ): LongSparseArray<ConsultaControleReprodutivoListarService.BundleMatrizGestacao> {
        return coroutineScope {
            async {
                val listaMatrizes = LongSparseArray<ConsultaControleReprodutivoListarService.BundleMatrizGestacao>()
                try {
                    for (idMatriz in idMatrizes) {
                        val mapaUltimoDiagnostico =
                            controleReprodutivoDao.obterUltimoDiagnostico(idMatriz)
                        val mapaUltimaInseminacao =
                            controleReprodutivoDao.obterUltimaInseminacao(idMatriz)
                        val mapaUltimaGestacao = gestacaoDao.obterMapaUltimaGestacaoLancada(idMatriz)
                        if (mapaUltimaGestacao != null && (mapaUltimoDiagnostico != null || mapaUltimaInseminacao != null)) {
                            // These casts expect epoch milliseconds as a Long and the status as a
                            // String; any other type throws ClassCastException and ends the loop.
                            val mesInicioGestacao = mapaUltimaGestacao["mes_inicio_gestacao"] as Long
                            val statusGestacao = mapaUltimaGestacao["status_gestacao"] as String
                            // Verificação extra dos status da inseminação e diagnóstico, caso não estiver no status de INICIADA, ele ignora esse animal
                            if (StatusGestacao.obterStatus(statusGestacao) == StatusGestacao.INICIADA) {
                                // A missing diagnosis map or date counts as 0, so it can never be
                                // newer than an insemination.
                                var dataUltimoEv: Long =
                                    if (mapaUltimoDiagnostico != null && mapaUltimoDiagnostico["data_diagnostico"] != null)
                                        mapaUltimoDiagnostico["data_diagnostico"] as Long
                                    else 0L
                                // A missing insemination map or date also counts as 0.
                                val dataInseminacao: Long =
                                    if (mapaUltimaInseminacao != null && mapaUltimaInseminacao["data_inseminacao"] != null)
                                        mapaUltimaInseminacao["data_inseminacao"] as Long
                                    else 0L
                                val dataInseminacaoValida: Long = if (dataInseminacao > 0L) dataInseminacao else 0L
                                var considera = true
                                // Example: diagnosis at 1000 and insemination at 500. The female
                                // is kept with date 1000 only if the diagnosis state is CHEIA, and
                                // dropped otherwise. With diagnosis at 400 and insemination at
                                // 500, the else branch keeps her with date 500.
                                if (dataUltimoEv > dataInseminacao && dataUltimoEv > 0L) {
                                    val estadoDiagnostico =
                                        mapaUltimoDiagnostico?.get("estado_diagnostico")
                                    considera =
                                        estadoDiagnostico != null && estadoDiagnostico == "CHEIA" && dataUltimoEv > dataInseminacaoValida
                                    if (!considera) {
                                        dataUltimoEv = dataInseminacaoValida
                                    }
                                } else {
                                    // The insemination date is used here. When it is also 0, the
                                    // date becomes the epoch start.
                                    dataUltimoEv = dataInseminacaoValida
                                }
                                if (considera) {
                                    // The LocalDate constructors read milliseconds in the default
                                    // time zone. monthsBetween counts only whole months, so a
                                    // start on the 10th of one month and a today on the 9th of the
                                    // third month after gives 2.
                                    val dataUltimoDiagnostico = LocalDate(dataUltimoEv)
                                    // Meses desde o início da gestação até hoje
                                    val mesesGestacao = Months.monthsBetween(
                                        LocalDate(mesInicioGestacao),
                                        LocalDate.now()
                                    ).months
                                    listaMatrizes.put(
                                        idMatriz,
                                        ConsultaControleReprodutivoListarService.BundleMatrizGestacao(
                                            matrizID = idMatriz,
                                            estagioGestacao = EstagioGestacao.PRENHE,
                                            mesesGestacao = mesesGestacao,
                                            dataDiagnostico = dataUltimoDiagnostico.toDate()
                                        )
                                    )
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // The female whose data caused the failure, and all later ones, are left out,
                    // and the caller still gets a normal result.
                    BioxCrashUtils.logException(ConsultaControleReprodutivoMatrizGestacaoService::class.java.simpleName, e)
                }
                listaMatrizes
            }.await()
        }
    }

    /**
     * Returns one entry per discarded matriz, holding its discard cause and the date of its latest
     * VAZIA diagnosis. The date is null when there is none. When a matriz has several
     * controle_reprodutivo rows, the last row read overwrites the earlier ones.
     */
    internal suspend fun obterAnimaisParaMatrizGestacaoDescarte(
        produtorID: Long,
        fazendaID: Long,
        causasDescarte: List<CausaDescarte>,
        idMatrizes: List<Long>
    ): LongSparseArray<ConsultaControleReprodutivoListarService.BundleMatrizGestacaoDescarte> {
        return coroutineScope {
            async {
                val listaMatrizes = LongSparseArray<ConsultaControleReprodutivoListarService.BundleMatrizGestacaoDescarte>()
                var db: SugarDb? = null
                var cursor: Cursor? = null
                try {
                    // Acesso ao banco nativo (reflection do Sugar)
                    val cntField = SugarContext.getSugarContext().javaClass
                        .getDeclaredField("sugarDb")
                    cntField.isAccessible = true
                    // Reads the SugarDb held by the Sugar context through its declared sugarDb
                    // field; consultar gets the same object through the sugarDb getter.
                    db = cntField[SugarContext.getSugarContext()] as SugarDb
                    val queryArgs = ArrayList<Any>()
                    val query = StringBuilder()
                    query.append("SELECT cr.MATRIZ_ID AS MATRIZ_ID, cr.CAUSA_DESCARTE AS CAUSA_DESCARTE ")
                    query.append(", (select max(i.data_diagnostico) from item_diagnostico i where i.controle_reprodutivo_id = cr.id and i.estado_diagnostico = 'VAZIA' ) as DATA_DIAGNOSTICO ")
                    query.append("FROM controle_reprodutivo cr ")
                    query.append("WHERE cr.produtor_id = ? and cr.fazenda_id = ? ")
                    queryArgs.add(produtorID)
                    queryArgs.add(fazendaID)
                    // An empty ID list adds no IN clause, so every matriz of the producer and farm
                    // is returned.
                    if (idMatrizes.isNotEmpty()) {
                        query.append("and cr.matriz_id IN (")
                        // The IDs are written into the SQL text rather than bound; for example,
                        // IDs 3 and 7 give "IN (3,7)".
                        query.append(TextUtils.join(",", idMatrizes))
                        query.append(") ")
                    }
                    if (causasDescarte.isNotEmpty()) {
                        query.append("and cr.CAUSA_DESCARTE IN ('")
                        // Each cause is written as the toString of its enum value, quoted, so two
                        // causes give IN ('x','y') with their string forms.
                        query.append(TextUtils.join("','", causasDescarte))
                        query.append("') ")
                    }
                    cursor = db.db.rawQuery(
                        query.toString(),
                        queryArgs.map { q -> q.toString() }.toTypedArray()
                    )
                    while (cursor.moveToNext()) {
                        val matrizID = cursor.getLong(cursor.getColumnIndexOrThrow("MATRIZ_ID"))
                        // A NULL subquery result reads as 0 here, and the next line maps that to a
                        // null date.
                        val dataEv = cursor.getLong(cursor.getColumnIndexOrThrow("DATA_DIAGNOSTICO"))
                        val dataUltimoDiagnostico = if (dataEv > 0) Date(dataEv) else null
                        val causa = cursor.getString(cursor.getColumnIndexOrThrow("CAUSA_DESCARTE"))
                        // valueOf throws for a null or unknown cause. The catch below logs that
                        // and rethrows it, so it reaches onHandleIntent as EVENT_ERROR.
                        val causaDescarte = CausaDescarte.valueOf(causa)
                        listaMatrizes.put(
                            matrizID,
                            ConsultaControleReprodutivoListarService.BundleMatrizGestacaoDescarte(
                                matrizID = matrizID,
                                dataDiagnostico = dataUltimoDiagnostico,
                                causaDescarte = causaDescarte
                            )
                        )
                    }
                } catch (e: Exception) {
                    BioxCrashUtils.logException(ConsultaControleReprodutivoListarService::class.java.simpleName + " obterAnimaisParaMatrizGestacaoDescarte", e)
                    throw e
                } finally {
                    // Only the cursor is closed here; the SugarDb belongs to the Sugar context.
                    cursor?.close()
                }
                listaMatrizes
            }.await()
        }
    }

    /**
     * setFilter must be called before startService, or the lateinit filtro throws when it is read.
     * The producer and farm IDs must be nonzero, because the service throws on 0.
     */
    class Builder(
        private val context: Context,
        private val produtorID: Long,
        private val fazendaID: Long
    ) {
        private lateinit var filtro: FiltroMatrizGestacaoConsultaReprodutivo
        private val intent: Intent = Intent(context, ConsultaControleReprodutivoMatrizGestacaoService::class.java)
        private val bundle: Bundle = Bundle()

        fun setFilter(filtro: FiltroMatrizGestacaoConsultaReprodutivo): Builder {
            this.filtro = filtro
            return this
        }

        fun startService(resultReceiver: BioxResultReceiver): Boolean {
            bundle.putLong(EXTRA_LONG_PRODUTOR_ID, produtorID)
            bundle.putLong(EXTRA_LONG_FAZENDA_ID, fazendaID)
            bundle.putParcelable(EXTRA_FILTER_MATRIZ_GESTACAO, filtro)
            // The receiver goes straight onto the intent and the other values go in through
            // putExtras. The service reads all of them from the same extras bundle.
            intent.putExtra(EXTRA_RESULT_RECEIVER, resultReceiver)
            intent.putExtras(bundle)
            context.startService(intent)
            // Returns true without checking whether startService succeeded.
            return true
        }
    }

    /**
     * The keys and event codes here are shared by Builder, onHandleIntent and whatever handles the
     * BioxResultReceiver.
     */
    companion object {
        // Extras
        const val EXTRA_RESULT_RECEIVER = "extra_result_receiver"
        const val EXTRA_LONG_PRODUTOR_ID = "extra_produtor_id"
        const val EXTRA_LONG_FAZENDA_ID = "extra_fazenda_id"
        const val EXTRA_FILTER_MATRIZ_GESTACAO = "extra_filter_matriz_gestacao"
        const val EXTRA_LISTA_MATRIZ_GESTACAO = "extra_animal_full_list"
        const val EXTRA_ERROR_MESSAGE = "error_message"

        // Events
        const val EVENT_UPDATE_HEADER = 8888
        /**
         * Sent with EXTRA_ERROR_MESSAGE when consultar or processar throws. Neither
         * EVENT_UPDATE_HEADER nor EVENT_SUCESS follows it.
         */
        const val EVENT_ERROR = -7777
        const val EVENT_SUCESS = 9999

        // Erros
        const val ERROR_RESULT_RECEIVER_NULL = "Result receiver is null"
        const val ERROR_PRODUTOR_ID_NULL = "Produtor ID está vazio"
        const val ERROR_FAZENDA_ID_NULL = "Fazenda ID está vazio"
        const val ERROR_BUNDLE_NULL = "Bundle is null"
        const val ERROR_FILTER_NULL = "filtro is null"
    }
}
