/*
 * Holds one product group's salt consumption and its target, derives the display strings from
 * them, and carries itself across a Parcel. The percentage and the descriptions are recomputed
 * from consumo and meta on every read. writeToParcel and createFromParcel must use the same field
 * order, with the id list preceded by its count.
 */
package br.com.pelmedor.bovitech.model

import android.os.Parcel
import android.os.Parcelable

import br.com.pelmedor.bovitech.util.BioxTextUtils

data class WrapperConsultaSalgaDetalheProduto(
        val nomeProdutos: String,
        val idsProdutos: List<Long>,
        val consumo: Double,
        val meta: Double,
        val percentual: String) : Parcelable {

    /**
     * Percentage above target: consumo 1.2 and meta 1.0 give (1.2 / 1.0 - 1) * 100 = 20. With meta
     * 0 the Double division gives Infinity or NaN and throws no exception.
     */
    val percentualCalculado: Double
        get() = (consumo / meta - 1) * 100

    val descricaoPercentual: String
        get() {
            val porcentagem = percentualCalculado

            // Only consumption above target gets a figure; at or below target, and for NaN since
            // the comparison is false, the text is "0%".
            if (porcentagem > 0) {
                return BioxTextUtils.decimalFormatter(porcentagem) + "%"
            }

            return "0%"
        }

    fun getdescricaoConsumoMedio(): String {
        // The real consumption is shown only when it is above zero; otherwise the fixed zero text
        // is returned.
        if (consumo > 0) {
            return "Consumo: " + BioxTextUtils.decimalFormatter3(consumo) + " kg/cab/dia"
        }

        return "Consumo: 0,000 kg/cab/dia"
    }

    fun getdescricaoMeta(): String {
        // Same rule as consumption: a target of zero or below shows the fixed zero text.
        if (meta > 0) {
            return "Meta: " + BioxTextUtils.decimalFormatter3(meta) + " kg/cab/dia"
        }

        return "Meta: 0,000 kg/cab/dia"
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(nomeProdutos)
        // The count goes first so that createFromParcel knows how many longs to read back.
        parcel.writeInt(idsProdutos.size)

        idsProdutos.forEach {
            parcel.writeLong(it)
        }

        parcel.writeDouble(consumo)
        parcel.writeDouble(meta)
        parcel.writeString(percentual)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WrapperConsultaSalgaDetalheProduto> = object : Parcelable.Creator<WrapperConsultaSalgaDetalheProduto> {
            override fun createFromParcel(parcel: Parcel): WrapperConsultaSalgaDetalheProduto {
                // Reads mirror the write order exactly; the !! throws if the string was written as
                // null.
                val nomeProdutos = parcel.readString()!!

                val size = parcel.readInt()

                // Reads back exactly size longs, so an empty id list round-trips as an empty list.
                val idsProdutos: List<Long> = mutableListOf<Long>().apply {
                    (0 until size).forEach { _ ->
                        add(parcel.readLong())
                    }
                }

                val consumoProduto = parcel.readDouble()
                val metaProduto = parcel.readDouble()
                val percentual = parcel.readString()!!

                return WrapperConsultaSalgaDetalheProduto(nomeProdutos, idsProdutos, consumoProduto, metaProduto, percentual)
            }

            override fun newArray(i: Int): Array<WrapperConsultaSalgaDetalheProduto?> = arrayOfNulls(i)
        }
    }
}
