/*
 * Shows a list of WrapperDispositivo rows, each with connect and disconnect buttons.
 * updateElements replaces the whole list with a sorted copy and redraws it. A button click flips
 * the element's checked flag, rebinds that row so the other button appears, and then reports the
 * element to the optional listener.
 */
package br.com.pelmedor.bovitech.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.model.WrapperDispositivo

import kotlin.collections.sortedWith
import kotlin.comparisons.compareBy

class WrapperDispositivoAdapter(
    private val listener: WrapperDispositivoListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val elements: MutableList<WrapperDispositivo> = mutableListOf()

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.row_wrapper_dispositivo, viewGroup, false)
        val holder = WrapperDispositivoViewHolder(view)

        // Handlers are attached once per holder. The position is read at click time because a
        // recycled holder may show a different element later.
        holder.btnConectar.setOnClickListener {
            val position = holder.adapterPosition

            // NO_POSITION is returned when the item was removed or the layout is pending; indexing
            // elements with it would throw.
            if (position != RecyclerView.NO_POSITION) {
                val element = elements[position]
                // The flag is changed before notifyItemChanged, so the rebind swaps the visible
                // button. The listener is called afterwards, so it sees the updated state.
                element.checked = true

                notifyItemChanged(position)
                listener?.onConectar(element)
            }
        }

        holder.btnDesconectar.setOnClickListener {
            val position = holder.adapterPosition

            if (position != RecyclerView.NO_POSITION) {
                val element = elements[position]
                element.checked = false

                notifyItemChanged(position)
                listener?.onDesconectar(element)
            }
        }

        return holder
    }

    override fun onBindViewHolder(wrapperDispositivoViewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = wrapperDispositivoViewHolder as WrapperDispositivoViewHolder
        holder.bind(elements[position])
    }

    override fun getItemCount(): Int {
        return elements.size
    }

    fun updateElements(elements: List<WrapperDispositivo>) {
        this.elements.clear()
        // The rows are ordered by id, then by name, then by checked (false before true). The
        // caller's list is not reordered; a sorted copy is stored.
        this.elements.addAll(elements.sortedWith(compareBy(WrapperDispositivo::id, WrapperDispositivo::name, WrapperDispositivo::checked)))

        notifyDataSetChanged()
    }

    companion object {

        private val NO_POSITION = -1
    }
}
