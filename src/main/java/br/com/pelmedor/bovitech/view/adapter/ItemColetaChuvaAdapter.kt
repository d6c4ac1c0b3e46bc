/*
 * RecyclerView list of rain collection entries. FlowerDiffCallback decides which rows change when
 * a new list is submitted. Each row inflates adapter_item_coleta_chuva and is filled by
 * ItemColetaChuvaViewHolder.bind.
 */
package br.com.pelmedor.bovitech.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.model.WrapperItemColetaChuva

class ItemColetaChuvaAdapter: ListAdapter<WrapperItemColetaChuva, ItemColetaChuvaViewHolder>(FlowerDiffCallback) {

  override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ItemColetaChuvaViewHolder {
    val view = LayoutInflater.from(viewGroup.context)
      .inflate(R.layout.adapter_item_coleta_chuva, viewGroup, false)
    return ItemColetaChuvaViewHolder(view)
  }

  override fun onBindViewHolder(holder: ItemColetaChuvaViewHolder, position: Int) {
    val item = getItem(position)
    holder.bind(item)
  }

}
