/*
 * Callbacks reporting a clicked location's ID or the clicked products' IDs.
 */
package br.com.pelmedor.bovitech.view.adapter

interface ConsultaSalgaListener {
    fun onLocalidadeClicked(idLocalidade: Long)
    fun onProdutosClicked(idsProdutos: List<Long>)
}
