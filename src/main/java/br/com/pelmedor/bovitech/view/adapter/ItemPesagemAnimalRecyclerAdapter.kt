/*
 * Shows a list of animal weighing rows, each a SparseArray keyed by PesagemAnimalActions
 * constants, and lets the screen reorder them. The caller fills the list through updateElements,
 * which copies the rows into the adapter's own list. The caller can then call sort, which reorders
 * that list in place by one column and direction and then redraws everything. Each row is drawn by
 * ItemPesagemViewHolder, and a tap hands that row to the listener.
 */
package br.com.pelmedor.bovitech.view.adapter

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.action.PesagemAnimalActions
import br.com.pelmedor.bovitech.domain.type.GanhoMedioDiario
import br.com.pelmedor.bovitech.domain.type.Peso

class ItemPesagemAnimalRecyclerAdapter(private val listener: PesagemAnimalListener?) :
    RecyclerView.Adapter<ItemPesagemViewHolder>() {

    /**
     * Each key that a sort or bind reads must be present, holding the type that code casts to.
     */
    private val elements = mutableListOf<SparseArray<Any>>()

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ItemPesagemViewHolder {
        val view =
            LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.item_consulta_pesagem_recycler_view, viewGroup, false)

        val holder = ItemPesagemViewHolder(view)
        // The listener is attached once per holder and looks up the position only at click time,
        // because a recycled holder shows different rows over its life.
        holder.itemView.setOnClickListener {
            val adapterPosition = holder.adapterPosition
            // During a layout change or after a removal the position can be NO_POSITION, and
            // indexing elements with it would throw.
            if (adapterPosition != RecyclerView.NO_POSITION) {
                listener?.onItemPesagemAnimalSelected(elements[adapterPosition])
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: ItemPesagemViewHolder, position: Int) {
        holder.bindView(elements[position])
    }

    override fun getItemCount(): Int = elements.size

    /**
     * The rows are copied, so later sorting reorders only the adapter's list and leaves the
     * caller's list unchanged.
     */
    fun updateElements(lista: List<SparseArray<Any>>) {
        elements.clear()
        elements.addAll(lista)
        notifyDataSetChanged()
    }

    /**
     * Each constant picks a column key and a direction, and the private helpers differ only in the
     * type they cast to; the else branch keeps the current order but still redraws.
     */
    fun sort(tipoOrdenacao: PesagemAnimalTipoOrdenacao) {
        when (tipoOrdenacao) {
            PesagemAnimalTipoOrdenacao.NUMERO_CRESCENTE ->
                ordenarPorString(PesagemAnimalActions.EXTRA_SISBOV, true)
            PesagemAnimalTipoOrdenacao.NUMERO_DECRESCENTE ->
                ordenarPorString(PesagemAnimalActions.EXTRA_SISBOV, false)
            PesagemAnimalTipoOrdenacao.PESO_CRESCENTE ->
                ordenarPorPeso(PesagemAnimalActions.EXTRA_PESO_SORT, true)
            PesagemAnimalTipoOrdenacao.PESO_DECRESCENTE ->
                ordenarPorPeso(PesagemAnimalActions.EXTRA_PESO_SORT, false)
            PesagemAnimalTipoOrdenacao.GANHO_CRESCENTE ->
                ordenarPorGanho(PesagemAnimalActions.EXTRA_GANHO_SORT, true)
            PesagemAnimalTipoOrdenacao.GANHO_DECRESCENTE ->
                ordenarPorGanho(PesagemAnimalActions.EXTRA_GANHO_SORT, false)
            // The target column is sorted with ordenarPorGanho, so its value must be a
            // GanhoMedioDiario like the gain column.
            PesagemAnimalTipoOrdenacao.META_CRESCENTE ->
                ordenarPorGanho(PesagemAnimalActions.EXTRA_META_SORT, true)
            PesagemAnimalTipoOrdenacao.META_DECRESCENTE ->
                ordenarPorGanho(PesagemAnimalActions.EXTRA_META_SORT, false)
            PesagemAnimalTipoOrdenacao.IDADE_CRESCENTE ->
                ordenarPorInteiro(PesagemAnimalActions.EXTRA_IDADE_SORT, true)
            PesagemAnimalTipoOrdenacao.IDADE_DECRESCENTE ->
                ordenarPorInteiro(PesagemAnimalActions.EXTRA_IDADE_SORT, false)
            else -> {
            }
        }
        notifyDataSetChanged()
    }

    /**
     * For descending order the operands are swapped instead of negating the result; sortWith is
     * stable, so rows with equal keys keep their previous relative order.
     */
    private fun ordenarPorString(coluna: Int, crescente: Boolean) {
        // The comparison is textual, so ascending order puts "10" before "9".
        elements.sortWith(Comparator { array, array1 ->
            if (crescente) {
                (array[coluna] as String).compareTo(array1[coluna] as String)
            } else {
                (array1[coluna] as String).compareTo(array[coluna] as String)
            }
        })
    }

    /**
     * The values are compared as numbers, so ascending order puts 9 before 10.
     */
    private fun ordenarPorInteiro(coluna: Int, crescente: Boolean) {
        elements.sortWith(Comparator { array, array1 ->
            if (crescente) {
                (array[coluna] as Int).compareTo(array1[coluna] as Int)
            } else {
                (array1[coluna] as Int).compareTo(array[coluna] as Int)
            }
        })
    }

    private fun ordenarPorGanho(coluna: Int, crescente: Boolean) {
        elements.sortWith(Comparator { array, array1 ->
            if (crescente) {
                (array[coluna] as GanhoMedioDiario).compareTo(array1[coluna] as GanhoMedioDiario)
            } else {
                (array1[coluna] as GanhoMedioDiario).compareTo(array[coluna] as GanhoMedioDiario)
            }
        })
    }

    private fun ordenarPorPeso(coluna: Int, crescente: Boolean) {
        elements.sortWith(Comparator { array, array1 ->
            if (crescente) {
                (array[coluna] as Peso).compareTo(array1[coluna] as Peso)
            } else {
                (array1[coluna] as Peso).compareTo(array[coluna] as Peso)
            }
        })
    }
}
