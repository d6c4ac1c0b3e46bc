/*
 * Forwards the map unchanged to dispatcher.dispatch as action_iniciar, stored under extra_mapa.
 */
package br.com.pelmedor.bovitech.action

import java.util.HashMap

internal fun ConsultaSalgaActionsCreator.iniciarDispatch(map: HashMap<String, Any>) {
    dispatcher.dispatch("action_iniciar", "extra_mapa", map)
}
