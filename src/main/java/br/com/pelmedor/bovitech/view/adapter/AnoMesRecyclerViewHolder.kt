package br.com.pelmedor.bovitech.view.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.model.WrapperAnoMes

/**
 * Classe que representa o ViewHolder que será utilizado no
 * ListAdapter destinado aos objetos do tipo WrapperAnoMes
 */
class AnoMesRecyclerViewHolder(view: View) :  RecyclerView.ViewHolder(view) {
    val txtData: TextView

    init {
        // Looked up once per holder so bind avoids repeated findViewById. The item layout must
        // contain txt_data.
        this.txtData = view.findViewById(R.id.txt_data)
    }

    fun bind(element: WrapperAnoMes) {
        this.txtData.text = element.data
    }

}
