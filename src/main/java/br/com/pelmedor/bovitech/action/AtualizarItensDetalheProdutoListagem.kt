/*
 * Returns listarPorProdutos(idsProdutos, quantidadeAnalise) with both arguments unchanged,
 * building the map without dispatching it.
 */
package br.com.pelmedor.bovitech.action

import java.util.HashMap

internal fun ConsultaSalgaActionsCreator.atualizarItensDetalheProdutoListagem(
    idsProdutos: List<Long>,
    quantidadeAnalise: Int
): HashMap<String, Any> = listarPorProdutos(idsProdutos, quantidadeAnalise)
