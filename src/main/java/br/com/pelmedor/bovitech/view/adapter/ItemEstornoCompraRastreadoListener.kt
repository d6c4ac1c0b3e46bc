/*
 * Callback fired when the user asks to reverse an entry.
 */
package br.com.pelmedor.bovitech.view.adapter

import br.com.pelmedor.bovitech.model.WrapperEntrada

interface ItemEstornoCompraRastreadoListener {
    fun onEstornar(entrada: WrapperEntrada)
}
