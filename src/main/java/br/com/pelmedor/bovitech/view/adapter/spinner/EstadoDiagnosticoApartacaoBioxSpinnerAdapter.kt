/*
 * Spinner adapter for EstadoDiagnosticoApartacao entries, labelled by description and ordered by
 * name.
 */
package br.com.pelmedor.bovitech.view.adapter.spinner

import br.com.pelmedor.bovitech.model.EstadoDiagnosticoApartacao

class EstadoDiagnosticoApartacaoBioxSpinnerAdapter : BioxBaseSpinnerAdapter<EstadoDiagnosticoApartacao>() {

    override fun getDisplayName(element: EstadoDiagnosticoApartacao): String {
        return element.description
    }

    /**
     * Sorting uses name while labels use description, so the shown labels need not appear
     * alphabetically.
     */
    override fun compare(o1: EstadoDiagnosticoApartacao?, o2: EstadoDiagnosticoApartacao?): Int {
        return o1!!.name.compareTo(o2!!.name)
    }
}
