/*
 * Spinner adapter for Sexo entries, labelled and sorted by descricao, with a filter that matches
 * typed text regardless of accents, case and surrounding whitespace.
 */
package br.com.pelmedor.bovitech.view.adapter.spinner

import br.com.pelmedor.bovitech.domain.type.Sexo

import java.util.Locale

import org.apache.commons.lang3.StringUtils

class SexoBioxSpinnerAdapter : BioxBaseSpinnerAdapter<Sexo>() {

    override fun getDisplayName(element: Sexo): String = element.descricao

    override fun compare(element1: Sexo, element2: Sexo) =  element1.descricao.compareTo(element2.descricao)

    /**
     * Both sides are normalized the same way: accents stripped, lowercased in the default locale,
     * and characters up to space trimmed. For example " ÉL" becomes "el". A filter that is blank
     * after trimming matches every item, because contains("") is true.
     */
    override fun getFilteredResults(elements: List<Sexo>, _filterString: String): List<Sexo> {
        val results = mutableListOf<Sexo>()
        val filterString = StringUtils.stripAccents(_filterString).toLowerCase(Locale.getDefault()).trim { it <= ' ' }

        for (item in elements) {
            val itemDisplayName = StringUtils.stripAccents(item.descricao).toLowerCase(Locale.getDefault()).trim { it <= ' ' }
            if (itemDisplayName.contains(filterString)) {
                results.add(item)
            }
        }

        return results
    }
}
