/*
 * Holds the general animal filter settings: count-status flags, sex flags, a count date range, age
 * and weight ranges, and a weighing date range. It is passed between Android components as a
 * Parcelable. writeToParcel and createFromParcel must handle the same fields in the same order, so
 * any new field must be added to both at the same position. processMachos and processFemeas turn
 * the two sex flags into the sexes to include.
 */
package br.com.pelmedor.bovitech.model.filter

import android.os.Parcel
import android.os.Parcelable
import br.com.pelmedor.bovitech.util.BioxUtils
import org.joda.time.LocalDate

data class ParametrosFiltroGeral(
    val contados: Boolean = false,
    val naoContados: Boolean = false,
    val naoBND: Boolean = false,
    val machos: Boolean = false,
    val femeas: Boolean = false,
    val dataContagemInicio: LocalDate?,
    val dataContagemFim: LocalDate?,
    val idadeMinima: Int = BioxUtils.ANIMAL_AGE_MONTHS_MIN,
    val idadeMaxima: Int = BioxUtils.ANIMAL_AGE_MONTHS_MAX,
    val pesoMinimo: Int = BioxUtils.ANIMAL_PESO_MIN,
    val pesoMaximo: Int = BioxUtils.ANIMAL_PESO_MAX,
    val dataPesagemInicio: LocalDate?,
    val dataPesagemFim: LocalDate?
) : Parcelable {

    /**
     * Treats "both checked" and "neither checked" the same way, as no sex restriction. For
     * example, machos=false and femeas=false gives (true, true), while machos=true and
     * femeas=false gives (true, false).
     */
    private fun processMachoFemea(): Pair<Boolean, Boolean> {
        if(machos && femeas || !machos && !femeas) {
            return Pair(true, true)
        } else if(machos) {
            return Pair(true, false)
        } else if(femeas) {
            return Pair(false, true)
        }
        return Pair(false, false)
    }

    /**
     * Each call recomputes the pair from the current flags, so the two methods always agree for
     * the same instance.
     */
    fun processMachos() = processMachoFemea().first
    fun processFemeas() = processMachoFemea().second

    companion object CREATOR : Parcelable.Creator<ParametrosFiltroGeral> {
        override fun createFromParcel(parcel: Parcel): ParametrosFiltroGeral {
            // Reads fields in exactly the order writeToParcel writes them. Booleans come back as
            // any nonzero int, and each date is cast to a nullable type, so a date written as null
            // reads back as null.
            return ParametrosFiltroGeral(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readSerializable() as LocalDate?,
                parcel.readSerializable() as LocalDate?,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readSerializable() as LocalDate?,
                parcel.readSerializable() as LocalDate?
            )
        }

        override fun newArray(size: Int): Array<ParametrosFiltroGeral?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0 //nao eh necessario
    }

    /**
     * Booleans are written as 1 or 0 because createFromParcel reads them back with readInt. Dates
     * go through Serializable, and the int ranges are written as they are, without checks.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if(contados) 1 else 0)
        parcel.writeInt(if(naoContados) 1 else 0)
        parcel.writeInt(if(naoBND) 1 else 0)
        parcel.writeInt(if(machos) 1 else 0)
        parcel.writeInt(if(femeas) 1 else 0)
        parcel.writeSerializable(dataContagemInicio)
        parcel.writeSerializable(dataContagemFim)
        parcel.writeInt(idadeMinima)
        parcel.writeInt(idadeMaxima)
        parcel.writeInt(pesoMinimo)
        parcel.writeInt(pesoMaximo)
        parcel.writeSerializable(dataPesagemInicio)
        parcel.writeSerializable(dataPesagemFim)
    }
}
