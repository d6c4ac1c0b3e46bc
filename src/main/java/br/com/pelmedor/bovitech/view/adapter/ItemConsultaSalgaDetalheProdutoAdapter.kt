/*
 * Lists product detail rows, highest idLocalidade first. setData sorts the caller's list in place
 * by idLocalidade descending, so 2, 9, 4 becomes 9, 4, 2. It then submits the list so ListAdapter
 * can diff it against the current rows.
 */
package br.com.pelmedor.bovitech.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.model.WrapperItemConsultaSalgaDetalheProduto

class ItemConsultaSalgaDetalheProdutoAdapter : ListAdapter<WrapperItemConsultaSalgaDetalheProduto, ItemConsultaSalgaDetalheProdutoViewHolder>(
    ItemConsultaSalgaDetalheProdutoDiffCallback
) {
    private var list: List<WrapperItemConsultaSalgaDetalheProduto> = mutableListOf()

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ItemConsultaSalgaDetalheProdutoViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.adapter_item_consulta_salga_detalhe_produto, viewGroup, false)
        return ItemConsultaSalgaDetalheProdutoViewHolder(view)
    }

    override fun onBindViewHolder(holder: ItemConsultaSalgaDetalheProdutoViewHolder, position: Int) {
        val infoProdutoLocalidade = getItem(position)
        holder.bind(infoProdutoLocalidade)
    }

    fun setData(list: MutableList<WrapperItemConsultaSalgaDetalheProduto>) {
        this.list = list
        if (this.list.count() > 1) {
            // The sort changes the caller's list and this.list alike, since both refer to the same
            // object.
            list.sortByDescending { it.idLocalidade }
        }
        submitList(list)
    }
}
