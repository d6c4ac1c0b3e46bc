package br.com.pelmedor.bovitech.view.adapter

import androidx.recyclerview.widget.DiffUtil
import br.com.pelmedor.bovitech.model.ItemAdapterEstoquePorLocalidade

object EstoquePorLocalidadeAdapterDiffCallback : DiffUtil.ItemCallback<ItemAdapterEstoquePorLocalidade>() {
    override fun areItemsTheSame(oldItem: ItemAdapterEstoquePorLocalidade, newItem: ItemAdapterEstoquePorLocalidade): Boolean {
        return oldItem.controle == newItem.controle
    }

    override fun areContentsTheSame(oldItem: ItemAdapterEstoquePorLocalidade, newItem: ItemAdapterEstoquePorLocalidade): Boolean {
        // Both checks compare controle only, so a row that keeps its controle is not redrawn even
        // if other fields change.
        return oldItem.controle == newItem.controle
    }
}
