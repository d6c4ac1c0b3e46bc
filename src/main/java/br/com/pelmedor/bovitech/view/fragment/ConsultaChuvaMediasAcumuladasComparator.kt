/*
 * Orders items by ascending WrapperBaseRecyclerView id via compareValues, casting each item, so
 * non-wrapper items throw ClassCastException.
 */
package br.com.pelmedor.bovitech.view.fragment

import br.com.pelmedor.bovitech.model.WrapperBaseRecyclerView

import java.util.Comparator

class ConsultaChuvaMediasAcumuladasComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues(
            (o1 as WrapperBaseRecyclerView).id, (o2 as WrapperBaseRecyclerView).id
        )
    }
}
