/*
 * Shows WrapperTouro items in a spinner labelled by nomeTouro and ordered by that same name
 * through compare, with the list handling left to the base adapter.
 */
package br.com.pelmedor.bovitech.view.adapter.spinner

import br.com.pelmedor.bovitech.model.WrapperTouro

class WrapperInseminacaoSpinnerAdapter : BioxBaseSpinnerAdapter<WrapperTouro>() {
    override fun getDisplayName(element: WrapperTouro): String {
        return element.nomeTouro
    }

    override fun compare(item1: WrapperTouro, item2: WrapperTouro): Int {
        return item1.nomeTouro.compareTo(item2.nomeTouro)
    }
}
