/*
 * Shows a RecyclerView list of applied medications, one inflated row per WrapperAnimalZoosanitario
 * with its name and its application date formatted as day, month and year. Callers replace the
 * whole list through updateElements, which redraws every row.
 */
package br.com.pelmedor.bovitech.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.NonNull
import androidx.recyclerview.widget.RecyclerView
import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.model.WrapperAnimalZoosanitario
import br.com.pelmedor.bovitech.util.BioxDateUtils

class ConsultaAnimalMedicamentoAplicadoAdapter : RecyclerView.Adapter<ConsultaAnimalMedicamentoAplicadoAdapter.ViewHolder>() {
    /**
     * Owned by the adapter: updateElements copies the caller's items into it, so adding to or
     * removing from the caller's list afterwards does not change what is shown.
     */
    val elements: MutableList<WrapperAnimalZoosanitario>

    init {
        elements = ArrayList()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.row_medicamento_aplicacoes_dashed, parent, false)
        return ViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return elements.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val element: WrapperAnimalZoosanitario = elements[position]
        holder.bind(element)
    }

    fun updateElements(@NonNull newElements: MutableList<WrapperAnimalZoosanitario>) {
        // Clearing first means an empty argument leaves an empty list; the full
        // notifyDataSetChanged rebinds every row without item animations.
        elements.clear()
        elements.addAll(newElements)
        notifyDataSetChanged()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val medicamentoNome: TextView = itemView.findViewById(R.id.txt_nome_medicamento)
        private val medicamentoDataAplicacao: TextView = itemView.findViewById(R.id.txt_data_aplicacao)

        fun bind(@NonNull item: WrapperAnimalZoosanitario) {
            medicamentoNome.text = item.nome
            medicamentoDataAplicacao.text = BioxDateUtils.dateToDayMonthYearDateString(item.dataAplicacao)
        }
    }
}
