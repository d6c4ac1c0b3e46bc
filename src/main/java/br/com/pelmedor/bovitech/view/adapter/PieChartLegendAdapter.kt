/*
 * Feeds a RecyclerView legend for a pie chart: each row is inflated from row_legend and is handed
 * the full label and colour lists to bind. The row count follows labels alone. Both lists are
 * replaced as a whole through the update methods, and each update is followed by a full data-set
 * refresh.
 */
package br.com.pelmedor.bovitech.view.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.util.inflate

import com.github.mikephil.charting.utils.ColorTemplate

class PieChartLegendAdapter(private val labels: MutableList<String> = mutableListOf(),
                            private val colors: MutableList<Int> = mutableListOf()) :
    RecyclerView.Adapter<LegendViewHolder>() {

    /**
     * When no colours are passed, the five ColorTemplate palettes are appended in order. This runs
     * only at construction, so calling updateColors with an empty list leaves the colours empty.
     */
    init {
        if (colors.isEmpty()) {
            listOf(
                ColorTemplate.VORDIPLOM_COLORS,
                ColorTemplate.JOYFUL_COLORS,
                ColorTemplate.COLORFUL_COLORS,
                ColorTemplate.LIBERTY_COLORS,
                ColorTemplate.PASTEL_COLORS
            ).forEach { colors.addAll(it.asList()) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        LegendViewHolder(parent.inflate(R.layout.row_legend))

    override fun onBindViewHolder(holder: LegendViewHolder, position: Int) {
        holder.bind(labels, colors)
    }

    override fun getItemCount() = labels.size

    fun updateLabels(newLabels: List<String>) {
        this.labels.clear()
        this.labels.addAll(newLabels)
        this.notifyDataSetChanged()
    }

    fun updateColors(newColors: List<Int>) {
        this.colors.clear()
        this.colors.addAll(newColors)
        this.notifyDataSetChanged()
    }
}
