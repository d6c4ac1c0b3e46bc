/*
 * Callbacks for selecting or deleting a reproductive-control management item wrapper.
 */
package br.com.pelmedor.bovitech.view.adapter

import br.com.pelmedor.bovitech.model.WrapperItensManejoControleReprodutivo

interface ManejoControleReprodutivoListener {
    fun onItemSelected(item: WrapperItensManejoControleReprodutivo)
    fun onItemExcluirSelected(item: WrapperItensManejoControleReprodutivo)
}
