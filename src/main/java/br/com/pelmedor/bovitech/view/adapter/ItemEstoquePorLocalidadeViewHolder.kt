/*
 * Fills one row of a stock-by-location list, which is either a section header or a detail item
 * depending on whether the header description is null or empty. A header row shows area, head
 * count, support and stocking with per-hectare ratios, plus a colored indicator picked from the
 * stocking-versus-support category. A detail row shows the item's percentage, its stocking in
 * animals and UA, its support, and a progress bar tinted by the item's indicator value. Both
 * layouts live in the same view, and bind shows one while hiding the other, so a recycled holder
 * can switch between kinds.
 */
package br.com.pelmedor.bovitech.view.adapter

import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.model.ItemAdapterEstoquePorLocalidade
import br.com.pelmedor.bovitech.util.BerranteUtils
import br.com.pelmedor.bovitech.util.BioxTextUtils
import br.com.pelmedor.bovitech.util.TipoLotacao

class ItemEstoquePorLocalidadeViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val cabecalhoLayout: View = view.findViewById(R.id.cabecalho)
    private val itemLayout: View = view.findViewById(R.id.itens)

    fun bind(itemAdapter: ItemAdapterEstoquePorLocalidade) {
        // A null or empty header description marks a detail row, and every detail field read with
        // !! below must then be non-null or bind throws NullPointerException.
        if (itemAdapter.descricaoCabecalho.isNullOrEmpty()) {
            cabecalhoLayout.visibility = View.GONE
            itemLayout.visibility = View.VISIBLE

            val tvDescricao = itemLayout.findViewById<TextView>(R.id.tv_descricao)
            val tvPercentual = itemLayout.findViewById<TextView>(R.id.tv_percentual)
            val progressBar = itemLayout.findViewById<ProgressBar>(R.id.progress_bar)
            val tvTotal = itemLayout.findViewById<TextView>(R.id.tv_total)
            val tvSuporteTotal = itemLayout.findViewById<TextView>(R.id.tv_suporte_total)

            tvDescricao.text = itemAdapter.descricaoItem
            tvPercentual.text = "${BioxTextUtils.decimalFormatter(itemAdapter.percentualItem!!)}%"
            tvTotal.text = "Lotação: ${itemAdapter.qtdeAnimaisItem!!} animais (${BioxTextUtils.decimalFormatter(itemAdapter.lotacaoUaItem!!)} UA)"
            tvSuporteTotal.text = "Suporte: ${BioxTextUtils.decimalFormatter(itemAdapter.suporteItem!!)} UA"
            progressBar.isIndeterminate = false
            // The maximum goes through toInt, which truncates a fractional value, so 12.7 becomes
            // 12 and progress is measured against that.
            progressBar.max = itemAdapter.maxItem!!.toInt()
            progressBar.progress = itemAdapter.progressItem!!
            // SRC_IN keeps only the drawable's own shape and paints it in the indicator color.
            progressBar.progressDrawable.setColorFilter(TipoLotacao.getCorFarol(itemView.context.resources, itemAdapter.farolItem), PorterDuff.Mode.SRC_IN);
        } else {
            cabecalhoLayout.visibility = View.VISIBLE
            itemLayout.visibility = View.GONE

            val tvDescricao = cabecalhoLayout.findViewById<TextView>(R.id.descricao_setor)
            val imgFarol = cabecalhoLayout.findViewById<ImageView>(R.id.farol)
            val tvArea = cabecalhoLayout.findViewById<TextView>(R.id.tv_area)
            val tvQtdeAnimais = cabecalhoLayout.findViewById<TextView>(R.id.tv_qtde_animais)
            val tvSuporte = cabecalhoLayout.findViewById<TextView>(R.id.tv_suporte)
            val tvLotacao = cabecalhoLayout.findViewById<TextView>(R.id.tv_lotacao)

            tvDescricao.text = itemAdapter.descricaoCabecalho
            // The category comes from header stocking against support, and a category outside the
            // four matched below leaves the image as previously set.
            val tipoLotacao = BerranteUtils.obterTipoLotacao(itemAdapter.lotacaoCabecalho!!, itemAdapter.suporteCabecalho!!)
            when (tipoLotacao) {
                TipoLotacao.LOTACAO_BAIXA -> imgFarol.setImageResource(R.drawable.ic_filter_circulo_roxo)
                TipoLotacao.LOTACAO_IDEAL -> imgFarol.setImageResource(R.drawable.ic_filter_circulo_verde)
                TipoLotacao.FAIXA_ATENCAO -> imgFarol.setImageResource(R.drawable.ic_filter_circulo_palha)
                TipoLotacao.SUPERLOTACAO -> imgFarol.setImageResource(R.drawable.ic_filter_circulo_vermelho)
                else -> {}
            }
            tvArea.text = "Área: ${BioxTextUtils.decimalFormatter(itemAdapter.areaCabecalho!!)} HÁ"
            tvQtdeAnimais.text = "Nº animais: ${itemAdapter.qtdeAnimaisCabecalho!!}"
            // Per-hectare support divides total support by area, so 30 UA over 20 HÁ gives 1.5
            // UA/HÁ before formatting.
            tvSuporte.text = "Suporte: ${BioxTextUtils.decimalFormatter(itemAdapter.suporteCabecalho!!)} UA - ${BioxTextUtils.decimalFormatter(itemAdapter.suporteCabecalho!! / itemAdapter.areaCabecalho!!)} UA/HÁ"
            tvLotacao.text = "Lotação: ${BioxTextUtils.decimalFormatter(itemAdapter.lotacaoCabecalho!!)} UA - ${BioxTextUtils.decimalFormatter(itemAdapter.lotacaoCabecalho!! / itemAdapter.areaCabecalho!!)} UA/HÁ"
        }
    }
}
