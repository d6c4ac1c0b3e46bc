/*
 * Parcels matrizId with an optional TipoAvaliacaoGinecologica and an optional list of
 * WrapperAlteracaoGinecologica, built from a management item plus the list of ginecological change
 * items. The secondary constructor keeps only the changes whose matriz id matches the item's
 * animal id. Each nullable field gets a 0/1 presence flag. The list also writes its size and then
 * each element's own parcel data, and createFromParcel reads all of it back in that same sequence.
 */
package br.com.pelmedor.bovitech.model

import android.os.Parcel
import android.os.Parcelable

import br.com.pelmedor.bovitech.domain.ItemAlteracaoGinecologicaManejoControleReprodutivo
import br.com.pelmedor.bovitech.domain.ItemManejoControleReprodutivo
import br.com.pelmedor.bovitech.domain.type.TipoAvaliacaoGinecologica

class WrapperAvaliacaoGinecologica(
    val matrizId: Long,
    val avaliacao: TipoAvaliacaoGinecologica?,
    val alteracoes: List<WrapperAlteracaoGinecologica>?
) : Parcelable {

    /**
     * Requires a non-null animal id. The helper sits in the companion so it can be called before
     * the instance exists.
     */
    constructor(itemManejo: ItemManejoControleReprodutivo,
                itensAlteracaoGinecologica: List<ItemAlteracaoGinecologicaManejoControleReprodutivo>)
            : this(itemManejo.animal.id!!, itemManejo.tipoAvaliacaoGinecologica, alteracoesDe(itemManejo, itensAlteracaoGinecologica))

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(matrizId)
        avaliacao?.let {
            dest.writeInt(1)
            dest.writeString(it.name)
        } ?: dest.writeInt(0)

        // Two changes write 1, 2 and then both elements. A null list writes only 0, while an empty
        // list writes 1, 0.
        alteracoes?.let { list ->
            dest.writeInt(1)
            dest.writeInt(list.size)
            for (alteracao in list) {
                alteracao.writeToParcel(dest, flags)
            }
        } ?: dest.writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<WrapperAvaliacaoGinecologica> {
        override fun createFromParcel(parcel: Parcel): WrapperAvaliacaoGinecologica {
            /* Id da Matriz tem que ter */
            val matrizId = parcel.readLong()

            val avaliacao = if (parcel.readInt() == 0) null else TipoAvaliacaoGinecologica.valueOf(parcel.readString())

            val alteracoes = if (parcel.readInt() == 0) null
            else {
                // This size decides how many elements CREATOR decodes, so it must match the count
                // writeToParcel wrote.
                val size = parcel.readInt()
                val list = ArrayList<WrapperAlteracaoGinecologica>(size)
                for (i in 0 until size) {
                    list.add(WrapperAlteracaoGinecologica.CREATOR.createFromParcel(parcel))
                }
                list
            }

            return WrapperAvaliacaoGinecologica(matrizId, avaliacao, alteracoes)
        }

        override fun newArray(size: Int): Array<WrapperAvaliacaoGinecologica?> {
            return arrayOfNulls(size)
        }

        private fun alteracoesDe(matriz: ItemManejoControleReprodutivo,
                         itensAlteracao: List<ItemAlteracaoGinecologicaManejoControleReprodutivo>)
            : List<WrapperAlteracaoGinecologica> {

            // Ids are compared by equality, so items for other matrices are dropped. No match
            // gives an empty list, never null.
            val alteracoesDaMatriz = itensAlteracao.filter { it.matriz.id == matriz.animal.id }
            val result = ArrayList<WrapperAlteracaoGinecologica>(alteracoesDaMatriz.size)
            for (alteracao in alteracoesDaMatriz) {
                result.add(
                    WrapperAlteracaoGinecologica(
                        alteracao.alteracaoGinecologica,
                        alteracao.descricaoAlteracao
                    )
                )
            }
            return result
        }
    }
}
