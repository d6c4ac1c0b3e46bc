/*
 * Bundles three ids with three nested filter objects and makes the whole set Parcelable.
 * writeToParcel writes the three longs, then hands the same parcel to each nested filter's
 * writeToParcel in turn. CREATOR reads them back in exactly that sequence, calling each nested
 * CREATOR. A change to either side must be mirrored on the other.
 */
package br.com.pelmedor.bovitech.model.filter

import android.os.Parcel
import android.os.Parcelable

data class ParametrosFiltroManejoEmLote(
    val produtorID: Long = -1,
    val fazendaID: Long = -1,
    val localidadeOrigemID: Long = -1,
    val filtroGeral: ParametrosFiltroGeral,
    val filtroReprodutivo: ParametrosFiltroReprodutivo,
    val filtroProdutores: ParametrosFiltroProdutores
) : Parcelable {
    
    /**
     * Both sex checks are delegated to filtroGeral; this class adds no logic of its own.
     */
    fun processMachos(): Boolean = filtroGeral.processMachos()
    
    fun processFemeas(): Boolean = filtroGeral.processFemeas()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(produtorID)
        dest.writeLong(fazendaID)
        dest.writeLong(localidadeOrigemID)
        // Nested filters are written inline with no length or marker. The reader depends on each
        // nested CREATOR consuming exactly what its matching writeToParcel wrote.
        filtroGeral.writeToParcel(dest, flags)
        filtroReprodutivo.writeToParcel(dest, flags)
        filtroProdutores.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParametrosFiltroManejoEmLote> = object : Parcelable.Creator<ParametrosFiltroManejoEmLote> {
            override fun createFromParcel(parcel: Parcel): ParametrosFiltroManejoEmLote {
                // Kotlin evaluates named arguments in source order, so the longs are read before
                // the nested filters, matching the write order.
                return ParametrosFiltroManejoEmLote(
                    produtorID = parcel.readLong(),
                    fazendaID = parcel.readLong(),
                    localidadeOrigemID = parcel.readLong(),
                    filtroGeral = ParametrosFiltroGeral.CREATOR.createFromParcel(parcel),
                    filtroReprodutivo = ParametrosFiltroReprodutivo.CREATOR.createFromParcel(parcel),
                    filtroProdutores = ParametrosFiltroProdutores.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<ParametrosFiltroManejoEmLote?> {
                return arrayOfNulls(size)
            }
        }
    }
}
