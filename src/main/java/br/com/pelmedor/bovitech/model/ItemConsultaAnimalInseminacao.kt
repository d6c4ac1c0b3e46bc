package br.com.pelmedor.bovitech.model

import android.os.Parcel
import android.os.Parcelable

import br.com.pelmedor.bovitech.util.BioxDateUtils

import java.util.Date

/**
 * Descreve algumas informações sobre uma inseminação, tal como exibido genericamente em listagens.
 */

class ItemConsultaAnimalInseminacao(
        val inseminacaoID: Long,
        val dataInseminacao: Date,
        val touroNome: String
) : Parcelable {

    /**
     * Retorna a descrição de [dataInseminacao] associada a um [Animal] nessa inseminação. Este valor
     * não pode ser nulo, pois trata-se de um dado obrigatório para uma inseminação.
     * @return a data no formato de [String] ou uma mensagem padrão, caso o campo não esteja preenchido.
     */
    fun getDataInseminacaoFormatted() = dataInseminacao?.let { BioxDateUtils.dateToDayMonthYearDateString(it) } ?: "não divulgado"

    override fun describeContents(): Int = 0

    /**
     * Fields are written in the order id, date, bull name. createFromParcel reads them in the same
     * order, so a change here must be mirrored there.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        with(parcel) {
            writeLong(inseminacaoID)
            writeSerializable(dataInseminacao)
            writeString(touroNome)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ItemConsultaAnimalInseminacao> =
                object : Parcelable.Creator<ItemConsultaAnimalInseminacao> {
                    // touroNome is non-null, so the non-null assertion on the read string holds
                    // for any parcel written by writeToParcel.
                    override fun createFromParcel(`in`: Parcel): ItemConsultaAnimalInseminacao {
                        return with(`in`) {
                            ItemConsultaAnimalInseminacao(
                                    readLong(),
                                    readSerializable() as Date,
                                    readString()!!
                            )
                        }
                    }

                    // The array slots start null.
                    override fun newArray(size: Int): Array<ItemConsultaAnimalInseminacao?> {
                        return arrayOfNulls(size)
                    }
                }
    }
}
