/*
 * Lists WrapperTouro items in the order the caller gives them. A tap on a row reports it as
 * selected, and a tap on its remove button reports it as removed. The adapter does not change its
 * own list on removal; the list changes only through updateElements.
 */
package br.com.pelmedor.bovitech.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.model.WrapperTouro

class WrapperInseminacaoAdapter(
    private val listener: WrapperInseminacaoListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val elements = mutableListOf<WrapperTouro>()

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.row_item_inseminacao, viewGroup, false)
        val holder = WrapperInseminacaoViewHolder(view)

        // The whole row is clickable. The position is resolved at click time and skipped when it
        // is NO_POSITION.
        holder.itemView.setOnClickListener {
            val position = holder.adapterPosition
            if (position != RecyclerView.NO_POSITION) this.listener?.onInseminacaoSelected(this.elements[position])
        }

        // The removal is only reported here; the row stays until updateElements supplies a new
        // list.
        holder.btnRemover.setOnClickListener {
            val position = holder.adapterPosition
            if (position != RecyclerView.NO_POSITION) this.listener?.onInseminacaoRemoved(this.elements[position])
        }

        return holder
    }

    override fun onBindViewHolder(wrapperInseminacaoViewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = wrapperInseminacaoViewHolder as WrapperInseminacaoViewHolder

        holder.bindView(this.elements[position])
    }

    override fun getItemCount(): Int {
        return elements.size
    }

    fun updateElements(elements: List<WrapperTouro>) {
        this.elements.clear()
        // No sorting is done, unlike the other adapters, so the caller's order is kept.
        this.elements.addAll(elements)

        notifyDataSetChanged()
    }

    companion object {

        private val NO_POSITION = -1
    }
}
