/*
 * Carries three diagnostic filter flags that default to false, plus an optional date range,
 * between Android components as a Parcelable. writeToParcel and Creator.createFromParcel handle
 * the fields in the same fixed order. Nothing normalizes the flags here, so a value with every
 * flag false stays that way.
 */
package br.com.pelmedor.bovitech.model.filter

import android.os.Parcel
import android.os.Parcelable
import org.joda.time.LocalDate

data class ParametrosFiltroReprodutivoDiagnostico(
        val usarFiltro: Boolean = false,
        val cheias: Boolean = false,
        val vazias: Boolean = false,
        val dataDiagnosticoInicio: LocalDate?,
        val dataDiagnosticoFim: LocalDate?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Flags are written as 1 or 0; null dates pass through writeSerializable and come back as
     * null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (this.usarFiltro) 1 else 0)
        out.writeInt(if (this.cheias) 1 else 0)
        out.writeInt(if (this.vazias) 1 else 0)
        out.writeSerializable(this.dataDiagnosticoInicio)
        out.writeSerializable(this.dataDiagnosticoFim)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParametrosFiltroReprodutivoDiagnostico> = Creator()
    }

    class Creator : Parcelable.Creator<ParametrosFiltroReprodutivoDiagnostico> {
        override fun createFromParcel(parcel: Parcel): ParametrosFiltroReprodutivoDiagnostico {
            // Fields are read by position in the order they were written, and any nonzero int
            // becomes true.
            return ParametrosFiltroReprodutivoDiagnostico(
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readSerializable() as LocalDate?,
                    parcel.readSerializable() as LocalDate?
            )
        }

        override fun newArray(size: Int): Array<ParametrosFiltroReprodutivoDiagnostico?> {
            return arrayOfNulls(size)
        }
    }
}
