/*
 * Binds one separation criterion into a row, showing the criterion type's description and a value
 * text formatted for that type. The value is a pair whose components are cast to the classes each
 * criterion kind expects. A pair holding other classes throws ClassCastException when the row is
 * bound.
 */
package br.com.pelmedor.bovitech.view.adapter

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.domain.type.CategoriaMatriz
import br.com.pelmedor.bovitech.domain.type.EstadoDiagnosticoReprodutivo
import br.com.pelmedor.bovitech.domain.type.Raca
import br.com.pelmedor.bovitech.domain.type.Sexo
import br.com.pelmedor.bovitech.domain.type.TipoProtocoloReprodutivo
import br.com.pelmedor.bovitech.model.CriterioApartacao
import br.com.pelmedor.bovitech.model.WrapperCriterioApartacao

class CriteriosViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val txtTipoCriterio: TextView = itemView.findViewById(R.id.txt_type)
    private val txtValorCriterio: TextView = itemView.findViewById(R.id.txt_value)
    /**
     * Public so that the adapter can attach the remove click handler when it creates the holder.
     */
    val btnRemover: ImageButton = itemView.findViewById(R.id.btn_remover)

    fun bind(element: WrapperCriterioApartacao) {
        val valorCriterioFormatado = when (element.type) {
            CriterioApartacao.RESULTADO_DIAGNOSTICO -> {
                val estadoDiagnostico = element.value.first as EstadoDiagnosticoReprodutivo
                // The second component is read as a Boolean; when it is true, a state named X
                // renders as "X - Descartada".
                val vaziaInterdita = if (element.value.second as Boolean) "Descartada" else ""
                "${estadoDiagnostico.name} - $vaziaInterdita"
            }
            CriterioApartacao.CATEGORIA_MATRIZ -> {
                (element.value.first as CategoriaMatriz).descricao
            }
            CriterioApartacao.PROTOCOLO_REPRODUTIVO -> {
                (element.value.first as TipoProtocoloReprodutivo).descricao
            }
            // Range criteria print both components; for example, 300 and 450 give "300 - 450".
            CriterioApartacao.PESO_MATRIZ -> "${element.value.first} - ${element.value.second}"
            CriterioApartacao.RACA_CRIA -> {
                val raca = element.value.first as Raca
                "${raca.codigo} - ${raca.descricao}"
            }
            CriterioApartacao.SEXO_CRIA -> {
                (element.value.first as Sexo).descricao
            }
            CriterioApartacao.IDADE_CRIA -> {
                "${element.value.first} - ${element.value.second}"
            }
            else -> {
                // Any other criterion shows only the first component's toString.
                element.value.first.toString()
            }
        }
        txtTipoCriterio.text = element.type.description
        txtValorCriterio.text = valorCriterioFormatado
    }

}
