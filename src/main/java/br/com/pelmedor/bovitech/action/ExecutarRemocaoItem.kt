/*
 * Removes the given items from a reproductive-control manejo, both in memory and through the DAO,
 * then dispatches the result. The async block does all the removal work. It builds a map holding
 * the collected active identifications and the changed manejo. The caller suspends until that
 * block finishes, and only then launches a second coroutine to dispatch the map. Removals cascade
 * from each item's animal: gynecological changes match on the animal id, and medication
 * applications match on its standard numbering.
 */
package br.com.pelmedor.bovitech.action

import br.com.pelmedor.bovitech.domain.ItemManejoControleReprodutivo
import br.com.pelmedor.bovitech.domain.ManejoControleReprodutivo
import br.com.pelmedor.bovitech.domain.type.StatusIdentificacaoAnimal
import br.com.pelmedor.bovitech.model.WrapperIdentificacao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

internal suspend fun ManejoReprodutivoActionsCreator.executarRemocaoItem(
    scope: CoroutineScope,
    itens: List<ItemManejoControleReprodutivo>,
    manejoControleReprodutivo: ManejoControleReprodutivo,
): Job {
    // A failure in any DAO call here is rethrown by await below, so the launch is never reached.
    val what = scope.async {
        val identificacoes = arrayListOf<WrapperIdentificacao>()
        for (item in itens) {
            // Items the manejo does not remove are skipped entirely: no DAO removal, no cascade
            // and no identifications.
            if (manejoControleReprodutivo.removeItens(item)) {
                manejoControleReprodutivoDao.removerItemManejoControleReprodutivo(item)
                // Iterates over a copy since entries are removed from the manejo inside the loop
                for (aux in ArrayList(manejoControleReprodutivo.alteracoes)) {
                    if (aux.matriz.id == item.animal.id) {
                        manejoControleReprodutivo.removeAlteracoes(aux)
                        manejoControleReprodutivoDao.removerItemAlteracaoGinecologica(aux)
                    }
                }
                for (aux in ArrayList(manejoControleReprodutivo.aplicacoesMedicamento)) {
                    if (aux.sisbov == item.animal.numeracaoPadrao) {
                        manejoControleReprodutivoDao.removerAplicacaoMedicamento(aux)
                        manejoControleReprodutivo.removeAplicacaoMedicamento(aux)
                    }
                }
                for (identificacao in item.animal.identificacoes) {
                    // Only active identifications are collected, so an animal with none adds
                    // nothing to the list.
                    if (identificacao.status == StatusIdentificacaoAnimal.ATIVO) {
                        identificacoes.add(
                            WrapperIdentificacao(
                                identificacao.identificacao.id,
                                identificacao.identificacao.numero,
                                identificacao.identificacao.tipo,
                                true
                            )
                        )
                    }
                }
            }
        }
        return@async hashMapOf<String, Any>().apply {
            this["extra_identificacoes"] = identificacoes
            this["extra_manejo_controle_reprodutivo"] = manejoControleReprodutivo
        }
    }
    // Suspends until the map is built, which makes getCompleted below return the value instead of
    // throwing.
    what.await()
    return scope.launch {
        dispatcher.dispatch(
            "action_remover_item",
            "extra_mapa",
            what.getCompleted()
        )
    }
}
