/*
 * Holds the views of one apartação row and fills them from a WrapperApartacao. The constructor
 * looks up the two text views and the remove button once per inflated row. bindView then copies
 * the localidade name and the criteria summary into them each time the row is bound.
 */
package br.com.pelmedor.bovitech.view.adapter

import android.content.Context
import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.model.WrapperApartacao

class WrapperApartacaoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val txtLocalidadeNome: TextView
    private val txtResumoCriteriosApartacao: TextView

    private val context: Context

    /**
     * Public, unlike the text views, so code outside the holder can attach the click handler for
     * removal.
     */
    val btnRemover: ImageButton

    init {
        txtLocalidadeNome = itemView.findViewById<TextView>(R.id.txt_localidade)
        txtResumoCriteriosApartacao = itemView.findViewById<TextView>(R.id.txt_resumo_criterios_apartacao)
        btnRemover = itemView.findViewById<ImageButton>(R.id.btn_remover)

        // Kept because getResumoCriteriosApartacao needs a Context to build its text; it is taken
        // once from the row view.
        context = itemView.context
    }

    fun bindView(wrapper: WrapperApartacao) {
        this.txtLocalidadeNome.setText(wrapper.getLocalidadeNomeToDisplay())

        this.txtResumoCriteriosApartacao.setText(wrapper.getResumoCriteriosApartacao(context))
    }
}
