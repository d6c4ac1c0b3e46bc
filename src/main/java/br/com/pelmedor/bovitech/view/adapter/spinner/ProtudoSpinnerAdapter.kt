package br.com.pelmedor.bovitech.view.adapter.spinner

import br.com.pelmedor.bovitech.domain.Produto

/**
 * Spinner adapter for Produto entries, labelled and ordered by nameToDisplay.
 */
class ProtudoSpinnerAdapter : BioxBaseSpinnerAdapter<Produto>() {

    override fun getDisplayName(element: Produto): String = element.nameToDisplay

    /**
     * Ordering matches the label, so entries appear alphabetically by their shown text.
     */
    override fun compare(produto1: Produto, produto2: Produto) =
        produto1.nameToDisplay.compareTo(produto2.nameToDisplay)
}
