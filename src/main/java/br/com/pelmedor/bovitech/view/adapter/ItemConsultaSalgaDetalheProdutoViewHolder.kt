/*
 * Fills a recycled detail row from the wrapper's preformatted strings. When `consumo` is zero or
 * negative, the closing date and consumption fields are drawn in the `amarelo` color with a bold
 * italic style. Otherwise they return to the color and typeface the layout first gave them. Those
 * defaults are captured when the holder is built so they can be restored on every later `bind`.
 */
package br.com.pelmedor.bovitech.view.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.model.WrapperItemConsultaSalgaDetalheProduto

class ItemConsultaSalgaDetalheProdutoViewHolder(view: View): RecyclerView.ViewHolder(view) {

    private val context: Context = itemView.context
    private val localidade: TextView = itemView.findViewById(R.id.localidade)
    private val setor: TextView = itemView.findViewById(R.id.setor)
    private val aplicacao: TextView = itemView.findViewById(R.id.aplicacao)
    private val fechamento: TextView = itemView.findViewById(R.id.fechamento_content)
    private val quantidadeProduto: TextView = itemView.findViewById(R.id.quantidade_produto)
    private val quantidadeAnimais: TextView = itemView.findViewById(R.id.quantidade_animais)
    private val consumo: TextView = itemView.findViewById(R.id.consumo_content)
    private val pesoMedio: TextView = itemView.findViewById(R.id.peso_medio)
    private val usuario: TextView = itemView.findViewById(R.id.usuario)
    /**
     * Read at construction, before any `bind` has changed these views, so they hold the layout's
     * own styling rather than a highlighted one.
     */
    private val corPadraoFechamento = fechamento.textColors
    private val fontePadraoFechamento = fechamento.typeface
    private val corPadraoConsumo = consumo.textColors
    private val fontePadraoConsumo = consumo.typeface

    fun bind(element: WrapperItemConsultaSalgaDetalheProduto) {

        localidade.text = element.localidadeFormatado
        setor.text = element.setorFormatado
        aplicacao.text = element.aplicacaoFormatado
        fechamento.text = element.dataFechamentoFormatado
        consumo.text = element.consumoFormatado

        // Zero and negative values both take the highlight branch.
        if (element.consumo <= 0) {
            fechamento.setTextColor(context.resources.getColor(R.color.amarelo))
            // Passing the current typeface keeps the font family and only applies the bold italic
            // style.
            fechamento.setTypeface(fechamento.typeface, Typeface.BOLD_ITALIC)

            consumo.setTextColor(context.resources.getColor(R.color.amarelo))
            consumo.setTypeface(consumo.typeface, Typeface.BOLD_ITALIC)
        } else {
            // This reset is needed because a holder that showed a non-positive row can be reused
            // for a positive one and would otherwise stay highlighted.
            fechamento.setTextColor(corPadraoFechamento)
            fechamento.typeface = fontePadraoFechamento

            consumo.setTextColor(corPadraoConsumo)
            consumo.typeface = fontePadraoConsumo
        }

        quantidadeProduto.text = element.quantidadeAplicacaoFormatado
        quantidadeAnimais.text = element.quantidadeAnimaisFormatado
        pesoMedio.text = element.pesoMedioFormatado
        usuario.text = element.usuarioFormatado
    }

}
