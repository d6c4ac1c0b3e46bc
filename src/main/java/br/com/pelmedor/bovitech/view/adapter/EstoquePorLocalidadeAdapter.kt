/*
 * Shows stock-by-location rows in a RecyclerView and keeps a master list apart from the rows on
 * screen. addItens merges rows into the master list by id. Only the filter's publishResults calls
 * submitList, so new rows appear only after the filter runs. It submits either a copy of the
 * master list or a filtered and re-sorted selection, and ListAdapter diffs that against the
 * current rows. Rows with a header description are displayed but cannot be clicked.
 */
package br.com.pelmedor.bovitech.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.ListAdapter
import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.model.ItemAdapterEstoquePorLocalidade
import java.util.Locale

class EstoquePorLocalidadeAdapter(private val itemClickListener: OnItemClickListener) : ListAdapter<ItemAdapterEstoquePorLocalidade, ItemEstoquePorLocalidadeViewHolder>(EstoquePorLocalidadeAdapterDiffCallback), Filterable {
    /**
     * The master list that the filter reads. After addItens, call getFilter().filter to put the
     * changes on screen.
     */
    private var list: MutableList<ItemAdapterEstoquePorLocalidade> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemEstoquePorLocalidadeViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_card_estoque_por_localidade, parent, false)
        return ItemEstoquePorLocalidadeViewHolder(view)
    }

    override fun onBindViewHolder(holder: ItemEstoquePorLocalidadeViewHolder, position: Int) {
        // Holders are recycled, so any listener from the previously bound row is cleared before
        // deciding whether this row gets one.
        holder.itemView.setOnClickListener(null)

        val item = getItem(position)
        holder.bind(item)
        if (item.descricaoCabecalho.isNullOrEmpty()) {
            holder.itemView.setOnClickListener {
                itemClickListener.onItemClick(item)
            }
        }
    }

    /**
     * Merges by id and keeps positions. A known id is replaced in place and a new id is appended.
     * If novosItens repeats an id, the last copy wins.
     */
    fun addItens(novosItens: List<ItemAdapterEstoquePorLocalidade>) {
        novosItens.forEach { item ->
            val itemExistente = list.find { it.id == item.id }

            if (itemExistente != null) {
                val posicao = list.indexOfFirst { it.id == item.id }

                if (posicao != -1) {
                    list[posicao] = item
                }
            } else {
                list.add(item)
            }
        }
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val filterResults = FilterResults()
                filterResults.values = if (constraint.isNullOrEmpty()) {
                    // A copy rather than the master list itself, so later addItens changes do not
                    // alter the list ListAdapter already holds.
                    list.toMutableList()
                } else {
                    onFilter(list, constraint.toString())
                }

                return filterResults
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults) {
                if (results.values != null) submitList(results.values as MutableList<ItemAdapterEstoquePorLocalidade>)
            }
        }
    }

    private fun onFilter(list: List<ItemAdapterEstoquePorLocalidade>, constraint: String): List<ItemAdapterEstoquePorLocalidade> {
        val lowercaseConstraint = constraint.lowercase(Locale.getDefault())

        // An item with no farolItem compares as an empty name, so it never matches a non-empty
        // constraint.
        val containsConstraint: (ItemAdapterEstoquePorLocalidade) -> Boolean = { item ->
            val farolItemNameLower = item.farolItem?.name?.lowercase(Locale.getDefault()) ?: ""
            farolItemNameLower.contains(lowercaseConstraint)
        }

        // Keeps null-farolItem rows only when some matching row shares their idCabecalho. Each
        // check scans the whole list.
        val listaFiltradaPlaceholders = list.filter { item ->
            if (item.farolItem == null) {
                val quantidadeItensComFarolItenValido = list.count { includedItem ->
                    containsConstraint(includedItem) && item.idCabecalho == includedItem.idCabecalho
                }

                quantidadeItensComFarolItenValido > 0
            } else {
                false
            }
        }

        val listaFiltradaItensValidos = list.filter(containsConstraint)
        val listaFinalFiltrada = mutableListOf<ItemAdapterEstoquePorLocalidade>()

        // These rows are added only when every row in the list matched.
        if (listaFiltradaItensValidos.size == list.size) {
            listaFinalFiltrada.addAll(listaFiltradaPlaceholders)
        }

        listaFinalFiltrada.addAll(listaFiltradaItensValidos)

        // Example: 5 rows with 3 matches gives 3 < 5, so the result is ordered by lowercased
        // descricaoItem with null descriptions first. If all 5 match, it is ordered by id.
        return if (listaFiltradaItensValidos.size < list.size) {
            listaFinalFiltrada.sortedBy {
                it.descricaoItem?.lowercase(Locale.getDefault())
            }.toMutableList()
        } else {
            listaFinalFiltrada.sortedBy {
                it.id
            }.toMutableList()
        }
    }
}
