/*
 * Returns listarSuplementacoes(idLocalidade, quantidadeSalgas) directly, the same call
 * atualizarItensDetalheLocalidadeListagem makes, without dispatching anything.
 */
package br.com.pelmedor.bovitech.action

import java.util.HashMap

internal fun ConsultaSalgaActionsCreator.detalharPorLocalidadeListagem(
    idLocalidade: Long,
    quantidadeSalgas: Int
): HashMap<String, Any> = listarSuplementacoes(idLocalidade, quantidadeSalgas)
