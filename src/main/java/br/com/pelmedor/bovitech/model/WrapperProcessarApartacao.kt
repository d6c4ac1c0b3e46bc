/*
 * Bundles a reproductive-control handling record and an animal with an optional diagnosis state,
 * discard cause, weight and protocol type, so they can travel inside an Android Parcel. The two
 * domain objects are written as Serializable. Each nullable field is written as an int presence
 * flag (0 absent, 1 present) followed by its value, with enums stored by name. createFromParcel
 * reads in exactly the same sequence, so adding or reordering a field means changing both methods
 * together.
 */
package br.com.pelmedor.bovitech.model

import android.os.Parcel
import android.os.Parcelable

import br.com.pelmedor.bovitech.domain.Animal
import br.com.pelmedor.bovitech.domain.ManejoControleReprodutivo
import br.com.pelmedor.bovitech.domain.type.CausaDescarte
import br.com.pelmedor.bovitech.domain.type.EstadoDiagnosticoReprodutivo
import br.com.pelmedor.bovitech.domain.type.TipoProtocoloReprodutivo

data class WrapperProcessarApartacao(
        val manejoControleReprodutivo: ManejoControleReprodutivo,
        val animal: Animal,
        val estadoDiagnostico: EstadoDiagnosticoReprodutivo?,
        val causaDescarte: CausaDescarte?,
        var pesoAnimal: Double?,
        var tipoProtocoloReprodutivo: TipoProtocoloReprodutivo?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(manejoControleReprodutivo)
        parcel.writeSerializable(animal)
        // A flag is written even when the value is absent, so the reader always knows whether a
        // value follows.
        if (estadoDiagnostico == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Enums are stored by constant name and restored with valueOf, which throws if that
            // name no longer exists in the enum.
            parcel.writeString(estadoDiagnostico.name)
        }
        if (causaDescarte == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(causaDescarte.name)
        }
        if (pesoAnimal == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The non-null assertion is needed because pesoAnimal is a var property, which Kotlin
            // cannot smart-cast after the null check.
            parcel.writeDouble(pesoAnimal!!)
        }
        if (tipoProtocoloReprodutivo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(tipoProtocoloReprodutivo!!.name)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WrapperProcessarApartacao> {
        override fun createFromParcel(parcel: Parcel): WrapperProcessarApartacao {
            // Arguments are evaluated left to right in write order. For example, if
            // estadoDiagnostico was null, its flag reads 0 and no string is consumed, so the next
            // int read is causaDescarte's flag.
            return WrapperProcessarApartacao(
                    parcel.readSerializable() as ManejoControleReprodutivo,
                    parcel.readSerializable() as Animal,
                    if (parcel.readInt() == 0) null else EstadoDiagnosticoReprodutivo.valueOf(parcel.readString()!!),
                    if (parcel.readInt() == 0) null else CausaDescarte.valueOf(parcel.readString()!!),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else TipoProtocoloReprodutivo.valueOf(parcel.readString()!!)
            )
        }

        /**
         * Part of the Parcelable contract: it returns an all-null array of the requested size.
         */
        override fun newArray(size: Int): Array<WrapperProcessarApartacao?> {
            return arrayOfNulls(size)
        }
    }

}
