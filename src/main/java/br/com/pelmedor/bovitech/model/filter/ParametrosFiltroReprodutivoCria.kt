/*
 * Carries four filter flags and an optional start and end date between Android components as a
 * Parcelable. Instances are usually made through Builder, which starts with every flag true and no
 * dates, and turns an all-false choice of the three condition flags into all true. writeToParcel
 * and Creator.createFromParcel must handle the fields in the same order, because a Parcel is read
 * back by position.
 */
package br.com.pelmedor.bovitech.model.filter

import android.os.Parcel
import android.os.Parcelable
import org.joda.time.LocalDate

class ParametrosFiltroReprodutivoCria(
        val usarFiltro: Boolean,
        val saudaveis: Boolean,
        val malformadas: Boolean,
        val debilitadas: Boolean,
        val dataNascimentoInicio: LocalDate?,
        val dataNascimentoFim: LocalDate?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Booleans go out as 1 or 0 ints and the two dates as Serializable, so null dates survive the
     * round trip; keep this order in step with createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (this.usarFiltro) 1 else 0)
        out.writeInt(if (this.saudaveis) 1 else 0)
        out.writeInt(if (this.malformadas) 1 else 0)
        out.writeInt(if (this.debilitadas) 1 else 0)
        out.writeSerializable(this.dataNascimentoInicio)
        out.writeSerializable(this.dataNascimentoFim)

    }

    data class Builder(
            var usarFiltro: Boolean = true,
            var saudavel: Boolean = true,
            var malformadas: Boolean = true,
            var debilitadas: Boolean = true,
            var dataInicio: LocalDate? = null,
            var dataFim: LocalDate? = null) {

        fun usarFiltro(usarFiltro: Boolean) = apply { this.usarFiltro = usarFiltro }
        fun criasSaudaveis(saudavel: Boolean) = apply { this.saudavel = saudavel }
        fun criasMalformadas(malformadas: Boolean) = apply { this.malformadas = malformadas }
        fun criasDebilitadas(debilitadas: Boolean) = apply { this.debilitadas = debilitadas }
        fun dataInicio(dataInicio: LocalDate?) = apply { this.dataInicio = dataInicio }
        fun dataFim(dataFim: LocalDate?) = apply { this.dataFim = dataFim }
        /**
         * If all three condition flags are false, for example after criasSaudaveis(false),
         * criasMalformadas(false) and criasDebilitadas(false), the result has all three true; the
         * Builder's own fields change too, so later builds also see true.
         */
        fun build(): ParametrosFiltroReprodutivoCria {
            // With no condition selected, all conditions are included
            if (!saudavel && !malformadas && !debilitadas) {
                saudavel = true
                malformadas = true
                debilitadas = true
            }
            return ParametrosFiltroReprodutivoCria(usarFiltro, saudavel, malformadas, debilitadas, dataInicio, dataFim)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParametrosFiltroReprodutivoCria> = Creator()
    }

    class Creator : Parcelable.Creator<ParametrosFiltroReprodutivoCria> {
        /**
         * Arguments are read in the order they were written, and any nonzero int becomes true.
         */
        override fun createFromParcel(parcel: Parcel): ParametrosFiltroReprodutivoCria {
            return ParametrosFiltroReprodutivoCria(
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readSerializable() as LocalDate?,
                    parcel.readSerializable() as LocalDate?
            )
        }

        override fun newArray(size: Int): Array<ParametrosFiltroReprodutivoCria?> {
            return arrayOfNulls(size)
        }
    }
}
