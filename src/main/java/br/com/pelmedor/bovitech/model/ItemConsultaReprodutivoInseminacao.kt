/*
 * Wraps a base query item with one insemination: its id, bull name and date. Every instance shares
 * the fixed group key "Inseminações", so all inseminations fall into one group. Parcelling writes
 * the base first, then the id, name and date, and the creator reads them back in that order.
 */
package br.com.pelmedor.bovitech.model

import android.os.Parcel
import android.os.Parcelable

import br.com.pelmedor.bovitech.util.BioxDateUtils

import java.util.Date

class ItemConsultaReprodutivoInseminacao(
    private val base: ItemConsultaReprodutivo,
    val inseminacaoID: Long,
    val touroNome: String,
    val dataInseminacao: Date
) : ItemConsultaReprodutivo(
    base.animalID,
    base.numeroSisbov,
    base.descricaoRaca,
    base.descricaoSexo,
    base.idadeEmMeses,
    base.peso
), Parcelable {

    override val itemType: TypeItemConsultaReprodutivo
        get() = TypeItemConsultaReprodutivo.INSEMINACAO

    override val groupKey: String
        get() = "Inseminações"

    /**
     * Shows the day/month/year text, or "não divulgado" if the date utility yields null.
     */
    fun getDataInseminacaoFormatted() = dataInseminacao?.let {
        BioxDateUtils.dateToDayMonthYearDateString(it)
    } ?: "não divulgado"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(base, flags)
        parcel.writeLong(inseminacaoID)
        parcel.writeString(touroNome)
        // The date goes in as a Serializable, so the creator casts readSerializable back to Date.
        parcel.writeSerializable(dataInseminacao)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ItemConsultaReprodutivoInseminacao> {

        override fun createFromParcel(parcel: Parcel) = ItemConsultaReprodutivoInseminacao(
            parcel.readParcelable(ItemConsultaReprodutivoInseminacao::class.java.getClassLoader()),
            parcel.readLong(),
            parcel.readString(),
            parcel.readSerializable() as Date
        )

        override fun newArray(size: Int) = arrayOfNulls<ItemConsultaReprodutivoInseminacao>(size)
    }
}
