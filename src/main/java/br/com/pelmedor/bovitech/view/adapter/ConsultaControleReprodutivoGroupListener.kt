/*
 * Callbacks from the group adapter: a tapped group with its row's name and count views, and the
 * group total after each update.
 */
package br.com.pelmedor.bovitech.view.adapter

import android.widget.TextView
import br.com.pelmedor.bovitech.view.custom.BaselineGridTextView

interface ConsultaControleReprodutivoGroupListener {
    fun onItemSelected(item: GroupConsultaControleReprodutivo, groupName: BaselineGridTextView, groupCount: TextView )
    fun onElementsUpdated(elementsSize: Int)
}
