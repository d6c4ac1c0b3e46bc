/*
 * Callback the adapter invokes with the bull behind a tapped row.
 */
package br.com.pelmedor.bovitech.view.adapter

import br.com.pelmedor.bovitech.model.WrapperTouro

interface WrapperTouroListener {
    fun onItemSelected(item: WrapperTouro)
}
