/*
 * Tells DiffUtil how two lists of reproductive query items differ. Rows with the same animalID
 * count as the same item, and rows with the same numeroSisbov count as unchanged.
 */
package br.com.pelmedor.bovitech.view.adapter

import androidx.recyclerview.widget.DiffUtil

import br.com.pelmedor.bovitech.model.ItemConsultaReprodutivo

class ItemConsultaReprodutivoDiffCallback(
    private val oldList: List<Any>, private val newList: List<Any>
) : DiffUtil.Callback() {
    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    /**
     * Both lists are typed Any, so every element must be an ItemConsultaReprodutivo or the cast
     * throws ClassCastException.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        (oldList[oldItemPosition] as ItemConsultaReprodutivo).animalID == (newList[newItemPosition] as ItemConsultaReprodutivo).animalID
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        (oldList[oldItemPosition] as ItemConsultaReprodutivo).numeroSisbov == (newList[newItemPosition] as ItemConsultaReprodutivo).numeroSisbov
}
