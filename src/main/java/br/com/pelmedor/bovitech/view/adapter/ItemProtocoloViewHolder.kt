/*
 * Fills one protocol-item card with the management day, the medicine names, the implant action and
 * whether insemination or embryo transfer applies. Each value is first built as a string, and an
 * empty string marks a section with nothing to show. That emptiness check is the condition passed
 * to showView for both the section's label and its content. The delete icon depends on the row's
 * position, the list size and the in-use flag. Colors are set again on every bind.
 */
package br.com.pelmedor.bovitech.view.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.domain.ItemProtocolo
import br.com.pelmedor.bovitech.domain.type.TipoAcaoImplante
import br.com.pelmedor.bovitech.util.showView

class ItemProtocoloViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Used in bind for string and color lookups.
     */
    val context: Context = itemView.context

    private val diaManejoLabel = itemView.findViewById<TextView>(R.id.txt_dia_manejo_label)
    private val diaManejoContent = itemView.findViewById<TextView>(R.id.txt_dia_manejo_content)

    private val medicamentosLabel = itemView.findViewById<TextView>(R.id.medicamentos_label)
    private val medicamentosContent = itemView.findViewById<TextView>(R.id.medicamentos_content)

    private val implanteLabel = itemView.findViewById<TextView>(R.id.implante_label)
    private val implanteContent = itemView.findViewById<TextView>(R.id.implante_content)

    private val inseminacaoOrTransferenciaEmbriao =
        itemView.findViewById<TextView>(R.id.realizar_inseminacao_or_transferencia_embriao)

    /**
     * Public so that the adapter can attach the delete click handler.
     */
    val btnExcluir: AppCompatImageView = itemView.findViewById(R.id.btn_delete)

    /**
     * elementsSize and protocoloUtilizadoEmManejo come from the adapter. adapterPosition is read
     * here, so the holder must already be bound to a position.
     */
    fun bind(element: ItemProtocolo, elementsSize: Int, protocoloUtilizadoEmManejo: Boolean) {
        val strDiaManejo = element.diaManejo.description

        // Medicines named A and B give "A, B"; an empty list gives "", which hides the medicines
        // section.
        val strMedicamentos = element.medicamentos.joinToString(", ") { m -> m.nome }

        // NENHUM becomes "", so its section counts as empty. Any other action shows its enum
        // constant name unchanged.
        val strImplante =
            if (element.acaoImplante == TipoAcaoImplante.NENHUM) "" else element.acaoImplante.name

        var strInseminacaoOrTransferencia = ""

        // If both flags are true, only insemination is shown. If neither is true, the text stays
        // "".
        if (element.realizarInseminacao) {
            strInseminacaoOrTransferencia =
                context.getString(R.string.crud_protocolo_item_realizar_inseminacao)
        } else if (element.realizarTransferenciaEmbriao) {
            strInseminacaoOrTransferencia =
                context.getString(R.string.crud_protocolo_item_realizar_transferencia_embriao)
        }

        diaManejoContent.text = strDiaManejo

        medicamentosContent.text = strMedicamentos

        implanteContent.text = strImplante

        inseminacaoOrTransferenciaEmbriao.text = strInseminacaoOrTransferencia

        // Label and content get the same check, so they show or hide together.
        medicamentosLabel.showView {
            strMedicamentos.isNotEmpty()
        }

        medicamentosContent.showView {
            strMedicamentos.isNotEmpty()
        }

        implanteLabel.showView {
            strImplante.isNotEmpty()
        }

        implanteContent.showView {
            strImplante.isNotEmpty()
        }

        inseminacaoOrTransferenciaEmbriao.showView {
            strInseminacaoOrTransferencia.isNotEmpty()
        }

        // Only the last item can be deleted, and only while the protocol is unused
        btnExcluir.showView {
            // For example, with 4 elements only position 3 qualifies. While the protocol is in
            // use, no row qualifies.
            adapterPosition == elementsSize - 1 && !protocoloUtilizadoEmManejo
        }

        // Colors are applied on every bind, so a recycled card always ends with this background
        // and text color.
        val marrom = ContextCompat.getColor(context, R.color.marrom)
        val colorPalha = ContextCompat.getColor(context, R.color.color_palha)

        // The row's root view must be a CardView, or this cast throws ClassCastException.
        with (itemView as CardView) {
            setCardBackgroundColor(colorPalha)
        }

        diaManejoLabel.setTextColor(marrom)
        diaManejoContent.setTextColor(marrom)

        medicamentosLabel.setTextColor(marrom)
        medicamentosContent.setTextColor(marrom)

        implanteLabel.setTextColor(marrom)
        implanteContent.setTextColor(marrom)

        inseminacaoOrTransferenciaEmbriao.setTextColor(marrom)
    }
}
