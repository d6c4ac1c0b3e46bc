/*
 * Shows WrapperProduto rows in a RecyclerView and sorts them before storing. Clicks resolve the
 * element through the holder's current position and go to the optional listener.
 * WrapperProdutoViewHolder draws each row, dimming items without balance.
 */
package br.com.pelmedor.bovitech.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.model.WrapperProduto

class WrapperProdutoAdapter(private val listener: WrapperProdutoListener?)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val NO_POSITION = -1
    }

    private val elements = mutableListOf<WrapperProduto>()

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater
                .from(viewGroup.context)
                .inflate(R.layout.row_wrapper_produto, viewGroup, false)
        val holder = WrapperProdutoViewHolder(view)

        holder.itemView.setOnClickListener {
            val position = holder.adapterPosition
            // Skips clicks that carry -1, which would index elements out of range.
            if (position != NO_POSITION) listener?.onItemSelected(elements[position])
        }

        return holder
    }

    override fun getItemCount(): Int {
        return elements.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as WrapperProdutoViewHolder
        viewHolder.bind(elements[position])
    }

    fun updateElements(newElements: List<WrapperProduto>) {

        // Negating temSaldo puts items with balance first, because false sorts before true, and
        // ties are ordered by name. E.g. [B no balance, C balance, A balance] becomes A, C, B.
        val sortedElements = newElements.sortedWith(
                compareBy({ !it.temSaldo }, { it.nomeProduto }))

        elements.clear()
        elements.addAll(sortedElements)
        notifyDataSetChanged()
    }

}
