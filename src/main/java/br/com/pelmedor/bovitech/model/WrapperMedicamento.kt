/*
 * Holds a medication's id and name plus two flags: whether its application must be confirmed, and
 * whether it has been applied. It flattens these into a Parcel so they can pass between Android
 * components. writeToParcel and CREATOR must keep the same order: long, string, then two ints.
 */
package br.com.pelmedor.bovitech.model

import android.os.Parcel
import android.os.Parcelable

import br.com.pelmedor.bovitech.domain.Medicamento

data class WrapperMedicamento(

    val medicamentoID: Long,

    val nomeMedicamento: String,

    val confirmarAplicacao: Boolean,

    @get:JvmName("isAplicado")
    var aplicado: Boolean = false

) : Parcelable {

    /**
     * Builds the wrapper from a domain Medicamento, always starting as not yet applied.
     */
    constructor(medicamento: Medicamento, confirmarAplicacao: Boolean) : this(medicamento.id, medicamento.nome, confirmarAplicacao, false)

    fun confirmarAplicacao(): Boolean {
        return confirmarAplicacao
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(medicamentoID)
        parcel.writeString(nomeMedicamento)
        // Booleans are stored as int 1 or 0, and any nonzero value reads back as true.
        parcel.writeInt(if (confirmarAplicacao) 1 else 0)
        parcel.writeInt(if (aplicado) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WrapperMedicamento> {
        override fun createFromParcel(parcel: Parcel): WrapperMedicamento {
            // The non-null assertion holds because nomeMedicamento is non-nullable, so a null
            // string is never written.
            return WrapperMedicamento(parcel.readLong(), parcel.readString()!!, parcel.readInt() != 0, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<WrapperMedicamento?> {
            return arrayOfNulls(size)
        }
    }

}
