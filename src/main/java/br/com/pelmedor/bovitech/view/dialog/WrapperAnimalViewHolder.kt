/*
 * Holds one row's TextView, looked up once when the holder is created. bind then only sets its
 * text to the animal's numeracaoPadrao.
 */
package br.com.pelmedor.bovitech.view.dialog

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.pelmedor.bovitech.R

class WrapperAnimalViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val numeracaoPadrao = itemView.findViewById<TextView>(R.id.txt_numeracao_padrao)

    fun bind(element: WrapperAnimal) {
        numeracaoPadrao.text = element.numeracaoPadrao
    }
}
