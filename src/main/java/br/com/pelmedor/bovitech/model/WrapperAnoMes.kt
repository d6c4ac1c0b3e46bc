/*
 * Packs an id and a string into a Parcel and rebuilds them through the CREATOR companion, reading
 * the long first and then the string.
 */
package br.com.pelmedor.bovitech.model

import android.os.Parcel
import android.os.Parcelable

data class WrapperAnoMes(
    val id: Long,
    val data: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(data)
    }

    companion object CREATOR : Parcelable.Creator<WrapperAnoMes> {
        override fun createFromParcel(parcel: Parcel): WrapperAnoMes {
            // Reads must follow the order writeToParcel used, and a null string read back here
            // throws.
            return WrapperAnoMes(parcel.readLong(), parcel.readString()!! )
        }

        override fun newArray(size: Int): Array<WrapperAnoMes?> {
            return arrayOfNulls(size)
        }
    }


}
