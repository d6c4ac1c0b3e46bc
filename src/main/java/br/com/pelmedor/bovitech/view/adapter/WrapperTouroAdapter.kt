/*
 * Feeds WrapperTouro rows to a RecyclerView in the order the caller supplies. Clicks map the
 * holder's current position back to the element and go to the optional listener.
 * WrapperTouroViewHolder renders each row.
 */
package br.com.pelmedor.bovitech.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.model.WrapperTouro

class WrapperTouroAdapter(private val listener: WrapperTouroListener?)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val NO_POSITION = -1
    }

    private val elements = mutableListOf<WrapperTouro>()

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater
                .from(viewGroup.context)
                .inflate(R.layout.row_wrapper_touro, viewGroup, false)
        val holder = WrapperTouroViewHolder(view)

        holder.itemView.setOnClickListener {
            val position = holder.adapterPosition
            // Drops clicks reporting -1, which would index elements out of range.
            if (position != NO_POSITION) listener?.onItemSelected(elements[position])
        }

        return holder
    }

    override fun getItemCount(): Int {
        return elements.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as WrapperTouroViewHolder
        viewHolder.bind(elements[position])
    }

    fun updateElements(newElements: List<WrapperTouro>) {
        // No sorting here; the incoming order is kept as given.
        elements.clear()
        elements.addAll(newElements)
        notifyDataSetChanged()
    }

}
