/*
 * Adapts CriteriosAdicionadosListener callbacks to the dialog fragment passed to the
 * module-internal constructor, routing each remove request into that fragment.
 */
package br.com.pelmedor.bovitech.view.dialog

import br.com.pelmedor.bovitech.model.WrapperCriterioApartacao
import br.com.pelmedor.bovitech.view.adapter.CriteriosAdicionadosListener

class CriteriosAdicionadosFragmentListener internal constructor(
    private val fragment: ManejoReprodutivoApartacaoAdicionarDialogFragment
) : CriteriosAdicionadosListener {
    /**
     * Removes the item through the fragment first, then calls updateCriteriosList, so the refresh
     * runs after the removal.
     */
    override fun onRemoverItemSelected(item: WrapperCriterioApartacao) {
        fragment.removeCriterio(item)
        fragment.updateCriteriosList()
    }
}
