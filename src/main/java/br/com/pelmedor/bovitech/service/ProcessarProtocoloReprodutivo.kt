/*
 * Collects the protocol applications for a list of animal IDs and appends one
 * ItemConsultaReprodutivoProtocolo for each result whose animal is in mapAnimais. IDs are sent in
 * slices of 500 to the service's partial-result query, one slice after another. The entries are
 * merged by key before any item is built.
 */
package br.com.pelmedor.bovitech.service

import androidx.collection.LongSparseArray
import br.com.pelmedor.bovitech.model.ItemConsultaReprodutivo
import br.com.pelmedor.bovitech.model.ItemConsultaReprodutivoProtocolo
import br.com.pelmedor.bovitech.model.filter.ParametrosFiltroProtocoloReprodutivo
import br.com.pelmedor.bovitech.service.ConsultaControleReprodutivoListarService.BundleProtocoloReprodutivo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Date

private const val PARTITION_SIZE_IDS_ANIMAIS = 500

internal suspend fun processarProtocoloReprodutivo(
    idList: List<Long>,
    service: ConsultaControleReprodutivoListarService,
    produtorID: Long,
    fazendaID: Long,
    dataInicio: Date,
    dataFim: Date,
    filtroProtocoloReprodutivo: ParametrosFiltroProtocoloReprodutivo,
    mapAnimais: Map<Long, ItemConsultaReprodutivo>,
    resultList: MutableList<ItemConsultaReprodutivo>
) {
    val protocoloReprodutivoResult = LongSparseArray<BundleProtocoloReprodutivo>()

    val total = idList.size
    var fromIndex = 0
    var toIndex: Int
    // The IDs are processed in batches on the IO dispatcher
    while (fromIndex < idList.size) {
        // Clamps the slice end to the list size. Example: 1,234 IDs give slices 0–500, 500–1000
        // and 1000–1234; an empty list runs no slice and adds nothing.
        toIndex = (fromIndex + PARTITION_SIZE_IDS_ANIMAIS).let { index ->
            if (index > total) total else index
        }

        val loteIds = idList.subList(fromIndex, toIndex)

        // withContext suspends until the slice's query returns, so slices run one at a time away
        // from the calling thread.
        val resultadoLote = withContext(Dispatchers.IO) {
            service.processarProtocoloReprodutivoPartialResult(
                produtorID,
                fazendaID,
                dataInicio,
                dataFim,
                filtroProtocoloReprodutivo,
                loteIds
            )
        }

        val size = resultadoLote.size()
        for (i in 0 until size) {
            // A key that is already present is overwritten, so a later slice's entry replaces an
            // earlier one.
            protocoloReprodutivoResult.put(resultadoLote.keyAt(i), resultadoLote.valueAt(i))
        }

        fromIndex = toIndex
    }

    val size = protocoloReprodutivoResult.size()
    for (i in 0 until size) {
        val bundle = protocoloReprodutivoResult.valueAt(i)

        // Results for animals missing from mapAnimais are skipped.
        val animal = mapAnimais[bundle.matrizID]
        if (animal != null) {
            resultList.add(
                ItemConsultaReprodutivoProtocolo(
                    animal,
                    bundle.protocoloID,
                    bundle.protocoloNome,
                    bundle.dataInicio,
                    bundle.dataFim,
                    bundle.estado,
                    bundle.status,
                    bundle.ultimoManejo,
                    bundle.dataUltimoManejo,
                    bundle.falha
                )
            )
        }
    }
}
