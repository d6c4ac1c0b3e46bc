/*
 * Binds one bull row, writing its name and breed into TextViews looked up once at construction.
 */
package br.com.pelmedor.bovitech.view.adapter

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.model.WrapperTouro

class WrapperTouroViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val txtNomeTouro: TextView = itemView.findViewById(R.id.txt_nome_touro)
    private val txtRacaTouro: TextView = itemView.findViewById(R.id.txt_raca_touro)

    fun bind(element: WrapperTouro) {
        txtNomeTouro.text = element.nomeTouro
        // Shows the descricao text of the breed rather than the raca value itself.
        txtRacaTouro.text = element.raca.descricao
    }

}
