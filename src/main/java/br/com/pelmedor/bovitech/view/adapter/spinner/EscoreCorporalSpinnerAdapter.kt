/*
 * Spinner adapter for EscoreCorporal entries, labelled by their converted ordem plus descricao and
 * sorted by ordem.
 */
package br.com.pelmedor.bovitech.view.adapter.spinner

import br.com.pelmedor.bovitech.domain.type.EscoreCorporal
import br.com.pelmedor.bovitech.util.asString

class EscoreCorporalSpinnerAdapter : BioxBaseSpinnerAdapter<EscoreCorporal>() {

    override fun getDisplayName(element: EscoreCorporal): String {
        // The converted ordem comes first, then one space, then descricao; sorting uses the same
        // ordem value.
        return element.ordem.asString(2) + " " + element.descricao
    }

    override fun compare(escore1: EscoreCorporal, escore2: EscoreCorporal): Int {
        return escore1.ordem.compareTo(escore2.ordem)
    }
}
