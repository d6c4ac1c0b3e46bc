/*
 * Protocol CRUD list on the generic CrudAdapter; searches match the protocol name only.
 */
package br.com.pelmedor.bovitech.view.adapter

import br.com.pelmedor.bovitech.domain.Protocolo
import br.com.pelmedor.bovitech.view.listener.CrudListener

class CrudProtocoloAdapter(listener: CrudListener<Protocolo>) :
    CrudAdapter<Protocolo>(CrudProtocoloViewHolder.Factory(), listener) {

    override fun getElementSearchName(element: Protocolo): String = element.nome

}
