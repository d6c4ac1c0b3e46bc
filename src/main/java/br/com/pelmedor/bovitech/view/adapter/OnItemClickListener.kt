package br.com.pelmedor.bovitech.view.adapter

import br.com.pelmedor.bovitech.model.ItemAdapterEstoquePorLocalidade

/**
 * Callback that receives the clicked ItemAdapterEstoquePorLocalidade, which may be null.
 */
interface OnItemClickListener {
    fun onItemClick(estoquePorLocalidadeItemAdapter: ItemAdapterEstoquePorLocalidade?)
}
