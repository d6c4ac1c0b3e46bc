/*
 * Spinner adapter for CategoriaMatriz entries, labelled by descricao and ordered by order.
 */
package br.com.pelmedor.bovitech.view.adapter.spinner

import br.com.pelmedor.bovitech.domain.type.CategoriaMatriz

class CategoriaMatrizSpinnerAdapter : BioxBaseSpinnerAdapter<CategoriaMatriz>() {

    override fun getDisplayName(element: CategoriaMatriz): String = element.descricao

    /**
     * The non-null assertions make a null entry throw instead of sorting first or last.
     */
    override fun compare(o1: CategoriaMatriz?, o2: CategoriaMatriz?) = o1!!.order.compareTo(o2!!.order)
}
