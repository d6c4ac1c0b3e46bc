/*
 * Carries a list of location strings between Android components as a Parcelable. writeToParcel and
 * CREATOR must agree on a single string list.
 */
package br.com.pelmedor.bovitech.model.filter

import android.os.Parcel
import android.os.Parcelable

data class ParametrosFiltroLocalidades(
    val localidades: List<String> = emptyList()
) : Parcelable {
    
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(localidades)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParametrosFiltroLocalidades> = object : Parcelable.Creator<ParametrosFiltroLocalidades> {
            override fun createFromParcel(parcel: Parcel): ParametrosFiltroLocalidades {
                // Reads back the list that writeStringList wrote. The non-null assertion throws if
                // the parcel holds a null-list marker instead of a list.
                return ParametrosFiltroLocalidades(
                    parcel.createStringArrayList()!!
                )
            }

            override fun newArray(size: Int): Array<ParametrosFiltroLocalidades?> {
                return arrayOfNulls(size)
            }
        }
    }
}
