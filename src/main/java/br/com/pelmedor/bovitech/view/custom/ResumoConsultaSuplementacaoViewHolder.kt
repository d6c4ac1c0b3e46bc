/*
 * Fills one RecyclerView row with a supplementation summary: the location name, the end text, a
 * coloured progress bar, the product names and the average consumption. The progress bar's
 * drawable is created once in init, and bind reuses it each time, changing only its foreground
 * colour. btnProdutorMoreInfo is the only public view, so code outside the holder can attach its
 * own click listener.
 */
package br.com.pelmedor.bovitech.view.custom

import android.view.View
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.model.ResumoSuplementacao

class ResumoConsultaSuplementacaoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val context = itemView.context

    private val txtLocalidade: TextView =
        view.findViewById(R.id.row_resumo_suplementacao_localidade)
    private val txtTermino: TextView = view.findViewById(R.id.row_resumo_suplementacao_termino)
    private val progressBar: ProgressBar =
        view.findViewById(R.id.row_resumo_suplementacao_progress_bar)
    private val txtProdutoContent: TextView =
        view.findViewById(R.id.row_resumo_suplementacao_produto_content)
    private val txtConsumo: TextView = view.findViewById(R.id.row_resumo_suplementacao_consumo)
    val btnProdutorMoreInfo: ImageButton =
        view.findViewById(R.id.row_resumo_suplementacao_produto_info)

    init {
        // bind casts progressDrawable to ProgressDrawable, so it relies on this assignment; any
        // other drawable set later would make that cast throw.
        progressBar.progressDrawable = ProgressDrawable()
    }

    fun bind(item: ResumoSuplementacao) {
        txtLocalidade.text = item.localidadeNome
        txtTermino.text = item.getTermino(context)

        val progressDrawable = (progressBar.progressDrawable as ProgressDrawable).apply {
            setForegroundColor(item.getProgressBarColor(context))
        }
        progressBar.progressDrawable = progressDrawable
        // The scale is fixed at 7 steps; with progress 3 the bar is shown 3/7 full.
        val max = 7
        progressBar.max = max
        // ProgressBar clamps the progress to max
        progressBar.progress = item.progress
        // When true, the bar shows its indeterminate animation instead of the progress value set
        // above.
        progressBar.isIndeterminate = item.isProgressIndetermined

        txtProdutoContent.text = item.nomeProdutos
        txtConsumo.text = item.getMediaConsumoProdutos()
    }
}
