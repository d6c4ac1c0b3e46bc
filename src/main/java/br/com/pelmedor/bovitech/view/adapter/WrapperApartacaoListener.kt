/*
 * Callbacks for a WrapperApartacao row: one fires when the row is selected, the other when its
 * remove button is tapped.
 */
package br.com.pelmedor.bovitech.view.adapter

import br.com.pelmedor.bovitech.model.WrapperApartacao

interface WrapperApartacaoListener {
    fun onItemApartacaoSelected(apartacao: WrapperApartacao)
    fun onItemApartacaoRemoved(element: WrapperApartacao)
}
