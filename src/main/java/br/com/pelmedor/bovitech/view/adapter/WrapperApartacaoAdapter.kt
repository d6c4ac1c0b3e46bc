/*
 * Lists WrapperApartacao items in a RecyclerView with two actions per row: tapping the row reports
 * selection and tapping btnRemover reports removal, both through an optional listener.
 * updateElements replaces the list as a whole and then triggers a full refresh.
 */
package br.com.pelmedor.bovitech.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.model.WrapperApartacao

class WrapperApartacaoAdapter(private val listener: WrapperApartacaoListener?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val elements = mutableListOf<WrapperApartacao>()

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(viewGroup.context).inflate(R.layout.row_item_apartacao, viewGroup, false)
        val viewHolder = WrapperApartacaoViewHolder(itemView)
        // Listeners are attached once per holder and look up the element by adapterPosition at
        // click time, so rebinding never leaves them pointing at a stale item. With a null
        // listener or a position of -1, the tap does nothing.
        viewHolder.itemView.setOnClickListener {
            val position = viewHolder.adapterPosition
            if (position != NO_POSITION) listener?.onItemApartacaoSelected(elements[position])
        }

        viewHolder.btnRemover.setOnClickListener {
            val position = viewHolder.adapterPosition
            if (position != NO_POSITION) listener?.onItemApartacaoRemoved(elements[position])
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as WrapperApartacaoViewHolder).bindView(elements[position])
    }

    override fun getItemCount() = elements.size

    fun updateElements(elements: List<WrapperApartacao>) {
        this.elements.clear()
        this.elements.addAll(elements)
        this.notifyDataSetChanged()
    }

    companion object {
        private const val NO_POSITION = -1
    }
}
