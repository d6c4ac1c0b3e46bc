/*
 * Backs an auto-complete text field. Callers load the full candidate list with updateElements. The
 * widget's filter copies that list on its worker thread, narrows it through getFilteredResults and
 * hands the result to publishResults, which fills the filtered list that getCount, getItem and
 * getView read. Subclasses supply the display text and may override the narrowing; by default
 * every element matches. The filtered list is written only by publishResults, so loading elements
 * alone shows no rows until a filter pass has run.
 */
package br.com.pelmedor.bovitech.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.TextView
import androidx.annotation.NonNull
import androidx.annotation.Nullable
import br.com.pelmedor.bovitech.R
import br.com.valriza.domain.Entidade

abstract class BioxAutoCompleteTextAdapter<T : Entidade<*>>(context: Context, private val resource: Int) :
        ArrayAdapter<T>(context, resource) {

    /**
     * Full candidate list, guarded by its own lock because performFiltering reads it on the
     * filter's background thread while updateElements writes it from the caller.
     */
    private val elements: MutableList<T> by lazy { ArrayList<T>() }
    /**
     * Rows actually offered to the widget; only publishResults writes it, and it runs on the UI
     * thread.
     */
    private val elementsFiltered: MutableList<T>  by lazy  { ArrayList<T>() }
    private val listFilter: ListFilter by lazy { ListFilter() }

    override fun getCount(): Int {
        return elementsFiltered.size
    }

    override fun getItem(position: Int): T {
        return elementsFiltered[position]
    }

    @NonNull
    override fun getView(position: Int, @Nullable convertView: View?, @NonNull parent: ViewGroup): View {
        var convertViewCopy = convertView
        if (convertViewCopy == null) {
            // Inflates the layout id given to the constructor when no recycled row is passed in;
            // that layout must contain tvNome or the lookup below throws.
            convertViewCopy = LayoutInflater.from(parent.context).inflate(resource, parent, false)
        }
        val element = getItem(position)
        val name = if (element != null) getNameForElement(element) else ""
        val nomeTextView = convertViewCopy!!.findViewById<TextView>(R.id.tvNome)
                ?: throw RuntimeException("A TextView with id of tvNome is required")
        nomeTextView.text = name
        return convertViewCopy
    }

    override fun getFilter(): Filter {
        return listFilter
    }

    /**
     * Replaces the candidates under the lock; the visible rows change only on the next filter
     * pass, because getCount reads the filtered list.
     */
    fun updateElements(@NonNull elements: List<T>) {
        synchronized(this.elements) {
            this.elements.clear()
            this.elements.addAll(elements)
        }

        notifyDataSetChanged()
    }

    protected abstract fun getNameForElement(element: T): String

    /**
     * Called on the filter's background thread with a private snapshot, so overrides should not
     * touch views; without an override, text "ab" over 3 elements still yields all 3.
     */
    protected open fun getFilteredResults(list: List<T>, filterString: String): List<T> {
        return list
    }

    inner class ListFilter : Filter() {
        @NonNull
        override fun performFiltering(@Nullable charSequence: CharSequence?): FilterResults {
            val filterResults = FilterResults()
            @NonNull val finalResults: List<T>
            // Copying under the lock lets the filtering run without holding it while
            // updateElements replaces the list.
            val snapshot: List<T> = synchronized(elements) { ArrayList(elements) }
            // Null or empty text skips getFilteredResults and offers every candidate.
            finalResults = if (charSequence == null || charSequence.isEmpty()) {
                snapshot
            } else {
                getFilteredResults(snapshot, charSequence.toString())
            }
            filterResults.values = finalResults
            filterResults.count = finalResults.size
            return filterResults
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults) {
            // The cast holds because performFiltering above always stores a List<T> in values.
            val animais = filterResults.values as MutableList<T>

            elementsFiltered.clear()
            elementsFiltered.addAll(animais)

            notifyDataSetChanged()
        }
    }
}
