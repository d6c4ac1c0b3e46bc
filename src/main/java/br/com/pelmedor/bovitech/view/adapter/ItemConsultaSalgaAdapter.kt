/*
 * Shows salt-trough query rows in a RecyclerView and lets them be filtered by trough state.
 * setData keeps the full list and submits it. The filter always starts from that full list and
 * submits its result, so currentList holds only the rows on screen. Click listeners read
 * currentList at click time and pass the row's localidade id or product ids to the listener.
 */
package br.com.pelmedor.bovitech.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.domain.type.EstadoCocho
import br.com.pelmedor.bovitech.model.WrapperConsultaSalga

class ItemConsultaSalgaAdapter(
    private val listener: ConsultaSalgaListener
) : ListAdapter<WrapperConsultaSalga, ItemConsultaSalgaViewHolder>(
    ItemConsultaSalgaDiffCallback
), Filterable {
    /**
     * Holds the full unfiltered data from the last setData call. Filtering never changes it, so
     * clearing the constraint brings every row back.
     */
    private var list: List<WrapperConsultaSalga> = mutableListOf()

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ItemConsultaSalgaViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.adapter_item_consulta_salga, viewGroup, false)
        return ItemConsultaSalgaViewHolder(view).apply {
            itemView.setOnClickListener {
                // The position is read at click time rather than captured here, because the holder
                // is reused for other rows and the index must match the filtered currentList.
                val position = bindingAdapterPosition
                // NO_POSITION occurs while the row is being removed or the list is being
                // recomputed; indexing with it would throw.
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                listener.onLocalidadeClicked(currentList[position].idLocalidade)
            }
            produtoInfo.setOnClickListener {
                val position = bindingAdapterPosition
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                listener.onProdutosClicked(currentList[position].idsProdutos)
            }
        }
    }

    override fun onBindViewHolder(holder: ItemConsultaSalgaViewHolder, position: Int) {
        val ultimaAplicacao = getItem(position)
        holder.bind(ultimaAplicacao)
    }

    fun setData(list: MutableList<WrapperConsultaSalga>) {
        this.list = list
        submitList(list)
    }

    override fun getFilter(): Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            return FilterResults().apply {
                // A null or empty constraint yields the whole list. Any other constraint must be
                // an EstadoCocho name.
                values = if (constraint.isNullOrEmpty()) {
                    list
                } else {
                    onFilter(list, constraint.toString())
                }
            }
        }

        // Filter computes performFiltering off the main thread and delivers its result here on the
        // main thread.
        override fun publishResults(constraint: CharSequence?, filterResults: FilterResults?) {
            val filteredList = filterResults?.values as MutableList<WrapperConsultaSalga>
            submitList(filteredList)
        }
    }

    /**
     * Maps diasRestantes to a state and keeps the rows that match the constraint. For example, -1
     * or 0 gives VAZIO, 1 or 2 gives REPOR, and 3 or more gives COM_PRODUTO, so the constraint
     * "REPOR" keeps only rows with 1 or 2 days left. EstadoCocho.valueOf throws
     * IllegalArgumentException for any text that is not an exact constant name.
     */
    fun onFilter(list: List<WrapperConsultaSalga>, constraint: String) =
        list.filter {
            val estadoCocho = when {
                it.diasRestantes <= 0 -> EstadoCocho.VAZIO
                it.diasRestantes in 1..2 -> EstadoCocho.REPOR
                else -> EstadoCocho.COM_PRODUTO
            }
            estadoCocho == EstadoCocho.valueOf(constraint)
        }
}
