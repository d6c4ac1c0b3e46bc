/*
 * Row holder for pluviometers that supplies only the title text to CrudViewHolder. Instances come
 * only from the nested Factory, because the constructor is private.
 */
package br.com.pelmedor.bovitech.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.domain.Pluviometro

class CrudPluviometroViewHolder private constructor(itemView: View) :
    CrudViewHolder<Pluviometro>(itemView) {

    override fun resolveTitleText(pluviometro: Pluviometro?) : String {
        if (pluviometro == null) return ""
        // A null element gives an empty title; otherwise the name and location are joined by " -
        // ", as in "Norte - Sede".
        return "${pluviometro.nome} - ${pluviometro.localizacao}"
    }

    class Factory : CrudViewHolder.Factory {
        override fun createViewHolder(parent: ViewGroup, viewType: Int): CrudViewHolder<Pluviometro> {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.row_crud_two_lines,
                parent,
                false
            )
            // Uses the shared two-line CRUD row layout, inflated without attaching it to the
            // parent.
            return CrudPluviometroViewHolder(view)
        }
    }

}
