/*
 * Carries a product's display fields, list position and stock flag between Android components as a
 * Parcelable, built from a Produto, from placeholder defaults or from a Parcel. writeToParcel and
 * the private Parcel constructor must handle the fields in the same order for a round trip to give
 * back equal values.
 */
package br.com.pelmedor.bovitech.model

import android.os.Parcel
import android.os.Parcelable
import br.com.pelmedor.bovitech.domain.Produto
import br.com.pelmedor.bovitech.domain.type.UnidadeMedida

data class WrapperProduto @JvmOverloads constructor(
        val order: Int = ORDER_ZERO,
        val produtoID: Long = FAKE_ID,
        val nomeProduto: String = FAKE_NOME_PRODUTO,
        val nomeFabricante: String = FAKE_NOME_FABRICANTE,
        val volumeEmbalagem: Double = FAKE_VOLUME_EMBALAGEM,
        val unidadeMedida: UnidadeMedida = FAKE_UNIDADE_MEDIDA,
        @get:JvmName("temSaldo") val temSaldo: Boolean = true) : Parcelable {

    companion object {
        const val FAKE_ID = -1L
        const val FAKE_NOME_PRODUTO = "produto"
        const val FAKE_NOME_FABRICANTE = "fabricante"
        const val FAKE_VOLUME_EMBALAGEM = 50.0
        const val ORDER_ZERO = 0
        val FAKE_UNIDADE_MEDIDA = UnidadeMedida.KG

        @JvmField
        val CREATOR: Parcelable.Creator<WrapperProduto> = object : Parcelable.Creator<WrapperProduto> {
            override fun createFromParcel(source: Parcel) = WrapperProduto(source)
            override fun newArray(size: Int) = arrayOfNulls<WrapperProduto>(size)
        }
    }

    /**
     * With the defaults this gives "50.0", a space, then the KG unit's abreviacao.
     */
    val volumeEmbalagemFormatted: String
        get() = "$volumeEmbalagem ${unidadeMedida.abreviacao}"

    //constructors
    constructor(produto: Produto, temSaldo: Boolean) : this(produtoID = produto.id,
            nomeProduto = produto.nome,
            nomeFabricante = produto.fabricante.nome,
            volumeEmbalagem = produto.volumeEmbalagem,
            unidadeMedida = produto.unidadeMedida,
            temSaldo = temSaldo)

    //Parcel
    private constructor(source: Parcel) : this(order = source.readInt(),
            produtoID = source.readLong(),
            nomeProduto = source.readString(),
            nomeFabricante = source.readString(),
            volumeEmbalagem = source.readDouble(),
            unidadeMedida = UnidadeMedida.valueOf(source.readString()),
            temSaldo = source.readInt() != 0)

    override fun describeContents() = 0

    /**
     * Order is int, long, two strings, double, enum name, then the flag as 1 or 0;
     * UnidadeMedida.valueOf in the reading constructor throws if the name matches no constant.
     */
    override fun writeToParcel(destination: Parcel, flags: Int) {
        destination.writeInt(order)
        destination.writeLong(produtoID)
        destination.writeString(nomeProduto)
        destination.writeString(nomeFabricante)
        destination.writeDouble(volumeEmbalagem)
        destination.writeString(unidadeMedida.name)
        destination.writeInt((if (temSaldo) 1 else 0))
    }
}
