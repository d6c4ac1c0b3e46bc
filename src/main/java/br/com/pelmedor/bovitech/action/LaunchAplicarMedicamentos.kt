/*
 * Turns the medicine wrappers marked as applied into applied-medicine records for one manejo and
 * SISBOV number, loading each medicine by its id through the DAO. It then dispatches the resulting
 * list. The list is built in an async block that is awaited, so dispatch starts only after every
 * lookup has finished.
 */
package br.com.pelmedor.bovitech.action

import br.com.pelmedor.bovitech.domain.ManejoControleReprodutivo
import br.com.pelmedor.bovitech.domain.Medicamento
import br.com.pelmedor.bovitech.domain.MedicamentoAplicadoManejoControleReprodutivo
import br.com.pelmedor.bovitech.model.WrapperMedicamento
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

internal suspend fun ManejoReprodutivoActionsCreator.launchAplicarMedicamentos(
    listaWrapperMedicamento: List<WrapperMedicamento>,
    manejo: ManejoControleReprodutivo,
    numeracaoPadrao: String,
    scope: CoroutineScope
): Job {

    val parametros: MutableMap<String, Any> = HashMap()

    scope.async {
        val listaMedicamentoAplicado: MutableList<MedicamentoAplicadoManejoControleReprodutivo> =
            ArrayList()

        // Wrappers whose aplicado is false are skipped. If none are applied, an empty list is
        // still dispatched.
        listaWrapperMedicamento.filter { it.aplicado }.forEach {
            val medicamentoAplicadoManejoControleReprodutivo =
                MedicamentoAplicadoManejoControleReprodutivo().apply {
                    this.manejoControleReprodutivo = manejo
                    this.sisbov = numeracaoPadrao
                }
            // The cast fails if the lookup yields null or a non-Medicamento, and the error
            // surfaces at await, so nothing is dispatched.
            val medicamento = medicamentoDao.obterPorId(it.medicamentoID) as Medicamento
            medicamentoAplicadoManejoControleReprodutivo.medicamento = medicamento
            listaMedicamentoAplicado.add(medicamentoAplicadoManejoControleReprodutivo)
        }
        parametros["extra_medicamentos_aplicados"] = listaMedicamentoAplicado
    }.await()
    // Launched only after await, so parametros already holds the finished list.
    return scope.launch {
        dispatcher.dispatch(
            "action_aplicar_medicamentos",
            "extra_mapa",
            parametros
        )
    }
}
