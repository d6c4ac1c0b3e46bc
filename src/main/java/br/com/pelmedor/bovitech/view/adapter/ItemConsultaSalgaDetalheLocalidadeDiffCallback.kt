/*
 * Tells ListAdapter when detail rows match. Two wrappers are the same item when they are equal by
 * equals, and their content is unchanged when idAplicacao is the same.
 */
package br.com.pelmedor.bovitech.view.adapter

import androidx.recyclerview.widget.DiffUtil

import br.com.pelmedor.bovitech.model.WrapperItemConsultaSalgaDetalheLocalidade

object ItemConsultaSalgaDetalheLocalidadeDiffCallback : DiffUtil.ItemCallback<WrapperItemConsultaSalgaDetalheLocalidade>() {
    override fun areItemsTheSame(oldItem: WrapperItemConsultaSalgaDetalheLocalidade, newItem: WrapperItemConsultaSalgaDetalheLocalidade): Boolean {
        return oldItem == newItem
    }

    /**
     * DiffUtil calls this only for pairs already judged the same item, so a row is rebound only
     * when its idAplicacao differs.
     */
    override fun areContentsTheSame(oldItem: WrapperItemConsultaSalgaDetalheLocalidade, newItem: WrapperItemConsultaSalgaDetalheLocalidade): Boolean {
        return oldItem.idAplicacao == newItem.idAplicacao
    }
}
