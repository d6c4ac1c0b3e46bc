/*
 * Fills one application detail row with preformatted text from the wrapper. When consumo is zero
 * or negative, the closing date and consumption turn yellow and bold italic. Otherwise both get
 * back the color and typeface saved when the holder was built. The styling is set on every bind
 * because RecyclerView reuses holders across rows.
 */
package br.com.pelmedor.bovitech.view.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.model.WrapperItemConsultaSalgaDetalheLocalidade

class ItemConsultaSalgaDetalheLocalidadeViewHolder(
    view: View
) : RecyclerView.ViewHolder(view) {
    private val context: Context = view.context
    private val produto = view.findViewById<TextView>(R.id.produto)
    private val aplicacao = view.findViewById<TextView>(R.id.aplicacao)
    private val fechamento = view.findViewById<TextView>(R.id.fechamento_content)
    private val consumo = view.findViewById<TextView>(R.id.consumo_content)
    /**
     * These defaults are read from the freshly inflated layout before any bind changes them, so
     * later binds can restore them.
     */
    private val fechamentoCorPadrao = fechamento.textColors
    private val fechamentoFontePadrao = fechamento.typeface
    private val consumoCorPadrao = consumo.textColors
    private val consumoFontePadrao = consumo.typeface
    private val quantidadeProduto = view.findViewById<TextView>(R.id.quantidade_produto)
    private val quantidadeAnimais = view.findViewById<TextView>(R.id.quantidade_animais)
    private val pesoMedio = view.findViewById<TextView>(R.id.peso_medio)
    private val usuario = view.findViewById<TextView>(R.id.usuario)

    fun bind(element: WrapperItemConsultaSalgaDetalheLocalidade) {
        produto.text = element.getProdutoFormatado()
        aplicacao.text = element.getAplicacaoFormatado()
        fechamento.text = element.getDataFechamentoFormatado()
        consumo.text = element.getConsumoFormatado()
        // A consumo of 0.0 or -1.5 takes the highlight branch, while 0.1 takes the default branch.
        if (element.consumo <= 0.0) {
            fechamento.setTextColor(context.resources.getColor(R.color.amarelo))
            // Bold italic is applied on top of whatever typeface the view currently has.
            fechamento.setTypeface(fechamento.typeface, Typeface.BOLD_ITALIC)
            consumo.setTextColor(context.resources.getColor(R.color.amarelo))
            consumo.setTypeface(consumo.typeface, Typeface.BOLD_ITALIC)
        } else {
            // Without this reset, a row with positive consumo that reuses a highlighted holder
            // would keep the yellow bold italic look.
            fechamento.setTextColor(fechamentoCorPadrao)
            fechamento.setTypeface(fechamentoFontePadrao)
            consumo.setTextColor(consumoCorPadrao)
            consumo.setTypeface(consumoFontePadrao)
        }
        quantidadeProduto.text = element.getQuantidadeAplicacaoFormatado()
        quantidadeAnimais.text = element.getQuantidadeAnimaisFormatado()
        pesoMedio.text = element.getPesoMedioFormatado()
        usuario.text = element.getUsuarioFormatado()
    }
}
