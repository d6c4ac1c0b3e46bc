/*
 * Loads an item protocolo's medicamentos, works out its target and actual manejo day, and
 * dispatches them through the creator. The loading runs in an async block on the given scope. That
 * block is awaited before the dispatch is launched, so the map is complete when the dispatch reads
 * it. The returned Job covers only the dispatch.
 */
package br.com.pelmedor.bovitech.action

import br.com.pelmedor.bovitech.domain.AplicacaoProtocolo
import br.com.pelmedor.bovitech.domain.ItemProtocolo
import br.com.pelmedor.bovitech.domain.helper.ProtocoloHelper
import br.com.pelmedor.bovitech.domain.type.EstadoAplicacaoProtocolo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.joda.time.LocalDate

suspend fun coletarAplicacaoItemProtocolo(
    scope: CoroutineScope,
    itemProtocolo: ItemProtocolo,
    creator: ManejoReprodutivoActionsCreator,
    aplicacaoProtocolo: AplicacaoProtocolo?
): Job {
    // Filled inside the async block and read by the launched dispatch; the await keeps these two
    // steps in that order.
    val map = hashMapOf<String, Any?>()
    scope.async {
        itemProtocolo.medicamentos =
            creator.itemProtocoloDao.obterMedicamentos(itemProtocolo)
        val diaManejoMeta = itemProtocolo.diaManejo
        // Só usa a aplicação para calcular o dia real quando ela está iniciada
        val diaManejoReal =
            if (aplicacaoProtocolo != null && aplicacaoProtocolo.estado.compareTo(EstadoAplicacaoProtocolo.INICIADO) == 0) {
                ProtocoloHelper.getDiaManejoProtocolo(
                    aplicacaoProtocolo,
                    LocalDate.now()
                )
            } else {
                ProtocoloHelper.getDiaManejoProtocolo(null, LocalDate.now())
            }
        map["extra_item_protocolo"] = itemProtocolo
        map["extra_dia_manejo_meta"] = diaManejoMeta
        map["extra_dia_manejo_real"] = diaManejoReal
    }.await()
    return scope.launch { creator.dispatchColetarAplicacaoItemProtocolo(map) }
}
