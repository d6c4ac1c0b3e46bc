/*
 * Extends a reproductive query item with one protocol's data plus a chave that selects a
 * synchronization-count label. The base item's animal fields go to the superclass, and the base
 * itself is kept for parceling. Items are grouped by that label, and the date shown is the
 * protocol start. The parcel holds the base first, then the protocol fields, and ends with chave;
 * CREATOR reads them back in exactly that order, so both sides must change together.
 */
package br.com.pelmedor.bovitech.model

import android.os.Parcel
import android.os.Parcelable
import br.com.pelmedor.bovitech.domain.type.EstadoAplicacaoProtocolo
import br.com.pelmedor.bovitech.domain.type.StatusAplicacaoProtocolo
import br.com.pelmedor.bovitech.util.BioxDateUtils
import java.util.Date

class ItemConsultaReprodutivoProtocoloRessincronizacoes(private val base: ItemConsultaReprodutivo,
                                                        val protocoloID: Long,
                                                        val protocoloNome: String,
                                                        val dataInicio: Date,
                                                        val dataFim: Date?,
                                                        val estado: EstadoAplicacaoProtocolo,
                                                        val status: StatusAplicacaoProtocolo,
                                                        val ultimoManejo: String,
                                                        val chave: Int)
    : ItemConsultaReprodutivo(base.animalID, base.numeroSisbov, base.descricaoRaca,
        base.descricaoSexo, base.idadeEmMeses, base.peso) {

    override val itemType: TypeItemConsultaReprodutivo get() = TypeItemConsultaReprodutivo.PROTOCOLO_REPRODUTIVO_RESSINCRONIZACOES

    /**
     * Worked case: chave 2 gives "2 Sincronizações". Zero, negative values and values above four
     * give an empty label, which puts all such items into one unnamed group.
     */
    override val groupKey: String get() {
        // chave 4 groups every count above three
        return when(chave) {
            1 -> "1 Sincronização"
            2 -> "2 Sincronizações"
            3 -> "3 Sincronizações"
            4 -> "+3 Sincronizações"
            else -> ""
        }
    }

    fun getDataProtocoloFormatted(): String {
        // Formats dataInicio, which is declared non-null, so the fallback text appears only when
        // the formatter itself returns null.
        return dataInicio?.let { BioxDateUtils.dateToDayMonthYearDateString(it) } ?: "não divulgado"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(base, flags)
        parcel.writeLong(protocoloID)
        parcel.writeString(protocoloNome)
        parcel.writeSerializable(dataInicio)
        parcel.writeSerializable(dataFim)
        parcel.writeString(estado.name)
        parcel.writeString(status.name)
        parcel.writeString(ultimoManejo)
        parcel.writeInt(chave)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ItemConsultaReprodutivoProtocoloRessincronizacoes> = object : Parcelable.Creator<ItemConsultaReprodutivoProtocoloRessincronizacoes> {
            override fun createFromParcel(source: Parcel): ItemConsultaReprodutivoProtocoloRessincronizacoes {
                // The base is read with a typed call and a non-null assertion, so a parcel without
                // a base throws here.
                val base: ItemConsultaReprodutivo = source.readParcelable(ItemConsultaReprodutivoProtocoloRessincronizacoes::class.java.classLoader)!!
                return ItemConsultaReprodutivoProtocoloRessincronizacoes(
                        base,
                        source.readLong(),
                        source.readString()!!,
                        source.readSerializable() as Date,
                        source.readSerializable() as Date?,
                        EstadoAplicacaoProtocolo.valueOf(source.readString()!!),
                        StatusAplicacaoProtocolo.valueOf(source.readString()!!),
                        source.readString()!!,
                        source.readInt())
            }

            override fun newArray(size: Int): Array<ItemConsultaReprodutivoProtocoloRessincronizacoes?> = arrayOfNulls(size)
        }
    }
}
