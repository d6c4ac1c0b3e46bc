/*
 * Parcels matrizId with an optional EscoreCorporal value, taken from an
 * ItemManejoControleReprodutivo or rebuilt through CREATOR. createFromParcel must read the values
 * in exactly the order writeToParcel wrote them.
 */
package br.com.pelmedor.bovitech.model

import android.os.Parcel
import android.os.Parcelable

import br.com.pelmedor.bovitech.domain.ItemManejoControleReprodutivo
import br.com.pelmedor.bovitech.domain.type.EscoreCorporal

data class WrapperAvaliacaoEscoreCorporal(
    val matrizId: Long,
    val escoreCorporal: EscoreCorporal?
) : Parcelable {

    /**
     * Requires the item's animal to have an id, and a null id throws.
     */
    constructor(itemManejo: ItemManejoControleReprodutivo)
            : this(itemManejo.animal.id!!, itemManejo.escoreCorporal)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(matrizId)
        // A null score writes just a 0 flag. A present score writes 1 and then its constant name,
        // giving [matrizId, 1, name].
        escoreCorporal?.let {
            dest.writeInt(1)
            dest.writeString(it.name)
        } ?: dest.writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<WrapperAvaliacaoEscoreCorporal> {
        override fun createFromParcel(parcel: Parcel): WrapperAvaliacaoEscoreCorporal {
            /* Id da Matriz tem que ter */
            val matrizId = parcel.readLong()

            // valueOf throws if the stored name matches no EscoreCorporal constant.
            val escoreCorporal = if (parcel.readInt() == 0) null else EscoreCorporal.valueOf(parcel.readString())

            return WrapperAvaliacaoEscoreCorporal(matrizId, escoreCorporal)
        }

        override fun newArray(size: Int): Array<WrapperAvaliacaoEscoreCorporal?> {
            return arrayOfNulls(size)
        }
    }
}
