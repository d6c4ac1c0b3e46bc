/*
 * Fills one list row from an ItemConsultaReprodutivoProtocolo. Seven TextViews are looked up once,
 * including a label and value pair for the failure text. bind calls the base bind and writes the
 * number, breed, age, protocol name and date. It then shows or hides the failure pair, depending
 * on isFalhaNullOrEmpty.
 */
package br.com.pelmedor.bovitech.view.adapter

import android.view.View
import android.widget.TextView

import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.model.ItemConsultaReprodutivoProtocolo

class ConsultaControleReprodutivoProtocoloViewHolder(view: View) :
    RuleThemAllViewHolder<ItemConsultaReprodutivoProtocolo>(view) {
    private val context = view.context
    private val txtNumero = view.findViewById(R.id.txt_numero) as TextView
    private val txtRaca = view.findViewById(R.id.txt_raca_content) as TextView
    private val txtIdade = view.findViewById(R.id.txt_idade_content) as TextView
    private val txtNomeProtocolo = view.findViewById(R.id.txt_nome_protocolo_content) as TextView
    private val txtDataProtocolo = view.findViewById(R.id.txt_data_protocolo_content) as TextView
    /**
     * Label and value are held separately so that the whole failure line can be removed, rather
     * than left blank.
     */
    private val txtFalhaLabel = view.findViewById(R.id.txt_falha_label) as TextView
    private val txtFalhaContent = view.findViewById(R.id.txt_falha_content) as TextView

    override fun bind(element: ItemConsultaReprodutivoProtocolo, size: Int) {
        super.bind(element, size)

        txtNumero.text = element.getNumeroManejoFormatted()
        txtRaca.text = element.descricaoRaca
        txtIdade.text = element.getIdadeEmMesesFormatted(context)
        txtNomeProtocolo.text = element.protocoloNome
        txtDataProtocolo.text = element.dataProtocoloFormatted

        // When isFalhaNullOrEmpty is true, the row drops both label and value; otherwise both
        // are shown and filled.
        if (element.isFalhaNullOrEmpty) {
            // Visibility is set in both branches because the views keep it from one bind to the
            // next, so a pair hidden once would otherwise stay hidden.
            txtFalhaLabel.visibility = View.GONE
            txtFalhaContent.visibility = View.GONE
        } else {
            txtFalhaLabel.visibility = View.VISIBLE
            txtFalhaContent.visibility = View.VISIBLE
            txtFalhaContent.text = element.falha
        }
    }
}
