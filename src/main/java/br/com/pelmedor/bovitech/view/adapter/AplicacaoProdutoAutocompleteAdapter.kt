/*
 * Adapts Word items for an autocomplete field, showing each word's text in txtNome. Its filter
 * narrows the suggestions by case-insensitive substring match. wordListFull is a copy taken at
 * construction, so every filtering pass searches the whole original set even after publishResults
 * has replaced the shown items.
 */
package br.com.pelmedor.bovitech.view.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.TextView
import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.model.Word
import br.com.pelmedor.bovitech.util.inflate
import java.util.Locale

class AplicacaoProdutoAutocompleteAdapter(context: Context, wordList: List<Word>) :
        ArrayAdapter<Word>(context, 0, wordList) {

    /**
     * A separate copy is needed because clear() and addAll() in publishResults change the
     * adapter's own list.
     */
    private val wordListFull: ArrayList<Word> = ArrayList(wordList)
    /**
     * Built on first use; getFilter then returns the same instance each time.
     */
    private val wordFilter: WordAutocompleteFilter by lazy { WordAutocompleteFilter() }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        // inflate the layout for each list row
        var convertView = convertView ?: parent.inflate(R.layout.item_auto_complete_aplicacao_produtos)

        val postTxtView = convertView.findViewById<TextView>(R.id.txtNome)
        getItem(position)?.let {
            postTxtView.text = it.text
        }

        return convertView
    }

    override fun getFilter(): WordAutocompleteFilter {
        return wordFilter
    }

    inner class WordAutocompleteFilter : Filter() {

        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val results = FilterResults()
            val suggestions = ArrayList<Word>()

            if (constraint.isNullOrEmpty()) {
                suggestions.addAll(wordListFull)
            } else {
                // The input is lower-cased and trimmed of leading and trailing characters up to
                // the space code. For example, "  Vac " becomes "vac", which matches a word such
                // as "Vacina A".
                val filterPattern = constraint.toString().toLowerCase(Locale.getDefault()).trim { it <= ' ' }

                suggestions.addAll(wordListFull.filter { filter ->
                    filter.text.toLowerCase(Locale.getDefault()).contains(filterPattern)
                })
            }
            results.values = suggestions
            results.count = suggestions.size
            return results
        }


        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {

            // When nothing matches, the previously shown items are kept and the adapter is only
            // marked invalidated.
            if (results != null && results.count > 0) {
                // we have filtered results
                clear()
                // The cast holds because performFiltering always stores an ArrayList<Word> in
                // values.
                addAll(results.values as List<Word>)
                notifyDataSetChanged()
            } else {
                // no filter matched
                notifyDataSetInvalidated()
            }
        }

        /**
         * Picking a suggestion puts the word's text, not the object's toString, into the field.
         */
        override fun convertResultToString(resultValue: Any): CharSequence {
            return (resultValue as Word).text
        }

    }
}
