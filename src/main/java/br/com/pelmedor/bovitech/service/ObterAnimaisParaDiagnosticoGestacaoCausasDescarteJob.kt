/*
 * Queries the app's SQLite database for each matrix's latest pregnancy-diagnosis item, restricted
 * to one producer and farm, optionally to given matrix IDs and discard causes, and to a date
 * range, and returns the results keyed by matrix ID. It reaches the raw database through
 * SugarORM's context and builds SQL text with positional arguments. It maps each cursor row to a
 * BundleMatrizDiagnosticoGestacao, and any failure is logged rather than thrown.
 */
package br.com.pelmedor.bovitech.service

import android.database.Cursor
import android.text.TextUtils

import androidx.collection.LongSparseArray

import br.com.pelmedor.bovitech.domain.type.CausaDescarte
import br.com.pelmedor.bovitech.domain.type.EstadoDiagnosticoReprodutivo
import br.com.pelmedor.bovitech.util.BioxCrashUtils

import com.orm.SugarContext
import com.orm.SugarDb

import java.util.Date

/**
 * Responsável por retornar um [LongSparseArray] com séries de [Long], que são os IDs das matrizes usadas como chaves,
 * e seus últimos diagnósticos dentro de um período específico, cujas causas de descarte correspondem a uma das
 * passadas para o filtro de consulta.
 */
internal fun obterAnimaisParaDiagnosticoGestacaoCausasDescarteJob(
    produtorID: Long,
    fazendaID: Long,
    idMatrizes: List<Long>,
    causasDescarte: List<CausaDescarte>,
    dataInicial: Date,
    dataFinal: Date): LongSparseArray<ConsultaControleReprodutivoListarService.BundleMatrizDiagnosticoGestacao> {

    // Keyed by matrix ID and returned even on failure, holding whatever rows were read before the
    // exception, possibly none.
    val consulta = LongSparseArray<ConsultaControleReprodutivoListarService.BundleMatrizDiagnosticoGestacao>()

    var cursor: Cursor? = null
    var sd: SugarDb? = null

    try {

        // Reads SugarContext's private sugarDb field by reflection to get at the raw database; if
        // the context is not initialised, the exception is caught and an empty map is returned.
        val field = SugarContext.getSugarContext().javaClass.getDeclaredField("sugarDb")
        field.isAccessible = true
        sd = field.get(SugarContext.getSugarContext()) as SugarDb

        val args = ArrayList<Any>()
        
        val sql = StringBuilder()
        sql.append("SELECT C.MATRIZ_ID AS MATRIZ_ID, ID.DATA_DIAGNOSTICO as DATA_DIAGNOSTICO, ID.ESTADO_DIAGNOSTICO AS ESTADO_DIAGNOSTICO, C.CAUSA_DESCARTE AS CAUSA_DESCARTE ")
        sql.append("FROM ITEM_DIAGNOSTICO ID ")
        sql.append("INNER JOIN ( ")
        sql.append("SELECT ID, MATRIZ_ID, CAUSA_DESCARTE ")
        sql.append("FROM CONTROLE_REPRODUTIVO ")
        sql.append("WHERE PRODUTOR_ID = ? and FAZENDA_ID = ? ")

        args.add(produtorID)
        args.add(fazendaID)

        // An empty list applies no matrix filter; IDs are written into the SQL text, so [3, 7]
        // becomes "and MATRIZ_ID IN (3,7) ".
        if (idMatrizes.isNotEmpty()) {
            sql.append("and MATRIZ_ID IN (")
            sql.append(TextUtils.join(",", idMatrizes))
            sql.append(") ")
        }

        if (causasDescarte.isNotEmpty()) {
            sql.append("and CAUSA_DESCARTE IN ('")
            sql.append(TextUtils.join("','", causasDescarte))
            sql.append("') ")
        }

        sql.append(") C ON ID.CONTROLE_REPRODUTIVO_ID = C.ID ")
        // SQLite takes bare columns in a MAX aggregate from the row holding the maximum, so each
        // matrix yields its latest diagnosis; the date bounds are then checked on that row only.
        sql.append("GROUP BY C.MATRIZ_ID ")
        sql.append("HAVING ID.DATA_DIAGNOSTICO = MAX(ID.DATA_DIAGNOSTICO) ")
        sql.append("AND ID.DATA_DIAGNOSTICO >= ? AND ID.DATA_DIAGNOSTICO <= ? ")

        // These must be added after the producer and farm, to match the placeholder order; they
        // are epoch milliseconds, and both bounds are inclusive.
        args.add(dataInicial.time)
        args.add(dataFinal.time)

        val finalArgs = args.map{ "$it" }.toTypedArray()

        cursor = sd!!.db.rawQuery(sql.toString(), finalArgs)

        while (cursor.moveToNext()) {
            val matrizId = cursor.getLong(cursor.getColumnIndexOrThrow("MATRIZ_ID"))
            val data = Date(cursor.getLong((cursor.getColumnIndexOrThrow("DATA_DIAGNOSTICO"))))
            val estadoString = cursor.getString(cursor.getColumnIndexOrThrow("ESTADO_DIAGNOSTICO"))
            val causaDescarteString = cursor.getString(cursor.getColumnIndexOrThrow("CAUSA_DESCARTE"))
            // valueOf throws on an unknown name; the catch below then ends the loop, keeping only
            // the rows read so far.
            val causaDescarte = CausaDescarte.valueOf(causaDescarteString)
            val estadoDiagnostico = EstadoDiagnosticoReprodutivo.valueOf(estadoString)
            consulta.put(matrizId, ConsultaControleReprodutivoListarService.BundleMatrizDiagnosticoGestacao(matrizId, data, causaDescarte, estadoDiagnostico))
        }

    } catch (e: Exception) {
        BioxCrashUtils.logException("ConsultaControleReprodutivoListarService obterAnimaisParaDiagnosticoGestacao", e)
    } finally {
        cursor?.close()
    }

    return consulta
}
