/*
 * Tells `DiffUtil` how to compare `WrapperConsultaSalga` entries: two entries are the same item
 * when they are equal, and their contents match when their `indice` values match.
 */
package br.com.pelmedor.bovitech.view.adapter

import androidx.recyclerview.widget.DiffUtil

import br.com.pelmedor.bovitech.model.WrapperConsultaSalga

object ItemConsultaSalgaDiffCallback : DiffUtil.ItemCallback<WrapperConsultaSalga>() {

    override fun areItemsTheSame(oldItem: WrapperConsultaSalga, newItem: WrapperConsultaSalga): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: WrapperConsultaSalga, newItem: WrapperConsultaSalga): Boolean {
        return oldItem.indice == newItem.indice
    }
}
