/*
 * Groups supplementation detail items under a title with a consumption figure, and both can be
 * changed after creation so that a screen can refresh in place. The title comes from a locality's
 * display name or from the product names joined together, and the item list always starts empty.
 * The Parcel holds title, consumption and items in that order, and the private Parcel constructor
 * reads them back in the same order.
 */
package br.com.pelmedor.bovitech.model

import android.os.Parcel
import android.os.Parcelable

import br.com.pelmedor.bovitech.domain.Localidade
import br.com.pelmedor.bovitech.domain.Produto
import br.com.pelmedor.bovitech.util.KParcelable

import java.util.ArrayList

class WrapperConsultaSuplementacaoDetalhe(
        val title: String,
        var consumo: Double,
        val itens: MutableList<WrapperConsultaSuplementacaoDetalheItem>
) : KParcelable {

    constructor(localidade: Localidade, consumo: Double = 0.0) : this(
            localidade.nameToDisplay,
            consumo,
            ArrayList<WrapperConsultaSuplementacaoDetalheItem>()
    )

    constructor(produtos: List<Produto>, consumo: Double = 0.0) : this(
            produtos.joinToString(", ") { it.nome },
            consumo,
            ArrayList<WrapperConsultaSuplementacaoDetalheItem>()
    )

    private constructor(p: Parcel) : this(
            p.readString().orEmpty(),
            p.readDouble(),
            ArrayList<WrapperConsultaSuplementacaoDetalheItem>().apply {
                // readList fills the new list and uses this class's classloader to rebuild the
                // items; the cast lets the typed list take the untyped reads.
                p.readList(this as MutableList<Any?>, WrapperConsultaSuplementacaoDetalhe::class.java.classLoader)
            }
    )

    fun updateConsumo(newConsumo: Double) {
        consumo = newConsumo
    }

    /**
     * Replaces the contents in place instead of swapping the list, so anyone holding the itens
     * reference sees the new elements.
     */
    fun updateElements(newElements: List<WrapperConsultaSuplementacaoDetalheItem>) {
        itens.clear()
        itens.addAll(newElements)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeDouble(consumo)
        dest.writeList(itens as List<Any?>)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WrapperConsultaSuplementacaoDetalhe> =
                object : Parcelable.Creator<WrapperConsultaSuplementacaoDetalhe> {
                    override fun newArray(size: Int): Array<WrapperConsultaSuplementacaoDetalhe?> = arrayOfNulls(size)
                    override fun createFromParcel(source: Parcel): WrapperConsultaSuplementacaoDetalhe = WrapperConsultaSuplementacaoDetalhe(source)
                }
    }
}
