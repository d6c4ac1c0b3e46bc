package br.com.pelmedor.bovitech.service

import androidx.collection.LongSparseArray

import br.com.pelmedor.bovitech.model.filter.ParametrosFiltroDiagnosticoGestacao
import br.com.pelmedor.bovitech.service.ConsultaControleReprodutivoListarService.BundleMatrizDiagnosticoGestacao

import java.util.Date

import kotlinx.coroutines.coroutineScope

/**
 * Only the causas-descarte part of the filter is forwarded. listaFracionada is passed unchanged as
 * the subset of matriz IDs to query, to the CoroutineScope piece (CONTROLE_REPRODUTIVO and
 * ITEM_DIAGNOSTICO), not to the service's member of the same name.
 */
internal suspend fun ConsultaControleReprodutivoListarService.obterAnimaisParaDiagnosticoGestacaoCausasDescarteParcial(
    produtorID: Long,
    fazendaID: Long,
    dataInicio: Date,
    dataFim: Date,
    filtroDiagnosticoGestacao: ParametrosFiltroDiagnosticoGestacao,
    listaFracionada: List<Long>
): LongSparseArray<BundleMatrizDiagnosticoGestacao> = coroutineScope { obterAnimaisParaDiagnosticoGestacaoCausasDescarte(
    produtorID,
    fazendaID,
    listaFracionada,
    filtroDiagnosticoGestacao.diagnosticoGestacaoCausasDescarte,
    dataInicio,
    dataFim
) }
