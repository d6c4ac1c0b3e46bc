/*
 * Binds one legend entry, a label and a colored shape, taken from parallel lists by the holder's
 * adapter position.
 */
package br.com.pelmedor.bovitech.view.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.pelmedor.bovitech.R

class LegendViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    private val shape: ImageView = itemView.findViewById(R.id.legend_shape)
    private val label: TextView = itemView.findViewById(R.id.legend_label)

    /**
     * Both lists need an entry at adapterPosition. A position of -1 or past either list's end
     * throws IndexOutOfBoundsException.
     */
    fun bind(labels: List<String>, colors: List<Int>) {
        label.text = labels[adapterPosition]
        shape.setBackgroundColor(colors[adapterPosition])
    }
}
