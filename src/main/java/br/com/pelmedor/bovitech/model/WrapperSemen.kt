/*
 * Holds a semen product's id, name and availability flag as a Parcelable, built from a Produto,
 * directly, or from a Parcel; both public constructors default availability to true.
 */
package br.com.pelmedor.bovitech.model

import android.os.Parcel
import android.os.Parcelable
import br.com.pelmedor.bovitech.domain.Produto

data class WrapperSemen(val id: Long, val nomeSemen: String, val disponivel: Boolean = true) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WrapperSemen> = object : Parcelable.Creator<WrapperSemen> {
            override fun createFromParcel(source: Parcel) = WrapperSemen(source)
            override fun newArray(size: Int) = arrayOfNulls<WrapperSemen>(size)
        }
    }

    constructor(semen: Produto, disponivel: Boolean = true) : this(semen.id, semen.nome, disponivel)

    private constructor(source: Parcel) : this(source.readLong(), source.readString(), source.readInt() != 0)

    override fun describeContents() = 0

    /**
     * Writes id, name, then the flag as 1 or 0; the Parcel constructor reads them in this order
     * and treats any nonzero int as true.
     */
    override fun writeToParcel(destination: Parcel, flags: Int) {
        destination.writeLong(this.id)
        destination.writeString(this.nomeSemen)
        destination.writeInt((if (disponivel) 1 else 0))
    }
}
