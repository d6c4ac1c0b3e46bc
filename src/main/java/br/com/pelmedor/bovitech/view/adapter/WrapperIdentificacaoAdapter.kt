/*
 * Read-only list of WrapperIdentificacao rows. There is no listener and there are no click
 * handlers. updateElements stores a sorted copy of the given list and redraws every row, and
 * onBindViewHolder passes each element to its holder.
 */
package br.com.pelmedor.bovitech.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.model.WrapperIdentificacao

import kotlin.collections.sortedWith
import kotlin.comparisons.compareBy

class WrapperIdentificacaoAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val elements = mutableListOf<WrapperIdentificacao>()

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.row_wrapper_identificacao, viewGroup, false)

        // No click handlers are set, so these rows only display data.
        return WrapperIdentificacaoViewHolder(view)
    }

    override fun getItemCount(): Int {
        return elements.size
    }

    override fun onBindViewHolder(wrapperIdentificacaoViewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = wrapperIdentificacaoViewHolder as WrapperIdentificacaoViewHolder

        holder.bind(this.elements[position])
    }

    fun updateElements(elements: List<WrapperIdentificacao>) {
        this.elements.clear()
        // The rows are ordered by id, then by numero, then by tipo. The caller's list is left
        // untouched.
        this.elements.addAll(elements.sortedWith(compareBy(WrapperIdentificacao::id, WrapperIdentificacao::numero, WrapperIdentificacao::tipo)))

        // Redraws every row, since the list is replaced wholesale.
        notifyDataSetChanged()
    }
}
