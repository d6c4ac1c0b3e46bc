/*
 * Builds a map from each matriz id of a producer and farm to its latest pregnancy diagnosis within
 * a date window. It joins ITEM_DIAGNOSTICO to CONTROLE_REPRODUTIVO in a raw query on the SQLite
 * handle taken from SugarContext by reflection. Rows come back in date order and are folded into a
 * LongSparseArray, so later diagnoses overwrite earlier ones. The query runs in an async child of
 * the caller's scope and is awaited at once.
 */
package br.com.pelmedor.bovitech.service

import android.database.Cursor

import androidx.collection.LongSparseArray

import br.com.pelmedor.bovitech.domain.type.EstadoDiagnosticoReprodutivo
import br.com.pelmedor.bovitech.service.ConsultaControleReprodutivoListarService.BundleMatrizDiagnosticoGestacao
import br.com.pelmedor.bovitech.util.BioxCrashUtils

import com.orm.SugarContext
import com.orm.SugarDb

import java.util.Date

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

suspend fun CoroutineScope.obterAnimaisParaDiagnosticoGestacao(
    produtorID: Long,
    fazendaID: Long,
    dataInicial: Date,
    dataFinal: Date
): LongSparseArray<BundleMatrizDiagnosticoGestacao> = async {
    val bundleGestacao = androidx.collection.LongSparseArray<BundleMatrizDiagnosticoGestacao>()
    var db: SugarDb? = null
    var cursor: Cursor? = null
    try {
        // SugarContext keeps its SugarDb in a private field
        val sugarField = SugarContext.getSugarContext().javaClass
            .getDeclaredField("sugarDb")
        sugarField.isAccessible = true
        db = sugarField.get(SugarContext.getSugarContext()) as SugarDb
        val params = arrayListOf<Any>()
        val sql = StringBuilder()
        // DISTINCT applies to the whole selected row, so a matriz with several diagnoses still
        // returns one row per date and state.
        sql.append("select distinct(cr.matriz_id), ")
        sql.append("item.DATA_DIAGNOSTICO AS DATA_DIAGNOSTICO, " +
                "item.ESTADO_DIAGNOSTICO AS ESTADO_DIAGNOSTICO ")
        sql.append("from ITEM_DIAGNOSTICO item ")
        sql.append("inner join CONTROLE_REPRODUTIVO cr on cr.id = item.CONTROLE_REPRODUTIVO_ID ")
        sql.append("where ")
        sql.append("cr.PRODUTOR_ID = ? and cr.FAZENDA_ID = ? ")
        params.add(produtorID)
        params.add(fazendaID)
        // Dates are compared as epoch milliseconds in a half-open window. A diagnosis exactly at
        // dataFinal is left out, and one at dataInicial is kept.
        sql.append("AND item.DATA_DIAGNOSTICO >= ? AND item.DATA_DIAGNOSTICO < ? ")
        sql.append("order by item.DATA_DIAGNOSTICO ")
        params.add(dataInicial.time)
        params.add(dataFinal.time)
        cursor = db.db.rawQuery(sql.toString(), params.map { it.toString() }.toTypedArray())
        while (cursor.moveToNext()) {
            val matrizID = cursor.getLong(cursor.getColumnIndexOrThrow("MATRIZ_ID"))
            val ultimoDiagnosticoLong = cursor.getLong(cursor.getColumnIndexOrThrow(
                "DATA_DIAGNOSTICO"))
            val data = Date(ultimoDiagnosticoLong)
            val estadoDiagnostico = cursor.getString(cursor.getColumnIndexOrThrow(
                "ESTADO_DIAGNOSTICO"))
            // valueOf throws for a name outside EstadoDiagnosticoReprodutivo. The catch below then
            // ends the loop, and only the entries already put are returned.
            val ultimoEstadoDiagnostico = EstadoDiagnosticoReprodutivo.valueOf(estadoDiagnostico!!)
            // put replaces any earlier entry for the same matriz, so the last row read wins, and
            // the query orders rows by diagnosis date.
            bundleGestacao.put(matrizID, BundleMatrizDiagnosticoGestacao(
                matrizID, data, null, ultimoEstadoDiagnostico))
        }
    } catch (e: Exception) {
        // A failure is logged with the window bounds and not rethrown, so the caller receives a
        // partial or empty map.
        BioxCrashUtils.logException("obterAnimaisParaDiagnostico dataIni:$dataInicial dataFim:$dataFinal", e)
    } finally {
        cursor?.close()
    }
    return@async bundleGestacao
}.await()
