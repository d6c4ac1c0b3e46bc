/*
 * Pluviometer CRUD list built on the generic CrudAdapter, which it gives its row holder factory
 * and the text used for search matching.
 */
package br.com.pelmedor.bovitech.view.adapter

import br.com.pelmedor.bovitech.domain.Pluviometro
import br.com.pelmedor.bovitech.view.listener.CrudListener

class CrudPluviometroAdapter(listener: CrudListener<Pluviometro>) :
    CrudAdapter<Pluviometro>(CrudPluviometroViewHolder.Factory(), listener) {

    /**
     * Name and location are joined with no separator; for example, "Norte" and "Sede" give
     * "NorteSede".
     */
    override fun getElementSearchName(pluviometro: Pluviometro): String =
        pluviometro.nome + pluviometro.localizacao

}
