/*
 * Pairs a product id with an integer frequency in a value object compared on both fields.
 */
package br.com.pelmedor.bovitech.model

data class ProdutoFrequencia(
    val produtoID: Long,
    val frequencia: Int
)
