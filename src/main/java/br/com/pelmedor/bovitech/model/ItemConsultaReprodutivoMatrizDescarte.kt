/*
 * Wraps a base query item with a discard record: a required cause and an optional date. All
 * instances share the group key "descartes", so they form one group. The getters turn the date and
 * cause into display text. The parcel layout is base, cause enum name, then date, and the creator
 * reads them back in that order.
 */
package br.com.pelmedor.bovitech.model

import android.os.Parcel
import android.os.Parcelable

import br.com.pelmedor.bovitech.domain.type.CausaDescarte
import br.com.pelmedor.bovitech.util.BioxDateUtils

import java.util.Date

class ItemConsultaReprodutivoMatrizDescarte(
    private val base: ItemConsultaReprodutivo,
    val causaDescarte: CausaDescarte,
    val dataDescarte: Date?
) : ItemConsultaReprodutivo(
    base.animalID,
    base.numeroSisbov,
    base.descricaoRaca,
    base.descricaoSexo,
    base.idadeEmMeses,
    base.peso
), Parcelable {

    override val itemType: TypeItemConsultaReprodutivo
        get() = TypeItemConsultaReprodutivo.MATRIZ_DESCARTE

    override val groupKey: String
        get() = "descartes"

    /**
     * A null discard date, or a null from the date utility, both show "não divulgado".
     */
    fun getDataDiagnosticoFormatted() = dataDescarte?.let {
        BioxDateUtils.dateToDayMonthYearDateString(it)
    } ?: "não divulgado"

    fun getCausaDescarteFormatted(): String = causaDescarte.descricao

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(base, flags)
        parcel.writeString(causaDescarte.name)
        parcel.writeSerializable(dataDescarte)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ItemConsultaReprodutivoMatrizDescarte> {
        override fun createFromParcel(parcel: Parcel): ItemConsultaReprodutivoMatrizDescarte {
            return ItemConsultaReprodutivoMatrizDescarte(
                parcel.readParcelable(ItemConsultaReprodutivoMatrizDescarte::class.java.getClassLoader()),
                CausaDescarte.valueOf(parcel.readString()),
                parcel.readSerializable() as Date?
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<ItemConsultaReprodutivoMatrizDescarte?>(size)
    }
}
