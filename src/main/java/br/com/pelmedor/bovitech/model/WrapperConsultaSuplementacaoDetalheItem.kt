/*
 * Holds one closed supplementation record plus a user name and formats each value as labeled
 * display text. Instances are built from a Suplementacao domain object or rebuilt from a Parcel in
 * the order writeToParcel writes. The fields are private and are read only through the text
 * getters.
 */
package br.com.pelmedor.bovitech.model

import android.os.Parcel
import android.os.Parcelable

import br.com.pelmedor.bovitech.domain.Suplementacao
import br.com.pelmedor.bovitech.util.BioxDateUtils
import br.com.pelmedor.bovitech.util.KParcelable
import br.com.pelmedor.bovitech.util.formatAsConsumoCabecaDia
import br.com.pelmedor.bovitech.util.readDate
import br.com.pelmedor.bovitech.util.writeDate

import java.util.Date

class WrapperConsultaSuplementacaoDetalheItem(
        private val nomeLocalidade: String,
        private val nomeProdutos: String,
        private val quantidadeAnimais: Int,
        private val quantidadeAbastecida: Double,
        private val consumoMedio: Double,
        private val nomeUsuario: String,
        private val dataInicioSuplementacao: Date,
        private val dataFechamentoSuplementacao: Date) : KParcelable {

    /**
     * dataFechamento must be non-null, otherwise the !! throws; dataInclusao becomes the start
     * date.
     */
    constructor(suplementacao: Suplementacao, nomeUsuario: String) : this(
            suplementacao.localidade.nome,
            suplementacao.nomeProdutos,
            suplementacao.quantidadeAnimais,
            suplementacao.quantidadeAbastecida,
            suplementacao.consumoMedio,
            nomeUsuario,
            suplementacao.dataInclusao,
            suplementacao.dataFechamento!!
    )

    /**
     * Null strings become empty and null dates become the current time, so a rebuilt item never
     * has null fields.
     */
    private constructor(p: Parcel) : this(
            p.readString().orEmpty(),
            p.readString().orEmpty(),
            p.readInt(),
            p.readDouble(),
            p.readDouble(),
            p.readString().orEmpty(),
            p.readDate() ?: Date(),
            p.readDate() ?: Date()
    )

    fun getNomeLocalidadeAsText(): String {
        return nomeLocalidade
    }

    fun getNomeProdutosAsText(): String {
        return nomeProdutos
    }

    fun getQuantidadeAnimaisAsText(): String {
        // For example, 25 animals give "Animais: 25".
        return "Animais: " + quantidadeAnimais
    }

    fun getDataInicioHoraAsText(): String {
        return "Data: " + BioxDateUtils.dateToDayMonthYearDateHourMinuteString(dataInicioSuplementacao)
    }

    fun getDataFechamentoHoraAsText(): String {
        return "Data: " + BioxDateUtils.dateToDayMonthYearDateHourMinuteString(dataFechamentoSuplementacao)
    }

    fun getQuantidadeProdutosAbastecidaAsText(): String {
        // Uses Double's default text, so 12.0 gives "Salga: 12.0 kg", whereas consumption goes
        // through formatAsConsumoCabecaDia.
        return "Salga: " + quantidadeAbastecida + " kg"
    }

    fun getConsumoAsText(): String {
        return "Consumo: " + consumoMedio.formatAsConsumoCabecaDia()
    }

    fun getNomeUsuarioAsText(): String {
        return "Usuário: " + nomeUsuario
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(nomeLocalidade)
        dest.writeString(nomeProdutos)
        dest.writeInt(quantidadeAnimais)
        dest.writeDouble(quantidadeAbastecida)
        dest.writeDouble(consumoMedio)
        dest.writeString(nomeUsuario)
        // Dates use the writeDate/readDate pair, with start before close to match the constructor.
        dest.writeDate(dataInicioSuplementacao)
        dest.writeDate(dataFechamentoSuplementacao)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WrapperConsultaSuplementacaoDetalheItem> =
                object : Parcelable.Creator<WrapperConsultaSuplementacaoDetalheItem> {
                    override fun newArray(size: Int): Array<WrapperConsultaSuplementacaoDetalheItem?> = arrayOfNulls(size)
                    override fun createFromParcel(source: Parcel): WrapperConsultaSuplementacaoDetalheItem = WrapperConsultaSuplementacaoDetalheItem(source)
                }
    }
}
