/*
 * Shows protocol items as cards in a RecyclerView, ordered by management day, and passes row taps
 * and delete taps to an optional listener. updateElements sorts the new list on a background
 * dispatcher, then swaps it into elements and refreshes every row on the main thread.
 * onCreateViewHolder inflates each row and wires its clicks once. onBindViewHolder gives
 * ItemProtocoloViewHolder the item, the list size and the in-use flag. elements is the state
 * shared by clicks, binding and updates.
 */
package br.com.pelmedor.bovitech.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.domain.ItemProtocolo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ItemProtocoloAdapter(
    private val protocoloUtilizadoEmManejo: Boolean,
    private val listener: ItemProtocoloListener?
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Compared with adapterPosition; it equals RecyclerView.NO_POSITION, which a holder
         * reports while it has no current position.
         */
        private const val NO_POSITION = -1
    }

    /**
     * Backing list; only updateElements changes it, by clearing and refilling it.
     */
    private val elements: MutableList<ItemProtocolo> = mutableListOf()

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view: View =
            LayoutInflater.from(viewGroup.context)
                .inflate(
                    R.layout.row_item_protocolo,
                    viewGroup,
                    false
                )
        val holder = ItemProtocoloViewHolder(
            view
        )

        // Handlers are attached once per holder and read the position at click time, so a recycled
        // holder reports the item it currently shows.
        holder.itemView.setOnClickListener { v ->
            if (holder.adapterPosition != NO_POSITION) {
                // With a null listener, taps do nothing.
                listener?.onItemSelected(elements[holder.adapterPosition])
            }
        }

        holder.btnExcluir.setOnClickListener { v ->
            if (holder.adapterPosition != NO_POSITION) {
                listener?.onExcluir(elements[holder.adapterPosition])
            }
        }

        return holder
    }

    override fun getItemCount(): Int = elements.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast holds because onCreateViewHolder only builds ItemProtocoloViewHolder.
        val viewHolder: ItemProtocoloViewHolder = holder as ItemProtocoloViewHolder
        viewHolder.bind(
            elements[position],
            elements.size,
            protocoloUtilizadoEmManejo
        )
    }

    fun updateElements(newElements: List<ItemProtocolo>) {
        GlobalScope.launch(Dispatchers.Default) {
            // Sorts ascending by diaManejo.order. sortedWith is stable, so items with equal order
            // keep their incoming order; for example, orders 3, 1, 2 become 1, 2, 3.
            val sorted = newElements.sortedWith { protocolo, protocolo1 ->
                protocolo.diaManejo.order.compareTo(protocolo1.diaManejo.order)
            }
            // The list changes on the main thread, where RecyclerView reads it.
            // notifyDataSetChanged rebinds all rows, so the delete button moves to the new last
            // row.
            withContext(Dispatchers.Main) {
                elements.clear()
                elements.addAll(sorted)
                notifyDataSetChanged()
            }
        }
    }
}
