/*
 * Callbacks the device adapter fires after flipping an item's checked flag.
 */
package br.com.pelmedor.bovitech.view.adapter

import br.com.pelmedor.bovitech.model.WrapperDispositivo

interface WrapperDispositivoListener {

    fun onConectar(item: WrapperDispositivo)

    fun onDesconectar(item: WrapperDispositivo)
}
