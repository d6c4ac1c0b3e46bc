/*
 * Wraps a base reproductive-query item with the application of a reproductive protocol to the
 * animal, and presents it as a PROTOCOLO_REPRODUTIVO item. The protocol data covers the id and
 * name, start and end dates, state and status, the last handling and its date, and a failure text.
 * These fields are public vals, so callers read them directly. The group is derived from state and
 * status together, and the last-handling date is formatted with a fallback. The parcel carries the
 * base first, then the nine protocol fields in constructor order.
 */
package br.com.pelmedor.bovitech.model

import android.os.Parcel
import android.os.Parcelable

import br.com.pelmedor.bovitech.domain.type.EstadoAplicacaoProtocolo
import br.com.pelmedor.bovitech.domain.type.StatusAplicacaoProtocolo
import br.com.pelmedor.bovitech.util.BioxDateUtils
import br.com.pelmedor.bovitech.util.BioxTextUtils

import java.util.Date

class ItemConsultaReprodutivoProtocolo(private val base: ItemConsultaReprodutivo,
                                       val protocoloID: Long,
                                       val protocoloNome: String,
                                       val dataInicio: Date,
                                       val dataFim: Date?,
                                       val estado: EstadoAplicacaoProtocolo,
                                       val status: StatusAplicacaoProtocolo,
                                       val ultimoManejo: String,
                                       val dataUltimoManejo: Date?,
                                       val falha: String)
    : ItemConsultaReprodutivo(
        base.animalID,
        base.numeroSisbov,
        base.descricaoRaca,
        base.descricaoSexo,
        base.idadeEmMeses,
        base.peso), Parcelable {

    override val itemType: TypeItemConsultaReprodutivo get() {
        return TypeItemConsultaReprodutivo.PROTOCOLO_REPRODUTIVO
    }

    /**
     * The checks run in order. Any INICIADO protocol is "Protocolo em aberto", whatever its
     * status. A protocol in another state with NAO_CONFORME status is "Protocolo com falhas".
     * Every other combination is "Protocolo concluídos".
     */
    override val groupKey: String get() {
        return if (estado == EstadoAplicacaoProtocolo.INICIADO) {
            "Protocolo em aberto"
        } else if (estado != EstadoAplicacaoProtocolo.INICIADO && status == StatusAplicacaoProtocolo.NAO_CONFORME) {
            "Protocolo com falhas"
        } else {
            "Protocolo concluídos"
        }
    }

    /**
     * Formats dataUltimoManejo, not dataInicio or dataFim; a null date gives "não divulgado".
     */
    val dataProtocoloFormatted: String
        get() {
            val data = dataUltimoManejo
            return data?.let {
                BioxDateUtils.dateToDayMonthYearDateString(it)
            } ?: "não divulgado"
        }

    /**
     * True when BioxTextUtils.isNullOrEmpty judges the failure text empty.
     */
    val isFalhaNullOrEmpty: Boolean
        get() = BioxTextUtils.isNullOrEmpty(falha)

    /**
     * Writes ten values: the base parcelable, then the protocol fields in constructor order, with
     * enums written by name and dates as Serializable.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(base, flags)
        parcel.writeLong(protocoloID)
        parcel.writeString(protocoloNome)
        parcel.writeSerializable(dataInicio)
        parcel.writeSerializable(dataFim)
        parcel.writeString(estado.name)
        parcel.writeString(status.name)
        parcel.writeString(ultimoManejo)
        parcel.writeSerializable(dataUltimoManejo)
        parcel.writeString(falha)
    }

    class Creator : Parcelable.Creator<ItemConsultaReprodutivoProtocolo> {
        /**
         * Mirrors writeToParcel read for read. dataInicio is cast to a non-null Date, while
         * dataFim and dataUltimoManejo stay nullable. estado and status are rebuilt from their
         * names with valueOf.
         */
        override fun createFromParcel(parcel: Parcel) = ItemConsultaReprodutivoProtocolo(
                parcel.readParcelable(ItemConsultaReprodutivoProtocolo::class.java.classLoader),
                parcel.readLong(),
                parcel.readString(),
                parcel.readSerializable() as Date,
                parcel.readSerializable() as Date?,
                EstadoAplicacaoProtocolo.valueOf(parcel.readString()),
                StatusAplicacaoProtocolo.valueOf(parcel.readString()),
                parcel.readString(),
                parcel.readSerializable() as Date?,
                parcel.readString())

        override fun newArray(size: Int): Array<ItemConsultaReprodutivoProtocolo?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ItemConsultaReprodutivoProtocolo> = Creator()
    }

}
