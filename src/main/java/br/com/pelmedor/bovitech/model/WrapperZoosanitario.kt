/*
 * Wraps one Medicamento as a Parcelable by passing it through Java serialization, which requires
 * Medicamento to be Serializable.
 */
package br.com.pelmedor.bovitech.model

import android.os.Parcel
import android.os.Parcelable
import br.com.pelmedor.bovitech.domain.Medicamento

data class WrapperZoosanitario(
        val medicamento: Medicamento
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(this.medicamento)
    }

    companion object {
        @JvmField val CREATOR : Parcelable.Creator<WrapperZoosanitario> = object : Parcelable.Creator<WrapperZoosanitario> {
            override fun createFromParcel(source: Parcel): WrapperZoosanitario {
                // The cast fails if the parcel holds null or another type at this position.
                return WrapperZoosanitario(
                        source.readSerializable() as Medicamento
                )
            }

            override fun newArray(size: Int): Array<WrapperZoosanitario?> {
                return arrayOfNulls(size)
            }
        }
    }
}
