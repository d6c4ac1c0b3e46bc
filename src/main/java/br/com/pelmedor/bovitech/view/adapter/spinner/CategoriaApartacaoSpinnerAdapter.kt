/*
 * Spinner adapter for CriterioApartacao entries, labelled by description and ordered by their
 * order value.
 */
package br.com.pelmedor.bovitech.view.adapter.spinner

import br.com.pelmedor.bovitech.model.CriterioApartacao

class CategoriaApartacaoSpinnerAdapter : BioxBaseSpinnerAdapter<CriterioApartacao>() {

    override fun getDisplayName(element: CriterioApartacao): String {
        return element.description
    }

    /**
     * Both arguments are forced non-null, so a null entry throws during comparison.
     */
    override fun compare(o1: CriterioApartacao?, o2: CriterioApartacao?): Int {
        return o1!!.order.compareTo(o2!!.order)
    }
}
