/*
 * Stateless DiffUtil item callbacks, one per row type, that the list adapters can share as
 * singletons; identity decides moves and inserts, and content decides whether a row is rebound.
 */
package br.com.pelmedor.bovitech.view.adapter

import androidx.recyclerview.widget.DiffUtil
import br.com.pelmedor.bovitech.model.ItemDetalheLocalidadeAdapter
import br.com.pelmedor.bovitech.model.WrapperAnoMes
import br.com.pelmedor.bovitech.model.WrapperBaseRecyclerView
import br.com.pelmedor.bovitech.model.WrapperDevice
import br.com.pelmedor.bovitech.model.WrapperItemColetaChuva

/*
 * The list adapters' diff rules: two rows are the same item when their ids match, and show the
 * same content when they are equal.
 */

object FlowerDiffCallback : DiffUtil.ItemCallback<WrapperItemColetaChuva>() {
    /**
     * Rows with the same id count as the same row even when other fields changed; DiffUtil then
     * asks areContentsTheSame to decide on a rebind.
     */
    override fun areItemsTheSame(oldItem: WrapperItemColetaChuva, newItem: WrapperItemColetaChuva) = oldItem.id == newItem.id
    override fun areContentsTheSame(oldItem: WrapperItemColetaChuva, newItem: WrapperItemColetaChuva) = oldItem == newItem
}

/**
 * Covers every subclass of the base wrapper, so rows of mixed types can sit in one list.
 */
object BaseFlowerDiffCallback : DiffUtil.ItemCallback<WrapperBaseRecyclerView>() {
    override fun areItemsTheSame(oldItem: WrapperBaseRecyclerView, newItem: WrapperBaseRecyclerView) = oldItem.id == newItem.id
    /**
     * Rows of different wrapper classes never count as unchanged, even when their data is equal.
     */
    override fun areContentsTheSame(oldItem: WrapperBaseRecyclerView, newItem: WrapperBaseRecyclerView) =
        oldItem.javaClass == newItem.javaClass && oldItem.data == newItem.data
}

object AnoMesFlowerDiffCallback : DiffUtil.ItemCallback<WrapperAnoMes>() {
    override fun areItemsTheSame(oldItem: WrapperAnoMes, newItem: WrapperAnoMes) = oldItem.id == newItem.id
    override fun areContentsTheSame(oldItem: WrapperAnoMes, newItem: WrapperAnoMes) = oldItem == newItem
}

object DetalheLocalidadeDiffCallback : DiffUtil.ItemCallback<ItemDetalheLocalidadeAdapter>() {
    override fun areItemsTheSame(oldItem: ItemDetalheLocalidadeAdapter, newItem: ItemDetalheLocalidadeAdapter) = oldItem.id == newItem.id
    override fun areContentsTheSame(oldItem: ItemDetalheLocalidadeAdapter, newItem: ItemDetalheLocalidadeAdapter) = oldItem == newItem
}

object DeviceFlowerDiffCallback : DiffUtil.ItemCallback<WrapperDevice>() {
    /**
     * Devices are matched by address, so a device whose other fields change keeps its row and is
     * only rebound.
     */
    override fun areItemsTheSame(oldItem: WrapperDevice, newItem: WrapperDevice) = oldItem.address == newItem.address
    override fun areContentsTheSame(oldItem: WrapperDevice, newItem: WrapperDevice) = oldItem == newItem
}
