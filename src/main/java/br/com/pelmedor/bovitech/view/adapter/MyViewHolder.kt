/*
 * Holds one group card. Each holder creates its own inner item adapter and, in init, attaches it
 * with a vertical LinearLayoutManager to the card's nested RecyclerView. bind pushes the group's
 * elements into that adapter and tints the card by position. The outer adapter wires btnExcluir.
 */
package br.com.pelmedor.bovitech.view.adapter

import android.content.Context
import android.view.View
import android.widget.Button

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.model.WrapperItensManejoControleReprodutivo

class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val context: Context = itemView.context
    val recyclerView: RecyclerView = itemView.findViewById(R.id.recycler_view)
    val adapter: ManejoControleReprodutivoWrapperItemRecyclerViewAdapter =
        ManejoControleReprodutivoWrapperItemRecyclerViewAdapter()
    val btnExcluir = itemView.findViewById<Button>(R.id.btn_excluir)

    init {
        recyclerView.layoutManager = LinearLayoutManager(itemView.context)
        recyclerView.adapter = adapter
    }

    fun bind(wrapper: WrapperItensManejoControleReprodutivo) {
        // The card's own adapterPosition is passed as the position shared by all inner rows.
        adapter.updateElements(wrapper.elements, adapterPosition)
        val primary = ContextCompat.getColor(context, R.color.marrom)
        val secondary = ContextCompat.getColor(context, R.color.color_palha)
        (itemView as CardView).setCardBackgroundColor(if (adapterPosition % 2 != 0) secondary else primary)
    }
}
