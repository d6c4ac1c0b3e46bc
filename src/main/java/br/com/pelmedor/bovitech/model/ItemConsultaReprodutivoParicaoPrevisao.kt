/*
 * Wraps a base reproductive-query item with a diagnosis date, a count of gestation months and a
 * required expected calving date, and presents it as a PARICAO_PREVISAO item. The expected date
 * drives both grouping and ordering. groupKey shows the month name and year for display, while
 * groupOrder puts the year before a zero-padded month so that comparing the strings follows
 * calendar order. The gestation months are rendered through Android resources. The parcel order is
 * base, diagnosis date, months, expected date.
 */
package br.com.pelmedor.bovitech.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.util.BioxDateUtils
import br.com.pelmedor.bovitech.util.BioxTextUtils

import java.util.Date

class ItemConsultaReprodutivoParicaoPrevisao(private val base: ItemConsultaReprodutivo,
                                             private val dataDiagnostico: Date?,
                                             private val mesesGestacao: Int,
                                             private val dataPrevisao: Date)
    : ItemConsultaReprodutivo(
        base.animalID,
        base.numeroSisbov,
        base.descricaoRaca,
        base.descricaoSexo,
        base.idadeEmMeses,
        base.peso), Parcelable {

    override val itemType: TypeItemConsultaReprodutivo get() {
        return TypeItemConsultaReprodutivo.PARICAO_PREVISAO
    }

    override val groupKey: String get() {
        return "$monthName/$year"
    }

    /**
     * A year Y with month 3 gives Y followed by "03", so month 3 sorts before month 10 of the same
     * year when compared as text.
     */
    override val groupOrder: String get() {
        return "$year$monthOrderFormatted"
    }

    private val month: Int
        get() = BioxDateUtils.obterMes(dataPrevisao)

    /**
     * %02d pads single-digit months to two characters, for example 3 becomes "03".
     */
    private val monthOrderFormatted: String
        get() = String.format("%02d", month)

    private val year: Int
        get() = BioxDateUtils.obterAno(dataPrevisao)

    private val monthName: String
        get() = BioxDateUtils.getMonthName(dataPrevisao)

    /**
     * Unlike the other date getters, this returns null rather than a fallback text when there is
     * no diagnosis date.
     */
    val dataDiagnosticoFormatted: String?
        get() = dataDiagnostico?.let {
            BioxDateUtils.dateToDayMonthYearDateString(it)
        }

    /**
     * Passes the idade_animal plurals, the separate idade_animal_zero string and the month count
     * to BioxTextUtils.getQuantityStringZero, resolving them against the given context's
     * resources.
     */
    fun getMesesDiagnosticoFormatted(context: Context): String {
        return BioxTextUtils.getQuantityStringZero(
                context.resources,
                R.plurals.idade_animal,
                R.string.idade_animal_zero,
                mesesGestacao)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(base, flags)
        parcel.writeSerializable(dataDiagnostico)
        parcel.writeInt(mesesGestacao)
        parcel.writeSerializable(dataPrevisao)
    }

    class Creator : Parcelable.Creator<ItemConsultaReprodutivoParicaoPrevisao> {
        /**
         * The expected date is cast to a non-null Date because the constructor requires it, while
         * the diagnosis date stays nullable.
         */
        override fun createFromParcel(parcel: Parcel) = ItemConsultaReprodutivoParicaoPrevisao(
                parcel.readParcelable(ItemConsultaReprodutivoParicaoPrevisao::class.java.classLoader),
                parcel.readSerializable() as Date?,
                parcel.readInt(),
                parcel.readSerializable() as Date)

        override fun newArray(size: Int): Array<ItemConsultaReprodutivoParicaoPrevisao?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ItemConsultaReprodutivoParicaoPrevisao> = Creator()
    }

}
