/*
 * Finds each matrix's latest calf-birth item for one producer and farm, optionally limited to
 * given matrix IDs, and keeps it only if that birth falls inside an inclusive date range. The SQL
 * is built the same way as for the diagnosis query, run against the SugarORM database reached by
 * reflection. Each row becomes a BundleMatrizParicao keyed by matrix ID, and errors are logged,
 * not thrown.
 */
package br.com.pelmedor.bovitech.service

import android.database.Cursor
import android.text.TextUtils
import android.util.Log

import androidx.collection.LongSparseArray

import br.com.pelmedor.bovitech.util.BioxCrashUtils

import com.orm.SugarContext
import com.orm.SugarDb

import java.util.Date

/**
 * Responsável por retornar um [LongSparseArray] com séries de [Long], que são os IDs das matrizes usadas como chaves, e seus últimos partos dentro
 * de um período específico.
 */
internal fun obterAnimaisParaParicaoJob(
    produtorID: Long,
    fazendaID: Long,
    idMatrizes: List<Long>,
    dataInicial: Date,
    dataFinal: Date): LongSparseArray<ConsultaControleReprodutivoListarService.BundleMatrizParicao> {

    val consulta = LongSparseArray<ConsultaControleReprodutivoListarService.BundleMatrizParicao>()

    var cursor: Cursor? = null
    var sd: SugarDb? = null

    try {

        // Reflection on SugarContext's private sugarDb field; this needs SugarContext to be
        // initialised, or the catch returns an empty map.
        val field = SugarContext.getSugarContext().javaClass.getDeclaredField("sugarDb")
        field.isAccessible = true
        sd = field.get(SugarContext.getSugarContext()) as SugarDb

        val args = ArrayList<Any>()
        
        val sql = StringBuilder()
        sql.append("SELECT C.MATRIZ_ID AS MATRIZ_ID, I.DATA_NASCIMENTO AS DATA_NASCIMENTO, I.NUMERO_SISBOV AS NUMERO_SISBOV ")
        sql.append("FROM ITEM_CRIA I ")
        sql.append("INNER JOIN ( ")
        sql.append("SELECT ID, MATRIZ_ID ")
        sql.append("FROM CONTROLE_REPRODUTIVO ")
        sql.append("WHERE PRODUTOR_ID = ? and FAZENDA_ID = ? ")

        args.add(produtorID)
        args.add(fazendaID)

        // An empty list means every matrix of the farm; non-empty IDs are written directly into
        // the SQL text.
        if (idMatrizes.isNotEmpty()) {
            sql.append("and MATRIZ_ID IN (")
            sql.append(TextUtils.join(",", idMatrizes))
            sql.append(") ")
        }

        sql.append(") C ON I.CONTROLE_REPRODUTIVO_ID = C.ID ")
        // SQLite fills bare columns from the row that holds MAX, so the birth date and SISBOV
        // number come from the newest birth of each matrix.
        sql.append("GROUP BY C.MATRIZ_ID ")
        sql.append("HAVING I.DATA_NASCIMENTO = MAX(I.DATA_NASCIMENTO) ")
        sql.append("AND I.DATA_NASCIMENTO >= ? AND I.DATA_NASCIMENTO <= ? ")

        args.add(dataInicial.time)
        args.add(dataFinal.time)

        // rawQuery takes string arguments, so the IDs and epoch-millisecond dates are converted
        // with string templates.
        val finalArgs = args.map{ "$it" }.toTypedArray()

        cursor = sd!!.db.rawQuery(sql.toString(), finalArgs)

        Log.d("tag", "CURSOR COUNT : ${cursor.count}")

        while (cursor.moveToNext()) {
            val matrizId = cursor.getLong(cursor.getColumnIndexOrThrow("MATRIZ_ID"))
            val data = Date(cursor.getLong((cursor.getColumnIndexOrThrow("DATA_NASCIMENTO"))))
            val sisbov = cursor.getString(cursor.getColumnIndexOrThrow("NUMERO_SISBOV"))
            // The same birth date is passed for both date arguments of the bundle.
            consulta.put(matrizId, ConsultaControleReprodutivoListarService.BundleMatrizParicao(matrizId, data, data, sisbov))
        }

    } catch (e: Exception) {
        // The exception is only logged; the caller receives the map as filled up to the failure.
        BioxCrashUtils.logException("ConsultaControleReprodutivoListarService obterAnimaisParaParicao", e)
    } finally {
        cursor?.close()
    }

    return consulta
}
