/*
 * Serves as the base list item for reproductive queries, supplying ItemAnimalBase's animal fields
 * and ItemConsultaReprodutivoTipo's grouping values and parcelling itself by hand. The class is
 * open, but writeToParcel and CREATOR only cover the six constructor fields.
 */
package br.com.pelmedor.bovitech.model

import android.os.Parcel
import android.os.Parcelable

open class ItemConsultaReprodutivo(
        override val animalID: Long,
        override val numeroSisbov: String,
        override val descricaoRaca: String,
        override val descricaoSexo: String,
        override val idadeEmMeses: Int,
        override val peso: Double?
) : ItemAnimalBase, ItemConsultaReprodutivoTipo, Parcelable {
    /**
     * Every instance reports the same group key, an empty order string and the BASE item type,
     * whatever its field values.
     */
    override val groupKey = "animais"
    override val groupOrder = ""
    override val itemType = TypeItemConsultaReprodutivo.BASE

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(animalID)
        parcel.writeString(numeroSisbov)
        parcel.writeString(descricaoRaca)
        parcel.writeString(descricaoSexo)
        parcel.writeInt(idadeEmMeses)
        // Writes a 0/1 marker before the weight so that null survives the round trip. For example,
        // peso 350.5 writes 1 and then 350.5, while null writes only 0.
        if (peso == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeDouble(peso!!)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ItemConsultaReprodutivo> = object : Parcelable.Creator<ItemConsultaReprodutivo> {
            override fun createFromParcel(parcel: Parcel): ItemConsultaReprodutivo {
                // Reads fields in write order. The marker int decides whether a double follows, so
                // a 0 yields null without consuming a double.
                return ItemConsultaReprodutivo(
                        parcel.readLong(), // animalID
                        parcel.readString()!!, // numeroSisbov
                        parcel.readString()!!, // descricaoRaca
                        parcel.readString()!!, // descricaoSexo
                        parcel.readInt(),      // idadeEmMeses
                        if (parcel.readInt() == 0) null else parcel.readDouble()    // peso
                )
            }

            override fun newArray(size: Int): Array<ItemConsultaReprodutivo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
