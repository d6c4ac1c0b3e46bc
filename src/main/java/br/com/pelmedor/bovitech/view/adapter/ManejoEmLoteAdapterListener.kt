package br.com.pelmedor.bovitech.view.adapter

import br.com.pelmedor.bovitech.model.ItemManejoEmLote

/**
 * Callbacks for selecting an ItemManejoEmLote, changing its checked state and reporting the
 * element count after an update.
 */
interface ManejoEmLoteAdapterListener {
    fun onItemSelected(item: ItemManejoEmLote)
    fun onItemStatusChanged(item: ItemManejoEmLote, marcado: Boolean)
    fun onElementsUpdated(elementsSize: Int)
}
