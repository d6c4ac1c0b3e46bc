/*
 * Spinner adapter for EstadoCria entries, labelled by descricao and ordered by ordem.
 */
package br.com.pelmedor.bovitech.view.adapter.spinner

import br.com.pelmedor.bovitech.domain.type.EstadoCria

class EstadoCriaSpinnerAdapter : BioxBaseSpinnerAdapter<EstadoCria>() {

    override fun getDisplayName(element: EstadoCria) = element.descricao

    override fun compare(o1: EstadoCria, o2: EstadoCria) = o1.ordem.compareTo(o2.ordem)
}
