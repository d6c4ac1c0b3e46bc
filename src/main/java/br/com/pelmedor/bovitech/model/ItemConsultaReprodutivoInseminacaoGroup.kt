/*
 * Like the single insemination item, but with an extra chave field that buckets the animal by
 * insemination count. groupKey maps that number to a label. The parcel layout appends chave after
 * the base, id, bull name and date, matching the creator's read order.
 */
package br.com.pelmedor.bovitech.model

import android.os.Parcel
import android.os.Parcelable

import br.com.pelmedor.bovitech.util.BioxDateUtils

import java.util.Date

class ItemConsultaReprodutivoInseminacaoGroup(
    private val base: ItemConsultaReprodutivo,
    val inseminacaoID: Long,
    val touroNome: String,
    val dataInseminacao: Date,
    val chave: Int
) : ItemConsultaReprodutivo(
    base.animalID,
    base.numeroSisbov,
    base.descricaoRaca,
    base.descricaoSexo,
    base.idadeEmMeses,
    base.peso
), Parcelable {

    override val itemType: TypeItemConsultaReprodutivo
        get() = TypeItemConsultaReprodutivo.INSEMINACAO_GROUP

    override val groupKey: String
        get() {
            // Values 1 to 3 name the exact count and 4 stands for more than three. Any other
            // value, including 0 or a negative, gives an empty group key. For example, chave 4
            // yields "+3 Inseminações".
            return when (chave) {
                1 -> "1 Inseminação"
                2 -> "2 Inseminações"
                3 -> "3 Inseminações"
                4 -> "+3 Inseminações"
                else -> ""
            }
        }

    fun getDataInseminacaoFormatted() = dataInseminacao?.let {
        BioxDateUtils.dateToDayMonthYearDateString(it)
    } ?: "não divulgado"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(base, flags)
        parcel.writeLong(inseminacaoID)
        parcel.writeString(touroNome)
        parcel.writeSerializable(dataInseminacao)
        // Written last, so it must stay the last readInt in createFromParcel.
        parcel.writeInt(chave)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ItemConsultaReprodutivoInseminacaoGroup> {

        override fun createFromParcel(parcel: Parcel) = ItemConsultaReprodutivoInseminacaoGroup(
            parcel.readParcelable(ItemConsultaReprodutivoInseminacaoGroup::class.java.getClassLoader()),
            parcel.readLong(),
            parcel.readString(),
            parcel.readSerializable() as Date,
            parcel.readInt()
        )

        override fun newArray(size: Int) = arrayOfNulls<ItemConsultaReprodutivoInseminacaoGroup?>(size)
    }
}
