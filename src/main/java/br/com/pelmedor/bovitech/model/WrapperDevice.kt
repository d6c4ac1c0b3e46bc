/*
 * Holds a device's id, name and address, plus two mutable flags, and lets Android pass it between
 * components as a Parcelable. writeToParcel and createFromParcel must use the same field order,
 * and each boolean is carried as an int.
 */
package br.com.pelmedor.bovitech.model

import android.os.Parcel
import android.os.Parcelable

data class WrapperDevice(val id: Int, val name: String, val address: String, var checked: Boolean = false, var autoColetar: Boolean = false) : Parcelable {

    companion object CREATOR : Parcelable.Creator<WrapperDevice> {
        override fun createFromParcel(parcel: Parcel): WrapperDevice {
            val id = parcel.readInt()
            val name = parcel.readString()!!
            val address = parcel.readString()!!
            // Any nonzero int reads as true, which matches the 1 or 0 written for each flag.
            val checked = parcel.readInt() != 0
            val autoColetar = parcel.readInt() != 0

            return WrapperDevice(id, name, address, checked, autoColetar)

        }

        override fun newArray(size: Int): Array<WrapperDevice?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeString(address)
        dest.writeInt(if (checked) 1 else 0)
        dest.writeInt(if (autoColetar) 1 else 0)
    }

}
