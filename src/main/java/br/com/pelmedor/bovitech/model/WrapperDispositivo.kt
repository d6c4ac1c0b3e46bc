/*
 * Holds a device's id, name, address, two mutable flags and its Dispositivo constant. It is
 * parcelled field by field in one fixed order, with the constant sent by its name. Its tipo is
 * looked up from name rather than from the stored dispositivo.
 */
package br.com.pelmedor.bovitech.model

import android.os.Parcel
import android.os.Parcelable

import br.com.dordedex.domain.type.Dispositivo
import br.com.dordedex.domain.type.TipoDispositivo

data class WrapperDispositivo(
    val id: Int,
    val name: String,
    val address: String,
    var checked: Boolean = false,
    var autoColetar: Boolean = false,
    var dispositivo: Dispositivo
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<WrapperDispositivo> {
        override fun createFromParcel(parcel: Parcel): WrapperDispositivo {
            return WrapperDispositivo(
                id = parcel.readInt(),
                name = parcel.readString()!!,
                address = parcel.readString()!!,
                checked = parcel.readInt() != 0,
                autoColetar = parcel.readInt() != 0,
                dispositivo = Dispositivo.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<WrapperDispositivo?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Recomputed on every access through Dispositivo.obterPorDescricao(name), so it follows name
     * even when dispositivo has been changed.
     */
    val tipo: TipoDispositivo
        get() = Dispositivo.obterPorDescricao(name).tipo

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeString(address)
        dest.writeInt(if (checked) 1 else 0)
        dest.writeInt(if (autoColetar) 1 else 0)
        dest.writeString(dispositivo.name)
    }

}
