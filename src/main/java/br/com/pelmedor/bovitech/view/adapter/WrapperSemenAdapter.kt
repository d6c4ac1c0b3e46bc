/*
 * Lists WrapperSemen rows in a RecyclerView, sorted by availability and then by name when
 * updateElements stores them. Row clicks map the holder's current position back to the element and
 * pass it to the optional listener.
 */
package br.com.pelmedor.bovitech.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.model.WrapperSemen

class WrapperSemenAdapter(private val listener: WrapperSemenListener?)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val NO_POSITION = -1
    }

    private val elements = mutableListOf<WrapperSemen>()

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater
                .from(viewGroup.context)
                .inflate(R.layout.row_wrapper_semen, viewGroup, false)
        val holder = WrapperSemenViewHolder(view)

        holder.itemView.setOnClickListener {
            val position = holder.adapterPosition
            // A -1 position means the holder is detached, so the click is dropped.
            if (position != NO_POSITION) listener?.onItemSelected(elements[position])
        }

        return holder
    }

    override fun getItemCount(): Int {
        return elements.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as WrapperSemenViewHolder
        viewHolder.bind(elements[position])
    }

    fun updateElements(newElements: List<WrapperSemen>) {

        // Available semen comes first, since !disponivel is false for them and false sorts first.
        // Ties are ordered by nomeSemen, e.g. [Y unavailable, Z, X] becomes X, Z, Y.
        val sortedElements = newElements.sortedWith(
                compareBy({ !it.disponivel }, { it.nomeSemen }))

        elements.clear()
        elements.addAll(sortedElements)
        notifyDataSetChanged()
    }

}
