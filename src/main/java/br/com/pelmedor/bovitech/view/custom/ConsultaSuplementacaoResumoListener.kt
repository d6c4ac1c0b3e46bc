/*
 * Callbacks for taps on a summary row or on its products button.
 */
package br.com.pelmedor.bovitech.view.custom

interface ConsultaSuplementacaoResumoListener {
    fun onLocalidadeClicked(localidadeID: Long)
    fun onProdutosClicked(produtosID: List<Long>)
}
