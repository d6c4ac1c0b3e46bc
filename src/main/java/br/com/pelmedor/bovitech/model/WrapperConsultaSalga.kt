/*
 * Holds one row of a salt-feeding lookup for a sector and locality. It turns consumption, target
 * and day counts into Portuguese display strings and picks a progress-bar color from the days
 * left. It round-trips through an Android Parcel: writeToParcel writes the fields in declaration
 * order, with the product id list as a count followed by each id. The Parcel constructor, called
 * by CREATOR, reads them back in that same order, so any field that is added or moved must be
 * changed on both sides together.
 */
package br.com.pelmedor.bovitech.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.core.content.ContextCompat
import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.domain.type.EstadoCocho
import br.com.pelmedor.bovitech.util.BioxTextUtils

data class WrapperConsultaSalga(
    val indice: Int,
    val nomeSetor: String,
    val idSetor: Long,
    val idLocalidade: Long,
    val nomeLocalidade: String,
    val termino: String,
    val diasUltimaSalga: Int,
    val diasRestantes: Int,
    val consumo: Double,
    val meta: Double,
    val progress: Int,
    val idsProdutos: List<Long>,
    val produtos: String
) : Parcelable {

    /**
     * Reads must match writeToParcel exactly in order and type, and the non-null asserts throw if
     * a string slot was written as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readInt(),
        mutableListOf<Long>().apply {
            // The count written before the ids sets how many longs are read, and a count of zero
            // gives an empty list.
            val numeroElementos = parcel.readInt()
            for (i in 0 until numeroElementos) {
                add(parcel.readLong())
            }
        },
        parcel.readString()!!
    )

    fun getDiasUltimaSalga(): String {
        return "Última salga à $diasUltimaSalga dias"
    }

    fun getDescricaoConsumoMedio(): String {
        return "Consumo médio: ${BioxTextUtils.decimalFormatter3(consumo)} kg/cab/dia"
    }

    fun getDescricaoMetaConsumo(): String {
        return "Meta consumo: ${BioxTextUtils.decimalFormatter3(meta)} kg/cab/dia"
    }

    /**
     * Maps days left to a trough state and then to a color resource: zero or less gives red, 1 or
     * 2 gives color_palha, and 3 or more gives green; for example, diasRestantes = 2 falls through
     * to REPOR.
     */
    fun getProgressBarColor(context: Context): Int {
        val cocho = if (diasRestantes <= 0) {
            EstadoCocho.VAZIO
        } else if (diasRestantes <= 2) {
            EstadoCocho.REPOR
        } else {
            EstadoCocho.COM_PRODUTO
        }

        // This when has no else branch, so a new EstadoCocho value stops compilation here until it
        // gets its own color.
        return when (cocho) {
            EstadoCocho.VAZIO -> ContextCompat.getColor(context, R.color.red)
            EstadoCocho.REPOR -> ContextCompat.getColor(context, R.color.color_palha)
            EstadoCocho.COM_PRODUTO -> ContextCompat.getColor(context, R.color.green)
        }
    }

    fun getProdutoFormatado(): String {
        return produtos
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(indice)
            writeString(nomeSetor)
            writeLong(idSetor)
            writeLong(idLocalidade)
            writeString(nomeLocalidade)
            writeString(termino)
            writeInt(diasUltimaSalga)
            writeInt(diasRestantes)
            writeDouble(consumo)
            writeDouble(meta)
            writeInt(progress)
            // The size goes first so the reading constructor knows how many longs to consume
            // before it reads produtos.
            writeInt(idsProdutos.size)
            idsProdutos.forEach { writeLong(it) }
            writeString(produtos)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        /**
         * Compile-time constant in the companion, readable without an instance.
         */
        const val PROGRESS_BAR_MAX_VALUE = 7

        @JvmField
        val CREATOR: Parcelable.Creator<WrapperConsultaSalga> = object : Parcelable.Creator<WrapperConsultaSalga> {
            override fun createFromParcel(parcel: Parcel): WrapperConsultaSalga {
                return WrapperConsultaSalga(parcel)
            }

            override fun newArray(size: Int): Array<WrapperConsultaSalga?> {
                return arrayOfNulls(size)
            }
        }
    }

}
