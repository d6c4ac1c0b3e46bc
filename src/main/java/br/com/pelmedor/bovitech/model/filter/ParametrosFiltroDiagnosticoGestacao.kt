/*
 * Holds filter settings of type DIAGNOSTICO_GESTACAO (an on/off flag, a discard flag, a cause list
 * and an optional date range) and copies them to and from an Android Parcel. writeToParcel and
 * Creator.createFromParcel must handle the same fields in the same order.
 */
package br.com.pelmedor.bovitech.model.filter

import android.os.Parcel
import android.os.Parcelable
import br.com.pelmedor.bovitech.domain.type.CausaDescarte
import org.joda.time.LocalDate

data class ParametrosFiltroDiagnosticoGestacao(
    override val usarFiltro: Boolean = false,
    val diagnosticoGestacaoDescartadas: Boolean = true,
    val diagnosticoGestacaoCausasDescarte: List<CausaDescarte> = listOf(),
    val diagnosticoGestacaoDataInicial: LocalDate? = null,
    val diagnosticoGestacaoDataFinal: LocalDate? = null
) : Parcelable, FiltroConsultaReprodutivo {

    override fun tipoFiltro(): TipoFiltroConsultaReprodutivo = TipoFiltroConsultaReprodutivo.DIAGNOSTICO_GESTACAO

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Booleans travel as 1 or 0 and are read back as "not zero".
        parcel.writeInt(if (usarFiltro) 1 else 0)
        parcel.writeInt(if (diagnosticoGestacaoDescartadas) 1 else 0)
        // The count tells the reader how many names follow; an empty list writes 0 and no names.
        parcel.writeInt(diagnosticoGestacaoCausasDescarte.size)
        diagnosticoGestacaoCausasDescarte.forEach {
            parcel.writeString(it.name)
        }
        // Either date may be null and comes back as null.
        parcel.writeSerializable(diagnosticoGestacaoDataInicial)
        parcel.writeSerializable(diagnosticoGestacaoDataFinal)
    }

    class Creator : Parcelable.Creator<ParametrosFiltroDiagnosticoGestacao> {
        override fun createFromParcel(parcel: Parcel) = ParametrosFiltroDiagnosticoGestacao(
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            mutableListOf<CausaDescarte>().apply {
                val size = parcel.readInt()
                repeat(size) {
                    // valueOf throws if a name matches no constant.
                    add(CausaDescarte.valueOf(parcel.readString()!!))
                }
            },
            parcel.readSerializable() as LocalDate?,
            parcel.readSerializable() as LocalDate?)

        override fun newArray(size: Int) = arrayOfNulls<ParametrosFiltroDiagnosticoGestacao>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParametrosFiltroDiagnosticoGestacao> = Creator()
    }
}
