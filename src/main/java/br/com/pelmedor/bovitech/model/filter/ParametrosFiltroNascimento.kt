/*
 * Holds the settings of the NASCIMENTO filter for a reproductive query: an on/off flag, two sex
 * flags, a list of Raca values and an optional birth-date range. The object travels between
 * Android components as a Parcelable. writeToParcel writes the fields in a fixed order, and the
 * private constructor, called through CREATOR, must read them back in that same order. Callers
 * read the sex choice through processMachos and processFemeas, not through the private flags.
 */
package br.com.pelmedor.bovitech.model.filter

import android.os.Parcel
import android.os.Parcelable
import br.com.pelmedor.bovitech.domain.type.Raca
import kotlin.jvm.JvmField
import org.joda.time.LocalDate

data class ParametrosFiltroNascimento(
    override val usarFiltro: Boolean = false,
    private val machos: Boolean = false,
    private val femeas: Boolean = false,
    val racas: List<Raca> = emptyList(),
    val nascimentoDataInicial: LocalDate? = null,
    val nascimentoDataFinal: LocalDate? = null,
) : Parcelable, FiltroConsultaReprodutivo {

    override fun tipoFiltro(): TipoFiltroConsultaReprodutivo = TipoFiltroConsultaReprodutivo.NASCIMENTO

    // Nenhum ou ambos os sexos marcados significa incluir os dois
    private fun processMachoFemea(): Pair<Boolean, Boolean> = when {
        // Either both flags or neither gives (true, true), so both sexes are included;
        // machos=true, femeas=false falls to the next branch and gives (true, false).
        machos && femeas || !machos && !femeas -> Pair(first = true, second = true)
        machos -> Pair(first = true, second = false)
        femeas -> Pair(first = false, second = true)
        else -> Pair(first = false, second = false)
    }

    /**
     * Each call rebuilds the pair from the flags; nothing is cached.
     */
    fun processMachos() = processMachoFemea().first

    fun processFemeas() = processMachoFemea().second

    private constructor(parcel: Parcel) : this(
        usarFiltro = parcel.readInt() != 0,
        machos = parcel.readInt() != 0,
        femeas = parcel.readInt() != 0,
        racas = mutableListOf<Raca>().apply {
            // Reads the count written by writeToParcel, then that many enum names; Raca.valueOf
            // throws if a name matches no constant.
            repeat(parcel.readInt()) { add(Raca.valueOf(parcel.readString()!!)) }
        },
        nascimentoDataInicial = parcel.readSerializable() as LocalDate?,
        nascimentoDataFinal = parcel.readSerializable() as LocalDate?
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (usarFiltro) 1 else 0)
        parcel.writeInt(if (machos) 1 else 0)
        parcel.writeInt(if (femeas) 1 else 0)
        parcel.run {
            writeInt(racas.size)
            racas.forEach { writeString(it.name) }
        }
        // The dates go in as Serializable values and may be null, so the constructor casts them
        // back to a nullable LocalDate.
        parcel.writeSerializable(nascimentoDataInicial)
        parcel.writeSerializable(nascimentoDataFinal)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ParametrosFiltroNascimento> {
            override fun createFromParcel(parcel: Parcel) = ParametrosFiltroNascimento(parcel)
            override fun newArray(size: Int): Array<ParametrosFiltroNascimento?> = arrayOfNulls(size)
        }
    }
}
