/*
 * Carries the reproductive-protocol query filter settings and moves them through an Android
 * Parcel. writeToParcel emits the fields in a fixed order, and CREATOR.createFromParcel reads them
 * back in that same order, so adding or reordering a field means changing both sides together.
 * tipoFiltro tags the instance as the PROTOCOLO_REPRODUTIVO kind of reproductive query filter.
 */
package br.com.pelmedor.bovitech.model.filter

import android.os.Parcel
import android.os.Parcelable
import org.joda.time.LocalDate

data class ParametrosFiltroProtocoloReprodutivo(override val usarFiltro: Boolean = false,
                             val protocoloReprodutivoRessincronizacoes: Boolean = true,
                             val protocoloReprodutivoProtocolos: List<Long> = emptyList(),
                             val protocoloReprodutivoDataInicial: LocalDate? = null,
                             val protocoloReprodutivoDataFinal: LocalDate? = null): Parcelable,
                             FiltroConsultaReprodutivo {

    override fun tipoFiltro(): TipoFiltroConsultaReprodutivo {
        return TipoFiltroConsultaReprodutivo.PROTOCOLO_REPRODUTIVO
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Booleans travel as ints, 1 or 0; the reader maps any nonzero value back to true.
        dest.writeInt(if (usarFiltro) 1 else 0)
        dest.writeInt(if (protocoloReprodutivoRessincronizacoes) 1 else 0)
        // The count goes first so the reader knows how many longs follow; for protocols [3, 7] the
        // parcel gets 2, 3, 7, and an empty list writes only 0.
        dest.writeInt(protocoloReprodutivoProtocolos.size)
        for(it in protocoloReprodutivoProtocolos) dest.writeLong(it)
        // Each date is written as a Serializable, so a null date comes back as null.
        dest.writeSerializable(protocoloReprodutivoDataInicial)
        dest.writeSerializable(protocoloReprodutivoDataFinal)
    }

    companion object CREATOR : Parcelable.Creator<ParametrosFiltroProtocoloReprodutivo> {
        override fun createFromParcel(source: Parcel): ParametrosFiltroProtocoloReprodutivo {
            val usarFiltro = source.readInt() != 0
            val protocoloReprodutivoRessincronizacoes = source.readInt() != 0
            val tamanho = source.readInt()
            // Reads exactly tamanho longs in sequence, rebuilding the list in its original order.
            val protocoloReprodutivoProtocolos = List(tamanho) {
                source.readLong()
            }
            val protocoloReprodutivoDataInicial = source.readSerializable() as LocalDate?
            val protocoloReprodutivoDataFinal = source.readSerializable() as LocalDate?

            return ParametrosFiltroProtocoloReprodutivo(usarFiltro,
                    protocoloReprodutivoRessincronizacoes,
                    protocoloReprodutivoProtocolos,
                    protocoloReprodutivoDataInicial,
                    protocoloReprodutivoDataFinal)
        }

        override fun newArray(size: Int): Array<ParametrosFiltroProtocoloReprodutivo?> {
            return arrayOfNulls(size)
        }
    }
}
