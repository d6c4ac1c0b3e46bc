/*
 * Orders Suplementacao by dataInclusao ascending. If the date can be null, compareValues puts a
 * null before any non-null date.
 */
package br.com.pelmedor.bovitech.action

import br.com.pelmedor.bovitech.domain.Suplementacao

import java.util.Comparator

import kotlin.comparisons.compareValues

class DataInclusaoAscComparator : Comparator<Suplementacao> {
    override fun compare(suplementacao1: Suplementacao, suplementacao2: Suplementacao): Int {
        return compareValues(suplementacao1.dataInclusao, suplementacao2.dataInclusao)
    }
}
