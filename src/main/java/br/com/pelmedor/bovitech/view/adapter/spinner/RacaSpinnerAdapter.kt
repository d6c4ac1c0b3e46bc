/*
 * Spinner adapter for Raca entries, labelled as code and description and ordered by codigo.
 */
package br.com.pelmedor.bovitech.view.adapter.spinner

import br.com.pelmedor.bovitech.domain.type.Raca

class RacaSpinnerAdapter : BioxBaseSpinnerAdapter<Raca>() {

    override fun getDisplayName(element: Raca): String {
        // For example, codigo "X" with descricao "Y" is shown as "X - Y".
        return element.codigo + " - " + element.descricao
    }

    override fun compare(raca1: Raca, raca2: Raca): Int {
        return raca1.codigo.compareTo(raca2.codigo)
    }
}
