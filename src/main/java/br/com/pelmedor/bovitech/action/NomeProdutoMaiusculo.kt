/*
 * Maps a Produto to its nome in upper case and fits wherever a (Produto) -> CharSequence function
 * is expected.
 */
package br.com.pelmedor.bovitech.action

import br.com.pelmedor.bovitech.domain.Produto

internal object NomeProdutoMaiusculo : (Produto) -> CharSequence {
    // uppercase() uses Locale.ROOT
    override fun invoke(produto: Produto): CharSequence = produto.nome.uppercase()
}
