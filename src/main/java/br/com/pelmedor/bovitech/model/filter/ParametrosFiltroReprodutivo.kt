/*
 * Bundles the mother, calf and diagnosis sub-filters of a reproductive query and parcels them by
 * delegating to each sub-filter's own writer and creator. Their data sits back to back in one
 * Parcel, so each creator must read exactly what its writer produced.
 */
package br.com.pelmedor.bovitech.model.filter

import android.os.Parcel
import android.os.Parcelable

data class ParametrosFiltroReprodutivo(val filtroMatrizes: ParametrosFiltroReprodutivoMatriz,
                                       val filtroCrias: ParametrosFiltroReprodutivoCria,
                                       val filtroDiagnosticos: ParametrosFiltroReprodutivoDiagnostico) : Parcelable {

    fun usandoPeloMenosUmDosFiltros() = filtroMatrizes.usarFiltro || filtroCrias.usarFiltro || filtroDiagnosticos.usarFiltro

    /**
     * True only when the calf filter alone is enabled; with both the calf and diagnosis filters on
     * it returns false.
     */
    fun usandoApenasFiltroCrias(): Boolean {
        return !filtroMatrizes.usarFiltro && filtroCrias.usarFiltro && !filtroDiagnosticos.usarFiltro
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // This order must match the reads in createFromParcel, since nothing in the parcel marks
        // where one sub-filter's data ends.
        filtroMatrizes.writeToParcel(dest, flags)
        filtroCrias.writeToParcel(dest, flags)
        filtroDiagnosticos.writeToParcel(dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<ParametrosFiltroReprodutivo> {
        override fun createFromParcel(source: Parcel): ParametrosFiltroReprodutivo {
            val filtroMatrizes = ParametrosFiltroReprodutivoMatriz.CREATOR.createFromParcel(source)
            val filtroCrias = ParametrosFiltroReprodutivoCria.CREATOR.createFromParcel(source)
            val filtroDiagnosticos = ParametrosFiltroReprodutivoDiagnostico.CREATOR.createFromParcel(source)

            return ParametrosFiltroReprodutivo(filtroMatrizes, filtroCrias, filtroDiagnosticos)
        }

        override fun newArray(size: Int): Array<ParametrosFiltroReprodutivo?> {
            return arrayOfNulls(size)
        }
    }
}
