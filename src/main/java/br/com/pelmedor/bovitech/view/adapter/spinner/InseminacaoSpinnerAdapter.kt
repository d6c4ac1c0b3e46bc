/*
 * Spinner adapter for Touro entries, labelled and sorted by nome.
 */
package br.com.pelmedor.bovitech.view.adapter.spinner

import br.com.pelmedor.bovitech.domain.Touro

class InseminacaoSpinnerAdapter : BioxBaseSpinnerAdapter<Touro>() {

    override fun getDisplayName(element: Touro): String = element.nome

    override fun compare(o1: Touro?, o2: Touro?) = o1!!.nome.compareTo(o2!!.nome)
}
