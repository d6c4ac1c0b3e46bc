/*
 * Fills one list row from its SparseArray. Four fields become labelled strings through toString.
 * The gain type then decides whether the colored indicator, the gain text and the target are
 * shown. The child views are looked up once in the constructor and reused on every bind.
 */
package br.com.pelmedor.bovitech.view.adapter

import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.action.PesagemAnimalActions
import br.com.pelmedor.bovitech.domain.type.TipoGanho
import java.util.Locale

class ItemPesagemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val context = view.context
    private val tvNumero: TextView = view.findViewById(R.id.tv_numero)
    private val tvSexo: TextView = view.findViewById(R.id.tv_sexo)
    private val tvUltimoPeso: TextView = view.findViewById(R.id.tv_ultimo_peso)
    private val tvIdadeAtual: TextView = view.findViewById(R.id.tv_idade_atual)
    private val ivFarol: ImageView = view.findViewById(R.id.iv_farol)
    private val tvGanhoMedio: TextView = view.findViewById(R.id.tv_ganho_medio)
    private val tvMeta: TextView = view.findViewById(R.id.tv_meta)

    fun bindView(mapa: SparseArray<Any>) {
        // Because of Any?.toString, a missing key shows the text "null" rather than throwing, for
        // example "Número: null".
        val tvNumero_str = java.lang.String.format(
            Locale.getDefault(), "Número: %s",
            mapa[PesagemAnimalActions.EXTRA_MANEJO].toString()
        )
        val tvSexo_str = java.lang.String.format(
            Locale.getDefault(), "%s",
            mapa[PesagemAnimalActions.EXTRA_SEXO].toString()
        )
        val tvUltimoPeso_str = java.lang.String.format(
            Locale.getDefault(), "Último peso: %s kg",
            mapa[PesagemAnimalActions.EXTRA_ULTIMO_PESO].toString()
        )
        val tvIdadeAtual_str = java.lang.String.format(
            Locale.getDefault(), "Idade: %s m",
            mapa[PesagemAnimalActions.EXTRA_IDADE_ATUAL].toString()
        )

        tvNumero.text = tvNumero_str
        tvSexo.text = tvSexo_str
        tvUltimoPeso.text = tvUltimoPeso_str
        tvIdadeAtual.text = tvIdadeAtual_str

        // Unlike the text fields, this cast throws if the key is missing.
        when (mapa[PesagemAnimalActions.EXTRA_GANHO_DIARIO] as TipoGanho) {
            TipoGanho.GMD, TipoGanho.GPD -> {
                val tvMeta_str = java.lang.String.format(
                    Locale.getDefault(),
                    "Meta: %s",
                    mapa[PesagemAnimalActions.EXTRA_META].toString()
                )
                // A true value tints the indicator green and a false value tints it red.
                val imagem = when (mapa[PesagemAnimalActions.EXTRA_FAROL_VERDE] as Boolean) {
                    true -> R.color.green
                    false -> R.color.red
                }

                this.ivFarol.setColorFilter(ContextCompat.getColor(this.context, imagem))
                // This reads EXTRA_GANHO as an already formatted String, while sorting reads
                // EXTRA_GANHO_SORT as a GanhoMedioDiario.
                this.tvGanhoMedio.text = mapa[PesagemAnimalActions.EXTRA_GANHO] as String
                this.tvMeta.text = tvMeta_str

                // The views are shown again because a recycled holder may have been hidden by an
                // earlier NENHUM row.
                this.ivFarol.visibility = View.VISIBLE
                this.tvGanhoMedio.visibility = View.VISIBLE
                this.tvMeta.visibility = View.VISIBLE
            }
            TipoGanho.NENHUM -> {
                // INVISIBLE keeps the indicator's space in the layout, while GONE collapses the
                // two text views.
                this.ivFarol.visibility = View.INVISIBLE
                this.tvGanhoMedio.visibility = View.GONE
                this.tvMeta.visibility = View.GONE
            }
        }
    }

}
