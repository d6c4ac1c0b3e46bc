/*
 * Parcelable pair of an animal's id and numeracaoPadrao. It lets selected animals travel through
 * Bundles and Intents without passing the domain Animal itself.
 */
package br.com.pelmedor.bovitech.view.dialog

import android.os.Parcel
import android.os.Parcelable
import br.com.pelmedor.bovitech.domain.Animal

data class WrapperAnimal(val id: Long, val numeracaoPadrao: String) : Parcelable {

    constructor(animal: Animal) : this(animal.id, animal.numeracaoPadrao)

    /**
     * The write order, long then string, must match the read order in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(numeracaoPadrao)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WrapperAnimal> {
        override fun createFromParcel(parcel: Parcel): WrapperAnimal {
            // The !! throws if the parcel holds a null string where this string was expected.
            return WrapperAnimal(parcel.readLong(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<WrapperAnimal?> {
            return arrayOfNulls(size)
        }
    }
}
