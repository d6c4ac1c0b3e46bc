/*
 * Holds a parity-category selection (multiparous, primiparous, nulliparous) for a reproductive
 * query, tagged as CATEGORIA_PARTO through tipoFiltro. Callers read the effective selection
 * through the processar methods rather than the private flags. The object is parcelled as four
 * ints in constructor order.
 */
package br.com.pelmedor.bovitech.model.filter

import android.os.Parcel
import android.os.Parcelable

data class ParametrosFiltroCategoriaPorParto(
    override val usarFiltro: Boolean = false,
    private val multiparas: Boolean = false,
    private val primiparas: Boolean = false,
    private val nuliparas: Boolean = false,
) : Parcelable, FiltroConsultaReprodutivo {
    override fun tipoFiltro() = TipoFiltroConsultaReprodutivo.CATEGORIA_PARTO
    /**
     * Each processar method returns true when its own flag is set or when no category is selected,
     * so an empty selection includes all three; for example, with only primiparas set the three
     * methods give false, true, false.
     */
    fun processarMultiparas(): Boolean {
        return if (multiparas) {
            true
        } else {
            !multiparas && !primiparas && !nuliparas
        }
    }

    fun processarPrimiparas(): Boolean {
        return if (primiparas) {
            true
        } else {
            !multiparas && !primiparas && !nuliparas
        }
    }

    fun processarNuliparas(): Boolean {
        return if (nuliparas) {
            true
        } else {
            !multiparas && !primiparas && !nuliparas
        }
    }

    override fun describeContents(): Int = 0

    /**
     * The write order matches the positional reads in createFromParcel: usarFiltro first, then the
     * three category flags.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (usarFiltro) 1 else 0)
        parcel.writeInt(if (multiparas) 1 else 0)
        parcel.writeInt(if (primiparas) 1 else 0)
        parcel.writeInt(if (nuliparas) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<ParametrosFiltroCategoriaPorParto> {
        override fun createFromParcel(parcel: Parcel): ParametrosFiltroCategoriaPorParto {
            return ParametrosFiltroCategoriaPorParto(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<ParametrosFiltroCategoriaPorParto?> {
            return arrayOfNulls(size)
        }
    }
}
