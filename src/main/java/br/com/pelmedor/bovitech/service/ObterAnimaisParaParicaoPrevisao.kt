/*
 * Builds a map from matriz ID to a calving-forecast bundle for one producer and farm by reading
 * the latest gestation row of each matriz straight from the Sugar ORM database with a raw SQL
 * query. The work runs in an async child of coroutineScope that is awaited at once, so the caller
 * suspends until the map is ready. A failure in getting the database or in running the query is
 * logged and returns the map as filled so far, rather than throwing. The cursor is closed in the
 * finally block on every path.
 */
package br.com.pelmedor.bovitech.service

import android.database.Cursor
import android.text.TextUtils

import androidx.collection.LongSparseArray

import br.com.pelmedor.bovitech.service.ConsultaControleReprodutivoListarService.BundleMatrizParicaoPrevisao
import br.com.pelmedor.bovitech.util.BioxCrashUtils
import br.com.pelmedor.bovitech.util.BioxDateUtils

import com.orm.SugarContext
import com.orm.SugarDb

import java.lang.reflect.Field
import java.util.Date

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal suspend fun ConsultaControleReprodutivoListarService.obterAnimaisParaParicaoPrevisao(
    produtorID: Long,
    fazendaID: Long,
    idMatrizes: List<Long>
): LongSparseArray<ConsultaControleReprodutivoListarService.BundleMatrizParicaoPrevisao> =
    coroutineScope {
        val job = async {
            val mapMatrizesParicoesPrevisao: LongSparseArray<BundleMatrizParicaoPrevisao> = LongSparseArray()

            // Both are declared outside the try blocks so that the finally block can reach the
            // cursor whichever branch returns.
            var cursor: Cursor? = null
            var sugarDb: SugarDb? = null

            try {
                try {
                    // SugarContext keeps its SugarDb in a private field
                    val field: Field = SugarContext.getSugarContext().javaClass.getDeclaredField("sugarDb")
                    field.isAccessible = true
                    sugarDb = field.get(SugarContext.getSugarContext()) as SugarDb
                } catch (exception: Exception) {
                    BioxCrashUtils.logException("ConsultaControleReprodutivoListarService obterAnimaisParaParicaoPrevisao", exception)
                    // return@async leaves only the async block; the outer finally still runs, with
                    // cursor still null at this point.
                    return@async mapMatrizesParicoesPrevisao
                }

                try {
                    // Only the producer and farm IDs are bound, in the order their placeholders
                    // are appended; rawQuery takes string arguments, so they are converted when
                    // the query runs.
                    val param: MutableList<Long> = mutableListOf()
                    val stringBuilder = StringBuilder()

                    stringBuilder.append("SELECT G.MATRIZ_ID AS MATRIZ_ID, G.MES_INICIO_GESTACAO AS MES_INICIO_GESTACAO, G.MES_FIM_GESTACAO AS MES_FIM_GESTACAO ")
                    stringBuilder.append("FROM GESTACAO G ")

                    // The subquery takes the latest MES_FIM_GESTACAO per MATRIZ_ID. The join keeps
                    // only gestation rows ending on their own matriz's latest date.
                    stringBuilder.append("INNER JOIN ( ")
                    stringBuilder.append("SELECT MATRIZ_ID, MAX(MES_FIM_GESTACAO) as MAX_MES_FIM_GESTACAO ")
                    stringBuilder.append("FROM GESTACAO ")
                    stringBuilder.append("GROUP BY MATRIZ_ID ")
                    stringBuilder.append("HAVING STATUS_GESTACAO = 'INICIADA') GG ")
                    stringBuilder.append("ON G.MATRIZ_ID = GG.MATRIZ_ID AND G.MES_FIM_GESTACAO = GG.MAX_MES_FIM_GESTACAO ")

                    stringBuilder.append("WHERE G.PRODUTOR_ID = ? ")
                    param.add(produtorID)
                    stringBuilder.append("AND G.FAZENDA_ID = ? ")
                    param.add(fazendaID)
                    stringBuilder.append("AND G.ESTAGIO_GESTACAO = 'PRENHE' ")
                    stringBuilder.append("AND G.STATUS_GESTACAO = 'INICIADA' ")

                    // An empty idMatrizes omits the IN filter, so every matching matriz of the
                    // farm is returned rather than none; for example, IDs 4, 7 and 9 give "IN
                    // (4,7,9)".
                    if (idMatrizes.isNotEmpty()) {
                        stringBuilder.append("AND G.MATRIZ_ID IN (${TextUtils.join(",", idMatrizes)}) ")
                    }

                    cursor = sugarDb.db.rawQuery(stringBuilder.toString(), param.map { it.toString() }.toTypedArray())

                    // LongSparseArray.put replaces any earlier entry, so if two rows share a
                    // MATRIZ_ID, the later row wins.
                    while (cursor.moveToNext()) {
                        val idMatriz: Long = cursor.getLong(cursor.getColumnIndexOrThrow("MATRIZ_ID"))
                        // Both gestation columns are read as millisecond timestamps for
                        // Date(long).
                        val dataInicioGestacao: Date = Date(cursor.getLong(cursor.getColumnIndexOrThrow("MES_INICIO_GESTACAO")))
                        val dataFimGestacao: Date = Date(cursor.getLong(cursor.getColumnIndexOrThrow("MES_FIM_GESTACAO")))
                        val dataHoje: Date = Date()
                        // Months are counted from the gestation start to now; 11 months is kept
                        // and 12 is dropped. dataDiagnostico stays null, and dataParicao is the
                        // stored gestation end date.
                        val mesesEntreGestacao: Int = BioxDateUtils.getMesesDesdeData(dataInicioGestacao)

                        if (mesesEntreGestacao <= 11) {
                            mapMatrizesParicoesPrevisao.put(
                                idMatriz, BundleMatrizParicaoPrevisao(
                                    matrizID = idMatriz,
                                    dataDiagnostico = null,
                                    mesesGestacao = mesesEntreGestacao,
                                    dataParicao = dataFimGestacao
                                )
                            )
                        }
                    }
                } catch (exception: Exception) {
                    BioxCrashUtils.logException("ConsultaControleReprodutivoListarService obterAnimaisParaParicaoPrevisao", exception)
                    return@async mapMatrizesParicoesPrevisao
                }

                // This is reached only after the whole cursor has been read without error.
                mapMatrizesParicoesPrevisao
            } finally {
                // This runs on every exit, including the early returns and the logged exceptions.
                cursor?.close()
            }
        }
        job.await()
    }
