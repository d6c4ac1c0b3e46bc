/*
 * Binds a device row. The `checked` flag picks a green check icon or a red close icon, loaded
 * through the shared `loadDrawable`. It also sets the button's opposite action, "desconectar" in
 * red or "conectar" in green. `botao` is public so the adapter can attach the click handler that
 * flips `checked`.
 */
package br.com.pelmedor.bovitech.view.adapter

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.model.WrapperDevice

class ItemDeviceViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val imagem: ImageView = itemView.findViewById(R.id.imagem)
    val descricao: TextView = itemView.findViewById(R.id.descricao)
    val botao: Button = itemView.findViewById(R.id.botao)

    val context: Context = itemView.context

    fun bind(element: WrapperDevice) {

        // Both the icon and its tint come from this single flag. An unchecked device shows the
        // close icon in red.
        val (idRecurso, idCor) = if (element.checked)
            Pair(R.drawable.ic_check_black_24dp, R.color.green)
        else
            Pair(R.drawable.ic_close_black_24dp, R.color.red)

        loadDrawable(context, imagem, idRecurso, idCor)
        descricao.text = element.name
        val (texto, cor) = if (element.checked)
            Pair("desconectar", R.color.red)
        else
            Pair("conectar", R.color.green)

        botao.text = texto
        // The color id is turned into a color through the view's resources before it is applied as
        // the text color.
        botao.setTextColor(botao.context.resources.getColor(cor))
    }
}
