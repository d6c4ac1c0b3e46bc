/*
 * Supplies Frigorifico entries to an autocomplete field. getFilteredResults narrows the elements
 * by nome, and getView draws each suggestion with its nome on one line and the name of its
 * endereco's cidade below it.
 */
package br.com.pelmedor.bovitech.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.domain.Frigorifico
import org.apache.commons.lang3.StringUtils
import java.util.Locale

class FrigorificoAutoCompleteAdapter(context: Context) :
    BioxAutoCompleteTextAdapter<Frigorifico>(
        context,
        R.layout.item_auto_complete_subdescription
    ) {

    override fun getNameForElement(element: Frigorifico): String {
        return element.nome
    }

    private fun getSubdescriptionForElement(element: Frigorifico): String {
        return element.endereco.cidade.nome
    }

    override fun getFilteredResults(
        elements: List<Frigorifico>,
        _filterString: String
    ): List<Frigorifico> {
        val filtered = mutableListOf<Frigorifico>()
        // Both sides are accent-stripped, lowercased and trimmed of characters up to a space. The
        // query "  São" therefore becomes "sao" and matches a nome such as "SAO PAULO CARNES". A
        // blank query keeps every element in its original order.
        val filterString = StringUtils.stripAccents(_filterString).lowercase(Locale.getDefault()).trim { it <= ' ' }

        for (element in elements) {
            val elementString = StringUtils.stripAccents(getNameForElement(element)).lowercase(Locale.getDefault()).trim { it <= ' ' }

            if (elementString.contains(filterString)) {
                filtered.add(element)
            }
        }

        return filtered
    }

    override fun getView(position: Int, _view: View?, parent: ViewGroup): View {
        val view: View =
            _view ?: LayoutInflater.from(parent.context).inflate(
                R.layout.item_auto_complete_subdescription,
                parent,
                false
            )

        val item = getItem(position)

        // A null item leaves both texts blank.
        val name = if (item != null) getNameForElement(item) else ""
        val subdescription = if (item != null) getSubdescriptionForElement(item) else ""

        // The row layout must contain tvNome and tvSubdescription. If either is missing, a
        // RuntimeException is thrown instead of a blank row being drawn.
        val tvItemName = view.findViewById<TextView>(R.id.tvNome)
            ?: throw RuntimeException("A TextView with id of tvNome is required")
        tvItemName.text = name

        val tvSubdescription = view.findViewById<TextView>(R.id.tvSubdescription)
            ?: throw RuntimeException("A TextView with id of tvSubdescription is required")
        tvSubdescription.text = subdescription

        return view
    }
}
