/*
 * Wraps a protocol's id and name as a Parcelable; with the primary constructor private, instances
 * come only from a Protocolo, from getDummyItem or from a Parcel.
 */
package br.com.pelmedor.bovitech.model

import android.os.Parcel
import android.os.Parcelable
import br.com.pelmedor.bovitech.domain.Protocolo

class WrapperProtocolo private constructor(val protocoloId: Long, val nome: String) : Parcelable {

    companion object {

        private const val DUMMY_ID = -1L

        /**
         * Placeholder entry with the fixed id -1 and a caller-chosen name.
         */
        fun getDummyItem(nome: String) = WrapperProtocolo(DUMMY_ID, nome)

        @JvmField
        val CREATOR: Parcelable.Creator<WrapperProtocolo> = object : Parcelable.Creator<WrapperProtocolo> {
            override fun createFromParcel(source: Parcel) = WrapperProtocolo(source)
            override fun newArray(size: Int) = arrayOfNulls<WrapperProtocolo>(size)
        }
    }

    //Constructors
    constructor(protocolo: Protocolo) : this(protocolo.id, protocolo.nome)

    //Parcel
    private constructor(source: Parcel) : this(source.readLong(), source.readString())

    override fun describeContents() = 0

    /**
     * Long then string, the same order the Parcel constructor reads.
     */
    override fun writeToParcel(destination: Parcel, flags: Int) {
        destination.writeLong(protocoloId)
        destination.writeString(nome)
    }
}
