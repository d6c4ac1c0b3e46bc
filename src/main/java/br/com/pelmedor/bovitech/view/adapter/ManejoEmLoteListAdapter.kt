/*
 * Shows batch-handling rows in a RecyclerView from its own list, elements, which positions, view
 * types, binding and clicks all read. updateElements merges new items with the current rows, sorts
 * them by the selected criterion and replaces the list. setTipoOrdenacao re-sorts the same rows
 * when the criterion changes. A diff path calculates a DiffUtil result against the current rows,
 * and applyDiffResult applies it and then diffs the head of pendingUpdates, if there is one. In
 * each coroutine path, sorting or diffing runs on a background dispatcher and elements is replaced
 * and notified on Dispatchers.Main.
 */
package br.com.pelmedor.bovitech.view.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.model.ItemManejoEmLote
import br.com.pelmedor.bovitech.model.ItemManejoEmLoteAnimal
import br.com.pelmedor.bovitech.model.TypeItemManejo
import java.util.ArrayDeque
import java.util.Queue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Every callback checks the listener for null, so with no listener no events are reported.
 */
class ManejoEmLoteListAdapter(private val listener: ManejoEmLoteAdapterListener?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Lists waiting to be diffed. applyDiffResult removes the list it applied and starts the one
     * at the head.
     */
    private val pendingUpdates: Queue<List<ItemManejoEmLote>> = ArrayDeque()
    /**
     * Public and mutable, so any outside change must be followed by a notify call for the
     * RecyclerView to stay in step.
     */
    val elements: MutableList<ItemManejoEmLote> = mutableListOf()

    /**
     * Read by sortElements each time it sorts, not captured when sorting starts.
     */
    private var tipoOrdenacao: TipoOrdenacao =
        TipoOrdenacao.NUMERO_CRESCENTE

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ManejoEmLoteViewHolder {
        val context = viewGroup.context
        val inflater = LayoutInflater.from(context)
        // viewType is the layout resource id returned by getItemViewType, so it is inflated
        // directly. attachToRoot is false so that RecyclerView attaches the view itself.
        val view = inflater.inflate(viewType, viewGroup, false)
        val holder = ManejoEmLoteViewHolder(view)

        // Foi colocado dentro para poder pegar a posição do item clicado
        holder.itemView.setOnClickListener {
            // The position is read at click time because a holder is reused for different rows.
            // While no position is available, the click is ignored.
            val pos = holder.adapterPosition
            if (pos != NO_POSITION && listener != null) {
                val element = elements[pos]
                listener.onItemSelected(element)
            }
        }

        // Foi colocado dentro para poder pegar a posição do item clicado
        holder.setCheckboxListener { _, checked ->
            val pos = holder.adapterPosition
            // The listener gets the row object and the new checked state.
            if (pos != NO_POSITION) {
                listener?.onItemStatusChanged(elements[pos], checked)
            }
        }

        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only ItemManejoEmLoteAnimal rows are bound here.
        when (val element = elements[position]) {
            is ItemManejoEmLoteAnimal -> (holder as ManejoEmLoteViewHolder).bindView(element)
        }
    }

    override fun getItemCount(): Int {
        return elements.size
    }

    override fun getItemViewType(position: Int): Int {
        val element = elements[position]
        // itemType must be non-null or this throws NullPointerException. All three types share
        // row_manejo_lote, so holders are interchangeable between rows.
        return when (element.itemType!!) {
            TypeItemManejo.MATRIZ,
            TypeItemManejo.CRIA,
            TypeItemManejo.ANIMAL -> R.layout.row_manejo_lote
        }
    }

    fun setTipoOrdenacao(novoTipoOrdenacao: TipoOrdenacao) {
        // Re-sorting happens only when the order actually changes, and every position may move,
        // hence the full notifyDataSetChanged. A copy taken on the main thread is sorted in the
        // background and replaces the rows on the main thread.
        if (tipoOrdenacao != novoTipoOrdenacao) {
            tipoOrdenacao = novoTipoOrdenacao
            GlobalScope.launch(Dispatchers.Default) {
                val sortedElements = withContext(Dispatchers.Main) { ArrayList(elements) }
                withContext(Dispatchers.Default) {
                    sortElements(sortedElements)
                }
                withContext(Dispatchers.Main) {
                    elements.clear()
                    elements.addAll(sortedElements)
                    notifyDataSetChanged()
                }
            }
        }
    }

    fun updateElements(newElements: List<ItemManejoEmLote>) {
        GlobalScope.launch(Dispatchers.Default) {
            // Merging through a set keeps one copy of items that are equal under equals/hashCode,
            // e.g. current [A, B] plus new [B, C] gives 3 items, but drops the order, so the list
            // is sorted again below. The current rows are copied on the main thread, where they
            // are replaced.
            val set = hashSetOf<ItemManejoEmLote>()
            set.addAll(withContext(Dispatchers.Main) { ArrayList(elements) })
            set.addAll(newElements)

            val list = ArrayList(set)
            sortElements(list)

            withContext(Dispatchers.Main) {
                elements.clear()
                elements.addAll(list)
                notifyDataSetChanged()

                // The count is reported after notifyDataSetChanged, so it matches what the
                // RecyclerView now shows.
                listener?.onElementsUpdated(elements.size)
            }
        }
    }

    private fun updateItemsInternal(newElements: List<ItemManejoEmLote>) {
        GlobalScope.launch(Dispatchers.Default) {
            // The current rows are the old side of the diff and newElements is the new side.
            val oldElements = ArrayList(elements)

            val diffResult = DiffUtil.calculateDiff(
                ManejoEmLoteDiffCallback(
                    oldElements, newElements
                )
            )

            // Runs as a child of the background coroutine, so the diff is applied on the UI thread
            // only after it has been computed.
            launch(Dispatchers.Main) {
                applyDiffResult(newElements, diffResult)
            }
        }
    }

    fun applyDiffResult(newElements: List<ItemManejoEmLote>, diffResult: DiffUtil.DiffResult) {
        // The queue is matched by list equality, so this drops the first queued list equal to
        // newElements. If none matches, nothing is removed.
        pendingUpdates.remove(newElements)
        dispatchUpdates(newElements, diffResult)
        // Only the head is diffed next. It stays queued until its own applyDiffResult removes it.
        if (pendingUpdates.size > 0) {
            val updatedItems = pendingUpdates.peek()
            updateItemsInternal(updatedItems)
        }
    }

    private fun dispatchUpdates(
        newElements: List<ItemManejoEmLote>,
        diffResult: DiffUtil.DiffResult
    ) {
        // elements is replaced before dispatchUpdatesTo because those notifications make
        // RecyclerView call getItemCount and onBindViewHolder, which must already see the new
        // rows.
        elements.clear()
        elements.addAll(newElements)

        listener?.onElementsUpdated(elements.size)

        diffResult.dispatchUpdatesTo(this)
    }

    @SuppressLint("DefaultLocale")
    fun sortElements(elements: MutableList<ItemManejoEmLote>) {
        when (tipoOrdenacao) {
            TipoOrdenacao.RACA_CRESCENTE -> ordenarPorRaca(true, elements)
            TipoOrdenacao.RACA_DECRESCENTE -> ordenarPorRaca(false, elements)
            TipoOrdenacao.SEXO_CRESCENTE -> ordenarPorSexo(true, elements)
            TipoOrdenacao.SEXO_DECRESCENTE -> ordenarPorSexo(false, elements)
            TipoOrdenacao.IDADE_CRESCENTE -> ordenarPorIdade(true, elements)
            TipoOrdenacao.IDADE_DECRESCENTE -> ordenarPorIdade(false, elements)
            TipoOrdenacao.NUMERO_CRESCENTE -> ordenarPorNumero(true, elements)
            TipoOrdenacao.NUMERO_DECRESCENTE -> ordenarPorNumero(false, elements)
            TipoOrdenacao.PESO_CRESCENTE -> ordenarPorPeso(true, elements)
            TipoOrdenacao.PESO_DECRECENTE -> ordenarPorPeso(false, elements)
        }
    }

    private fun ordenarPorNumero(crescente: Boolean, elements: MutableList<ItemManejoEmLote>) {
        // Descending swaps the operands. For example, numbers 5, 2, 9 become 2, 5, 9 ascending and
        // 9, 5, 2 descending. sortWith is stable, so rows with equal numbers keep their prior
        // order.
        elements.sortWith { manejoEmLote1, manejoEmLote2 ->
            if (crescente) manejoEmLote1.numeroSisbov.compareTo(manejoEmLote2.numeroSisbov) else manejoEmLote2.numeroSisbov
                .compareTo(manejoEmLote1.numeroSisbov)
        }
    }

    /**
     * Each direction has its own lambda with the operands swapped, so the flag is checked once
     * rather than on every comparison.
     */
    private fun ordenarPorRaca(crescente: Boolean, elements: MutableList<ItemManejoEmLote>) {
        if (crescente) {
            elements.sortWith { manejoEmLote1, manejoEmLote2 ->
                manejoEmLote1.descricaoRaca.compareTo(
                    manejoEmLote2.descricaoRaca
                )
            }
        } else {
            elements.sortWith { manejoEmLote1, manejoEmLote2 ->
                manejoEmLote2.descricaoRaca.compareTo(
                    manejoEmLote1.descricaoRaca
                )
            }
        }
    }

    private fun ordenarPorSexo(crescente: Boolean, elements: MutableList<ItemManejoEmLote>) {
        if (crescente) {
            elements.sortWith { manejoEmLote1, manejoEmLote2 ->
                manejoEmLote1.descricaoSexo.compareTo(
                    manejoEmLote2.descricaoSexo
                )
            }
        } else {
            elements.sortWith { manejoEmLote1, manejoEmLote2 ->
                manejoEmLote2.descricaoSexo.compareTo(
                    manejoEmLote1.descricaoSexo
                )
            }
        }
    }

    /**
     * For example, ages of 3, 12 and 7 months sort to 3, 7, 12 ascending and 12, 7, 3 descending.
     */
    private fun ordenarPorIdade(crescente: Boolean, elements: MutableList<ItemManejoEmLote>) {
        if (crescente) {
            elements.sortWith { manejoEmLote1, manejoEmLote2 ->
                manejoEmLote1.idadeEmMeses.compareTo(manejoEmLote2.idadeEmMeses)
            }
        } else {
            elements.sortWith { manejoEmLote1, manejoEmLote2 ->
                manejoEmLote2.idadeEmMeses.compareTo(manejoEmLote1.idadeEmMeses)
            }
        }
    }

    /**
     * peso is asserted non-null, so any row without a weight makes the sort throw
     * NullPointerException.
     */
    private fun ordenarPorPeso(crescente: Boolean, elements: MutableList<ItemManejoEmLote>) {
        if (crescente) {
            elements.sortWith { manejoEmLote1, manejoEmLote2 ->
                manejoEmLote1.peso!!.compareTo(manejoEmLote2.peso!!)
            }
        } else {
            elements.sortWith { manejoEmLote1, manejoEmLote2 ->
                manejoEmLote2.peso!!.compareTo(manejoEmLote1.peso!!)
            }
        }
    }

    companion object {
        /**
         * Same value as RecyclerView.NO_POSITION, which adapterPosition returns when the holder
         * has no current position.
         */
        private const val NO_POSITION = -1
    }
}
