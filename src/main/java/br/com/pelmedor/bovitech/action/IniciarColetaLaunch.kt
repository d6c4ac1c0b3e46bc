/*
 * Dispatches the filled map as action_iniciar_coleta, under the extra_mapa key.
 */
package br.com.pelmedor.bovitech.action

fun iniciarColetaLaunch(
    creator: ManejoReprodutivoActionsCreator,
    map: HashMap<String, Any>
) {
    creator.dispatcher.dispatch(
        "action_iniciar_coleta",
        "extra_mapa",
        map
    )
}
