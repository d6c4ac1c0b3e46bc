package br.com.pelmedor.bovitech.service

import androidx.collection.LongSparseArray

import br.com.pelmedor.bovitech.model.filter.ParametrosFiltroDiagnosticoGestacao
import br.com.pelmedor.bovitech.service.ConsultaControleReprodutivoListarService.BundleMatrizDiagnosticoGestacao

import java.util.Date

/**
 * Only the causas-descarte part of the filter is forwarded. listaFracionada is passed unchanged as
 * the subset of matriz IDs to query.
 */
internal suspend fun ConsultaControleReprodutivoListarService.obterAnimaisParaDiagnosticoGestacaoCausasDescarteParcial(
    produtorID: Long,
    fazendaID: Long,
    dataInicio: Date,
    dataFim: Date,
    filtroDiagnosticoGestacao: ParametrosFiltroDiagnosticoGestacao,
    listaFracionada: List<Long>
): LongSparseArray<BundleMatrizDiagnosticoGestacao> = obterAnimaisParaDiagnosticoGestacaoCausasDescarte(
    produtorID,
    fazendaID,
    dataInicio,
    dataFim,
    filtroDiagnosticoGestacao.diagnosticoGestacaoCausasDescarte,
    listaFracionada
)
