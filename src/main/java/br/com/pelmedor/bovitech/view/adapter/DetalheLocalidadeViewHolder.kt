/*
 * Holds the six text views of one row, looked up once when the holder is created. bind writes an
 * item's fields into these views, adding Portuguese labels and units around them.
 */
package br.com.pelmedor.bovitech.view.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.model.ItemDetalheLocalidadeAdapter
import br.com.pelmedor.bovitech.util.BioxTextUtils

class DetalheLocalidadeViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val txtNumero: TextView = view.findViewById(R.id.tv_numero)
    val txtRaca: TextView = view.findViewById(R.id.tv_raca)
    val txtSexo: TextView = view.findViewById(R.id.tv_sexo)
    val txtIdade: TextView = view.findViewById(R.id.tv_idade)
    val txtPeso: TextView = view.findViewById(R.id.tv_peso)
    val txtOcupacao: TextView = view.findViewById(R.id.tv_ocupacao)

    fun bind(element: ItemDetalheLocalidadeAdapter) {
        txtNumero.text = "Manejo: ${element.descricao}"
        txtRaca.text = element.raca
        txtSexo.text = element.sexo
        txtIdade.text = "Idade: ${element.idade} meses"
        // Only the weight goes through BioxTextUtils.decimalFormatter before the kg unit is added.
        // The other fields are inserted as they stand.
        txtPeso.text = "Último peso: ${BioxTextUtils.decimalFormatter(element.ultimoPeso)} kg"
        txtOcupacao.text = "Permanência: ${element.diasOcupacao} dias"
    }
}
