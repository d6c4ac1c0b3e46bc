/*
 * Holds a Localidade's id and name together with its sector name, plus an order value, for display
 * and for passing through a Parcel. The companion defines INVALID_ID for placeholder items, and
 * getDisplayName uses it to leave out the sector.
 */
package br.com.pelmedor.bovitech.model

import android.os.Parcel
import android.os.Parcelable
import br.com.pelmedor.bovitech.domain.Localidade

data class WrapperLocalidade(
        val order:Int,
        val localidadeId:Long,
        val nomeLocalidade:String,
        val nomeSetor:String): Parcelable{

    /**
     * Always starts with order 0. The id, the name, the sector and the sector's name are forced
     * with !!, so any null throws.
     */
    constructor(localidade:Localidade):this(
            ORDER_ZERO,
            localidade.id!!,
            localidade.nome!!,
            localidade.setorFazenda!!.nome!!,
    )

    /**
     * For example, nomeLocalidade "A" and nomeSetor "B" give "A - B", while an item with id -1
     * gives just "A".
     */
    fun getDisplayName():String{
        // remove the Setor da Fazenda if it's a dummy item
        return if(localidadeId == INVALID_ID){
            "${nomeLocalidade}"
        }else{
            "${nomeLocalidade} - ${nomeSetor}"
        }
    }

    /**
     * createFromParcel reads these fields back in this exact order: int, long, string, string.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(order)
        dest.writeLong(localidadeId)
        dest.writeString(nomeLocalidade)
        dest.writeString(nomeSetor)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR:Parcelable.Creator<WrapperLocalidade>{
        const val INVALID_ID = -1L
        const val ORDER_ZERO = 0

        override fun createFromParcel(parcel: Parcel): WrapperLocalidade {
            return WrapperLocalidade(
                    parcel.readInt(),
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<WrapperLocalidade?> {
            return arrayOfNulls(size)
        }

        /**
         * The placeholder uses INVALID_ID and an empty sector name, so its display name is the
         * given nome alone.
         */
        fun getDummyItem(nome:String)=WrapperLocalidade(ORDER_ZERO, INVALID_ID, nome,"")
    }
}
