package br.com.pelmedor.bovitech.util

import android.os.Parcel
import android.os.Parcelable

/**
 * Parcelable whose describeContents always returns 0, so implementers only write writeToParcel.
 */
interface KParcelable: Parcelable {


    // Defaults logic (KParcelable Logic)

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int)
}
