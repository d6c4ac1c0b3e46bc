/*
 * Formats one identification as a single line. For example, tipo.descricao "X" with numero 12
 * shows "Nº X: 12".
 */
package br.com.pelmedor.bovitech.view.adapter

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.model.WrapperIdentificacao

class WrapperIdentificacaoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val numeracao: TextView = itemView.findViewById(R.id.txt_identificacao_content)

    fun bind(element: WrapperIdentificacao) {
        this.numeracao.text = "Nº ${element.tipo.descricao}: ${element.numero}"
    }
}
