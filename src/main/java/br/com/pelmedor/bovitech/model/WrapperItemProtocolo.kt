/*
 * Flattens an ItemProtocolo into an id, two enums and two flags so it can travel through a Parcel.
 * The secondary constructor copies these values from the domain object. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order. The companion also builds a
 * placeholder item.
 */
package br.com.pelmedor.bovitech.model

import android.os.Parcel
import android.os.Parcelable
import br.com.pelmedor.bovitech.domain.ItemProtocolo
import br.com.pelmedor.bovitech.domain.type.DiaManejoProtocolo
import br.com.pelmedor.bovitech.domain.type.TipoAcaoImplante

class WrapperItemProtocolo private constructor(
        val itemProtocoloId:Long,
        val diaManejo:DiaManejoProtocolo,
        val acaoImplante:TipoAcaoImplante,
        val realizarInseminacao:Boolean = false,
        val realizarTransferenciaEmbriao:Boolean = false,
) : Parcelable{

    /**
     * Each of the five nullable domain fields is forced with !!, so any null field throws before
     * the wrapper is built.
     */
    constructor(itemProtocolo: ItemProtocolo) : this(
            itemProtocolo.id!!,
            itemProtocolo.diaManejo!!,
            itemProtocolo.acaoImplante!!,
            itemProtocolo.realizarInseminacao!!,
            itemProtocolo.realizarTransferenciaEmbriao!!,
    )

    /**
     * The write order is long, dia name, acao name, inseminacao flag, transferencia flag, and
     * createFromParcel reads in exactly this order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(itemProtocoloId)
        // Enums travel by constant name and are restored with valueOf, so a name that no longer
        // exists throws on read.
        parcel.writeString(diaManejo.name)
        parcel.writeString(acaoImplante.name)
        // Booleans are written as 1 or 0 and read back as != 0.
        parcel.writeInt(if (realizarInseminacao) 1 else 0)
        parcel.writeInt(if (realizarTransferenciaEmbriao) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WrapperItemProtocolo> {
        override fun createFromParcel(parcel: Parcel): WrapperItemProtocolo {
            return WrapperItemProtocolo(
                    parcel.readLong(),
                    DiaManejoProtocolo.valueOf(parcel.readString()),
                    TipoAcaoImplante.valueOf(parcel.readString()),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<WrapperItemProtocolo?> {
            return arrayOfNulls(size)
        }

        private const val DUMMY_ID = -1L
        private val DUMMY_DIA_MANEJO = DiaManejoProtocolo.D_00
        private val DUMMY_ACAO_IMPLANTE = TipoAcaoImplante.NENHUM

        /**
         * The placeholder has id -1, D_00 and NENHUM, and both flags are false through the
         * constructor defaults.
         */
        fun getDummyItem() = WrapperItemProtocolo(DUMMY_ID, DUMMY_DIA_MANEJO, DUMMY_ACAO_IMPLANTE)
    }

}
