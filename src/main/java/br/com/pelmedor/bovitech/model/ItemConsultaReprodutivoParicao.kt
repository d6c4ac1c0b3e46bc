/*
 * Wraps a base reproductive-query item with a calving date and an optional calf Sisbov number, and
 * presents it as a PARICAO item. Every instance lands in the single group "paridas". The
 * superclass receives the base item's fields. The base itself is written to the parcel first and
 * restored first by the Creator, followed by the date and then the calf number.
 */
package br.com.pelmedor.bovitech.model

import android.os.Parcel
import android.os.Parcelable

import br.com.pelmedor.bovitech.util.BioxDateUtils
import br.com.pelmedor.bovitech.util.Util

import java.util.Date

/**
 * numeroSisbovCria defaults to null, which the display getter shows as "N/Ident".
 */
class ItemConsultaReprodutivoParicao(private val base: ItemConsultaReprodutivo,
                                     private val dataParicao: Date?,
                                     private val numeroSisbovCria: String? = null)
    : ItemConsultaReprodutivo(
        base.animalID,
        base.numeroSisbov,
        base.descricaoRaca,
        base.descricaoSexo,
        base.idadeEmMeses,
        base.peso), Parcelable {

    override val itemType: TypeItemConsultaReprodutivo get() {
        return TypeItemConsultaReprodutivo.PARICAO
    }

    override val groupKey: String get() {
        return "paridas"
    }

    /**
     * A null calving date falls back to "não divulgado".
     */
    val dataParicaoFormatted: String
        get() {
            val data = dataParicao
            return data?.let {
                BioxDateUtils.dateToDayMonthYearDateString(it)
            } ?: "não divulgado"
        }

    /**
     * A 15-character number keeps its last six characters, and a 14-character number becomes the
     * manejo, a hyphen and the check digit, both computed through Util. Any other length, as well
     * as null, is shown as "N/Ident".
     */
    val numeroManejoCriaFormatted: String
        get() = numeroSisbovCria?.let {
            when (it.length) {
                15 -> it.substring(it.length - 6)
                14 -> String.format(Util.obterManejo(numeroSisbovCria) + "-" + Util.calcularDigitoVerificadorSisbov(numeroSisbovCria))
                else -> "N/Ident"
            }
        } ?: "N/Ident"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(base, flags)
        parcel.writeSerializable(dataParicao)
        parcel.writeString(numeroSisbovCria)
    }

    class Creator : Parcelable.Creator<ItemConsultaReprodutivoParicao> {
        /**
         * Reads base, date and calf number in the order writeToParcel wrote them; a null number
         * read here is passed explicitly as null.
         */
        override fun createFromParcel(parcel: Parcel) = ItemConsultaReprodutivoParicao(
                parcel.readParcelable(ItemConsultaReprodutivoParicao::class.java.classLoader),
                parcel.readSerializable() as Date?,
                parcel.readString())

        override fun newArray(size: Int): Array<ItemConsultaReprodutivoParicao?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ItemConsultaReprodutivoParicao> = Creator()
    }

}
