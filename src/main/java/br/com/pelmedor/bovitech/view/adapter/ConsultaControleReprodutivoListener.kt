/*
 * Callbacks for a list of single query items: one item tapped, and the new element count.
 */
package br.com.pelmedor.bovitech.view.adapter

import br.com.pelmedor.bovitech.model.ItemConsultaReprodutivo

interface ConsultaControleReprodutivoListener {
    fun onItemSelected(item: ItemConsultaReprodutivo)
    fun onElementsUpdated(elementsSize: Int)
}
