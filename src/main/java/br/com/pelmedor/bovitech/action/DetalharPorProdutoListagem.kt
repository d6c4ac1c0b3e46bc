/*
 * Calls listarPorProdutos with a fixed count of 7, where the update variant takes the count as a
 * parameter.
 */
package br.com.pelmedor.bovitech.action

import java.util.HashMap

internal fun ConsultaSalgaActionsCreator.detalharPorProdutoListagem(
    idsProdutos: List<Long>
): HashMap<String, Any> = listarPorProdutos(idsProdutos, 7)
