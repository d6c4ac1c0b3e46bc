/*
 * Bundles an optional Animal with a list of confirmation items as a Parcelable: the animal travels
 * as a Serializable, and the list as its size followed by each item's own fields.
 */
package br.com.pelmedor.bovitech.model

import android.os.Parcel
import android.os.Parcelable
import br.com.pelmedor.bovitech.domain.Animal

data class WrapperConfirmacaoZoosanitario (
    val animal: Animal?,
    val itens: ArrayList<WrapperItemConfirmacaoZoosanitario>
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<WrapperConfirmacaoZoosanitario> {
        override fun createFromParcel(parcel: Parcel): WrapperConfirmacaoZoosanitario {
            return WrapperConfirmacaoZoosanitario(
                    animal = parcel.readSerializable() as Animal?,
                    itens = ArrayList<WrapperItemConfirmacaoZoosanitario>().apply {
                        // The written count decides how many items are read, so zero yields an
                        // empty list; each item's read must consume exactly what its writeToParcel
                        // wrote or later items misalign.
                        val size= parcel.readInt()
                        repeat(size){
                            add(WrapperItemConfirmacaoZoosanitario.CREATOR.createFromParcel(parcel))
                        }
                    }
            )
        }

        override fun newArray(size: Int): Array<WrapperConfirmacaoZoosanitario?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(animal)
        dest.writeInt(itens.size)
        itens.forEach{item ->
            item.writeToParcel(dest, flags)
        }
    }
}
