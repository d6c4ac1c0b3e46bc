/*
 * Binds one device row: it sets the name, shows either the connect or the disconnect button
 * depending on checked, and loads a status icon. A checked item gets a check icon tinted with
 * R.color.green; otherwise it gets a close icon tinted with R.color.red. The icon is produced by a
 * DrawableWorkerTask, not set directly.
 */
package br.com.pelmedor.bovitech.view.adapter

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.model.WrapperDispositivo
import br.com.pelmedor.bovitech.util.DrawableWorkerTask

class WrapperDispositivoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val nome: TextView = itemView.findViewById(R.id.txt_nome)
    private val imgView: ImageView = itemView.findViewById(R.id.img_view)

    val btnConectar: Button = itemView.findViewById<Button>(R.id.img_btn_conectar)
    val btnDesconectar: Button = itemView.findViewById<Button>(R.id.img_btn_desconectar)

    fun bind(element: WrapperDispositivo) {
        this.nome.text = element.name

        // These zeros are placeholders that both branches below overwrite.
        var res = 0
        var color = 0

        // Exactly one button stays visible. GONE also frees the hidden button's layout space.
        if (element.checked) {
            this.btnDesconectar.visibility = View.VISIBLE
            this.btnConectar.visibility = View.GONE

            res = R.drawable.ic_check_black_24dp
            color = R.color.green
        }
        else {
            this.btnDesconectar.visibility = View.GONE
            this.btnConectar.visibility = View.VISIBLE

            res = R.drawable.ic_close_black_24dp
            color = R.color.red
        }

        loadDrawable(this.imgView, res, color)
    }

    /**
     * Starts a new load only when cancelPotentialWork returns true for this resource and view. The
     * AsyncDrawable wraps the task and is set on the ImageView before execute, so the view carries
     * a reference to the work that is filling it.
     */
    private fun loadDrawable(imageView: ImageView, res: Int, color: Int) {

        if (DrawableWorkerTask.cancelPotentialWork(res, imageView)) {
            val task = DrawableWorkerTask(itemView.context, imageView)
            val asyncDrawable = DrawableWorkerTask.AsyncDrawable(itemView.context.resources, null,
                task
            )
            imageView.setImageDrawable(asyncDrawable)

            // The drawable resource id and the color resource id are passed as the task's
            // parameters, in that order.
            task.execute(res, color)
        }
    }
}
