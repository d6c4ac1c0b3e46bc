/*
 * Holds a locality's consumption detail, made up of sector and locality names, the locality id,
 * consumption, target and a preformatted percentage, and formats consumption and target as
 * kg/cab/dia labels. Parceling writes the six fields in declaration order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order, so both sides must
 * change together.
 */
package br.com.pelmedor.bovitech.model

import android.os.Parcel
import android.os.Parcelable
import br.com.pelmedor.bovitech.util.BioxTextUtils

data class WrapperConsultaSalgaDetalheLocalidade(
    val nomeSetor: String,
    val nomeLocalidade: String,
    val idLocalidade: Long,
    val consumo: Double,
    val meta: Double,
    val percentual: String
) : Parcelable {

    /**
     * Order and types mirror writeToParcel, and each readString is asserted non-null, so a null
     * string in the parcel throws here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readString()!!
    )

    /**
     * Consumption is passed through decimalFormatter3 before the unit suffix is appended.
     */
    fun getdescricaoConsumoMedio(): String {
        return "Consumo: ${BioxTextUtils.decimalFormatter3(consumo)} kg/cab/dia"
    }

    fun getdescricaoMeta(): String {
        return "Meta: ${BioxTextUtils.decimalFormatter3(meta)} kg/cab/dia"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(nomeSetor)
            writeString(nomeLocalidade)
            writeLong(idLocalidade)
            writeDouble(consumo)
            writeDouble(meta)
            writeString(percentual)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<WrapperConsultaSalgaDetalheLocalidade> = object : Parcelable.Creator<WrapperConsultaSalgaDetalheLocalidade> {
            override fun createFromParcel(parcel: Parcel): WrapperConsultaSalgaDetalheLocalidade {
                return WrapperConsultaSalgaDetalheLocalidade(parcel)
            }

            override fun newArray(size: Int): Array<WrapperConsultaSalgaDetalheLocalidade?> {
                return arrayOfNulls(size)
            }
        }
    }

}
