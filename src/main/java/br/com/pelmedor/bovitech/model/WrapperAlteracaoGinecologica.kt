/*
 * Pairs a TipoAlteracaoGinecologica with a display description and a checked flag, and parcels all
 * three. The enum travels by name and the flag as an int. Creator reads them back in the same
 * order.
 */
package br.com.pelmedor.bovitech.model

import android.os.Parcel
import android.os.Parcelable

import br.com.pelmedor.bovitech.domain.type.TipoAlteracaoGinecologica

class WrapperAlteracaoGinecologica(
    val alteracao: TipoAlteracaoGinecologica,
    val description: String,
    val marcado: Boolean = false) : Parcelable {

    /**
     * Takes the description from the enum itself and leaves marcado false.
     */
    constructor(alteracao: TipoAlteracaoGinecologica): this(alteracao, alteracao.description)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(alteracao.name)
        out.writeString(description)
        // Parcel has no boolean writer here, so true becomes 1 and false 0, and createFromParcel
        // maps any nonzero value back to true.
        out.writeInt(if (marcado) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WrapperAlteracaoGinecologica> = Creator()
    }

    class Creator: Parcelable.Creator<WrapperAlteracaoGinecologica> {
        override fun createFromParcel(parcel: Parcel): WrapperAlteracaoGinecologica {
            return WrapperAlteracaoGinecologica(
                TipoAlteracaoGinecologica.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<WrapperAlteracaoGinecologica?> {
            return arrayOfNulls(size)
        }
    }
}
