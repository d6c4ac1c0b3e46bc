/*
 * Tells DiffUtil how two ItemManejoEmLote lists differ. Items with the same animalID count as one
 * item, and they need a rebind only when numeroSisbov or isMarcado changed.
 */
package br.com.pelmedor.bovitech.view.adapter

import androidx.recyclerview.widget.DiffUtil

import br.com.pelmedor.bovitech.model.ItemManejoEmLote

class ManejoEmLoteDiffCallback constructor(
    private val oldList: List<ItemManejoEmLote>,
    private val newList: List<ItemManejoEmLote>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].animalID == newList[newItemPosition].animalID
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]

        // Changes in other fields go unseen. If only the weight changes, for example, the row is
        // not redrawn by a diff-driven update.
        return (oldItem.numeroSisbov == newItem.numeroSisbov
                && oldItem.isMarcado == newItem.isMarcado)
    }
}
