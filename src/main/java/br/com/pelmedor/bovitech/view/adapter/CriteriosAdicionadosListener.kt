/*
 * Callback through which the criteria list asks its host to remove an item.
 */
package br.com.pelmedor.bovitech.view.adapter

import br.com.pelmedor.bovitech.model.WrapperCriterioApartacao

interface CriteriosAdicionadosListener {

    fun onRemoverItemSelected(item: WrapperCriterioApartacao)
}
