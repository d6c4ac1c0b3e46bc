/*
 * Groups ItemConsultaReprodutivo entries under an id, nome, groupOrder and quantidade.
 * writeToParcel writes these fields to a Parcel and CREATOR reads them back in the same order.
 */
package br.com.pelmedor.bovitech.view.adapter

import android.os.Parcel
import android.os.Parcelable
import br.com.pelmedor.bovitech.model.ItemConsultaReprodutivo

data class GroupConsultaControleReprodutivo(
    val groupID: Long,
    val nome: String,
    val groupOrder: String,
    val quantidade: Int,
    val itens: List<ItemConsultaReprodutivo>
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match createFromParcel exactly: a long, two strings, quantidade, then
     * itens.size as a count ahead of the items. quantidade is stored separately from the list
     * length.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(groupID)
        parcel.writeString(nome)
        parcel.writeString(groupOrder)
        parcel.writeInt(quantidade)
        parcel.writeInt(itens.size)
        itens.forEach {
            parcel.writeParcelable(it, flags)
        }
    }

    companion object CREATOR: Parcelable.Creator<GroupConsultaControleReprodutivo> {
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): GroupConsultaControleReprodutivo {
            val groupId = parcel.readLong()
            val nome = parcel.readString()
            val order = parcel.readString()
            val quantidade = parcel.readInt()
            val tamanho = parcel.readInt()
            val itens = ArrayList<ItemConsultaReprodutivo?>(tamanho)
            for (i in 0 until tamanho) {
                itens.add(parcel.readParcelable(GroupConsultaControleReprodutivo::class.java.classLoader))
            }
            // nome and groupOrder were written from non-null fields, so the !! holds for parcels
            // made by writeToParcel. The cast drops nullability from the items read back.
            return GroupConsultaControleReprodutivo(groupId, nome!!, order!!, quantidade, itens as List<ItemConsultaReprodutivo>)
        }

        override fun newArray(size: Int): Array<GroupConsultaControleReprodutivo?> {
            return arrayOfNulls(size)
        }
    }
}
