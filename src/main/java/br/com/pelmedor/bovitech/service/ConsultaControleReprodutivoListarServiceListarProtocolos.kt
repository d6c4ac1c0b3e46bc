/*
 * Loads the protocol applications of the given matrices for one producer and farm into a map keyed
 * by application id, with each row becoming a BundleProtocoloReprodutivo. Matrix and protocol ids
 * are written into the SQL text, while producer, farm and the optional start date are bound. The
 * start date is filtered in SQL against the start of the application, but dataFinal is checked row
 * by row against its end. Non-conforming rows also call the service's item DAO to work out an
 * operational situation. As in the insemination query, the work runs in an awaited async on the
 * caller's dispatcher, and any failure is logged and the partial map is returned.
 */
package br.com.pelmedor.bovitech.service

import android.text.TextUtils
import androidx.collection.LongSparseArray
import br.com.pelmedor.bovitech.domain.type.EstadoAplicacaoProtocolo
import br.com.pelmedor.bovitech.domain.type.StatusAplicacaoProtocolo
import br.com.pelmedor.bovitech.service.ConsultaControleReprodutivoListarService.BundleProtocoloReprodutivo
import br.com.pelmedor.bovitech.util.BioxCrashUtils
import com.orm.SugarContext
import com.orm.SugarDb
import java.util.Date
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal suspend fun listarProtocolos(idMatrizes: MutableList<Long>, produtorID: Long, fazendaID: Long, dataInicial: Date?, protocolos: MutableList<Long>, dataFinal: Date, service: ConsultaControleReprodutivoListarService): LongSparseArray<BundleProtocoloReprodutivo> = coroutineScope {

    val listaAsync = async {

        val protocolosReprodutivos = LongSparseArray<BundleProtocoloReprodutivo>()

        val sugarDB: SugarDb
        try {
            sugarDB = SugarContext.getSugarContext().sugarDb
        } catch (errConnection: Exception) {
            BioxCrashUtils.logException("ConsultaControleReprodutivoListarService listarProtocolos", errConnection)
            return@async protocolosReprodutivos
        }

        try {

            val argumentos = mutableListOf<Any>()
            val sql = StringBuilder()
            sql.append("select")
                    .append(" ap.id as PROTOCOLO_ID,")
                    .append(" (select p.nome from protocolo p where p.ID = ap.PROTOCOLO_ID) as PROTOCOLO_NOME,")
                    .append(" ap.data_inicio as DATA_INICIO,")
                    .append(" ap.data_fim as DATA_FIM,")
                    .append(" ap.estado as ESTADO,")
                    .append(" ap.status as STATUS,")
                    .append(" ap.matriz_id as MATRIZ_ID,")
                    .append(" (select iap.dia_manejo_meta from item_aplicacao_protocolo iap where iap.MATRIZ_ID = ap.MATRIZ_ID order by data_aplicacao desc limit 1) as ULTIMO_MANEJO_REAL,")
                    .append(" (select iap.data_aplicacao from item_aplicacao_protocolo iap where iap.MATRIZ_ID = ap.MATRIZ_ID order by data_aplicacao desc limit 1) as DATA_ULTIMO_MANEJO_REAL")
                    .append(" from aplicacao_protocolo ap")
                    .append(" where  ")
                    .append(" ap.MATRIZ_ID IN ( ")
                    .append(TextUtils.join(",", idMatrizes))
                    .append(") ")
                    .append(" and ap.PRODUTOR_ID = ? and ap.FAZENDA_ID = ? ")
            argumentos.add(produtorID)
            argumentos.add(fazendaID)

            if (dataInicial != null) {
                sql.append(" and ap.data_inicio >= ?")
                argumentos.add(dataInicial.time)
            }

            // An empty list keeps all protocols. Otherwise the ids are written into the SQL as
            // quoted literals, as the bulls are in the insemination query.
            if (protocolos.isNotEmpty()) {
                sql.append(" and PROTOCOLO_ID IN ('")
                        .append(TextUtils.join("','", protocolos))
                        .append("') ")
            }

            sql.append(" order by ap.MATRIZ_ID")

            // Every bound value is passed as text through toString, in the order producer, farm,
            // then the start date if given.
            val cursor = sugarDB.db.rawQuery(sql.toString(), argumentos.map { it.toString() }.toTypedArray())

            try {

                while (cursor.moveToNext()) {

                    val protocoloIdColIndex = cursor.getColumnIndexOrThrow("PROTOCOLO_ID")
                    val protocoloId = cursor.getLong(protocoloIdColIndex)

                    val nomeProtocoloColIndex = cursor.getColumnIndexOrThrow("PROTOCOLO_NOME")
                    val nomeProtocolo = cursor.getString(nomeProtocoloColIndex)

                    val dataInicioColIndex = cursor.getColumnIndexOrThrow("DATA_INICIO")
                    val dataInicio = cursor.getLong(dataInicioColIndex)

                    val dataFimColIndex = cursor.getColumnIndexOrThrow("DATA_FIM")
                    val dataFim = cursor.getLong(dataFimColIndex)

                    val estadoColIndex = cursor.getColumnIndexOrThrow("ESTADO")
                    val estado = cursor.getString(estadoColIndex)

                    val statusColIndex = cursor.getColumnIndexOrThrow("STATUS")
                    val status = cursor.getString(statusColIndex)

                    val matrizIdColIndex = cursor.getColumnIndexOrThrow("MATRIZ_ID")
                    val matrizId = cursor.getLong(matrizIdColIndex)

                    val ultimoManejoRealColIndex = cursor.getColumnIndexOrThrow("ULTIMO_MANEJO_REAL")
                    val ultimoManejoReal = cursor.getString(ultimoManejoRealColIndex)

                    val ultimoManejoRealDataColIndex = cursor.getColumnIndexOrThrow("DATA_ULTIMO_MANEJO_REAL")
                    // The code treats a last handling date or an end date of 0 or less as absent,
                    // and maps it to null below.
                    val dataUltimoManejoReal = cursor.getLong(ultimoManejoRealDataColIndex)

                    // valueOf throws for a null or unknown name. That exception is caught below
                    // and stops the reading, so any later rows are lost.
                    val estadoProtocolo = EstadoAplicacaoProtocolo.valueOf(estado!!)
                    val statusProtocolo = StatusAplicacaoProtocolo.valueOf(status!!)
                    // Stays empty unless the status is NAO_CONFORME and a last item exists. In
                    // that case it is the state's description when the state is INTERROMPIDO, and
                    // otherwise the last item's status description. This adds one DAO lookup for
                    // each non-conforming row.
                    var sitOperacionalProtocolo = ""
                    if (StatusAplicacaoProtocolo.NAO_CONFORME == statusProtocolo) {
                        val ultimoItemAplicacaoProtocolo = service.getItemAplicacaoProtocoloDao().obterUltimoItemAplicacaoProtocolo(protocoloId)
                        if (ultimoItemAplicacaoProtocolo != null) {
                            sitOperacionalProtocolo = if (EstadoAplicacaoProtocolo.INTERROMPIDO == estadoProtocolo) estadoProtocolo.description else ultimoItemAplicacaoProtocolo.status.description
                        }
                    }

                    // Applications not in the INICIADO state whose end falls after dataFinal are
                    // dropped, while started ones and those with no end are kept. For example,
                    // with dataFinal on day 10, a finished application ending on day 12 is skipped
                    // and one ending on day 9 is kept.
                    if (estadoProtocolo != EstadoAplicacaoProtocolo.INICIADO && dataFim > 0 && Date(dataFim).compareTo(dataFinal) > 0) {
                        continue
                    }

                    // A null protocol name throws inside this call, leaving only the rows already
                    // put. A missing last handling day is passed as empty text.
                    protocolosReprodutivos.put(
                            protocoloId, BundleProtocoloReprodutivo(
                            protocoloId,
                            nomeProtocolo!!,
                            Date(dataInicio),
                            if (dataFim > 0) Date(dataFim) else null,
                            estadoProtocolo,
                            statusProtocolo,
                            ultimoManejoReal ?: "",
                            if (dataUltimoManejoReal > 0) Date(dataUltimoManejoReal) else null,
                            sitOperacionalProtocolo,
                            matrizId)
                    )

                }

            } finally {
                cursor.close()
            }
        } catch (ex: Exception) {
            BioxCrashUtils.logException("ConsultaControleReprodutivoListarService listarProtocolos", ex)
        }

        return@async protocolosReprodutivos

    }

    listaAsync.await()

}
