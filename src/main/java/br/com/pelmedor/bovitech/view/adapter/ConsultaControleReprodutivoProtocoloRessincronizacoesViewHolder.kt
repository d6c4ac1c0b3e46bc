/*
 * Fills one list row from an ItemConsultaReprodutivoProtocoloRessincronizacoes, with the same five
 * fields and steps as the open-protocol row. The base bind runs first. Then the number, breed,
 * age, protocol name and protocol date are written into TextViews that the constructor looked up
 * once.
 */
package br.com.pelmedor.bovitech.view.adapter

import android.view.View
import android.widget.TextView

import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.model.ItemConsultaReprodutivoProtocoloRessincronizacoes

class ConsultaControleReprodutivoProtocoloRessincronizacoesViewHolder(view: View) :
    RuleThemAllViewHolder<ItemConsultaReprodutivoProtocoloRessincronizacoes>(view) {
    /**
     * Held for getIdadeEmMesesFormatted, the only call here that needs a Context.
     */
    private val context = view.context
    private val txtNumero = view.findViewById(R.id.txt_numero) as TextView
    private val txtRaca = view.findViewById(R.id.txt_raca_content) as TextView
    private val txtIdade = view.findViewById(R.id.txt_idade_content) as TextView
    private val txtNomeProtocolo = view.findViewById(R.id.txt_nome_protocolo_content) as TextView
    private val txtDataProtocolo = view.findViewById(R.id.txt_data_protocolo_content) as TextView

    override fun bind(element: ItemConsultaReprodutivoProtocoloRessincronizacoes, size: Int) {
        super.bind(element, size)

        txtNumero.text = element.getNumeroManejoFormatted()
        txtRaca.text = element.descricaoRaca
        txtIdade.text = element.getIdadeEmMesesFormatted(context)
        txtNomeProtocolo.text = element.protocoloNome
        txtDataProtocolo.text = element.getDataProtocoloFormatted()
    }
}
