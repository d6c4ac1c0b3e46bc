package br.com.pelmedor.bovitech.view.adapter

/**
 * Callback that receives the numeracao of a clicked locality detail entry; the value may be null.
 */
interface OnDetalheLocalidadeClickListener {
    fun onItemClick(numeracao: String?)
}
