/*
 * Builds a display summary of supplement feeding at one location: consumption per head per day,
 * days left, and a trough state that sets the progress bar colour. One constructor makes an empty
 * summary from a Localidade. The other derives the figures from a Suplementacao, writing the
 * chosen average consumption back into it before Suplementacao.calculateDiasRestantes computes the
 * days left. The text and colour getters only read the stored fields.
 */
package br.com.pelmedor.bovitech.model

import android.content.Context
import androidx.core.content.ContextCompat
import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.domain.Localidade
import br.com.pelmedor.bovitech.domain.Suplementacao
import br.com.pelmedor.bovitech.domain.type.EstadoCocho
import br.com.pelmedor.bovitech.util.BioxTextUtils
import java.util.Locale

private const val PRODUTO_VAZIO: String = "sem produto"
private const val NAO_APLICAVEL: String = "N/C"
private const val UNIDADE_MEDIDA: String = "kg/cab/dia"

class ResumoSuplementacao {
    val localidadeID: Long
    val localidadeNome: String
    private var quantidadeProdutos: Int
    val nomeProdutos: String
    private var consumoProdutos: Double
    private var quantidadeDiasRestantes: Int
    val produtosIdList: MutableList<Long?>
    var estadoCocho: EstadoCocho
        private set
    /**
     * This is true only when the Suplementacao constructor finds no consumoMedioPenultimo.
     */
    val isProgressIndetermined: Boolean

    constructor(localidade: Localidade) {
        localidadeID = localidade.id
        localidadeNome = localidade.nome
        quantidadeProdutos = 0
        nomeProdutos = PRODUTO_VAZIO
        // A value of -1 marks consumption as unknown; isConsumoIndetermined treats any negative
        // value this way.
        consumoProdutos = -1.0
        quantidadeDiasRestantes = 0
        produtosIdList = ArrayList()
        estadoCocho = EstadoCocho.VAZIO
        isProgressIndetermined = false
    }

    constructor(suplementacao: Suplementacao) {
        localidadeID = suplementacao.localidade.id
        localidadeNome = suplementacao.localidade.nome
        quantidadeProdutos = suplementacao.quantidadeProdutos
        nomeProdutos = suplementacao.nomeProdutos
        produtosIdList = ArrayList()
        estadoCocho = EstadoCocho.VAZIO

        val quantidadeAbastecida = suplementacao.quantidadeAbastecida
        val numeroAnimais = suplementacao.quantidadeAnimaisAtuais

        // When the trough is stocked but there are no animals, consumption stays unknown and days
        // left is 0, so the state below becomes VAZIO.
        if (quantidadeAbastecida > 0 && numeroAnimais == 0) {
            isProgressIndetermined = false
            consumoProdutos = -1.0
            quantidadeDiasRestantes = 0
        } else {
            val consumo = suplementacao.consumoMedioPenultimo
            isProgressIndetermined = consumo == null
            val consumoMedio = suplementacao.consumoMedioPenultimo ?: -1.0

            consumoProdutos = consumoMedio
            // This is assigned before calculateDiasRestantes because that call receives the same
            // suplementacao; -1.0 is passed when consumption is unknown.
            suplementacao.consumoMedio = consumoMedio
            // Negative results are clamped to 0, so the trough state never sees a negative number
            // of days.
            quantidadeDiasRestantes = Math.max(0, Suplementacao.calculateDiasRestantes(suplementacao))
        }
        produtosIdList.addAll(suplementacao.itens.map { it.produto.id })

        // For example, 0 days gives VAZIO, 2 gives REPOR and 3 gives COM_PRODUTO.
        estadoCocho = when {
            quantidadeDiasRestantes <= 0 -> EstadoCocho.VAZIO
            quantidadeDiasRestantes <= 2 -> EstadoCocho.REPOR
            else -> EstadoCocho.COM_PRODUTO
        }
    }

    fun getMediaConsumoProdutos(): String {
        return if (isConsumoIndetermined) {
            "Consumo: " + NAO_APLICAVEL
        } else {
            // Formatting follows the device locale, so 1.25 shows as "Consumo: 1.250 kg/cab/dia",
            // or as "1,250" in locales that use a decimal comma.
            String.format(
                Locale.getDefault(),
                "Consumo: %.3f $UNIDADE_MEDIDA",
                consumoProdutos
            )
        }
    }

    fun getTermino(context: Context): String {
        if (quantidadeDiasRestantes == -1) {
            return "Término: " + NAO_APLICAVEL
        }

        // Both a plurals resource and a separate zero-days string are passed along with the count.
        return BioxTextUtils.getQuantityStringZero(
            context.resources,
            R.plurals.suplementacao_plurals_quantidade_dias,
            R.string.suplementacao_zero_dias,
            quantidadeDiasRestantes
        )
    }

    val isConsumoIndetermined: Boolean
        get() = consumoProdutos < 0

    val progress: Int
        get() = Math.min(PROGRESS_BAR_MAX_VALUE, quantidadeDiasRestantes)

    /**
     * Red means empty, straw means refill soon, and green means stocked, following the thresholds
     * set in the constructor.
     */
    fun getProgressBarColor(context: Context): Int = when (this.estadoCocho) {
        EstadoCocho.VAZIO -> ContextCompat.getColor(context, R.color.red)
        EstadoCocho.REPOR -> ContextCompat.getColor(context, R.color.color_palha)
        EstadoCocho.COM_PRODUTO -> ContextCompat.getColor(context, R.color.green)
    }

    companion object {
        const val PROGRESS_BAR_MAX_VALUE: Int = 7 // SEMANA COMPLETA
    }
}
