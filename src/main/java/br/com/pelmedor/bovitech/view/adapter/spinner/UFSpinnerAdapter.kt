/*
 * Spinner adapter for UF entries, labelled and ordered by descricao.
 */
package br.com.pelmedor.bovitech.view.adapter.spinner

import br.com.valriza.domain.type.UF

class UFSpinnerAdapter : BioxBaseSpinnerAdapter<UF>() {

    override fun getDisplayName(element: UF): String = element.descricao

    override fun compare(uf1: UF, uf2: UF) = uf1.descricao.compareTo(uf2.descricao)
}
