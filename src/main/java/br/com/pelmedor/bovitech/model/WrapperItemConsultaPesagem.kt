/*
 * Describes one animal's weighing result and parcels it for passing between Android components.
 * The fields are written and read in one fixed order. The three leading strings are read back with
 * !!, while meta and ganhoMedio may be null.
 */
package br.com.pelmedor.bovitech.model

import android.os.Parcel
import android.os.Parcelable
import br.com.pelmedor.bovitech.domain.type.TipoGanho

data class WrapperItemConsultaPesagem(
    val numeroManejo: String,
    val raca: String,
    val sexo: String,
    val idadeEmMeses: Int,
    val peso: Double,
    val tipoGanho: TipoGanho = TipoGanho.NENHUM,
    val meta: String?,
    val ganhoMedio: String? = null,
    val farolPositivo: Boolean = false
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WrapperItemConsultaPesagem> =
            object : Parcelable.Creator<WrapperItemConsultaPesagem> {
                override fun createFromParcel(parcel: Parcel): WrapperItemConsultaPesagem {
                    return WrapperItemConsultaPesagem(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt(),
                        parcel.readDouble(),
                        TipoGanho.valueOf(parcel.readString()!!),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<WrapperItemConsultaPesagem?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(numeroManejo)
        parcel.writeString(raca)
        parcel.writeString(sexo)
        parcel.writeInt(idadeEmMeses)
        parcel.writeDouble(peso)
        // The enum travels by its name and is restored with TipoGanho.valueOf, which throws
        // IllegalArgumentException if the name is not a TipoGanho constant.
        parcel.writeString(tipoGanho.name)
        parcel.writeString(meta)
        parcel.writeString(ganhoMedio)
        // farolPositivo is written as 1 or 0, and createFromParcel reads any nonzero int as true.
        parcel.writeInt(if (farolPositivo) 1 else 0)
    }
}
