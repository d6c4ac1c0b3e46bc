/*
 * Spinner adapter for DiaManejoProtocolo values, built on the enum base adapter and ordered by
 * each value's order.
 */
package br.com.pelmedor.bovitech.view.adapter.spinner

import br.com.pelmedor.bovitech.domain.type.DiaManejoProtocolo

class DiaManejoProtocoloSpinnerAdapter : BioxBaseEnumSpinnerAdapter<DiaManejoProtocolo>() {

    /**
     * A null element is shown as an empty string instead of failing.
     */
    override fun getDisplayName(element: DiaManejoProtocolo?): String {
        return element?.description ?: ""
    }

    override fun compare(o1: DiaManejoProtocolo, o2: DiaManejoProtocolo): Int {
        return o1.order.compareTo(o2.order)
    }
}
