/*
 * Carries an ItemManejoCurral and an optional list of ZoosanitarioManejoCurral between Android
 * components as a Parcelable. Both kinds of object are written with writeSerializable. A flag int
 * keeps a null list distinct from an empty one. Creator reads everything back in exactly the order
 * writeToParcel wrote it.
 */
package br.com.pelmedor.bovitech.model

import android.os.Parcel
import android.os.Parcelable

import br.com.pelmedor.bovitech.domain.ItemManejoCurral
import br.com.pelmedor.bovitech.domain.ZoosanitarioManejoCurral

import java.util.ArrayList

data class WrapperAdicionarItemManejoCurral(
    val itemManejoCurral: ItemManejoCurral,
    val zoosanitarios: ArrayList<ZoosanitarioManejoCurral>?) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // writeSerializable accepts only Serializable values, so ItemManejoCurral must remain
        // Serializable.
        out.writeSerializable(itemManejoCurral)

        // A null list writes the flag 0 and nothing more. An empty list writes 1 and then a size
        // of 0, so it comes back empty rather than null.
        if (zoosanitarios == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(zoosanitarios.size)
            zoosanitarios.forEach { zoosanitario ->
                out.writeSerializable(zoosanitario)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WrapperAdicionarItemManejoCurral> = Creator()
    }

    class Creator: Parcelable.Creator<WrapperAdicionarItemManejoCurral> {
        override fun createFromParcel(parcel: Parcel): WrapperAdicionarItemManejoCurral {
            val itemManejoCurral = parcel.readSerializable() as ItemManejoCurral

            var itZoosanitarios: ArrayList<ZoosanitarioManejoCurral>? = null
            // A nonzero flag is followed by the count and then that many items. A flag of 0 leaves
            // the list null, which mirrors writeToParcel.
            if (parcel.readInt() != 0) {
                val tam = parcel.readInt()
                // The list is presized to the count read from the parcel; with a count of 0 the
                // loop runs zero times.
                itZoosanitarios = ArrayList(tam)
                for (i in 0 until tam) {
                    val zoosanitario = parcel.readSerializable() as ZoosanitarioManejoCurral
                    itZoosanitarios.add(zoosanitario)
                }
            }

            return WrapperAdicionarItemManejoCurral(itemManejoCurral, itZoosanitarios)
        }

        override fun newArray(size: Int): Array<WrapperAdicionarItemManejoCurral?> {
            return arrayOfNulls(size)
        }
    }
}
