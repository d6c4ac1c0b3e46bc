/*
 * Row holder for bulls that fills the title with the name, the first-half text with the breed
 * description and the second-half text with the bull type. Each text falls back to empty for a
 * null element. Holders are built only through the nested Factory.
 */
package br.com.pelmedor.bovitech.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.domain.Touro

class CrudTouroViewHolder private constructor(itemView: View) :
    CrudViewHolder<Touro>(itemView) {

    override fun resolveTitleText(entidade: Touro?) : String {
        return entidade?.nome ?: ""
    }

    override fun resolveFirstHalfText(entidade: Touro?): String {
        // A bull with a null breed also gets empty text.
        return entidade?.raca?.descricao ?: ""
    }

    override fun resolveSeconfHalfText(entidade: Touro?): String {
        // Prefixed with "Tipo: "; for example, a type described as "Doador" shows "Tipo: Doador".
        return if (entidade != null) "Tipo: ${entidade.tipoTouro.description}" else ""
    }

    class Factory : CrudViewHolder.Factory {
        override fun createViewHolder(parent: ViewGroup, viewType: Int): CrudViewHolder<Touro> {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.row_crud_two_lines,
                parent,
                false
            )
            return CrudTouroViewHolder(view)
        }
    }

}
