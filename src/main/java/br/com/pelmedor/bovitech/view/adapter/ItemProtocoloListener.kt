/*
 * Callbacks for a protocol item's row tap and delete tap.
 */
package br.com.pelmedor.bovitech.view.adapter

import br.com.pelmedor.bovitech.domain.ItemProtocolo

interface ItemProtocoloListener {
    fun onExcluir(item: ItemProtocolo)
    fun onItemSelected(item: ItemProtocolo)
}
