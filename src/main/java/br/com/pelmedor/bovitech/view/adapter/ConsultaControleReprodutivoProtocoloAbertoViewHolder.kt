/*
 * Fills one list row from an ItemConsultaReprodutivoProtocoloAberto. bind calls the base bind and
 * then writes the animal's number, breed, age, protocol name and protocol date into five TextViews
 * resolved once at construction. Every field is overwritten on each bind.
 */
package br.com.pelmedor.bovitech.view.adapter

import android.view.View
import android.widget.TextView

import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.model.ItemConsultaReprodutivoProtocoloAberto

class ConsultaControleReprodutivoProtocoloAbertoViewHolder(view: View) :
    RuleThemAllViewHolder<ItemConsultaReprodutivoProtocoloAberto>(view) {
    private val context = view.context
    private val txtNumero = view.findViewById(R.id.txt_numero) as TextView
    private val txtRaca = view.findViewById(R.id.txt_raca_content) as TextView
    private val txtIdade = view.findViewById(R.id.txt_idade_content) as TextView
    private val txtNomeProtocolo = view.findViewById(R.id.txt_nome_protocolo_content) as TextView
    private val txtDataProtocolo = view.findViewById(R.id.txt_data_protocolo_content) as TextView

    override fun bind(element: ItemConsultaReprodutivoProtocoloAberto, size: Int) {
        super.bind(element, size)

        txtNumero.text = element.getNumeroManejoFormatted()
        txtRaca.text = element.descricaoRaca
        txtIdade.text = element.getIdadeEmMesesFormatted(context)
        // protocoloNome is shown as it is, with no formatting step, while the date comes from
        // getDataProtocoloFormatted.
        txtNomeProtocolo.text = element.protocoloNome
        txtDataProtocolo.text = element.getDataProtocoloFormatted()
    }
}
