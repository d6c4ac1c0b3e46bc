/*
 * Loads the insemination records of one producer and farm, optionally limited by an inclusive date
 * range and a set of bull ids, into a map keyed by insemination id. The SQL is built in one pass,
 * run through the Sugar database's raw query, and each row becomes a BundleInseminacao. The work
 * runs in an async inside coroutineScope that is awaited at once, so it uses the caller's
 * dispatcher and the function suspends until the map is ready. Any failure is logged, and the rows
 * collected so far are returned.
 */
package br.com.pelmedor.bovitech.service

import android.text.TextUtils
import androidx.collection.LongSparseArray
import br.com.pelmedor.bovitech.service.ConsultaControleReprodutivoListarService.BundleInseminacao
import br.com.pelmedor.bovitech.util.BioxCrashUtils
import com.orm.SugarContext
import com.orm.SugarDb
import java.util.Date
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal suspend fun listarInseminacoes(produtorID: Long, fazendaID: Long, dataInicial: Date?, dataFinal: Date?, touros: MutableList<Long>): LongSparseArray<BundleInseminacao> = coroutineScope {

    val listaAsync = async {

        val inseminacoes = LongSparseArray<BundleInseminacao>()

        val sugarDB: SugarDb
        try {
            sugarDB = SugarContext.getSugarContext().sugarDb
        } catch (errConnection: Exception) {
            BioxCrashUtils.logException("ConsultaControleReprodutivoListarService listarInseminacoes", errConnection)
            // With no connection, return the empty map before the query.
            return@async inseminacoes
        }

        try {

            val argumentos = mutableListOf<Any>()
            val sql = StringBuilder()
            sql.append("select")
                    .append(" ap.id as INSEMINACAO_ID,")
                    .append(" (select t.nome from touro t where t.ID = ap.TOURO_ID) as TOURO_NOME,")
                    .append(" ap.data_inseminacao as DATA_INSEMINACAO,")
                    .append(" ap.matriz_id as MATRIZ_ID")
                    .append(" from aplicacao_inseminacao ap")
                    .append(" where ap.PRODUTOR_ID = ?")
                    .append(" and ap.FAZENDA_ID = ?")
            // Bound values follow the order of their placeholders: producer, farm, then the start
            // and end dates when present, each as epoch milliseconds.
            argumentos.add(produtorID)
            argumentos.add(fazendaID)

            if (dataInicial != null) {
                sql.append(" and ap.data_inseminacao >= ?")
                argumentos.add(dataInicial.time)
            }

            if (dataFinal != null) {
                sql.append(" and ap.data_inseminacao <= ?")
                argumentos.add(dataFinal.time)
            }

            // An empty bull list adds no filter, so all bulls match. Otherwise the ids are written
            // into the SQL text rather than bound, so ids 3 and 7 become IN ('3','7').
            if (touros.isNotEmpty()) {
                sql.append(" and TOURO_ID IN ('")
                        .append(TextUtils.join("','", touros))
                        .append("') ")
            }

            sql.append(" order by ap.MATRIZ_ID")

            // rawQuery takes String arguments, so every bound value, including the Long dates, is
            // passed through toString.
            val cursor = sugarDB.db.rawQuery(sql.toString(), argumentos.map { it.toString() }.toTypedArray())

            try {

                while (cursor.moveToNext()) {

                    val inseminacaoIdColIndex = cursor.getColumnIndexOrThrow("INSEMINACAO_ID")
                    val inseminacaoId = cursor.getLong(inseminacaoIdColIndex)

                    val nomeTouroColIndex = cursor.getColumnIndexOrThrow("TOURO_NOME")
                    val nomeTouro = cursor.getString(nomeTouroColIndex)

                    val dataInseminacaoColIndex = cursor.getColumnIndexOrThrow("DATA_INSEMINACAO")
                    val dataInseminacao = cursor.getLong(dataInseminacaoColIndex)

                    val matrizIdColIndex = cursor.getColumnIndexOrThrow("MATRIZ_ID")
                    val matrizId = cursor.getLong(matrizIdColIndex)

                    // LongSparseArray keeps its keys sorted, so readers see the rows in
                    // insemination-id order, not in the MATRIZ_ID order of the query. A null bull
                    // name throws here and is caught below, which ends the loop with only the rows
                    // already put.
                    inseminacoes.put(
                            inseminacaoId, BundleInseminacao(
                            inseminacaoId,
                            nomeTouro!!,
                            Date(dataInseminacao),
                            matrizId
                    )
                    )

                }

            } finally {
                cursor.close()
            }
        } catch (ex: Exception) {
            BioxCrashUtils.logException("ConsultaControleReprodutivoListarService listarInseminacoes", ex)
        }

        return@async inseminacoes

    }

    listaAsync.await()

}
