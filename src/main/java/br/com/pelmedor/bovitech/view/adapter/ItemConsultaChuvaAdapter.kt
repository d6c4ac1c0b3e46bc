/*
 * Rain query list built on BaseRecyclerViewAdapter. It inflates adapter_item_consulta_chuva, and
 * binding hands the item at that position to the holder's bind.
 */
package br.com.pelmedor.bovitech.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import br.com.pelmedor.bovitech.R

class ItemConsultaChuvaAdapter: BaseRecyclerViewAdapter() {

  override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ItemConsultaChuvaViewHolder {
    val view = LayoutInflater.from(viewGroup.context)
      .inflate(R.layout.adapter_item_consulta_chuva, viewGroup, false)
    return ItemConsultaChuvaViewHolder(view)
  }

  override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
    val item = getItem(position)
    holder.bind(item)
  }

}
