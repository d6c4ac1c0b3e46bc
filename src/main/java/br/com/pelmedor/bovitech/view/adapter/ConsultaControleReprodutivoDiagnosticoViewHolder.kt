/*
 * Binds one pregnancy-diagnosis row of the reproductive-control list. Number, age and diagnosis
 * date are filled on every bind, while the discard-cause label and value are shown only when the
 * item's getCausaDescarteFormatted returns non-null.
 */
package br.com.pelmedor.bovitech.view.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.annotation.NonNull
import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.model.ItemConsultaReprodutivoDiagnosticoGestacao

class ConsultaControleReprodutivoDiagnosticoViewHolder(@NonNull view: View) : RuleThemAllViewHolder<ItemConsultaReprodutivoDiagnosticoGestacao>(view) {

    /**
     * Kept because getIdadeEmMesesFormatted needs a Context on every bind.
     */
    private val context: Context = view.context

    private val txtNumero: TextView = view.findViewById(R.id.txt_numero)
    private val txtIdade: TextView = view.findViewById(R.id.txt_idade_content)
    private val txtDataDiagnostico: TextView = view.findViewById(R.id.txt_data_diagnostico_content)
    private val txtCausaDescarteLabel: TextView = view.findViewById(R.id.txt_causa_descarte_label)
    private val txtCausaDescarteContent: TextView = view.findViewById(R.id.txt_causa_descarte_content)

    override fun bind(@NonNull element: ItemConsultaReprodutivoDiagnosticoGestacao, size: Int) {
        super.bind(element, size)
        // Both branches set visibility because holders are recycled: a holder last bound with a
        // cause would keep its label visible for a row without one. Null hides both views; an
        // empty string still shows them, with empty text.
        if (element.getCausaDescarteFormatted() == null) {
            txtCausaDescarteLabel.visibility = View.GONE
            txtCausaDescarteContent.visibility = View.GONE
        } else {
            txtCausaDescarteLabel.visibility = View.VISIBLE
            txtCausaDescarteContent.visibility = View.VISIBLE
            txtCausaDescarteContent.text = element.getCausaDescarteFormatted()

        }
        txtNumero.text = element.getNumeroManejoFormatted()
        txtIdade.text = element.getIdadeEmMesesFormatted(context)
        txtDataDiagnostico.text = element.getDataDiagnosticoFormatted()
    }
}
