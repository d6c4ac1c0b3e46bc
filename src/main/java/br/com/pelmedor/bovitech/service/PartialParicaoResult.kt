/*
 * Runs service.obterAnimaisParaParicao for one slice of animal IDs within a date range on the IO
 * dispatcher, so the caller suspends instead of blocking.
 */
package br.com.pelmedor.bovitech.service

import androidx.collection.LongSparseArray
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun partialParicaoResult(
    service: ConsultaControleReprodutivoListarService,
    produtorID: Long,
    fazendaID: Long,
    dataInicio: Date,
    dataFim: Date,
    listaFracionada: List<Long>
): LongSparseArray<ConsultaControleReprodutivoListarService.BundleMatrizParicao> = withContext(Dispatchers.IO) {
    // The service's Long-keyed result is returned unchanged as the coroutine's value.
    service.obterAnimaisParaParicao(
        produtorID, fazendaID, dataInicio,
        dataFim, listaFracionada
    )
}
