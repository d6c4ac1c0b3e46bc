/*
 * Spinner adapter for OptionsMenuManejoReprodutivo entries, labelled by description and ordered by
 * their order value.
 */
package br.com.pelmedor.bovitech.view.adapter.spinner

import br.com.pelmedor.bovitech.model.OptionsMenuManejoReprodutivo

class FilterOptionsManejoReprodutivoSpinnerAdapter : BioxBaseSpinnerAdapter<OptionsMenuManejoReprodutivo>() {

    override fun getDisplayName(element: OptionsMenuManejoReprodutivo): String {
        return element.description
    }

    /**
     * Both arguments are forced non-null, so a null option throws during comparison.
     */
    override fun compare(o1: OptionsMenuManejoReprodutivo?, o2: OptionsMenuManejoReprodutivo?): Int {
        return o1!!.order.compareTo(o2!!.order)
    }
}
