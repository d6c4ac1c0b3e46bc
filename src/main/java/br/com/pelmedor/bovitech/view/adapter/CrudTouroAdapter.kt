/*
 * Bull CRUD list on the generic CrudAdapter; searches match the bull's name only.
 */
package br.com.pelmedor.bovitech.view.adapter

import br.com.pelmedor.bovitech.domain.Touro
import br.com.pelmedor.bovitech.view.listener.CrudListener

class CrudTouroAdapter(listener: CrudListener<Touro>) :
    CrudAdapter<Touro>(CrudTouroViewHolder.Factory(), listener) {

    override fun getElementSearchName(element: Touro): String = element.nome

}
