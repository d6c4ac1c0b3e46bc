/*
 * Row holder for one group. It looks up the name and quantity views once at construction, and on
 * bind writes the group's nome and quantidade as text. The adapter also hands both views to its
 * click listener.
 */
package br.com.pelmedor.bovitech.view.adapter

import android.view.View
import android.widget.TextView
import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.view.custom.BaselineGridTextView

class ConsultaControleReprodutivoGroupViewHolder(view: View) : RuleThemAllViewHolder<GroupConsultaControleReprodutivo>(view) {

	val nome: BaselineGridTextView =
		view.findViewById(R.id.row_consulta_controle_reprodutivo_group_name)
	val quantidade: TextView =
		view.findViewById(R.id.row_consulta_controle_reprodutivo_group_quantity)

	override fun bind(element: GroupConsultaControleReprodutivo, size: Int)
	{
		super.bind(element, size)

		nome.text = element.nome
		quantidade.text = element.quantidade.toString()
	}

}
