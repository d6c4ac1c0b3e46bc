/*
 * RecyclerView adapter listing supplement summaries sorted by locality name, with row and
 * products-button clicks passed to an optional listener. updateList copies a LongSparseArray into
 * a list and sorts it off the main thread, then replaces elementos and redraws on the main thread.
 * A newer call cancels a pending one. Positions, item count and click lookups all read elementos.
 */
package br.com.pelmedor.bovitech.view.custom

import android.util.Log
import android.util.LongSparseArray
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.model.ResumoSuplementacao
import br.com.pelmedor.bovitech.util.BioxUtils
import br.com.pelmedor.bovitech.util.inflate

import java.util.Collections

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ConsultaSuplementacaoResumoAdapter: RecyclerView.Adapter<ResumoConsultaSuplementacaoViewHolder>() {

    private var updateListJob: Job? = null
    val elementos: MutableList<ResumoSuplementacao> = arrayListOf()
    private var listener: ConsultaSuplementacaoResumoListener? = null

    fun setListener(listener: ConsultaSuplementacaoResumoListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResumoConsultaSuplementacaoViewHolder {
        val holder = ResumoConsultaSuplementacaoViewHolder(parent.inflate(R.layout.row_resumo_suplemento))
        // Handlers are set once per holder and read adapterPosition at click time, so a recycled
        // holder reports the row it now shows. NO_POSITION, as during a pending data change, is
        // ignored.
        holder.itemView.setOnClickListener {
            val pos = holder.adapterPosition
            if (pos != RecyclerView.NO_POSITION) listener?.onLocalidadeClicked(this.elementos[pos].localidadeID)
        }
        holder.btnProdutorMoreInfo.setOnClickListener {
            val pos = holder.adapterPosition
            // Null ids are dropped before the list reaches the listener.
            if (pos != RecyclerView.NO_POSITION) listener?.onProdutosClicked(this.elementos[pos].produtosIdList.filterNotNull())
        }
        return holder
    }

    override fun onBindViewHolder(holder: ResumoConsultaSuplementacaoViewHolder, position: Int) {
        holder.bind(this.elementos[position])
    }

    override fun getItemCount(): Int = this.elementos.size

    fun updateList(newElements: LongSparseArray<ResumoSuplementacao>) {
        // Only the latest set is applied. A cancelled job still inside withContext does not go on
        // to replace elementos.
        updateListJob?.cancel()
        updateListJob = GlobalScope.launch(Dispatchers.Main) {
            // The copy and sort run on Dispatchers.Default; the rows are replaced and
            // notifyDataSetChanged runs afterwards on Main, where the job was launched.
            val list = withContext(Dispatchers.Default) {
                val list = BioxUtils.asList(newElements)
                Collections.sort(list, ItemResumoConsultaSuplementacaoComparator())
                list
            }
            // The list is refilled in place, so the elementos reference never changes.
            // notifyDataSetChanged must follow so the view drops the old size and positions.
            this@ConsultaSuplementacaoResumoAdapter.elementos.let { items ->
                items.clear()
                items.addAll(list)
            }
            val size = this@ConsultaSuplementacaoResumoAdapter.elementos.size
            Log.d("ConSupResumoAdapter", "elements size $size")
            notifyDataSetChanged()
        }
    }

}
