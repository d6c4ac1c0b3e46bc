/*
 * Gathers pregnancy diagnosis records for idList and appends one result item per matched animal to
 * resultList. Batches are queried on the IO dispatcher, using the discard-cause query when
 * diagnosticoGestacaoDescartadas is set, and are merged into one sparse array keyed by animal ID.
 * Items are built only after every batch returns, so a failing query leaves resultList untouched.
 */
package br.com.pelmedor.bovitech.service

import androidx.collection.LongSparseArray
import br.com.pelmedor.bovitech.util.forEach
import br.com.pelmedor.bovitech.model.ItemConsultaReprodutivo
import br.com.pelmedor.bovitech.model.ItemConsultaReprodutivoDiagnosticoGestacao
import br.com.pelmedor.bovitech.model.filter.ParametrosFiltroDiagnosticoGestacao
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ConsultaControleReprodutivoListarService.processarDiagnosticoGestacao(
    idList: List<Long>,
    filtroDiagnosticoGestacao: ParametrosFiltroDiagnosticoGestacao,
    produtorID: Long,
    fazendaID: Long,
    dataInicio: Date,
    dataFim: Date,
    mapAnimais: Map<Long, ItemConsultaReprodutivo>,
    resultList: MutableList<ItemConsultaReprodutivo>
) {
    val arrayDiagnosticos = LongSparseArray<ConsultaControleReprodutivoListarService.BundleMatrizDiagnosticoGestacao>()

    processarItensEmLote(idList) { itens ->
        val sparse = if (filtroDiagnosticoGestacao.diagnosticoGestacaoDescartadas) {
            withContext(Dispatchers.IO) {
                obterAnimaisParaDiagnosticoGestacaoCausasDescarteParcial(
                    produtorID, fazendaID, dataInicio, dataFim, filtroDiagnosticoGestacao, itens
                )
            }
        } else {
            withContext(Dispatchers.IO) {
                obterAnimaisParaDiagnosticoGestacaoParcial(produtorID, fazendaID, dataInicio, dataFim, itens)
            }
        }

        // If an ID comes back in more than one batch, the later batch's entry replaces the earlier
        // one.
        sparse.forEach { id, item ->
            arrayDiagnosticos.put(id, item)
        }
    }

    // IDs with no entry in mapAnimais are skipped, so resultList may gain fewer items than
    // diagnoses found.
    arrayDiagnosticos.forEach { animalID, diagnostico ->
        mapAnimais[animalID]?.let {
            resultList.add(
                ItemConsultaReprodutivoDiagnosticoGestacao(
                    base = it,
                    dataDiagnostico = diagnostico.dataDiagnostico,
                    causaDescarte = diagnostico.causaDescarte,
                    estadoDiagnostico = diagnostico.estado,
                )
            )
        }
    }
}

/**
 * Runs processar over idList in slices of at most 500 IDs, one slice after another.
 */
private suspend fun processarItensEmLote(idList: List<Long>, processar: suspend (List<Long>) -> Unit) {
    // For example, 1,200 IDs give calls with 500, 500 and 200 IDs; an empty list makes no call.
    idList.chunked(500).forEach { processar(it) }
}
