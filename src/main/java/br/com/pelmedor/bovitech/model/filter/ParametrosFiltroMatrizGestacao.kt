/*
 * Holds a reproductive query filter of type MATRIZ_GESTACAO: a usarFiltro flag, a descartadas flag
 * and a list of CausaDescarte values. It is Parcelable. Flags are written as ints, and the list as
 * a count followed by each constant's name. CREATOR reads that same sequence back.
 */
package br.com.pelmedor.bovitech.model.filter

import android.os.Parcel
import android.os.Parcelable
import br.com.pelmedor.bovitech.domain.type.CausaDescarte

data class ParametrosFiltroMatrizGestacao(
    override val usarFiltro: Boolean = false,
    val descartadas: Boolean = false,
    val causaDescarte: List<CausaDescarte> = emptyList()
) : FiltroConsultaReprodutivo, Parcelable {

    override fun tipoFiltro(): TipoFiltroConsultaReprodutivo = TipoFiltroConsultaReprodutivo.MATRIZ_GESTACAO

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Booleans are written as 1 or 0; the reader treats any non-zero int as true.
        dest.writeInt(if (usarFiltro) 1 else 0)
        dest.writeInt(if (descartadas) 1 else 0)
        dest.writeInt(causaDescarte.size)
        // For example, two causes are written as 2 followed by the two constant names.
        causaDescarte.forEach { dest.writeString(it.name) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParametrosFiltroMatrizGestacao> = object : Parcelable.Creator<ParametrosFiltroMatrizGestacao> {
            override fun createFromParcel(parcel: Parcel): ParametrosFiltroMatrizGestacao {
                val usarFiltro = parcel.readInt() != 0
                val descartadas = parcel.readInt() != 0
                // The count written first sizes the list and bounds the loop; a count of 0 yields
                // an empty list.
                val causaDescarteSize = parcel.readInt()
                val causaDescarte = ArrayList<CausaDescarte>(causaDescarteSize)
                for (i in 0 until causaDescarteSize) {
                    // valueOf throws IllegalArgumentException for a name that matches no constant.
                    // The non-null assertion throws if the string is null.
                    causaDescarte.add(CausaDescarte.valueOf(parcel.readString()!!))
                }
                return ParametrosFiltroMatrizGestacao(
                    usarFiltro = usarFiltro,
                    descartadas = descartadas,
                    causaDescarte = causaDescarte
                )
            }

            override fun newArray(size: Int): Array<ParametrosFiltroMatrizGestacao?> {
                return arrayOfNulls(size)
            }
        }
    }
}
