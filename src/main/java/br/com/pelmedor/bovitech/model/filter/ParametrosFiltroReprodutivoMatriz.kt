/*
 * Holds the reproductive filter switches for breeding females and carries them through an Android
 * Parcel, so writeToParcel and CREATOR.createFromParcel must keep the same field order.
 */
package br.com.pelmedor.bovitech.model.filter

import android.os.Parcel
import android.os.Parcelable
import br.com.pelmedor.bovitech.domain.type.CausaDescarte

data class ParametrosFiltroReprodutivoMatriz(
        val usarFiltro: Boolean = false,
        val prenhe: Boolean = false,
        val parida: Boolean = false,
        val abortada: Boolean = false,
        val perdaOuFalha: Boolean = false,
        val descartada: Boolean = false,
        val causaDescarte: List<CausaDescarte> = emptyList(),
        val comCriaAoPe: Boolean = false
) : Parcelable{

    /**
     * Writes each boolean as 1 or 0, and the discard causes as a count followed by each constant's
     * name, with comCriaAoPe last; two causes give the count 2, then two strings.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (usarFiltro) 1 else 0)
        parcel.writeInt(if (prenhe) 1 else 0)
        parcel.writeInt(if (parida) 1 else 0)
        parcel.writeInt(if (abortada) 1 else 0)
        parcel.writeInt(if (perdaOuFalha) 1 else 0)
        parcel.writeInt(if (descartada) 1 else 0)
        parcel.writeInt(causaDescarte.size)
        for (causa in causaDescarte) {
            parcel.writeString(causa.name)
        }
        parcel.writeInt(if (comCriaAoPe) 1 else 0)
    }

    /**
     * True when any of the four gestation-stage flags is set; usarFiltro, descartada and
     * comCriaAoPe do not affect it.
     */
    fun usarFiltroPorEstagioGestacao(): Boolean {
        return prenhe || parida || abortada || perdaOuFalha
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ParametrosFiltroReprodutivoMatriz> {
        override fun createFromParcel(parcel: Parcel): ParametrosFiltroReprodutivoMatriz {
            // Kotlin evaluates these arguments left to right, so the reads follow the write order
            // exactly.
            return ParametrosFiltroReprodutivoMatriz(
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    mutableListOf<CausaDescarte>().apply {
                        val size = parcel.readInt()
                        for (i in 0 until size) {
                            // valueOf throws IllegalArgumentException if a name matches no
                            // constant, and the !! throws if a null string was read.
                            add(CausaDescarte.valueOf(parcel.readString()!!))
                        }
                    },
                    parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ParametrosFiltroReprodutivoMatriz?> {
            return arrayOfNulls(size)
        }
    }
}
