/*
 * Row holder for protocols that sets only the title: the protocol name, or empty text for null. It
 * is created through the nested Factory, because the constructor is private.
 */
package br.com.pelmedor.bovitech.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.domain.Protocolo

class CrudProtocoloViewHolder private constructor(itemView: View) :
    CrudViewHolder<Protocolo>(itemView) {

    override fun resolveTitleText(entidade: Protocolo?) : String {
        if (entidade == null) return ""
        return entidade.nome
    }

    class Factory : CrudViewHolder.Factory {
        override fun createViewHolder(parent: ViewGroup, viewType: Int): CrudViewHolder<Protocolo> {
            // attachToRoot is false, so RecyclerView, not the inflater, adds the row to the
            // parent.
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.row_crud_two_lines,
                parent,
                false
            )
            return CrudProtocoloViewHolder(view)
        }
    }

}
