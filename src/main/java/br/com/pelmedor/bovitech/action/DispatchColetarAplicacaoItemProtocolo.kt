/*
 * Forwards the given map unchanged to the dispatcher as action_coletar_aplicacao_item_protocolo
 * under the extra_mapa key.
 */
package br.com.pelmedor.bovitech.action

internal suspend fun ManejoReprodutivoActionsCreator.dispatchColetarAplicacaoItemProtocolo(map: HashMap<String, Any?>) {
    dispatcher.dispatch(
        "action_coletar_aplicacao_item_protocolo",
        "extra_mapa",
        map
    )
}
