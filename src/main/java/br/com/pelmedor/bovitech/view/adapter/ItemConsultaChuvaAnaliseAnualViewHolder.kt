/*
 * Row for the annual rain analysis. It shows the date and the absolute quantity formatted by
 * adicionarZeroEsquerda with width 3. It also shows an indicator icon and the absolute difference
 * in mm. The icon is loaded through DrawableWorkerTask instead of being set directly.
 */
package br.com.pelmedor.bovitech.view.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.model.WrapperBaseRecyclerView
import br.com.pelmedor.bovitech.model.WrapperItemConsultaChuva
import br.com.pelmedor.bovitech.util.BioxTextUtils
import br.com.pelmedor.bovitech.util.DrawableWorkerTask
import kotlin.math.absoluteValue

class ItemConsultaChuvaAnaliseAnualViewHolder(itemView: View): BaseViewHolder(itemView) {

  override val txtData: TextView = itemView.findViewById(R.id.txt_data)
  val txtQuantidade: TextView = itemView.findViewById(R.id.txt_quantidade)
  val imgIndicador: ImageView = itemView.findViewById(R.id.indicador_image_view)
  val txtDiferenca: TextView =  itemView.findViewById(R.id.txt_diferenca)

  override fun bind(element: WrapperBaseRecyclerView) {
    this.txtData.text = element.data
    // Throws ClassCastException if the element is not a WrapperItemConsultaChuva.
    val chuva = element as WrapperItemConsultaChuva

    this.txtQuantidade.text =
      BioxTextUtils.adicionarZeroEsquerda(chuva.quantidade.absoluteValue, 3)

    // The sign of diferenca picks the icon and tint: negative gives a red down arrow, positive a
    // green up arrow, zero the dehaze icon. The text uses absoluteValue, so the sign shows only
    // through the icon.
    val (imgResId, colorResId) =
    when {
      chuva.diferenca < 0 -> R.drawable.ic_baseline_arrow_downward_24 to R.color.red
      chuva.diferenca > 0 -> R.drawable.ic_baseline_arrow_upward_24 to R.color.green
      else -> R.drawable.ic_baseline_dehaze_24 to R.color.marrom_disabled
    }

    loadDrawable(imgIndicador, imgResId, colorResId)
    txtDiferenca.text = "${BioxTextUtils.adicionarZeroEsquerda(chuva.diferenca.absoluteValue, 3)} mm"
  }

  private fun loadDrawable(imageView: ImageView, drawableId: Int, colorId: Int) {
    // New work starts only when cancelPotentialWork returns true; otherwise the view keeps its
    // current drawable. The AsyncDrawable holding the task is set before execute, and the task
    // gets the drawable id then the color id.
    if (DrawableWorkerTask.cancelPotentialWork(drawableId, imageView)) {
      val task = DrawableWorkerTask(itemView.context, imageView)
      val asyncDrawable =
        DrawableWorkerTask.AsyncDrawable(itemView.context.resources, null, task)
      imageView.setImageDrawable(asyncDrawable)
      task.execute(drawableId, colorId)
    }
  }
}
