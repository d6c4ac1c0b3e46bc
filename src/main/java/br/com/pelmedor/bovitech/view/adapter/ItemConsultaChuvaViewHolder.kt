/*
 * Row for a rain query result. It shows the element's date and the absolute value of its quantity,
 * passed to adicionarZeroEsquerda with width 3.
 */
package br.com.pelmedor.bovitech.view.adapter

import android.view.View
import android.widget.TextView

import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.model.WrapperBaseRecyclerView
import br.com.pelmedor.bovitech.model.WrapperItemConsultaChuva
import br.com.pelmedor.bovitech.util.BioxTextUtils
import kotlin.math.absoluteValue

class ItemConsultaChuvaViewHolder(view: View): BaseViewHolder(view) {

  override val txtData: TextView = view.findViewById(R.id.txt_data)
  val txtQuantidade: TextView = view.findViewById(R.id.txt_quantidade)

  override fun bind(element: WrapperBaseRecyclerView) {
    this.txtData.text = element.data

    // The cast throws ClassCastException unless the element is a WrapperItemConsultaChuva.
    this.txtQuantidade.text =
      BioxTextUtils.adicionarZeroEsquerda(
        (element as WrapperItemConsultaChuva).quantidade.absoluteValue, 3
      )
  }

}
