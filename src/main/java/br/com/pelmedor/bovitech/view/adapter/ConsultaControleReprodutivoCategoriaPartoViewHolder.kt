/*
 * Binds one categoria-parto row of the reproductive-control list: after the RuleThemAllViewHolder
 * binding it fills number, breed, sex, age and weight from the item's fields and formatting
 * getters.
 */
package br.com.pelmedor.bovitech.view.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.annotation.NonNull
import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.model.ItemConsultaReprodutivoCategoriaParto

class ConsultaControleReprodutivoCategoriaPartoViewHolder(@NonNull view: View) : RuleThemAllViewHolder<ItemConsultaReprodutivoCategoriaParto>(view) {

    /**
     * Kept because getIdadeEmMesesFormatted needs a Context on every bind.
     */
    private val context: Context = view.context
    private val txtNumero: TextView = view.findViewById(R.id.txt_numero)
    private val txtRaca: TextView = view.findViewById(R.id.txt_raca)
    private val txtSexo: TextView = view.findViewById(R.id.txt_sexo)
    private val txtIdade: TextView = view.findViewById(R.id.txt_idade)
    private val txtPeso: TextView = view.findViewById(R.id.txt_peso)

    override fun bind(@NonNull element: ItemConsultaReprodutivoCategoriaParto, size: Int) {
        // Calling super first lets the base class's binding run before these five text fields are
        // filled.
        super.bind(element, size)
        txtNumero.text = element.getNumeroManejoFormatted()
        txtRaca.text = element.descricaoRaca
        txtSexo.text = element.descricaoSexo
        txtIdade.text = element.getIdadeEmMesesFormatted(context)
        txtPeso.text = element.getPesoFormatted()
    }
}
