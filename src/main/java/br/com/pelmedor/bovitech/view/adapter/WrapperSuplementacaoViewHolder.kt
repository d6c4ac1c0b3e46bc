/*
 * Binds one supplementation summary. It passes the sector name, the listener and the element's
 * itemsResumo to an ItemResumoSuplementacaoCustomView found in the row. Unlike the other holders
 * here, it receives its listener through bind rather than from an adapter click handler.
 */
package br.com.pelmedor.bovitech.view.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.model.WrapperResumoSuplementacao
import br.com.pelmedor.bovitech.view.custom.ConsultaSuplementacaoResumoListener
import br.com.pelmedor.bovitech.view.custom.ItemResumoSuplementacaoCustomView

class WrapperSuplementacaoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val resumoSuplementacao: ItemResumoSuplementacaoCustomView =
            itemView.findViewById(R.id.row_consulta_suplementacao_resumo_suplementacao)

    fun bind(element: WrapperResumoSuplementacao, listener: ConsultaSuplementacaoResumoListener) {

        resumoSuplementacao.setNomeSetor(element.setorName)
        resumoSuplementacao.setAdapterListener(listener)
        resumoSuplementacao.setAdapterElements(element.itemsResumo)

    }

}
