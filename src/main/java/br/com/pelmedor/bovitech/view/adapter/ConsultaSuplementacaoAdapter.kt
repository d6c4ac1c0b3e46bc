/*
 * Lists supplementation summaries in a RecyclerView and filters them by trough state.
 * `updateElements` replaces both the master list and the displayed list on the main thread and
 * shows everything. The Filter copies the master list under its lock and keeps only the summaries
 * whose state matches the constraint. `publishResults` then copies that result into the displayed
 * list inside a coroutine and refreshes the view. Binding and item count read only the displayed
 * list.
 */
package br.com.pelmedor.bovitech.view.adapter

import android.util.LongSparseArray
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable

import androidx.recyclerview.widget.RecyclerView

import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.domain.type.EstadoCocho
import br.com.pelmedor.bovitech.model.ResumoSuplementacao
import br.com.pelmedor.bovitech.model.WrapperResumoSuplementacao
import br.com.pelmedor.bovitech.util.inflate
import br.com.pelmedor.bovitech.view.custom.ConsultaSuplementacaoResumoListener

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class ConsultaSuplementacaoAdapter(
        private val coroutineContext: CoroutineContext,
        private val listener: ConsultaSuplementacaoResumoListener
) : RecyclerView.Adapter<WrapperSuplementacaoViewHolder>(), Filterable {

    /**
     * Master list from the last `updateElements`; writes and copies synchronize on this list
     * itself.
     */
    internal val elements = mutableListOf<WrapperResumoSuplementacao>()
    /**
     * The rows currently shown. Binding and `getItemCount` index into this list, so every change
     * to it is followed by `notifyDataSetChanged`.
     */
    internal val filteredElements = mutableListOf<WrapperResumoSuplementacao>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WrapperSuplementacaoViewHolder {
        return WrapperSuplementacaoViewHolder(parent.inflate(R.layout.row_consulta_suplementacao))
    }

    override fun onBindViewHolder(holder: WrapperSuplementacaoViewHolder, position: Int) {
        holder.bind(filteredElements[position], listener)
    }

    override fun getItemCount(): Int = filteredElements.size

    /**
     * The lazy delegate builds one filter, and `getFilter` returns that same instance on every
     * call.
     */
    private val filterInstance: ConsultaSuplementacaoFilter by lazy { ConsultaSuplementacaoFilter() }

    override fun getFilter(): Filter = filterInstance

    /**
     * Runs on the main thread so the list changes and `notifyDataSetChanged` happen together. Any
     * active filter is dropped, because the displayed list is reset to all elements.
     */
    suspend fun updateElements(newElements: List<WrapperResumoSuplementacao>) {
        withContext(Dispatchers.Main) {
            synchronized(elements) {
                elements.clear()
                elements.addAll(newElements)
            }
            filteredElements.clear()
            filteredElements.addAll(newElements)
            notifyDataSetChanged()
        }
    }

    inner class ConsultaSuplementacaoFilter : Filter() {
        /**
         * Blocks within the adapter's coroutine context. A null or empty constraint returns the
         * master list object itself, so `count` equals `elements.size`.
         */
        override fun performFiltering(constraint: CharSequence?) = runBlocking(coroutineContext) {
            FilterResults().apply {
                val list = if (constraint.isNullOrEmpty()) {
                    elements
                } else {
                    getFilteredResults(constraint.toString())
                }
                values = list
                count = list.size
            }
        }

        override fun publishResults(constraint: CharSequence?, filterResults: FilterResults) {
            GlobalScope.launch(coroutineContext) {
                // The copy runs in a child job that is joined first, so `notifyDataSetChanged`
                // only runs once `filteredElements` holds the new rows.
                val job = launch {
                    filteredElements.clear()
                    filteredElements.addAll(filterResults.values as List<WrapperResumoSuplementacao>)
                }
                job.join()
                notifyDataSetChanged()
            }
        }

        fun getFilteredResults(constraint: String?): MutableList<WrapperResumoSuplementacao> {
            if (constraint.isNullOrEmpty()) {
                return elements
            }
            // The constraint must be the exact name of an `EstadoCocho` constant; any other text
            // makes `valueOf` throw `IllegalArgumentException`.
            val estado = EstadoCocho.valueOf(constraint)
            // Loops over a snapshot copied under the lock, so a concurrent update cannot change
            // the list mid-loop. Each wrapper is destructured into its two IDs and its summaries.
            return mutableListOf<WrapperResumoSuplementacao>().also { newList ->
                synchronized(elements) { elements.toList() }.forEach { (suplementacaoID, produtoID, resumos) ->
                    val resumosFiltrados = LongSparseArray<ResumoSuplementacao>(resumos.size())
                    val quantidadeResumos = resumos.size()
                    for (index in 0 until quantidadeResumos) {
                        resumos.valueAt(index).apply {
                            if (estadoCocho == estado) {
                                // Matching summaries are re-keyed by their own `localidadeID`.
                                resumosFiltrados.put(localidadeID, this)
                            }
                        }
                    }
                    // Wrappers with no matching summary are dropped. For example, three summaries
                    // with none matching yields nothing, while one match yields a wrapper holding
                    // just that summary.
                    if (resumosFiltrados.size() != 0) {
                        newList.add(WrapperResumoSuplementacao(suplementacaoID, produtoID, resumosFiltrados))
                    }
                }
            }
        }
    }
}
