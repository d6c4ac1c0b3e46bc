package br.com.pelmedor.bovitech.service

import androidx.collection.LongSparseArray

import br.com.pelmedor.bovitech.domain.type.CausaDescarte

import java.util.Date

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * Responsável por retornar um [LongSparseArray] com séries de [Long], que são os IDs das matrizes usadas como chaves,
 * e seus últimos diagnósticos dentro de um período específico, cujas causas de descarte correspondem a uma das
 * passadas para o filtro de consulta.
 */
internal suspend fun CoroutineScope.obterAnimaisParaDiagnosticoGestacaoCausasDescarte(
    produtorID: Long,
    fazendaID: Long,
    idMatrizes: List<Long>,
    causasDescarte: List<CausaDescarte>,
    dataInicial: Date,
    dataFinal: Date): LongSparseArray<ConsultaControleReprodutivoListarService.BundleMatrizDiagnosticoGestacao> {

    // Runs the job in a child of this scope on the scope's dispatcher and suspends until it ends;
    // the job catches its own errors, so await yields the array, possibly empty.
    return async {
        obterAnimaisParaDiagnosticoGestacaoCausasDescarteJob(produtorID, fazendaID, idMatrizes, causasDescarte, dataInicial, dataFinal)
    }.await()
}
