/*
 * Callback that receives a selected WrapperAnoMes item.
 */
package br.com.pelmedor.bovitech.view.adapter

import br.com.pelmedor.bovitech.model.WrapperAnoMes

interface WrapperAnoMesListener {
    fun onItemSelected(item: WrapperAnoMes)
}
