/*
 * Contract for receiving a clicked `WrapperDevice`.
 */
package br.com.pelmedor.bovitech.view.adapter

import br.com.pelmedor.bovitech.model.WrapperDevice

interface ItemDeviceListener {

    fun onClicked(item: WrapperDevice)
}
