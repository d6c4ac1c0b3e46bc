/*
 * Carries the female's id and the bull's name and breed from a reproductive management item as a
 * Parcelable. The Parcel constructor reads back the three values in the order writeToParcel writes
 * them.
 */
package br.com.pelmedor.bovitech.model

import android.os.Parcel
import android.os.Parcelable

import br.com.pelmedor.bovitech.domain.ItemManejoControleReprodutivo

/**
 * Unlike the other wrappers here, this is a plain class, so two instances are equal only if they
 * are the same object.
 */
class WrapperItemInseminacao(val matrizId: Long,
                             val nomeTouro: String,
                             val racaTouro: String) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!
    )

    /**
     * Takes the id from the item's animal and the name and breed description from its bull.
     */
    constructor(itemManejo: ItemManejoControleReprodutivo) : this(
        itemManejo.animal.id,
        itemManejo.touro.nome,
        itemManejo.touro.raca.descricao
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(matrizId)
        parcel.writeString(nomeTouro)
        parcel.writeString(racaTouro)

    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<WrapperItemInseminacao> {
        override fun createFromParcel(parcel: Parcel) = WrapperItemInseminacao(parcel)
        override fun newArray(size: Int): Array<WrapperItemInseminacao?> = arrayOfNulls(size)
    }
}
