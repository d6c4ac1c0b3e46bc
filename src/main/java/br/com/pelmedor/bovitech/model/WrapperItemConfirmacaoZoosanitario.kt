/*
 * Bundles a Medicamento with a confirmation flag so Android can parcel it between components.
 * writeToParcel and createFromParcel must keep the same order: the medicine goes first as a
 * Serializable, then the flag as an int.
 */
package br.com.pelmedor.bovitech.model

import android.os.Parcel
import android.os.Parcelable
import br.com.pelmedor.bovitech.domain.Medicamento

data class WrapperItemConfirmacaoZoosanitario(val medicamento: Medicamento, var confirmado: Boolean) :
    Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WrapperItemConfirmacaoZoosanitario> =
            object : Parcelable.Creator<WrapperItemConfirmacaoZoosanitario> {
                override fun createFromParcel(parcel: Parcel): WrapperItemConfirmacaoZoosanitario {
                    return WrapperItemConfirmacaoZoosanitario(
                        parcel.readSerializable() as Medicamento,
                        parcel.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<WrapperItemConfirmacaoZoosanitario?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(medicamento)
        // The flag is written as 1 or 0, and createFromParcel reads any nonzero int back as true.
        parcel.writeInt(if (confirmado) 1 else 0)
    }
}
