/*
 * Carries a Touro's id, name, tipoTouro and raca across Android components as a Parcelable. The
 * secondary constructor copies those fields from a Touro, and writeToParcel and CREATOR must keep
 * the same field order.
 */
package br.com.pelmedor.bovitech.model

import android.os.Parcel
import android.os.Parcelable
import br.com.pelmedor.bovitech.domain.Touro
import br.com.pelmedor.bovitech.domain.type.Raca
import br.com.pelmedor.bovitech.domain.type.TipoTouro

data class WrapperTouro(
        val id: Long,
        val nomeTouro: String,
        val tipoTouro: TipoTouro,
        val raca: Raca
) : Parcelable {

    constructor(touro: Touro) : this(touro.id, touro.nome, touro.tipoTouro, touro.raca)

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(this.id)
        dest.writeString(this.nomeTouro)
        // Enums travel by constant name, so the writing and reading sides need the same enum
        // constants.
        dest.writeString(this.tipoTouro.name)
        dest.writeString(this.raca.name)
    }

    companion object {
        @JvmField val CREATOR : Parcelable.Creator<WrapperTouro> = object : Parcelable.Creator<WrapperTouro> {
            override fun createFromParcel(source: Parcel): WrapperTouro {
                // Reads back id, name, tipoTouro and raca in write order; a null string fails the
                // !! check, and an unknown name makes valueOf throw.
                return WrapperTouro(
                        source.readLong(),
                        source.readString()!!,
                        TipoTouro.valueOf(source.readString()!!),
                        Raca.valueOf(source.readString()!!))
            }

            override fun newArray(size: Int): Array<WrapperTouro?> {
                return arrayOfNulls(size)
            }
        }
    }
}
