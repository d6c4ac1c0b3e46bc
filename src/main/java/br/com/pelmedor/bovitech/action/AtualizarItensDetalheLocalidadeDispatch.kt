/*
 * Passes the map unchanged to dispatcher.dispatch under action_atualizar_itens_detalhe_localidade,
 * with extra_mapa as its key.
 */
package br.com.pelmedor.bovitech.action

import java.util.HashMap

internal fun ConsultaSalgaActionsCreator.atualizarItensDetalheLocalidadeDispatch(map: HashMap<String, Any>) {
    dispatcher.dispatch("action_atualizar_itens_detalhe_localidade", "extra_mapa", map)
}
