/*
 * Spinner adapter for OptionsMenuItens entries, labelled by description and ordered by order.
 */
package br.com.pelmedor.bovitech.view.adapter.spinner

import br.com.pelmedor.bovitech.model.OptionsMenuItens

class FilterOptionsSpinnerAdapter : BioxBaseSpinnerAdapter<OptionsMenuItens>() {

    override fun getDisplayName(element: OptionsMenuItens): String {
        return element.description
    }

    /**
     * A null entry throws here because of the non-null assertions.
     */
    override fun compare(o1: OptionsMenuItens?, o2: OptionsMenuItens?): Int {
        return o1!!.order.compareTo(o2!!.order)
    }
}
