/*
 * Shows a bull's name, breed description and type description for one inseminação row.
 */
package br.com.pelmedor.bovitech.view.adapter

import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.model.WrapperTouro

class WrapperInseminacaoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    
    private val txtNome: TextView = itemView.findViewById(R.id.txt_nome_touro)
    private val txtRaca: TextView = itemView.findViewById(R.id.txt_raca_content)
    private val txtTipo: TextView = itemView.findViewById(R.id.txt_tipo_touro_content)

    /**
     * Public so the adapter can attach the removal handler when it creates the holder.
     */
    val btnRemover: ImageButton = itemView.findViewById(R.id.btn_remover)

    fun bindView(wrapper: WrapperTouro) {
        this.txtNome.text = wrapper.nomeTouro
        this.txtRaca.text = wrapper.raca.descricao
        this.txtTipo.text = wrapper.tipoTouro.description
    }
}
