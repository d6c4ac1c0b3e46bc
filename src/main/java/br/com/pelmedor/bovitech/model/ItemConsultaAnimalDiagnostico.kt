/*
 * Carries one reproductive diagnosis for list display and passes it between Android components
 * through Parcelable. Formatting methods turn the date, gestation months and state into display
 * strings. writeToParcel and CREATOR must keep the same field order: id, date, gestation time,
 * then the state's name.
 */
package br.com.pelmedor.bovitech.model

import android.os.Parcel
import android.os.Parcelable

import br.com.pelmedor.bovitech.domain.type.EstadoDiagnosticoReprodutivo
import br.com.pelmedor.bovitech.util.BioxDateUtils

import java.util.Date

/**
 * Descreve algumas informações sobre um diagnóstico reprodutivo, tal como exibido genericamente em listagens.
 */
class ItemConsultaAnimalDiagnostico(
        val itemDiagnosticoID: Long,
        val dataDiagnostico: Date,
        val tempoGestacao: Int,
        val estado: EstadoDiagnosticoReprodutivo
) : Parcelable {
    /**
     * Falls back to a fixed placeholder when the date utility returns null.
     */
    fun getDataDiagnosticoFormatado() = BioxDateUtils.dateToDayMonthYearDateString(dataDiagnostico) ?: "não divulgado"

    /**
     * Retorna a descrição de [tempoGestacao] em meses associado a um [Animal] nesse diagnóstico.
     */
    fun getTempoGestacaoFormatado() = if (tempoGestacao <= 0) "Tempo: NC" else  "Tempo: $tempoGestacao ${if (tempoGestacao == 1) "mês" else "meses"}"

    /**
     * Retorna a descrição de [EstadoDiagnosticoReprodutivo] associado a um [Animal] nesse diagnóstico.
     */
    fun getEstadoFormatado(): String = estado.descricao

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, i: Int) {
        with(parcel) {
            writeLong(itemDiagnosticoID)
            // The Date is written as a Serializable, which is why the reader casts
            // readSerializable back to Date.
            writeSerializable(dataDiagnostico)
            writeInt(tempoGestacao)
            // The enum is stored by name, so createFromParcel recovers it with valueOf. Renaming a
            // constant breaks parcels written with the old name, because valueOf throws on an
            // unknown name.
            writeString(estado.name)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ItemConsultaAnimalDiagnostico> =
                object : Parcelable.Creator<ItemConsultaAnimalDiagnostico> {
                    override fun createFromParcel(`in`: Parcel): ItemConsultaAnimalDiagnostico {
                        return with(`in`) {
                            // Reads in exactly the order writeToParcel wrote: long, serializable
                            // date, int, string. Any change to one side misaligns every later
                            // field.
                            ItemConsultaAnimalDiagnostico(
                                    readLong(),
                                    readSerializable() as Date,
                                    readInt(),
                                    EstadoDiagnosticoReprodutivo.valueOf(readString()!!)
                            )
                        }
                    }

                    // Returns a null-filled array of the requested size for the Parcelable
                    // framework to fill.
                    override fun newArray(size: Int): Array<ItemConsultaAnimalDiagnostico?> {
                        return arrayOfNulls(size)
                    }
                }
    }
}
