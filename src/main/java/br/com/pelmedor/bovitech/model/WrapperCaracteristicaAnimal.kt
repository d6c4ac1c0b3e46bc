/*
 * Parcels an optional Raca, Sexo and age in months, each preceded by a 0/1 presence flag so that
 * null survives the round trip. Raca and Sexo travel as constant names. createFromParcel decodes
 * them in the same raca, sexo, age order they were written.
 */
package br.com.pelmedor.bovitech.model

import android.os.Parcel
import android.os.Parcelable

import br.com.pelmedor.bovitech.domain.type.Raca
import br.com.pelmedor.bovitech.domain.type.Sexo

data class WrapperCaracteristicaAnimal(
    val raca: Raca?,
    val sexo: Sexo?,
    val idadeEmMeses: Int?
) : Parcelable {

    /**
     * Both description getters throw when their field is null, so callers must check it first.
     */
    val racaDescription: String
    get() = raca!!.descricao

    val sexoDescription: String
        get() = sexo!!.descricao

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        raca?.let {
            dest.writeInt(1)
            dest.writeString(it.name)
        } ?: dest.writeInt(0)

        sexo?.let {
            dest.writeInt(1)
            dest.writeString(it.name)
        } ?: dest.writeInt(0)

        // An age of 18 writes 1 and then 18, while null writes only 0.
        if (idadeEmMeses == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(idadeEmMeses)
        }
    }

    companion object CREATOR : Parcelable.Creator<WrapperCaracteristicaAnimal> {
        override fun createFromParcel(parcel: Parcel): WrapperCaracteristicaAnimal {
            val raca = if (parcel.readInt() == 0) null else Raca.valueOf(parcel.readString())
            val sexo = if (parcel.readInt() == 0) null else Sexo.valueOf(parcel.readString())
            // The flag is read first, so the age int is consumed only when it is present.
            val idadeEmMeses = if (parcel.readInt() == 0) null else parcel.readInt()
            return WrapperCaracteristicaAnimal(raca, sexo, idadeEmMeses)
        }

        override fun newArray(size: Int): Array<WrapperCaracteristicaAnimal?> {
            return arrayOfNulls(size)
        }
    }
}
