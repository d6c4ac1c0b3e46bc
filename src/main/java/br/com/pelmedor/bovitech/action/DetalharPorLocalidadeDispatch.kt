/*
 * Forwards the map unchanged to dispatcher.dispatch as action_detalhar_por_localidade under
 * extra_mapa.
 */
package br.com.pelmedor.bovitech.action

import java.util.HashMap

internal fun ConsultaSalgaActionsCreator.detalharPorLocalidadeDispatch(map: HashMap<String, Any>) {
    dispatcher.dispatch("action_detalhar_por_localidade", "extra_mapa", map)
}
