/*
 * Builds one reproductive-management item for the animal passed in the parameter map and runs it
 * through a fixed chain of adicionar* helpers that all read the same map. It then saves that item
 * and any items for other females gathered during the apartação step. Finally it dispatches the
 * manejo and the animal's numbering. The build runs in an async block that is awaited before the
 * dispatch is launched, so the map is complete when it is sent.
 */
package br.com.pelmedor.bovitech.action

import br.com.pelmedor.bovitech.domain.Animal
import br.com.pelmedor.bovitech.domain.ItemManejoControleReprodutivo
import br.com.pelmedor.bovitech.domain.ManejoControleReprodutivo
import br.com.pelmedor.bovitech.domain.type.TipoAnimalManejado
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

internal suspend fun ManejoReprodutivoActionsCreator.launchAdicionarItemManejoControleReprodutivo(
    parametros: MutableMap<String, Any?>,
    scope: CoroutineScope
): Job {

    // Filled only inside the awaited block and read only after await returns, so the dispatch
    // never sees a partly filled map.
    val parametrosParaMultiplas: MutableMap<String, Any> = HashMap()

    scope.async {

        val itensManejadosOutraFemea = arrayListOf<ItemManejoControleReprodutivo>()

        // Both casts fail if a key is missing or holds another type. The exception is rethrown at
        // await, before anything is saved or dispatched.
        val manejoControleReprodutivo =
            parametros["extra_manejo_controle_reprodutivo"] as ManejoControleReprodutivo
        val animalPrincipal = parametros["extra_animal"] as Animal
        val itemPrincipal = ItemManejoControleReprodutivo().apply {
            this.manejoControleReprodutivo = manejoControleReprodutivo
            this.animal = animalPrincipal
            // Animals that Animal.isAnimalCria accepts are marked CRIA, and every other animal is
            // marked MATRIZ.
            this.tipoAnimalManejado = if (Animal.isAnimalCria(animalPrincipal)) {
                TipoAnimalManejado.CRIA
            } else {
                TipoAnimalManejado.MATRIZ
            }
        }

        adicionarEscoreCorporal(parametros, itemPrincipal)
        adicionarAvaliacaoGinecologica(parametros, itemPrincipal, manejoControleReprodutivo, animalPrincipal)
        adicionarProtocolo(parametros, itemPrincipal)
        adicionarInseminacao(parametros, itemPrincipal)
        // The diagnosis step's result is passed to the gestation step, so these two calls must
        // keep this order.
        val itemPrincipalDiagnostico = adicionarDiagnosticoGestacao(parametros, itemPrincipal)
        adicionarGestacao(parametros, itemPrincipal, itemPrincipalDiagnostico)
        adicionarPesagem(parametros, itemPrincipal)
        adicionarDesmama(parametros, itemPrincipal, animalPrincipal)
        // Receives the itensManejadosOutraFemea list, and whatever is added to it is attached and
        // saved after the main item.
        adicionarApartacao(
            parametros,
            itemPrincipal,
            manejoControleReprodutivo,
            animalPrincipal,
            itensManejadosOutraFemea
        )
        // Unlike the other steps, this one gets the manejo rather than the item.
        adicionarZoosanitario(parametros, manejoControleReprodutivo)
        adicionarIdentificacoes(parametros, itemPrincipal)

        // The main item is attached to the manejo and persisted before any of the other females'
        // items.
        manejoControleReprodutivo.addItens(itemPrincipal)
        manejoControleReprodutivoDao.salvarItemManejoControleReprodutivo(itemPrincipal)

        itensManejadosOutraFemea.forEach {
            manejoControleReprodutivo.addItens(it)
            manejoControleReprodutivoDao.salvarItemManejoControleReprodutivo(it)
        }

        // The dispatched map carries the updated manejo and the main animal's numeracaoPadrao
        // under the SISBOV matrix key.
        parametrosParaMultiplas["extra_manejo_controle_reprodutivo"] = manejoControleReprodutivo
        parametrosParaMultiplas["extra_numero_sisbov_matriz"] = animalPrincipal.numeracaoPadrao

    }.await()

    // By this point the build has finished. The returned Job lets the caller wait for or cancel
    // just the dispatch.
    return scope.launch {
        dispatcher.dispatch(
            "action_adicionar_item",
            "extra_mapa",
            parametrosParaMultiplas
        )
    }
}
