/*
 * Runs service.obterAnimaisParaParicaoPrevisao for one slice of animal IDs on the IO dispatcher,
 * suspending the caller instead of blocking it, and returns the service's Long-keyed result
 * unchanged.
 */
package br.com.pelmedor.bovitech.service

import androidx.collection.LongSparseArray
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun partialPrevisaoResult(
    service: ConsultaControleReprodutivoListarService,
    produtorID: Long,
    fazendaID: Long,
    listaFracionada: List<Long>
): LongSparseArray<ConsultaControleReprodutivoListarService.BundleMatrizParicaoPrevisao> = withContext(Dispatchers.IO) {
    service.obterAnimaisParaParicaoPrevisao(
        produtorID, fazendaID, listaFracionada
    )
}
