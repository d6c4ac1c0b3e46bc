/*
 * Tells ListAdapter when product detail rows match. Two wrappers are the same item when they are
 * equal by equals, and their content is unchanged when idLocalidade is the same.
 */
package br.com.pelmedor.bovitech.view.adapter

import androidx.recyclerview.widget.DiffUtil

import br.com.pelmedor.bovitech.model.WrapperItemConsultaSalgaDetalheProduto

object ItemConsultaSalgaDetalheProdutoDiffCallback: DiffUtil.ItemCallback<WrapperItemConsultaSalgaDetalheProduto>() {
    override fun areItemsTheSame(oldItem: WrapperItemConsultaSalgaDetalheProduto, newItem: WrapperItemConsultaSalgaDetalheProduto): Boolean {
        return oldItem == newItem
    }

    /**
     * DiffUtil consults this only for pairs already judged the same item; a differing idLocalidade
     * makes the row rebind.
     */
    override fun areContentsTheSame(oldItem: WrapperItemConsultaSalgaDetalheProduto, newItem: WrapperItemConsultaSalgaDetalheProduto): Boolean {
        return oldItem.idLocalidade == newItem.idLocalidade
    }
}
