/*
 * Holds general filter criteria and flattens them into a Parcel: IDs, status flags, the
 * dataContagem and dataPesagem ranges, age and weight bounds, and two ID lists. writeToParcel
 * emits fields in a fixed sequence, and CREATOR reads them back in that same sequence, so adding
 * or reordering a field means changing both together. Lists are stored as a count followed by that
 * many longs. The class is open so subclasses can reuse these fields.
 */
package br.com.pelmedor.bovitech.model.filter

import android.os.Parcel
import android.os.Parcelable
import br.com.pelmedor.bovitech.util.BioxUtils
import org.joda.time.LocalDate

/**
 * IDs default to -1L, and age and weight bounds default to the BioxUtils limits. The four date
 * parameters have no default, so callers must pass them, possibly as null.
 */
open class FiltroGeraisConsultaReprodutivo(val produtorID: Long = -1L,
                                           val fazendaID: Long = -1L,
                                           val ativos: Boolean = false,
                                           val contados: Boolean = false,
                                           val naoContados: Boolean = false,
                                           val naoBND: Boolean = false,
                                           val dataContagemInicio: LocalDate?,
                                           val dataContagemFim: LocalDate?,
                                           val idadeMinima: Int = BioxUtils.ANIMAL_AGE_MONTHS_MIN,
                                           val idadeMaxima: Int = BioxUtils.ANIMAL_AGE_MONTHS_MAX,
                                           val pesoMinimo: Int = BioxUtils.ANIMAL_PESO_MIN,
                                           val pesoMaximo: Int = BioxUtils.ANIMAL_PESO_MAX,
                                           val dataPesagemInicio: LocalDate?,
                                           val dataPesagemFim: LocalDate?,
                                           val localidadesIDs: MutableList<Long> = mutableListOf(),
                                           val produtoresIDs: MutableList<Long> = mutableListOf())
    : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(this.produtorID)
        dest.writeLong(this.fazendaID)
        dest.writeInt(if (this.ativos) 1 else 0) // 1 == true
        dest.writeInt(if (this.contados) 1 else 0)
        dest.writeInt(if (this.naoContados) 1 else 0)
        dest.writeInt(if (this.naoBND) 1 else 0)
        // Nullable dates go through writeSerializable, which also records null, so the reader gets
        // null back at the same position.
        dest.writeSerializable(this.dataContagemInicio)
        dest.writeSerializable(this.dataContagemFim)
        dest.writeInt(this.idadeMinima)
        dest.writeInt(this.idadeMaxima)
        dest.writeInt(this.pesoMinimo)
        dest.writeInt(this.pesoMaximo)
        dest.writeSerializable(this.dataPesagemInicio)
        dest.writeSerializable(this.dataPesagemFim)
        // The size goes first so the reader knows how many longs follow; an empty list writes just
        // 0.
        dest.writeInt(this.localidadesIDs.size)
        for (localizarID in this.localidadesIDs) {
            dest.writeLong(localizarID)
        }
        dest.writeInt(this.produtoresIDs.size)
        for (produtorID in this.produtoresIDs) {
            dest.writeLong(produtorID)
        }
    }




    companion object {
        @JvmField val CREATOR : Parcelable.Creator<FiltroGeraisConsultaReprodutivo> = object : Parcelable.Creator<FiltroGeraisConsultaReprodutivo> {
            override fun createFromParcel(source: Parcel): FiltroGeraisConsultaReprodutivo {
                val produtorID = source.readLong()
                val fazendaID = source.readLong()
                // Any nonzero int counts as true, matching the 1/0 written above.
                val ativos = source.readInt() != 0
                val contados = source.readInt() != 0
                val naoContados = source.readInt() != 0
                val naoBND = source.readInt() != 0
                val dataContagemInicio = source.readSerializable() as LocalDate?
                val dataContagemFim = source.readSerializable() as LocalDate?
                val idadeMinima = source.readInt()
                val idadeMaxima = source.readInt()
                val pesoMinimo = source.readInt()
                val pesoMaximo = source.readInt()
                val dataPesagemInicio = source.readSerializable() as LocalDate?
                val dataPesagemFim = source.readSerializable() as LocalDate?
                val localizarIDsSize: Int = source.readInt()
                val localizarIDs: MutableList<Long> = mutableListOf()
                // 0..(size - 1) makes exactly size reads: a size of 3 gives i = 0, 1, 2, and a
                // size of 0 gives the empty range 0..-1 with no reads.
                for (i in 0..(localizarIDsSize - 1)) {
                    localizarIDs.add(source.readLong())
                }

                // Same count-then-values layout as the localidades list.
                val produtoresIDsSize: Int = source.readInt()
                val produtoresIDs: MutableList<Long> = mutableListOf()
                for (i in 0..(produtoresIDsSize - 1)) {
                    produtoresIDs.add(source.readLong())
                }

                // Arguments are positional and must stay in constructor order; swapping two of the
                // Boolean or Int arguments would still compile.
                return FiltroGeraisConsultaReprodutivo(produtorID,
                        fazendaID,
                        ativos,
                        contados,
                        naoContados,
                        naoBND,
                        dataContagemInicio,
                        dataContagemFim,
                        idadeMinima,
                        idadeMaxima,
                        pesoMinimo,
                        pesoMaximo,
                        dataPesagemInicio,
                        dataPesagemFim,
                        localizarIDs,
                        produtoresIDs)
            }

            override fun newArray(size: Int): Array<FiltroGeraisConsultaReprodutivo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
