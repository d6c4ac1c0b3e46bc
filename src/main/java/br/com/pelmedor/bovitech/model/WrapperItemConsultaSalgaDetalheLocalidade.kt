/*
 * Holds one application record, builds labelled display strings from its constructor values, and
 * lets Android carry it between components through a Parcel. An empty dataFechamento marks the
 * application as still open, and two formatters check it. writeToParcel and
 * Creator.createFromParcel must handle fields in exactly the same order, with the product list
 * sent as a count followed by each item.
 */
package br.com.pelmedor.bovitech.model

import android.os.Parcel
import android.os.Parcelable
import br.com.pelmedor.bovitech.domain.Produto
import br.com.pelmedor.bovitech.util.BioxTextUtils

data class WrapperItemConsultaSalgaDetalheLocalidade(
    val idAplicacao: Long,
    val nomeProduto: String,
    val dataAplicacao: String,
    val quantidadeAplicada: Double,
    val consumo: Double,
    val usuarioInclusao: String,
    val dataFechamento: String,
    val quantidadeAnimais: Int,
    val pesoMedioAnimais: Double,
    val produtos: List<Produto>
) : Parcelable {

    // metodo que retorna formatado o nome do produto
    fun getProdutoFormatado(): String {
        return "Produto: $nomeProduto"
    }

    // metodo que retorna formatado a data de aplicacao
    fun getAplicacaoFormatado(): String {
        return "Aplicação: $dataAplicacao"
    }

    // metodo que retorna formatado a quantidade aplicada
    fun getQuantidadeAplicacaoFormatado(): String {
        return "Qtde: $quantidadeAplicada kg"
    }

    // metodo que retorna formatado a data de fechamento
    fun getDataFechamentoFormatado(): String {
        return if (dataFechamento.isEmpty()) {
            "em andamento..."
        } else {
            dataFechamento
        }
    }

    // metodo que retorna formatado a quantidade de animais
    fun getQuantidadeAnimaisFormatado(): String {
        return "Nº animais: $quantidadeAnimais"
    }

    // metodo que retorna formatado o consumo
    fun getConsumoFormatado(): String {
        // Consumption is shown only once a closing date exists, using the same emptiness test as
        // getDataFechamentoFormatado, so the two labels change together.
        return if (dataFechamento.isEmpty()) {
            "em andamento..."
        } else {
            BioxTextUtils.decimalFormatter3(consumo) + " kg/cab/dia"
        }
    }

    // metodo que retorna formatado o peso medio animais
    fun getPesoMedioFormatado(): String {
        return "Peso médio: " + BioxTextUtils.decimalFormatter(pesoMedioAnimais) + " kg"
    }

    // metodo que retorna formatado o usuario
    fun getUsuarioFormatado(): String {
        return "Usuário: $usuarioInclusao"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(idAplicacao)
        parcel.writeString(nomeProduto)
        parcel.writeString(dataAplicacao)
        parcel.writeDouble(quantidadeAplicada)
        parcel.writeDouble(consumo)
        parcel.writeString(usuarioInclusao)
        parcel.writeString(dataFechamento)
        parcel.writeInt(quantidadeAnimais)
        parcel.writeDouble(pesoMedioAnimais)
        // The size goes first so the reader knows how many items follow; an empty list writes 0
        // and nothing after it.
        parcel.writeInt(produtos.size)
        for (p in produtos) {
            // Each Produto is written with Java serialization rather than as a Parcelable.
            parcel.writeSerializable(p)
        }
    }

    override fun describeContents(): Int {
        // Returning 0 declares no special contents such as file descriptors.
        return 0
    }

    class Creator : Parcelable.Creator<WrapperItemConsultaSalgaDetalheLocalidade> {
        override fun createFromParcel(parcel: Parcel): WrapperItemConsultaSalgaDetalheLocalidade {
            // Arguments are read in the order writeToParcel wrote them; the !! make a null string
            // fail here with NullPointerException.
            return WrapperItemConsultaSalgaDetalheLocalidade(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readDouble(),
                mutableListOf<Produto>().apply {
                    // The count is read once, right after pesoMedioAnimais, which matches where
                    // writeToParcel put it.
                    for (i in 0 until parcel.readInt()) {
                        add(parcel.readSerializable() as Produto)
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<WrapperItemConsultaSalgaDetalheLocalidade?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WrapperItemConsultaSalgaDetalheLocalidade> = Creator()
    }
}
