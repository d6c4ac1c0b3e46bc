/*
 * Orders Suplementacao by dataInclusao descending by swapping the arguments. Any null date
 * therefore sorts last.
 */
package br.com.pelmedor.bovitech.action

import br.com.pelmedor.bovitech.domain.Suplementacao

import java.util.Comparator

import kotlin.comparisons.compareValues

class DataInclusaoDescComparator : Comparator<Suplementacao> {
    override fun compare(suplementacao1: Suplementacao, suplementacao2: Suplementacao): Int {
        return compareValues(suplementacao2.dataInclusao, suplementacao1.dataInclusao)
    }
}
