/*
 * Holds one product application record (location, sector, dates, quantity, consumption, herd size
 * and weight, product ids) and turns it into ready-to-show text, and it is Parcelable so it can be
 * passed between Android components. The Parcel constructor must read the fields in exactly the
 * order writeToParcel writes them. The product id list travels as a count followed by that many
 * longs. A consumption of exactly zero marks the record as still open.
 */
package br.com.pelmedor.bovitech.model

import android.os.Parcel
import android.os.Parcelable

import br.com.pelmedor.bovitech.util.BioxDateUtils
import br.com.pelmedor.bovitech.util.BioxTextUtils

import java.util.Date

data class WrapperItemConsultaSalgaDetalheProduto(
    val idLocalidade: Long,
    val nomeLocalidade: String,
    val nomeSetor: String,
    val dataAplicacao: Date,
    val quantidadeAplicada: Double,
    val consumo: Double,
    val usuarioInclusao: String,
    val dataFechamento: Date,
    val quantidadeAnimais: Double,
    val pesoMedioAnimais: Double,
    val idsProdutos: List<Long>

) : Parcelable {

    val localidadeFormatado get() = nomeLocalidade
    val setorFormatado get() = nomeSetor
    val aplicacaoFormatado get() = "Aplicação: " + BioxDateUtils.formatarData(dataAplicacao)
    /**
     * Uses Double's default string form, so 12.0 shows as "Qtde: 12.0 kg".
     */
    val quantidadeAplicacaoFormatado get() = "Qtde: $quantidadeAplicada kg"
    /**
     * A zero consumo means the record is still open, so "em andamento..." is shown instead of the
     * closing date, even though dataFechamento still holds a Date.
     */
    val dataFechamentoFormatado: String
        get() =
            if (consumo != 0.0)
                BioxDateUtils.formatarData(dataFechamento)
            else
                "em andamento..."
    val quantidadeAnimaisFormatado get() = "Média animais: " + BioxTextUtils.decimalFormatter(quantidadeAnimais)
    /**
     * Uses the same zero test as the closing date, so both texts switch to "em andamento..."
     * together; otherwise the value is formatted by decimalFormatter3 and followed by the
     * per-head-per-day unit.
     */
    val consumoFormatado
        get() =
            if (consumo != 0.0)
                BioxTextUtils.decimalFormatter3(consumo) + " kg/cab/dia"
            else
                "em andamento..."
    val pesoMedioFormatado get() = "Peso: " + BioxTextUtils.decimalFormatter(pesoMedioAnimais) + " kg"
    val usuarioFormatado get() = "Usuário: $usuarioInclusao"
    /**
     * Always counts from dataAplicacao to dataFechamento, even for an open record where consumo is
     * zero.
     */
    val daysBetween: Int get() = BioxDateUtils.getDaysBetween(dataAplicacao, dataFechamento)

    /**
     * Reads each value in the same order writeToParcel writes it; reordering either side makes
     * every later field read the wrong bytes.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readSerializable() as Date,
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readString()!!,
        parcel.readSerializable() as Date,
        parcel.readDouble(),
        parcel.readDouble(),
        ArrayList<Long>().apply {
            // The count written before the ids decides how many longs are read; an empty list
            // gives 0 and no reads.
            val size = parcel.readInt()

            for (i: Int in 0 until size) {
                add(parcel.readLong())
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(idLocalidade)
        parcel.writeString(nomeLocalidade)
        parcel.writeString(nomeSetor)
        parcel.writeSerializable(dataAplicacao)
        parcel.writeDouble(quantidadeAplicada)
        parcel.writeDouble(consumo)
        parcel.writeString(usuarioInclusao)
        parcel.writeSerializable(dataFechamento)
        parcel.writeDouble(quantidadeAnimais)
        parcel.writeDouble(pesoMedioAnimais)
        // The count goes first so the reader knows how many longs follow.
        parcel.writeInt(idsProdutos.size)
        idsProdutos.forEach {
            parcel.writeLong(it)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Android looks for a companion named CREATOR to rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<WrapperItemConsultaSalgaDetalheProduto> {
        override fun createFromParcel(parcel: Parcel) = WrapperItemConsultaSalgaDetalheProduto(parcel)
        override fun newArray(size: Int): Array<WrapperItemConsultaSalgaDetalheProduto?> = arrayOfNulls(size)
    }
}
