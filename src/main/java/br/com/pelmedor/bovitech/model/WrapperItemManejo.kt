/*
 * Carries one ItemManejoCurral through a Parcel by using Java serialization. writeToParcel writes
 * it as a single Serializable value, and CREATOR reads that value back and wraps it again.
 */
package br.com.pelmedor.bovitech.model

import android.os.Parcel
import android.os.Parcelable
import br.com.pelmedor.bovitech.domain.ItemManejoCurral

data class WrapperItemManejo(val itemCurral: ItemManejoCurral) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(itemCurral)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WrapperItemManejo> {
        override fun createFromParcel(parcel: Parcel): WrapperItemManejo {
            // The read must match the single write above: the value read back has to be an
            // ItemManejoCurral, or the cast throws.
            val itemCurral = parcel.readSerializable() as ItemManejoCurral
            return WrapperItemManejo(itemCurral)
        }

        override fun newArray(size: Int): Array<WrapperItemManejo?> {
            return arrayOfNulls(size)
        }
    }
}
