/*
 * Binds one semen row, showing only its name.
 */
package br.com.pelmedor.bovitech.view.adapter

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.model.WrapperSemen

class WrapperSemenViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val nomeSemen: TextView = itemView.findViewById(R.id.txt_nome_produto)

    fun bind(element: WrapperSemen) {
        nomeSemen.text = element.nomeSemen

        // Alpha is reset to 1.0 for available items, because recycled views keep the last alpha.
        itemView.alpha = if (element.disponivel) 1.0f else 0.5f
    }

}
