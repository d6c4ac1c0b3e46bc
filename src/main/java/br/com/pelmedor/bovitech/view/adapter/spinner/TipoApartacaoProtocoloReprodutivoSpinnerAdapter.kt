/*
 * Spinner adapter for TipoProtocoloReprodutivo entries, labelled by descricao and ordered by their
 * order value.
 */
package br.com.pelmedor.bovitech.view.adapter.spinner

import br.com.pelmedor.bovitech.domain.type.TipoProtocoloReprodutivo

class TipoApartacaoProtocoloReprodutivoSpinnerAdapter : BioxBaseSpinnerAdapter<TipoProtocoloReprodutivo>() {

    override fun getDisplayName(element: TipoProtocoloReprodutivo): String {
        return element.descricao
    }

    /**
     * Both arguments are forced non-null, so a null type throws during comparison.
     */
    override fun compare(o1: TipoProtocoloReprodutivo?, o2: TipoProtocoloReprodutivo?): Int {
        return o1!!.order.compareTo(o2!!.order)
    }
}
