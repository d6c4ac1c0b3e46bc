package br.com.pelmedor.bovitech.view.adapter

import androidx.recyclerview.widget.DiffUtil
import br.com.pelmedor.bovitech.model.ItemAdapterEstoquePorLocalidade

object EstoquePorLocalidadeAdapterDiffCallback : DiffUtil.ItemCallback<ItemAdapterEstoquePorLocalidade>() {
    override fun areItemsTheSame(oldItem: ItemAdapterEstoquePorLocalidade, newItem: ItemAdapterEstoquePorLocalidade): Boolean {
        return oldItem.controle == newItem.controle
    }

    override fun areContentsTheSame(oldItem: ItemAdapterEstoquePorLocalidade, newItem: ItemAdapterEstoquePorLocalidade): Boolean {
        // Contents compare every field through the data class's toString, because equals
        // compares controle only. A row that keeps its controle is redrawn if other fields change.
        return oldItem.toString() == newItem.toString()
    }
}
