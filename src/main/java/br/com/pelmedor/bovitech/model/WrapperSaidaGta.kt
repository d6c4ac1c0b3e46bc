/*
 * Moves a list of SaidaGta between components as a Parcelable by writing the list size and then
 * each element through Java serialization.
 */
package br.com.pelmedor.bovitech.model

import android.os.Parcel
import android.os.Parcelable
import br.com.pelmedor.bovitech.domain.SaidaGta

data class WrapperSaidaGta(val lista: ArrayList<SaidaGta>) : Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<WrapperSaidaGta> = object : Parcelable.Creator<WrapperSaidaGta> {
            override fun createFromParcel(source: Parcel): WrapperSaidaGta {
                // The count written first says how many elements follow; an empty list writes 0
                // and comes back empty, and each element read is cast to SaidaGta.
                val size = source.readInt()

                val list = ArrayList<SaidaGta>(size)

                (0 until size).mapTo(list) { source.readSerializable() as SaidaGta }

                return WrapperSaidaGta(list)
            }

            override fun newArray(size: Int) = arrayOfNulls<WrapperSaidaGta>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(destination: Parcel, flags: Int) {
        destination.writeInt(lista.size)

        lista.forEach { destination.writeSerializable(it) }
    }
}
