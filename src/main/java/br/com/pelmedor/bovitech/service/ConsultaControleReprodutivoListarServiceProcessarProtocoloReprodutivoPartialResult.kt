package br.com.pelmedor.bovitech.service

import androidx.collection.LongSparseArray

import br.com.pelmedor.bovitech.model.filter.ParametrosFiltroProtocoloReprodutivo

import java.util.Date

/**
 * Passes the filter's selected protocols and one slice of mother IDs to listarProtocolos (the
 * top-level one, on aplicacao_protocolo, not the service's member of the same name) and returns its
 * result as is. It runs on the caller's dispatcher.
 */
suspend fun ConsultaControleReprodutivoListarService.processarProtocoloReprodutivoPartialResult(
    produtorID: Long,
    fazendaID: Long,
    dataInicio: Date?,
    dataFim: Date?,
    filtroProtocoloReprodutivo: ParametrosFiltroProtocoloReprodutivo,
    listaFracionada: List<Long>,
): LongSparseArray<ConsultaControleReprodutivoListarService.BundleProtocoloReprodutivo> {
    val matrizesProtocolosReprodutivoID = filtroProtocoloReprodutivo.protocoloReprodutivoProtocolos

    val partialResult =
        listarProtocolos(
            listaFracionada.toMutableList(),
            produtorID,
            fazendaID,
            dataInicio,
            matrizesProtocolosReprodutivoID.toMutableList(),
            dataFim!!,
            this,
        )

    return partialResult
}
