package br.com.pelmedor.bovitech.service

import androidx.collection.LongSparseArray

import br.com.pelmedor.bovitech.service.ConsultaControleReprodutivoListarService.BundleMatrizDiagnosticoGestacao

import java.util.Date

/**
 * Forwards all arguments unchanged and in the same order, with listaFracionada as the matriz ID
 * subset.
 */
internal suspend fun ConsultaControleReprodutivoListarService.obterAnimaisParaDiagnosticoGestacaoParcial(
    produtorID: Long,
    fazendaID: Long,
    dataInicio: Date,
    dataFim: Date,
    listaFracionada: List<Long>
): LongSparseArray<BundleMatrizDiagnosticoGestacao> = obterAnimaisParaDiagnosticoGestacao(
    produtorID,
    fazendaID,
    dataInicio,
    dataFim,
    listaFracionada
)
