/*
 * Adapter listing WrapperAnimal rows. A tap reports the element at the holder's current position
 * to the optional listener. updateElements replaces the whole list.
 */
package br.com.pelmedor.bovitech.view.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.pelmedor.bovitech.R

class WrapperAnimalAdapter(private val listener: WrapperAnimalListener?)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val NO_POSITION = -1
    }

    private val elements = mutableListOf<WrapperAnimal>()

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        WrapperAnimalViewHolder(
            LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.row_wrapper_animal, viewGroup, false)
        ).apply {
            // The click listener is attached once per holder, and the position is read at click
            // time, so a recycled holder reports the element it currently shows.
            itemView.setOnClickListener {
                val position = bindingAdapterPosition
                // bindingAdapterPosition returns -1 (RecyclerView's NO_POSITION) while the holder
                // is not bound to a valid adapter position. Such clicks are ignored.
                if (position != NO_POSITION) {
                    listener?.onItemSelected(elements[position])
                }
            }
        }

    override fun getItemCount() = elements.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as WrapperAnimalViewHolder) {
            bind(elements[position])
        }
    }

    /**
     * Copies the items into the adapter's own list, then redraws every row.
     */
    fun updateElements(newElements: List<WrapperAnimal>) {
        elements.clear()
        elements.addAll(newElements)
        notifyDataSetChanged()
    }
}
