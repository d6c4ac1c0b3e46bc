/*
 * Spinner adapter for ItemProtocolo entries that labels and orders each one by its diaManejo.
 */
package br.com.pelmedor.bovitech.view.adapter.spinner

import br.com.pelmedor.bovitech.domain.ItemProtocolo

class ItemProtocoloSpinnerAdapter : BioxBaseSpinnerAdapter<ItemProtocolo>() {

    override fun getDisplayName(element: ItemProtocolo): String {
        return element.diaManejo.description
    }

    /**
     * Items are ranked by their diaManejo order, so items sharing a day compare equal.
     */
    override fun compare(o1: ItemProtocolo, o2: ItemProtocolo): Int {
        return o1.diaManejo.order.compareTo(o2.diaManejo.order)
    }
}
