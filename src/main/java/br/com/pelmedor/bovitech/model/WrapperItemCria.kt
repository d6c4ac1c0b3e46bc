/*
 * Carries an ItemCria flattened into display strings, plus a layout flag, as a Parcelable. The
 * ItemCria constructor formats the number, breed, sex and birth date through Util and
 * BioxDateUtils. The Parcel constructor reads back the six values in the order writeToParcel
 * writes them.
 */
package br.com.pelmedor.bovitech.model

import android.os.Parcel
import android.os.Parcelable

import br.com.pelmedor.bovitech.domain.ItemCria
import br.com.pelmedor.bovitech.util.BioxDateUtils
import br.com.pelmedor.bovitech.util.Util

data class WrapperItemCria(
    val itemCriaID: Long,
    val numeroSisbov: String,
    val raca: String,
    val sexo: String,
    val dataNascimento: String,
    @get:JvmName("useSmallLayout")
    val useSmallLayout: Boolean = false
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0)

    /**
     * JvmOverloads adds a Java overload taking only an ItemCria, with useSmallLayout false.
     */
    @JvmOverloads
    constructor(itemCria: ItemCria, useSmallLayout: Boolean = false) : this(
        itemCria.id,
        Util.formatarNumeracao(itemCria),
        itemCria.raca.descricao,
        itemCria.sexo.descricao,
        BioxDateUtils.dateToDayMonthYearDateString(itemCria.dataNascimento),
        useSmallLayout
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(itemCriaID)
        parcel.writeString(numeroSisbov)
        parcel.writeString(raca)
        parcel.writeString(sexo)
        parcel.writeString(dataNascimento)
        parcel.writeInt(if (useSmallLayout) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<WrapperItemCria> {
        override fun createFromParcel(parcel: Parcel) = WrapperItemCria(parcel)
        override fun newArray(size: Int): Array<WrapperItemCria?> = arrayOfNulls(size)
    }
}
