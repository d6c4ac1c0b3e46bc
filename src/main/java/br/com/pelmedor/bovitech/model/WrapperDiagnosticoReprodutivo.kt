/*
 * Carries an animal's matrizID, estadoDiagnostico, causaDescarte and mesesGestacao as a
 * Parcelable, built either directly or from an ItemManejoControleReprodutivo. Each nullable field
 * is written as an int presence marker, followed by its value only when present. createFromParcel
 * reads the markers back in the same order.
 */
package br.com.pelmedor.bovitech.model

import android.os.Parcel
import android.os.Parcelable

import br.com.pelmedor.bovitech.domain.ItemManejoControleReprodutivo
import br.com.pelmedor.bovitech.domain.type.CausaDescarte
import br.com.pelmedor.bovitech.domain.type.EstadoDiagnosticoReprodutivo

data class WrapperDiagnosticoReprodutivo(
    val matrizID: Long,
    val estadoDiagnostico: EstadoDiagnosticoReprodutivo?,
    val causaDescarte: CausaDescarte?,
    val mesesGestacao: Int?
) : Parcelable {

    /**
     * Copies the animal's id into matrizID, along with the item's three diagnosis fields.
     */
    constructor(itemManejo: ItemManejoControleReprodutivo) : this(
        itemManejo.animal.id,
        itemManejo.estadoDiagnostico,
        itemManejo.causaDescarte,
        itemManejo.mesesGestacao
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(matrizID)

        if (estadoDiagnostico == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Enums travel by constant name, so valueOf throws on read if the written name is no
            // longer a constant of that enum.
            parcel.writeString(estadoDiagnostico.name)
        }

        if (causaDescarte == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(causaDescarte.name)
        }

        if (mesesGestacao == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(mesesGestacao)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WrapperDiagnosticoReprodutivo> {
        override fun createFromParcel(parcel: Parcel): WrapperDiagnosticoReprodutivo {
            val matrizID = parcel.readLong()

            // A 0 marker means null was written and no value follows, so no string is read and the
            // next marker stays aligned.
            val estadoDiagnostico = if (parcel.readInt() == 0) {
                null
            } else {
                val estado = parcel.readString()
                EstadoDiagnosticoReprodutivo.valueOf(estado)
            }

            val causaDescarte = if (parcel.readInt() == 0) {
                null
            } else {
                val causa = parcel.readString()
                CausaDescarte.valueOf(causa)
            }

            val mesesGestacao = if (parcel.readInt() == 0) {
                null
            } else {
                // The marker separates null from a real count of 0.
                parcel.readInt()
            }

            return WrapperDiagnosticoReprodutivo(matrizID, estadoDiagnostico, causaDescarte, mesesGestacao)
        }

        override fun newArray(size: Int): Array<WrapperDiagnosticoReprodutivo?> {
            return arrayOfNulls(size)
        }
    }
}
