/*
 * Lists entries in a RecyclerView and forwards a tap on a row's reverse button to the optional
 * listener, along with that row's entry. The adapter owns the backing list, which updateElements
 * replaces wholesale on the main thread before requesting a full rebind.
 */
package br.com.pelmedor.bovitech.view.adapter

import android.util.Log
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.model.WrapperEntrada
import br.com.pelmedor.bovitech.util.inflate

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Matches the value RecyclerView reports for a holder that has no current adapter position.
 */
private const val NO_POSITION = -1

class ItemEstornoCompraRastreadoRecyclerAdapter(
    val listener: ItemEstornoCompraRastreadoListener?
) : RecyclerView.Adapter<ItemEstornoCompraRastreadoViewHolder>() {

    private var lista = mutableListOf<WrapperEntrada>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemEstornoCompraRastreadoViewHolder {
        val view = parent.inflate(R.layout.item_estorno_compra_rastreado_recycler_adapter)
        val viewHolder = ItemEstornoCompraRastreadoViewHolder(view)
        viewHolder.btnEstornar.setOnClickListener {
            // The position is read at click time rather than captured at creation, so a recycled
            // holder reports the entry it currently shows.
            val position = viewHolder.adapterPosition
            if (position != NO_POSITION)
                listener?.onEstornar(lista[position])
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: ItemEstornoCompraRastreadoViewHolder, position: Int) {
        val itemEntrada = lista[position]
        holder.bindView(itemEntrada)
    }

    override fun getItemCount(): Int = lista.size

    /**
     * The list is replaced on the main thread, then the whole list is redrawn on the main thread.
     */
    fun updateElements(newElements: List<WrapperEntrada>) {
        GlobalScope.launch(Dispatchers.Main) {
            // changed is the Boolean returned by addAll, which is false when newElements is empty.
            val changed = withContext(Dispatchers.Main) {
                lista.clear()
                lista.addAll(newElements)
            }

            Log.d("ItemEstCompraRastreado", "elementos adicionados: $changed")

            withContext(Dispatchers.Main) {
                notifyDataSetChanged()
            }
        }
    }
}
