/*
 * Row holder for a single ItemConsultaReprodutivoInseminacao. The number, age, bull name and
 * insemination date views are found once at construction. Each bind first runs the parent bind,
 * then fills them from the element.
 */
package br.com.pelmedor.bovitech.view.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.model.ItemConsultaReprodutivoInseminacao

class ConsultaControleReprodutivoInseminacaoViewHolder(view: View) : RuleThemAllViewHolder<ItemConsultaReprodutivoInseminacao>(view) {

	/**
	 * Taken from the row view so getIdadeEmMesesFormatted can be given a Context without the
	 * caller supplying one.
	 */
	private val context: Context = view.context

	private val txtNumero = view.findViewById<TextView>(R.id.txt_numero)
	private val txtIdade = view.findViewById<TextView>(R.id.txt_idade_content)
	private val txtNomeTouro = view.findViewById<TextView>(R.id.txt_nome_touro_content)
	private val txtDataInseminacao = view.findViewById<TextView>(R.id.txt_data_inseminacao_content)

	override fun bind(element: ItemConsultaReprodutivoInseminacao, size: Int)
	{
		super.bind(element, size)

		txtNumero.text = element.getNumeroManejoFormatted()
		txtIdade.text = element.getIdadeEmMesesFormatted(context)
		txtNomeTouro.text = element.touroNome
		txtDataInseminacao.text = element.getDataInseminacaoFormatted()
	}

}
