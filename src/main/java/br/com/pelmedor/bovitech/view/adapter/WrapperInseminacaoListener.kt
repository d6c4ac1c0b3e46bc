/*
 * Callbacks for a tapped inseminação row and for its remove button.
 */
package br.com.pelmedor.bovitech.view.adapter

import br.com.pelmedor.bovitech.model.WrapperTouro

interface WrapperInseminacaoListener {

    fun onInseminacaoSelected(inseminacao: WrapperTouro)

    fun onInseminacaoRemoved(inseminacao: WrapperTouro)
}
