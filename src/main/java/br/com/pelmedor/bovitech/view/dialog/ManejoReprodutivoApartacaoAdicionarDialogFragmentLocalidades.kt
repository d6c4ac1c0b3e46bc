/*
 * Extension helpers on the dialog fragment for localities: one queries and wraps them, the other
 * awaits a deferred list and loads adapterLocalidade.
 */
package br.com.pelmedor.bovitech.view.dialog

import br.com.pelmedor.bovitech.model.WrapperLocalidade

import kotlinx.coroutines.Deferred

/**
 * Suspends until the list is ready and hands a mutable copy to updateElements; a failed Deferred
 * rethrows here.
 */
private suspend fun ManejoReprodutivoApartacaoAdicionarDialogFragment.carregarAdapterLocalidades(localidades: Deferred<List<WrapperLocalidade>>) {
    adapterLocalidade.updateElements(localidades.await().toMutableList())
}

/**
 * Queries localidadeDao for fazendaId and wraps each row; no rows gives an empty list.
 */
private fun ManejoReprodutivoApartacaoAdicionarDialogFragment.buscarLocalidades(): List<WrapperLocalidade> =
    localidadeDao.listarLocalidadesFazenda(fazendaId).map { WrapperLocalidade(it) }
