/*
 * Holds one row of a rain query on top of WrapperBaseRecyclerView and parcels it as a long, a
 * string and three ints. createFromParcel reads the values in exactly the order writeToParcel
 * writes them, so adding or reordering a field means changing both together.
 */
package br.com.pelmedor.bovitech.model

import android.os.Parcel
import android.os.Parcelable

class WrapperItemConsultaChuva(
    override var id: Long,
    override var data: String,
    var dia: Int,
    var quantidade: Int,
    var diferenca: Int = 0
) : WrapperBaseRecyclerView(id, data) {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        // createFromParcel reads this back with !!, which holds because data is a non-null String.
        parcel.writeString(data)
        parcel.writeInt(dia)
        parcel.writeInt(quantidade)
        // diferenca defaults to 0 in the constructor, but it is always written, so a parcel round
        // trip keeps its value.
        parcel.writeInt(diferenca)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WrapperItemConsultaChuva> =
            object : Parcelable.Creator<WrapperItemConsultaChuva> {
                override fun createFromParcel(parcel: Parcel): WrapperItemConsultaChuva {
                    return WrapperItemConsultaChuva(
                        parcel.readLong(),
                        parcel.readString()!!,
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt()
                    )
                }

                override fun newArray(size: Int): Array<WrapperItemConsultaChuva?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
