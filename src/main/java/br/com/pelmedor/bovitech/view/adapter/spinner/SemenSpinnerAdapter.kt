/*
 * Spinner adapter for Produto entries shown as semen options, labelled and sorted by nome.
 */
package br.com.pelmedor.bovitech.view.adapter.spinner

import br.com.pelmedor.bovitech.domain.Produto

class SemenSpinnerAdapter : BioxBaseSpinnerAdapter<Produto>() {

    override fun getDisplayName(element: Produto): String = element.nome

    override fun compare(produto1: Produto, produto2: Produto) =  produto1.nome.compareTo(produto2.nome)
}
