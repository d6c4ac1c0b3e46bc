/*
 * Binds one product row, filling name, manufacturer and formatted package volume. It marks
 * availability through the row's opacity.
 */
package br.com.pelmedor.bovitech.view.adapter

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.model.WrapperProduto

class WrapperProdutoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val nomeProduto: TextView = itemView.findViewById(R.id.txt_nome_produto)
    private val nomeFabricante: TextView = itemView.findViewById(R.id.txt_nome_fabricante)
    private val volumeEmbalagem: TextView = itemView.findViewById(R.id.txt_volume_embalagem)

    fun bind(element: WrapperProduto) {
        nomeProduto.text = element.nomeProduto
        nomeFabricante.text = element.nomeFabricante
        volumeEmbalagem.text = element.volumeEmbalagemFormatted

        // Both branches set alpha because a recycled view keeps the value from its previous item.
        // A product with balance would otherwise stay faded.
        itemView.alpha = if (element.temSaldo) 1.0f else 0.5f
    }

}
