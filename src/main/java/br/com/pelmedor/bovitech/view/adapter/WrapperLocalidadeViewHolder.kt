/*
 * Holds one location row. It looks up its two TextViews once, at construction, so each bind on a
 * recycled view only copies the location and sector names.
 */
package br.com.pelmedor.bovitech.view.adapter

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.model.WrapperLocalidade

class WrapperLocalidadeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val txtNomeLocalidade: TextView = itemView.findViewById(R.id.txt_nome_localidade)
    private val txtNomeSetor: TextView = itemView.findViewById(R.id.txt_nome_setor)

    fun bind(element: WrapperLocalidade) {
        txtNomeLocalidade.text = element.nomeLocalidade
        txtNomeSetor.text = element.nomeSetor
    }

}
