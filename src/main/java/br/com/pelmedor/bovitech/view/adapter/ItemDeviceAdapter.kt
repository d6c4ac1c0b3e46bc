/*
 * Lists `WrapperDevice` entries and lets the user toggle them. A button click flips the clicked
 * item's `checked` flag in place inside `currentList`. It then clears the first other checked
 * item, and both changed rows are rebound through `notifyItemChanged`.
 */
package br.com.pelmedor.bovitech.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.model.WrapperDevice

class ItemDeviceAdapter : ListAdapter<WrapperDevice, ItemDeviceViewHolder>(DeviceFlowerDiffCallback) {

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ItemDeviceViewHolder {

        val itemView = LayoutInflater.from(viewGroup.context).inflate(R.layout.adapter_item_device, viewGroup, false)
        val holder = ItemDeviceViewHolder(itemView)

        holder.botao.setOnClickListener {

            // The position is read at click time because the holder may have been rebound since it
            // was created. `NO_POSITION` means the row is not currently bound, so the click is
            // ignored.
            val indice = holder.bindingAdapterPosition
            if (indice == RecyclerView.NO_POSITION) return@setOnClickListener
            val aparelho = currentList[indice]
            currentList[indice].checked = !aparelho.checked

            // `indexOf` gives the first element equal to `item`. The loop stops after clearing one
            // other checked entry, so only one entry stays checked if no more than one was checked
            // before the click.
            for (item in currentList) {

                val index = currentList.indexOf(item)

                if (item.checked && index != indice) {

                    currentList[index].checked = false
                    notifyItemChanged(index)
                    break
                }
            }

            // Rebinds the clicked row so its icon and button reflect the new `checked` value.
            notifyItemChanged(indice)
        }

        return holder
    }

    override fun onBindViewHolder(holder: ItemDeviceViewHolder, position: Int) {
        getItem(position).let {
            holder.bind(it)
        }
    }
}
