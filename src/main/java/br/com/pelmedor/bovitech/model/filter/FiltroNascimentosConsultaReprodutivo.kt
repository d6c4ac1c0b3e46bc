/*
 * Holds the birth-filter choices of a reproductive query (sex flags, breeds and a date range)
 * together with a general filter. The general filter's fields are passed up to the superclass
 * constructor, so this object also works as that general filter. Sex selection is resolved through
 * processMachos and processFemeas. The object crosses Parcel boundaries through writeToParcel and
 * CREATOR, which must handle the fields in the same order.
 */
package br.com.pelmedor.bovitech.model.filter

import android.os.Parcel
import android.os.Parcelable

import br.com.pelmedor.bovitech.domain.type.Raca

import org.joda.time.LocalDate

/**
 * filtroGerais is kept as its own property and is also unpacked field by field into the
 * superclass, so it is the source of the inherited values at construction.
 */
data class FiltroNascimentosConsultaReprodutivo(
    val machos: Boolean = false,
    val femeas: Boolean = false,
    val racas: List<Raca> = emptyList(),
    val dataInicial: LocalDate? = null,
    val dataFinal: LocalDate? = null,
    val filtroGerais: FiltroGeraisConsultaReprodutivo,
) : FiltroGeraisConsultaReprodutivo(
    filtroGerais.produtorID,
    filtroGerais.fazendaID,
    filtroGerais.ativos,
    filtroGerais.contados,
    filtroGerais.naoContados,
    filtroGerais.naoBND,
    filtroGerais.dataContagemInicio,
    filtroGerais.dataContagemFim,
    filtroGerais.idadeMinima,
    filtroGerais.idadeMaxima,
    filtroGerais.pesoMinimo,
    filtroGerais.pesoMaximo,
    filtroGerais.dataPesagemInicio,
    filtroGerais.dataPesagemFim,
), Parcelable {

    // Both or neither selected means both sexes are included
    private fun processMachoFemea(): Pair<Boolean, Boolean> {
        return if (machos && femeas || !machos && !femeas) {
            Pair(true, true)
        } else {
            // Exactly one flag is set here, so femeas equals !machos; for example machos=false,
            // femeas=true gives (false, true).
            Pair(this.machos, !this.machos)
        }
    }

    fun processMachos(): Boolean = processMachoFemea().first

    fun processFemeas(): Boolean = processMachoFemea().second

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Booleans are written as 1/0 ints and read back as != 0.
        parcel.writeInt(if (machos) 1 else 0)
        parcel.writeInt(if (femeas) 1 else 0)
        // The count goes first so the reader knows how many names follow; each breed is stored by
        // enum name and restored with Raca.valueOf, which throws on an unknown name.
        parcel.writeInt(racas.size)
        racas.forEach { parcel.writeString(it.name) }
        // A null date passes through writeSerializable and comes back as null through the nullable
        // cast.
        parcel.writeSerializable(dataInicial)
        parcel.writeSerializable(dataFinal)
        parcel.writeParcelable(filtroGerais, flags)
    }

    companion object CREATOR : Parcelable.Creator<FiltroNascimentosConsultaReprodutivo> {
        override fun createFromParcel(parcel: Parcel): FiltroNascimentosConsultaReprodutivo {
            // The reads fill constructor arguments by position, so they must follow the write
            // order: sex flags, breed list, the two dates, then the nested general filter, which
            // must not be null.
            return FiltroNascimentosConsultaReprodutivo(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                List(parcel.readInt()) { Raca.valueOf(parcel.readString()!!) },
                parcel.readSerializable() as LocalDate?,
                parcel.readSerializable() as LocalDate?,
                parcel.readParcelable(FiltroNascimentosConsultaReprodutivo::class.java.classLoader)!!,
            )
        }

        override fun newArray(size: Int): Array<FiltroNascimentosConsultaReprodutivo?> {
            return arrayOfNulls(size)
        }
    }
}
