/*
 * Fills one list row from an ItemConsultaReprodutivoNascimento, whose fields describe a calf. bind
 * calls the base bind and then writes the calf's identification number, birth date, breed, age and
 * sex into five TextViews found once at construction.
 */
package br.com.pelmedor.bovitech.view.adapter

import android.view.View
import android.widget.TextView

import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.model.ItemConsultaReprodutivoNascimento

class ConsultaControleReprodutivoNascimentoViewHolder(view: View) :
    RuleThemAllViewHolder<ItemConsultaReprodutivoNascimento>(view) {
    private val context = view.context
    private val txtNumero = view.findViewById(R.id.txt_numero) as TextView
    private val txtDataNascimento = view.findViewById(R.id.txt_data_nascimento_content) as TextView
    private val txtRaca = view.findViewById(R.id.txt_raca_content) as TextView
    private val txtIdade = view.findViewById(R.id.txt_idade_content) as TextView
    private val txtSexo = view.findViewById(R.id.txt_sexo_content) as TextView

    override fun bind(element: ItemConsultaReprodutivoNascimento, size: Int) {
        super.bind(element, size)

        // Number and birth date come from properties that are already formatted, and only the age
        // needs the Context.
        txtNumero.text = element.numeroIdentificacaoCriaFormatted
        txtDataNascimento.text = element.dataNascimentoCriaFormatted
        txtRaca.text = element.getDescricaoRacaCria()
        txtIdade.text = element.getIdadeEmMesesFormatted(context)
        txtSexo.text = element.descricaoSexoCria
    }
}
