/*
 * Row for one rain collection entry. The two TextViews are looked up once when the holder is
 * created. bind writes the date and the quantity followed by " mm".
 */
package br.com.pelmedor.bovitech.view.adapter

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.model.WrapperItemColetaChuva

class ItemColetaChuvaViewHolder(view: View): RecyclerView.ViewHolder(view) {

  val txtData: TextView = view.findViewById(R.id.txt_data)
  val txtQuantidade: TextView = view.findViewById(R.id.txt_quantidade)

  fun bind(element: WrapperItemColetaChuva) {
    txtData.text = element.data
    txtQuantidade.text = "${element.quantidade} mm"
  }

}
