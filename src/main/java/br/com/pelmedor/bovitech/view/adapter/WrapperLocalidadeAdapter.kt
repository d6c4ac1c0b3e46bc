/*
 * Feeds a RecyclerView with WrapperLocalidade rows. updateElements replaces the backing list and
 * redraws everything. onCreateViewHolder inflates a row and routes its clicks to the optional
 * listener, and onBindViewHolder hands each element to WrapperLocalidadeViewHolder. Clicks look up
 * the element by the holder's current position, so elements should change only through
 * updateElements.
 */
package br.com.pelmedor.bovitech.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.model.WrapperLocalidade

class WrapperLocalidadeAdapter(private val listener: WrapperLocalidadeListener?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Matches the -1 that adapterPosition reports once a holder is no longer tied to a row.
         */
        private const val NO_POSITION = -1
    }

    private val elements = mutableListOf<WrapperLocalidade>()

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater
                .from(viewGroup.context)
                .inflate(R.layout.row_wrapper_localidade, viewGroup, false)
        val holder = WrapperLocalidadeViewHolder(view)

        holder.itemView.setOnClickListener {
            val position = holder.adapterPosition
            // Ignoring -1 avoids indexing elements out of range when a click lands during a layout
            // change.
            if (position != NO_POSITION) listener?.onItemSelected(elements[position])
        }

        return holder
    }

    override fun getItemCount(): Int {
        return elements.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as WrapperLocalidadeViewHolder
        viewHolder.bind(elements[position])
    }

    fun updateElements(newElements: List<WrapperLocalidade>) {
        elements.clear()
        elements.addAll(newElements)
        notifyDataSetChanged()
    }

}
