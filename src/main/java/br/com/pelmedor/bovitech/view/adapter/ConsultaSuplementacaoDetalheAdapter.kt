/*
 * Shows supplementation detail items in a RecyclerView, inflating one row layout per item. The
 * list is held privately and is replaced wholesale by updateElements, which redraws every row.
 * Each bind also hands the holder the current list size.
 */
package br.com.pelmedor.bovitech.view.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.model.WrapperConsultaSuplementacaoDetalheItem
import br.com.pelmedor.bovitech.util.inflate

class ConsultaSuplementacaoDetalheAdapter(
    private val usarLocalidadeViewHolder: Boolean = true
) : RecyclerView.Adapter<ConsultaSuplementacaoDetalheViewHolder>() {

    private val elements = mutableListOf<WrapperConsultaSuplementacaoDetalheItem>()

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): ConsultaSuplementacaoDetalheViewHolder {
        val itemView = viewGroup.inflate(R.layout.row_consulta_suplementacao_detalhe)
        // The flag chosen when the adapter is built is passed unchanged to every holder, so all
        // rows of one adapter share it.
        return ConsultaSuplementacaoDetalheViewHolder(itemView, usarLocalidadeViewHolder)
    }

    override fun getItemCount(): Int = elements.size

    override fun onBindViewHolder(holder: ConsultaSuplementacaoDetalheViewHolder, position: Int) {
        // The holder gets the total count, not the position; for example, it gets 3 for every row
        // of a three-item list.
        holder.bind(elements[position], elements.size)
    }

    fun updateElements(newElements: List<WrapperConsultaSuplementacaoDetalheItem>) {
        elements.clear()
        elements.addAll(newElements)
        notifyDataSetChanged()
    }

}
