/*
 * Annual rain analysis list built on BaseRecyclerViewAdapter. Each row inflates
 * adapter_item_consulta_chuva_analise_anual, and binding passes getItem(position) to the holder's
 * own bind.
 */
package br.com.pelmedor.bovitech.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import br.com.pelmedor.bovitech.R

class ItemConsultaChuvaAnaliseAnualAdapter: BaseRecyclerViewAdapter() {
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemConsultaChuvaAnaliseAnualViewHolder {
    val view = LayoutInflater.from(parent.context)
      .inflate(R.layout.adapter_item_consulta_chuva_analise_anual, parent, false)
    return ItemConsultaChuvaAnaliseAnualViewHolder(view)
  }

  override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
    val item = getItem(position)
    holder.bind(item)
  }

}
