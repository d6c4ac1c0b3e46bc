/*
 * Fills one list row from an ItemConsultaReprodutivoMatrizDescarte. The constructor resolves five
 * TextViews of the row once, and each bind runs the base bind and then writes the element's
 * formatted number, age, diagnosis date, discard cause and breed into them.
 */
package br.com.pelmedor.bovitech.view.adapter

import android.view.View
import android.widget.TextView

import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.model.ItemConsultaReprodutivoMatrizDescarte

class ConsultaControleReprodutivoMatrizDescarteViewHolder(view: View) :
    RuleThemAllViewHolder<ItemConsultaReprodutivoMatrizDescarte>(view) {
    /**
     * Kept because getIdadeEmMesesFormatted needs a Context to build its text.
     */
    private val context = view.context
    /**
     * Each cast fails while the holder is built if the layout lacks that id.
     */
    private val txtNumero = view.findViewById(R.id.txt_numero) as TextView
    private val txtIdade = view.findViewById(R.id.txt_idade_content) as TextView
    private val txtDataDiagnostico = view.findViewById(R.id.txt_data_diagnostico_content) as TextView
    private val txtCausaDescarte = view.findViewById(R.id.txt_causa_descarte_content) as TextView
    private val txtRaca = view.findViewById(R.id.txt_raca_content) as TextView

    override fun bind(element: ItemConsultaReprodutivoMatrizDescarte, size: Int) {
        super.bind(element, size)
        txtNumero.text = element.getNumeroManejoFormatted()
        txtIdade.text = element.getIdadeEmMesesFormatted(context)
        txtDataDiagnostico.text = element.getDataDiagnosticoFormatted()
        txtCausaDescarte.text = element.getCausaDescarteFormatted()
        txtRaca.text = element.descricaoRaca
    }
}
