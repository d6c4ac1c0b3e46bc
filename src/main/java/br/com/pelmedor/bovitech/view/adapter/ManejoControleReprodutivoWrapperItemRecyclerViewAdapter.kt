/*
 * Shows the animals of one reproductive-control group as rows bound by
 * ManejoControleReprodutivoViewHolder. updateElements fills it: it sorts the given items by
 * tipoItemManejado, stores one position value, replaces the list and redraws every row.
 * onBindViewHolder then passes that single stored position, unchanged, to each row's bind. Until
 * updateElements is called the list is empty and no rows appear.
 */
package br.com.pelmedor.bovitech.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.model.WrapperItemManejoControleReprodutivo

class ManejoControleReprodutivoWrapperItemRecyclerViewAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val elements: ArrayList<WrapperItemManejoControleReprodutivo> = ArrayList()
    /**
     * Set by updateElements, normally to the outer card's adapterPosition, and shared by every row
     * rather than being a per-row index.
     */
    private var pos: Int = 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ManejoControleReprodutivoViewHolder).bind(
            elements[position],
            pos
        )
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return ManejoControleReprodutivoViewHolder(
            LayoutInflater.from(viewGroup.context).inflate(
                R.layout.row_manejo_controle_reprodutivo_geral, viewGroup, false
            )
        )
    }

    override fun getItemCount(): Int = elements.size

    fun updateElements(
        elementos: List<WrapperItemManejoControleReprodutivo>,
        position: Int
    ) {
        val reprodutivos = ArrayList<WrapperItemManejoControleReprodutivo>()
        // sortedBy is stable, so items with equal tipoItemManejado keep their incoming order
        // within each type.
        reprodutivos.addAll(elementos.sortedBy { it.tipoItemManejado })

        pos = position
        elements.clear()
        elements.addAll(reprodutivos)
        notifyDataSetChanged()
    }

    /**
     * Its constant names match the filtro strings compared in
     * ManejoControleReprodutivoWrapperRecyclerViewAdapter.updateElements.
     */
    enum class Filtro {
        NUMERACAO, LOCALIDADE, PESO, INSEMINACAO, DIAGNOSTICO
    }
}
