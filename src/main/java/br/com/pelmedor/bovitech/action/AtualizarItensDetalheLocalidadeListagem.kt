/*
 * Returns listarSuplementacoes(idLocalidade, quantidadeSalgas) with both arguments unchanged,
 * building the map without dispatching it.
 */
package br.com.pelmedor.bovitech.action

import java.util.HashMap

internal fun ConsultaSalgaActionsCreator.atualizarItensDetalheLocalidadeListagem(
    idLocalidade: Long,
    quantidadeSalgas: Int
): HashMap<String, Any> = listarSuplementacoes(idLocalidade, quantidadeSalgas)
