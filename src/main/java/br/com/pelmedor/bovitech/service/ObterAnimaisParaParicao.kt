package br.com.pelmedor.bovitech.service

import androidx.collection.LongSparseArray

import java.util.Date

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * Responsável por retornar um [LongSparseArray] com séries de [Long], que são os IDs das matrizes usadas como chaves, e seus últimos partos dentro
 * de um período específico.
 */
internal suspend fun CoroutineScope.obterAnimaisParaParicao(
    produtorID: Long,
    fazendaID: Long,
    idMatrizes: List<Long>,
    dataInicial: Date,
    dataFinal: Date): LongSparseArray<ConsultaControleReprodutivoListarService.BundleMatrizParicao> {

    // Suspends until the job ends on this scope's dispatcher; errors inside it give an empty or
    // partial array.
    return async {
        obterAnimaisParaParicaoJob(produtorID, fazendaID, idMatrizes, dataInicial, dataFinal)
    }.await()
}
