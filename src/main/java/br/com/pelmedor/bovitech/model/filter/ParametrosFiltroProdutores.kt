/*
 * Wraps a list of producer strings so it can be passed as a Parcelable; unlike the other filter
 * parameter classes, it does not implement FiltroConsultaReprodutivo.
 */
package br.com.pelmedor.bovitech.model.filter

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

data class ParametrosFiltroProdutores(
    val produtores: List<String> = emptyList(),
) : Parcelable {

    /**
     * The property is non-null, so writeToParcel always writes a list, which keeps the !! from
     * failing on parcels made by this class.
     */
    private constructor(parcel: Parcel) : this(
        produtores = parcel.createStringArrayList()!!
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(produtores)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ParametrosFiltroProdutores> {
            override fun createFromParcel(parcel: Parcel) = ParametrosFiltroProdutores(parcel)
            override fun newArray(size: Int): Array<ParametrosFiltroProdutores?> = arrayOfNulls(size)
        }
    }
}
