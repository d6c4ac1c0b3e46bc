/*
 * Fills one list row from an ItemConsultaReprodutivoMatrizGestacao. The five TextViews are looked
 * up once when the holder is built. bind then calls the base bind and overwrites all five with the
 * element's number, age, diagnosis date, months of gestation and breed.
 */
package br.com.pelmedor.bovitech.view.adapter

import android.view.View
import android.widget.TextView

import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.model.ItemConsultaReprodutivoMatrizGestacao

class ConsultaControleReprodutivoMatrizGestacaoViewHolder(view: View) :
    RuleThemAllViewHolder<ItemConsultaReprodutivoMatrizGestacao>(view) {
    private val context = view.context
    private val txtNumero = view.findViewById(R.id.txt_numero) as TextView
    private val txtIdade = view.findViewById(R.id.txt_idade_content) as TextView
    private val txtDataDiagnostico = view.findViewById(R.id.txt_data_diagnostico_content) as TextView
    private val txtMesesGestacao = view.findViewById(R.id.txt_meses_gestacao_content) as TextView
    private val txtRaca = view.findViewById(R.id.txt_raca_content) as TextView

    override fun bind(element: ItemConsultaReprodutivoMatrizGestacao, size: Int) {
        super.bind(element, size)

        txtNumero.text = element.getNumeroManejoFormatted()
        txtIdade.text = element.getIdadeEmMesesFormatted(context)
        txtDataDiagnostico.text = element.getDataDiagnosticoFormatted()
        // Like the age on the line above, the months text is built with the view's Context.
        txtMesesGestacao.text = element.getMesesGestacaoFormatted(context)
        txtRaca.text = element.descricaoRaca
    }
}
