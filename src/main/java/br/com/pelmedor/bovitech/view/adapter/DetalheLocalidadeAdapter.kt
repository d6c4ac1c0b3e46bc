/*
 * Shows a list of ItemDetalheLocalidadeAdapter rows in a RecyclerView, inflating each row from
 * detalhe_animais_recycler_view and filling it through DetalheLocalidadeViewHolder.bind. A click
 * on a row passes that item's numeracao to the listener given to the constructor. sort reorders
 * the list the adapter currently holds and submits it again, so DetalheLocalidadeDiffCallback
 * works out which rows moved.
 */
package br.com.pelmedor.bovitech.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.model.ItemDetalheLocalidadeAdapter

class DetalheLocalidadeAdapter(private val itemClickListener: OnDetalheLocalidadeClickListener) :
        ListAdapter<ItemDetalheLocalidadeAdapter, DetalheLocalidadeViewHolder>(DetalheLocalidadeDiffCallback) {

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): DetalheLocalidadeViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.detalhe_animais_recycler_view, viewGroup, false)
        return DetalheLocalidadeViewHolder(view)
    }

    override fun onBindViewHolder(holder: DetalheLocalidadeViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
        // The listener is set again on every bind, so a recycled holder reports the item from its
        // latest bind, not the item it first showed.
        holder.itemView.setOnClickListener { itemClickListener.onItemClick(item.numeracao) }
    }

    /**
     * Each branch builds a sorted copy of currentList. Kotlin's sortedBy and sortedByDescending
     * are stable, so items with equal keys keep their current order. For example, sorting by sex
     * after sorting by number leaves each sex group in number order.
     */
    fun sort(ordenacao: DetalheLocalidadeTipoOrdenacao) {
        val list = when (ordenacao) {
            DetalheLocalidadeTipoOrdenacao.NUMERO_CRESCENTE -> currentList.sortedBy { it.numeracao }
            DetalheLocalidadeTipoOrdenacao.NUMERO_DECRESCENTE -> currentList.sortedByDescending { it.numeracao }

            DetalheLocalidadeTipoOrdenacao.SEXO_CRESCENTE -> currentList.sortedBy { it.sexo }
            DetalheLocalidadeTipoOrdenacao.SEXO_DECRESCENTE -> currentList.sortedByDescending { it.sexo }

            DetalheLocalidadeTipoOrdenacao.IDADE_CRESCENTE -> currentList.sortedBy { it.idade }
            DetalheLocalidadeTipoOrdenacao.IDADE_DECRESCENTE -> currentList.sortedByDescending { it.idade }

            DetalheLocalidadeTipoOrdenacao.PESO_CRESCENTE -> currentList.sortedBy { it.ultimoPeso }
            DetalheLocalidadeTipoOrdenacao.PESO_DECRESCENTE -> currentList.sortedByDescending { it.ultimoPeso }
        }
        submitList(list)
    }

}
