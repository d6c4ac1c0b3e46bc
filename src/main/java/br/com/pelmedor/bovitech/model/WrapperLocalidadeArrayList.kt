/*
 * Passes an ArrayList of Localidade through a Parcel. It writes a count and then serializes each
 * element, and CREATOR reads the same number of Serializable values back into a new list.
 */
package br.com.pelmedor.bovitech.model

import android.os.Parcel
import android.os.Parcelable
import br.com.pelmedor.bovitech.domain.Localidade
import java.util.ArrayList

data class WrapperLocalidadeArrayList(val lista:ArrayList<Localidade>) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The size prefix tells createFromParcel how many Serializable reads to make. Without it
        // the reader could not tell where the list ends.
        dest.writeInt(lista.size)
        lista.forEach {
            dest.writeSerializable(it)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WrapperLocalidadeArrayList> {
        override fun createFromParcel(parcel: Parcel): WrapperLocalidadeArrayList {
            val lista = arrayListOf<Localidade>()
            // A count of zero gives back an empty list, and with a count of 3, exactly three
            // elements are read.
            repeat( parcel.readInt() ){
                // Each value must be a Localidade, or the cast throws and the whole read fails.
                val localidade = parcel.readSerializable() as Localidade
                lista.add(localidade)
            }
            return WrapperLocalidadeArrayList(lista)
        }

        override fun newArray(size: Int): Array<WrapperLocalidadeArrayList?> {
            return arrayOfNulls(size)
        }
    }
}
