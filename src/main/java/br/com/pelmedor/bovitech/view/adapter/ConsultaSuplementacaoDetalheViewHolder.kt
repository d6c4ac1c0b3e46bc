package br.com.pelmedor.bovitech.view.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.pelmedor.bovitech.model.WrapperConsultaSuplementacaoDetalheItem

/**
 * One closed supplementation of the detail list. Listed by pasture (usarLocalidadeViewHolder) the
 * row leads with the products; listed by product it leads with the pasture. The lines go into the
 * row's text view.
 */
class ConsultaSuplementacaoDetalheViewHolder(
    itemView: View,
    private val usarLocalidadeViewHolder: Boolean
) : RecyclerView.ViewHolder(itemView) {

    private val texto: TextView? = primeiroTextView(itemView)

    fun bind(item: WrapperConsultaSuplementacaoDetalheItem, size: Int) {
        val titulo = if (usarLocalidadeViewHolder) item.getNomeProdutosAsText() else item.getNomeLocalidadeAsText()
        texto?.text = listOf(
            titulo,
            item.getDataInicioHoraAsText(),
            item.getDataFechamentoHoraAsText(),
            item.getQuantidadeAnimaisAsText(),
            item.getQuantidadeProdutosAbastecidaAsText(),
            item.getConsumoAsText(),
            item.getNomeUsuarioAsText()
        ).joinToString("\n")
    }

    private fun primeiroTextView(view: View): TextView? {
        if (view is TextView) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                primeiroTextView(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }
}
