package br.com.pelmedor.bovitech.service

import androidx.collection.LongSparseArray

import br.com.pelmedor.bovitech.service.ConsultaControleReprodutivoListarService.BundleMatrizDiagnosticoGestacao

import java.util.Date

import kotlinx.coroutines.coroutineScope

/**
 * Forwards the other arguments unchanged and in the same order to the CoroutineScope piece
 * (CONTROLE_REPRODUTIVO and ITEM_DIAGNOSTICO), not to the service's member of the same name. That
 * piece reads every matriz of the farm, so listaFracionada is not passed; the caller keeps only its
 * own animals.
 */
internal suspend fun ConsultaControleReprodutivoListarService.obterAnimaisParaDiagnosticoGestacaoParcial(
    produtorID: Long,
    fazendaID: Long,
    dataInicio: Date,
    dataFim: Date,
    listaFracionada: List<Long>
): LongSparseArray<BundleMatrizDiagnosticoGestacao> = coroutineScope { obterAnimaisParaDiagnosticoGestacao(
    produtorID,
    fazendaID,
    dataInicio,
    dataFim
) }
