/*
 * Holds an id, a display name and a checked flag, and is made Parcelable by hand, so writeToParcel
 * and createFromParcel must handle the fields in the same order: id, name, flag.
 */
package br.com.pelmedor.bovitech.model

import android.os.Parcel
import android.os.Parcelable

/**
 * JvmName names the getter isMarcado for Java callers.
 */
data class EntidadeMarcada(val id: Long, var displayName: String, @get:JvmName("isMarcado") var marcado: Boolean) : Parcelable {
    constructor(id: Long) : this(id, "", false)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(displayName)
        // The flag is stored as an int, with 1 for true; reading treats any nonzero value as true.
        parcel.writeInt(if(marcado) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EntidadeMarcada> {
        override fun createFromParcel(parcel: Parcel): EntidadeMarcada {
            return EntidadeMarcada(parcel.readLong(), parcel.readString()!!, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<EntidadeMarcada?> {
            return arrayOfNulls(size)
        }
    }
}
