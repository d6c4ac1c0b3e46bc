/*
 * Orders items by WrapperBaseRecyclerView id from highest to lowest by passing the second id first
 * to compareValues.
 */
package br.com.pelmedor.bovitech.view.fragment

import br.com.pelmedor.bovitech.model.WrapperBaseRecyclerView

import java.util.Comparator

class ConsultaChuvaAnualDescendingComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues(
            (o2 as WrapperBaseRecyclerView).id,
            (o1 as WrapperBaseRecyclerView).id
        )
    }
}
