/*
 * Holds the settings of the PARICAO filter for a reproductive query: an on/off flag, the paridas
 * and previsaoParto flags and an optional date range. It is parceled as three 0/1 ints followed by
 * two serializable dates, and CREATOR rebuilds it through the private constructor.
 */
package br.com.pelmedor.bovitech.model.filter

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField
import org.joda.time.LocalDate

data class ParametrosFiltroParicao(
    override val usarFiltro: Boolean = false,
    val paridas: Boolean = false,
    val previsaoParto: Boolean = false,
    val paridasDataInicial: LocalDate? = null,
    val paridasDataFinal: LocalDate? = null,
) : Parcelable, FiltroConsultaReprodutivo {

    override fun tipoFiltro(): TipoFiltroConsultaReprodutivo = TipoFiltroConsultaReprodutivo.PARICAO

    /**
     * The read order must match writeToParcel exactly; swapping two reads would silently swap the
     * boolean values.
     */
    private constructor(parcel: Parcel) : this(
        usarFiltro = parcel.readInt() != 0,
        paridas = parcel.readInt() != 0,
        previsaoParto = parcel.readInt() != 0,
        paridasDataInicial = parcel.readSerializable() as LocalDate?,
        paridasDataFinal = parcel.readSerializable() as LocalDate?,
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (usarFiltro) 1 else 0)
        dest.writeInt(if (paridas) 1 else 0)
        dest.writeInt(if (previsaoParto) 1 else 0)
        // Null dates are written as-is and read back as null.
        dest.writeSerializable(paridasDataInicial)
        dest.writeSerializable(paridasDataFinal)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ParametrosFiltroParicao> {
            override fun createFromParcel(parcel: Parcel) = ParametrosFiltroParicao(parcel)
            override fun newArray(size: Int): Array<ParametrosFiltroParicao?> = arrayOfNulls(size)
        }
    }
}
