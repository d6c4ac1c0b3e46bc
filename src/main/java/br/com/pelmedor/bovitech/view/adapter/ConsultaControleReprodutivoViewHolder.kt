/*
 * Binds one reproductive-control query item to a list row by filling five text views with its
 * formatted number, breed, sex, age and weight. The views are looked up once when the holder is
 * built. Each `bind` call passes the element to the base holder before setting the texts.
 */
package br.com.pelmedor.bovitech.view.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.model.ItemConsultaReprodutivo

class ConsultaControleReprodutivoViewHolder(view: View) : RuleThemAllViewHolder<ItemConsultaReprodutivo>(view) {

    /**
     * Kept from the row view because formatting the age in months needs a Context.
     */
    private val context: Context = view.context
    private val txtNumero: TextView = view.findViewById(R.id.txt_numero)
    private val txtRaca: TextView = view.findViewById(R.id.txt_raca)
    private val txtSexo: TextView = view.findViewById(R.id.txt_sexo)
    private val txtIdade: TextView = view.findViewById(R.id.txt_idade)
    private val txtPeso: TextView = view.findViewById(R.id.txt_peso)

    override fun bind(element: ItemConsultaReprodutivo, size: Int) {
        super.bind(element, size)
        txtNumero.text = element.getNumeroManejoFormatted()
        txtRaca.text = element.descricaoRaca
        txtSexo.text = element.descricaoSexo
        txtIdade.text = element.getIdadeEmMesesFormatted(context)
        txtPeso.text = element.getPesoFormatted()
    }

}
