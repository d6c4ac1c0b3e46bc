/*
 * Shows Section items in a RecyclerView, alternating two row layouts by position parity and
 * switching to flat variants with margins in grid mode. Layout resource ids serve directly as view
 * types, so getItemViewType picks the layout and onCreateViewHolder inflates it. Clicks are wired
 * once per holder and resolved to the current element at click time. updateElements computes a
 * DiffUtil result off the main thread, applies it on the main thread, and discards any result
 * overtaken by a newer call.
 */
package br.com.pelmedor.bovitech.view.adapter

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.model.Section
import br.com.pelmedor.bovitech.util.inflate
import br.com.pelmedor.bovitech.util.isOdd

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

private const val VIEW_TYPE_MARROM = R.layout.row_section_marrom

private const val VIEW_TYPE_PALHA = R.layout.row_section_palha

private const val VIEW_TYPE_MARROM_FLAT = R.layout.row_section_marrom_flat

private const val VIEW_TYPE_PALHA_FLAT = R.layout.row_section_palha_flat

private const val NO_POSITION = -1

class SectionAdapter(private val useGridLayout: Boolean = false, private var listener: SectionClickedListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val elements: ArrayList<Section> = ArrayList()

    /**
     * Counts updateElements calls, and a diff result is applied only if no later call has begun.
     * Example: if calls A then B run before A finishes, A is dropped, and B, diffed from the list
     * as it stood before A, still matches what is shown.
     */
    private var updateGeneration = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = parent.inflate(viewType)
        val scale = parent.context.resources.displayMetrics.density
        // Converts dp margins to pixels: at density 2.0, margin is (2 + 0.5).toInt() = 2 and
        // margin2 is (1.0 + 0.5).toInt() = 1.
        val margin = (1 * scale + 0.5f).toInt()
        val margin2 = (0.5 * scale + 0.5f).toInt()
        when (viewType) {
            VIEW_TYPE_MARROM_FLAT -> view.setMargins(margin, margin, margin2, 0)
            VIEW_TYPE_PALHA_FLAT -> view.setMargins(margin2, margin, margin, 0)
        }

        val holder = SectionViewHolder(view)
        holder.itemView.setOnClickListener {
            val position = holder.adapterPosition
            // adapterPosition is -1 while the holder has no current position, so a click at that
            // moment is ignored.
            if (position != NO_POSITION) listener.onSectionSelected(elements[position])
        }
        return holder
    }

    private fun View.setMargins(left: Int, top: Int, right: Int, bottom: Int) {
        (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.setMargins(left, top, right, bottom)
            requestLayout()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val element = elements[position]
        val isDrawableColorWhite = position % 2 == 0
        (holder as SectionViewHolder).bind(element, isDrawableColorWhite)
    }

    override fun getItemId(position: Int) = elements[position].id

    override fun getItemCount() = elements.size

    override fun getItemViewType(position: Int): Int =
        if (position.isOdd()) {
            if (useGridLayout) VIEW_TYPE_PALHA_FLAT else VIEW_TYPE_PALHA
        } else {
            if (useGridLayout) VIEW_TYPE_MARROM_FLAT else VIEW_TYPE_MARROM
        }

    fun updateElements(newElements: List<Section>) {
        val oldElements = ArrayList(elements)
        val generation = ++updateGeneration
        GlobalScope.launch(Dispatchers.Default) {
            val diffUtils = DiffUtil.calculateDiff(Section.SectionDiffCallback(oldElements, newElements))
            GlobalScope.launch(Dispatchers.Main) {
                if (generation != updateGeneration) return@launch
                elements.clear()
                elements.addAll(newElements)
                diffUtils.dispatchUpdatesTo(this@SectionAdapter)
            }
        }
    }
}
