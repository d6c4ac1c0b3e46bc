/*
 * Holds the insemination filter used by reproductive queries: an on/off flag, a list of bull ids,
 * and an optional date range. tipoFiltro reports it as the INSEMINACAO kind. The parcel layout is
 * the flag, then the list length followed by each id, then the two dates, and reading must follow
 * that same layout.
 */
package br.com.pelmedor.bovitech.model.filter

import android.os.Parcel
import android.os.Parcelable
import org.joda.time.LocalDate

data class ParametrosFiltroInseminacao(
    override val usarFiltro: Boolean = false,
    val inseminacaoTouros: List<Long> = listOf(),
    val inseminacaoDataInicial: LocalDate? = null,
    val inseminacaoDataFinal: LocalDate? = null
) : Parcelable, FiltroConsultaReprodutivo {

    companion object CREATOR : Parcelable.Creator<ParametrosFiltroInseminacao> {
        override fun createFromParcel(parcel: Parcel): ParametrosFiltroInseminacao {
            return ParametrosFiltroInseminacao(
                parcel.readInt() != 0,
                buildList {
                    // The length must be read before the ids because it sets how many longs
                    // follow. For example, ids [5, 9] are written as 2, 5, 9, and an empty list
                    // writes 0 and reads back empty.
                    val listSize = parcel.readInt()
                    (0 until listSize).forEach { add(parcel.readLong()) }
                },
                parcel.readSerializable() as LocalDate?,
                parcel.readSerializable() as LocalDate?
            )
        }

        override fun newArray(size: Int): Array<ParametrosFiltroInseminacao?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if(usarFiltro) 1 else 0)
        // The size is written first so that createFromParcel knows how many longs to read.
        parcel.writeInt(inseminacaoTouros.size)
        inseminacaoTouros.forEach { parcel.writeLong(it) }
        parcel.writeSerializable(inseminacaoDataInicial)
        parcel.writeSerializable(inseminacaoDataFinal)
    }

    /**
     * Lets code that holds only a FiltroConsultaReprodutivo tell which kind of filter this is.
     */
    override fun tipoFiltro(): TipoFiltroConsultaReprodutivo = TipoFiltroConsultaReprodutivo.INSEMINACAO

}
