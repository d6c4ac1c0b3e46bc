/*
 * Base holder that finds txt_data when it is created and by default shows each element's data
 * there.
 */
package br.com.pelmedor.bovitech.view.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.model.WrapperBaseRecyclerView

abstract class BaseViewHolder(itemView: View):  RecyclerView.ViewHolder(itemView) {

    /**
     * The row layout needs a TextView with id txt_data, or creating the holder fails.
     */
    open val txtData: TextView = itemView.findViewById(R.id.txt_data)

    open fun bind(element: WrapperBaseRecyclerView) {
      this.txtData.text = element.data
    }

}
