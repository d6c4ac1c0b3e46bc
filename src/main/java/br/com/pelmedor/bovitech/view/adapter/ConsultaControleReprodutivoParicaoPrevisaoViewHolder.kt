/*
 * Fills one list row from an ItemConsultaReprodutivoParicaoPrevisao. Both the label and the value
 * view of the diagnosis date are kept, so the pair can be hidden together. bind calls the base
 * bind and sets that pair's visibility. It then writes the number, age, breed and a months text
 * into the other views.
 */
package br.com.pelmedor.bovitech.view.adapter

import android.view.View
import android.widget.TextView

import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.model.ItemConsultaReprodutivoParicaoPrevisao

class ConsultaControleReprodutivoParicaoPrevisaoViewHolder(view: View) :
    RuleThemAllViewHolder<ItemConsultaReprodutivoParicaoPrevisao>(view) {
    private val context = view.context
    private val txtNumero = view.findViewById(R.id.txt_numero) as TextView
    private val txtIdade = view.findViewById(R.id.txt_idade_content) as TextView
    private val txtDataDiagnosticoLabel = view.findViewById(R.id.txt_data_diagnostico_label) as TextView
    private val txtDataDiagnosticoContent = view.findViewById(R.id.txt_data_diagnostico_content) as TextView
    private val txtMesesGestacao = view.findViewById(R.id.txt_meses_gestacao_content) as TextView
    private val txtRaca = view.findViewById(R.id.txt_raca_content) as TextView

    override fun bind(element: ItemConsultaReprodutivoParicaoPrevisao, size: Int) {
        super.bind(element, size)

        // Both branches set visibility because the views keep it from one bind to the next.
        // Without the VISIBLE branch, a row once bound to an element with no diagnosis date would
        // stay hidden for later elements that have one.
        if (element.dataDiagnosticoFormatted == null) {
            txtDataDiagnosticoLabel.visibility = View.GONE
            txtDataDiagnosticoContent.visibility = View.GONE
        } else {
            txtDataDiagnosticoLabel.visibility = View.VISIBLE
            txtDataDiagnosticoContent.visibility = View.VISIBLE
            txtDataDiagnosticoContent.text = element.dataDiagnosticoFormatted
        }

        txtNumero.text = element.getNumeroManejoFormatted()
        txtIdade.text = element.getIdadeEmMesesFormatted(context)
        txtRaca.text = element.descricaoRaca
        txtMesesGestacao.text = element.getMesesDiagnosticoFormatted(context)
    }
}
