/*
 * Dispatches the map as action_obter_informacoes_animal under extra_mapa and returns what dispatch
 * returns.
 */
package br.com.pelmedor.bovitech.action

fun obterInformacoesAnimalLaunch(
    creator: ManejoReprodutivoActionsCreator,
    map: HashMap<String, Any>
) = creator.dispatcher.dispatch(
    "action_obter_informacoes_animal",
    "extra_mapa",
    map
)
