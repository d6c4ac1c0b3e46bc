/*
 * Binds a summary row. The row shows a progress bar out of 7 drawn with a recolored
 * `ProgressDrawable`, several descriptive texts and a percentage difference between `consumo` and
 * `meta`. The difference drives an arrow icon and a short label. The icon is loaded through
 * `DrawableWorkerTask`, which is given an `AsyncDrawable` placeholder that holds the task.
 */
package br.com.pelmedor.bovitech.view.adapter

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.model.WrapperConsultaSalga
import br.com.pelmedor.bovitech.util.BioxTextUtils
import br.com.pelmedor.bovitech.util.DrawableWorkerTask
import br.com.pelmedor.bovitech.view.custom.ProgressDrawable

class ItemConsultaSalgaViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val produtoInfo: Button = itemView.findViewById(R.id.produto_info)
    private val txtSetor: TextView = itemView.findViewById(R.id.nome_setor)
    private val txtLocalidade: TextView = itemView.findViewById(R.id.nome_localidade)
    private val txtTermino: TextView = itemView.findViewById(R.id.termino)
    private val txtUltimaSalga: TextView = itemView.findViewById(R.id.ultima_salga)
    private val progressBar: ProgressBar = itemView.findViewById(R.id.progress_bar)
    private val txtConsumo: TextView = itemView.findViewById(R.id.consumo)
    private val txtMetaConsumo: TextView = itemView.findViewById(R.id.meta_consumo)
    private val imgIndicador: ImageView = itemView.findViewById(R.id.indicador_image_view)
    private val txtDiferenca: TextView = itemView.findViewById(R.id.txt_diferenca)
    private val txtDescricaoDiferenca: TextView = itemView.findViewById(R.id.txt_descricao_diferenca)


    /**
     * Installs the custom drawable once per holder, so the cast in `bind` finds a
     * `ProgressDrawable` and the same instance is recolored on each bind.
     */
    init {

        val progressDrawable = ProgressDrawable()
        progressBar.progressDrawable = progressDrawable
    }

    fun bind(element: WrapperConsultaSalga) {

        val progressDrawable = progressBar.progressDrawable as ProgressDrawable
        progressDrawable.setForegroundColor(element.getProgressBarColor(itemView.context))
        progressBar.progressDrawable = progressDrawable
        progressBar.max = 7
        progressBar.progress = element.progress
        txtLocalidade.text = element.nomeLocalidade
        txtSetor.text = element.nomeSetor
        txtTermino.text = element.termino
        txtUltimaSalga.text = element.getDiasUltimaSalga()
        txtConsumo.text = element.getDescricaoConsumoMedio()
        txtMetaConsumo.text = element.getDescricaoMetaConsumo()
        // The result is the percentage above or below the goal. For example, consumo 120 and meta
        // 100 give (1.2 − 1) × 100 = 20, and consumo 80 gives −20. A meta of 0.0 makes this
        // Infinity, or NaN when consumo is also 0.
        val diferenca = (element.consumo / element.meta - 1) * 100
        // This default stays when no branch below matches, for example when `diferenca` is NaN,
        // since every comparison with NaN is false.
        var indicador = R.drawable.ic_baseline_dehaze_24

        // Only the displayed text falls back to 0 when the ratio is not a finite number
        val diferencaExibida = if (diferenca.isInfinite() || diferenca.isNaN()) 0.0 else diferenca
        txtDiferenca.text = "${BioxTextUtils.decimalFormatter(diferencaExibida)}%"

        // The `meta` check comes first because with a zero goal `diferenca` may be Infinity, which
        // would otherwise pick the upward arrow.
        if (element.meta == 0.0 || diferenca == 0.0) {
            indicador = R.drawable.ic_baseline_dehaze_24

        } else if (diferenca < 0.0) {
            indicador = R.drawable.ic_baseline_arrow_downward_24

        } else if (diferenca > 0.0) {
            indicador = R.drawable.ic_baseline_arrow_upward_24
        }

        loadDrawable(imgIndicador, indicador, R.color.color_palha)

        // Uses the same branch order as the icon choice, so the label and the arrow agree. With
        // meta 100 and consumo 80 the result is "Abaixo meta".
        txtDescricaoDiferenca.text = if (element.meta == 0.0)
            "Sem meta"

        else if (diferenca == 0.0)
            "Na meta"
        else if (diferenca < 0.0)
            "Abaixo meta"
        else
            "Acima meta"

        produtoInfo.text = element.getProdutoFormatado()
    }

    /**
     * A new task is started only when `cancelPotentialWork` returns true. Its placeholder drawable
     * is set on the image before `execute` runs with the resource id and color id.
     */
    private fun loadDrawable(imageView: ImageView, idRecurso: Int, idCor: Int) {

        if (DrawableWorkerTask.cancelPotentialWork(idRecurso, imageView)) {

            val task = DrawableWorkerTask(itemView.context, imageView)
            val asyncDrawable = DrawableWorkerTask.AsyncDrawable(itemView.context.resources, null, task)

            imageView.setImageDrawable(asyncDrawable)
            task.execute(idRecurso, idCor)
        }
    }
}
