/*
 * Fills one list row from an ItemConsultaReprodutivoParicao. bind calls the base bind and then
 * writes the animal's number, age, calving date, the calf's number and the breed into five
 * TextViews looked up once at construction.
 */
package br.com.pelmedor.bovitech.view.adapter

import android.view.View
import android.widget.TextView

import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.model.ItemConsultaReprodutivoParicao

class ConsultaControleReprodutivoParicaoViewHolder(view: View) :
    RuleThemAllViewHolder<ItemConsultaReprodutivoParicao>(view) {
    private val context = view.context
    private val txtNumero = view.findViewById(R.id.txt_numero) as TextView
    private val txtIdade = view.findViewById(R.id.txt_idade_content) as TextView
    private val txtDataParto = view.findViewById(R.id.txt_data_parto_content) as TextView
    private val txtNumeroCria = view.findViewById(R.id.txt_numero_cria_content) as TextView
    private val txtRaca = view.findViewById(R.id.txt_raca_content) as TextView

    override fun bind(element: ItemConsultaReprodutivoParicao, size: Int) {
        super.bind(element, size)

        txtNumero.text = element.getNumeroManejoFormatted()
        txtIdade.text = element.getIdadeEmMesesFormatted(context)
        // Calving date and calf number are read from pre-formatted properties, so only the age
        // uses the Context.
        txtDataParto.text = element.dataParicaoFormatted
        txtNumeroCria.text = element.numeroManejoCriaFormatted
        txtRaca.text = element.descricaoRaca
    }
}
