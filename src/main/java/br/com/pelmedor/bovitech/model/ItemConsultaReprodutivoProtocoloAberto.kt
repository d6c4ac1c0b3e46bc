/*
 * Extends a reproductive query item with the data of one open protocol. The animal fields come
 * from a base item and are passed to the superclass constructor, and the base itself is kept for
 * parceling. Items are grouped by the description of their last handling step, and the date shown
 * is the date of that step. writeToParcel and CREATOR are a pair: the base goes first, then the
 * protocol fields in a fixed order, so both must change together or every later read is
 * misaligned.
 */
package br.com.pelmedor.bovitech.model

import android.os.Parcel
import android.os.Parcelable
import br.com.pelmedor.bovitech.domain.type.DiaManejoProtocolo
import br.com.pelmedor.bovitech.domain.type.EstadoAplicacaoProtocolo
import br.com.pelmedor.bovitech.domain.type.StatusAplicacaoProtocolo
import br.com.pelmedor.bovitech.util.BioxDateUtils
import java.util.Date

class ItemConsultaReprodutivoProtocoloAberto(private val base: ItemConsultaReprodutivo,
                                             val protocoloID: Long,
                                             val protocoloNome: String,
                                             val dataInicio: Date,
                                             val dataFim: Date?,
                                             val estado: EstadoAplicacaoProtocolo,
                                             val status: StatusAplicacaoProtocolo,
                                             val ultimoManejo: String,
                                             val dataUltimoManejo: Date?)
    : ItemConsultaReprodutivo(base.animalID, base.numeroSisbov, base.descricaoRaca,
        base.descricaoSexo, base.idadeEmMeses, base.peso) {

    override val itemType: TypeItemConsultaReprodutivo get() = TypeItemConsultaReprodutivo.PROTOCOLO_REPRODUTIVO_ABERTO
    /**
     * The group label is built from the description DiaManejoProtocolo returns for ultimoManejo,
     * so items that share a last handling step fall into one group.
     */
    override val groupKey: String get() = "Manejo ${DiaManejoProtocolo.getDescription(ultimoManejo)}"

    fun getDataProtocoloFormatted(): String {
        // Shows the last handling date, not dataInicio; when dataUltimoManejo is null or the
        // formatter yields null, the fixed Portuguese text is returned.
        return BioxDateUtils.dateToDayMonthYearDateString(dataUltimoManejo) ?: "não divulgado"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(base, flags)
        parcel.writeLong(protocoloID)
        parcel.writeString(protocoloNome)
        parcel.writeSerializable(dataInicio)
        parcel.writeSerializable(dataFim)
        // Enums are written by name and rebuilt with valueOf, so renaming a constant breaks
        // reading a parcel that holds the old name.
        parcel.writeString(estado.name)
        parcel.writeString(status.name)
        parcel.writeString(ultimoManejo)
        parcel.writeSerializable(dataUltimoManejo)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ItemConsultaReprodutivoProtocoloAberto> = object : Parcelable.Creator<ItemConsultaReprodutivoProtocoloAberto> {
            override fun createFromParcel(source: Parcel): ItemConsultaReprodutivoProtocoloAberto {
                // The base is read as a plain Parcelable and then cast, so a parcel with no base
                // fails at this cast.
                val base = source.readParcelable<Parcelable>(ItemConsultaReprodutivoProtocoloAberto::class.java.classLoader) as ItemConsultaReprodutivo
                return ItemConsultaReprodutivoProtocoloAberto(
                        base,
                        source.readLong(),
                        source.readString()!!,
                        source.readSerializable() as Date,
                        source.readSerializable() as Date?,
                        EstadoAplicacaoProtocolo.valueOf(source.readString()!!),
                        StatusAplicacaoProtocolo.valueOf(source.readString()!!),
                        source.readString()!!,
                        source.readSerializable() as Date?)
            }

            override fun newArray(size: Int): Array<ItemConsultaReprodutivoProtocoloAberto?> = arrayOfNulls(size)
        }
    }
}
