/*
 * Wraps a base query item with a gestation outcome: its stage, months of gestation and an optional
 * date. groupKey turns the stage into a plural label, so items group by outcome, and the getters
 * build display text for the months and the date. The parcel layout is base, stage enum name,
 * months, date, and the creator reads them in that exact order.
 */
package br.com.pelmedor.bovitech.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.domain.type.EstagioGestacao
import br.com.pelmedor.bovitech.util.BioxDateUtils
import br.com.pelmedor.bovitech.util.BioxTextUtils

import java.util.Date

class ItemConsultaReprodutivoMatrizGestacao(
    private val base: ItemConsultaReprodutivo,
    val estagioGestacao: EstagioGestacao,
    val mesesGestacao: Int,
    val dataGestacao: Date?
) : ItemConsultaReprodutivo(
    base.animalID,
    base.numeroSisbov,
    base.descricaoRaca,
    base.descricaoSexo,
    base.idadeEmMeses,
    base.peso
), Parcelable {

    override val itemType: TypeItemConsultaReprodutivo
        get() = TypeItemConsultaReprodutivo.MATRIZ_GESTACAO

    override val groupKey: String
        get() = when (estagioGestacao) {
            EstagioGestacao.PARIU -> { "paridas" }
            EstagioGestacao.ABORTADO -> { "abortadas" }
            EstagioGestacao.PRENHE -> { "prenhes" }
            EstagioGestacao.REABSORVIDO -> { "reabsorvidas" }
            EstagioGestacao.FALHA_DIAGNOSTICO -> { "falha no dianóstico" }
            EstagioGestacao.FALHA_CONCEPCAO -> { "falha de concepção" }
        }

    /**
     * Passes the idade_animal plurals resource, the idade_animal_zero string and the month count
     * to BioxTextUtils, which picks the text. The Context is needed only for its resources.
     */
    fun getMesesGestacaoFormatted(context: Context): String = BioxTextUtils.getQuantityStringZero(
        context.resources,
        R.plurals.idade_animal,
        R.string.idade_animal_zero,
        this.mesesGestacao
    )

    /**
     * A null date, or a null from the date utility, yields "não divulgado".
     */
    fun getDataDiagnosticoFormatted() = dataGestacao?.let {
        BioxDateUtils.dateToDayMonthYearDateString(it)
    } ?: "não divulgado"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(base, flags)
        parcel.writeString(estagioGestacao.name)
        parcel.writeInt(mesesGestacao)
        parcel.writeSerializable(dataGestacao)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ItemConsultaReprodutivoMatrizGestacao> {
        override fun createFromParcel(parcel: Parcel): ItemConsultaReprodutivoMatrizGestacao {
            return ItemConsultaReprodutivoMatrizGestacao(
                parcel.readParcelable(ItemConsultaReprodutivoMatrizGestacao::class.java.getClassLoader()),
                EstagioGestacao.valueOf(parcel.readString()),
                parcel.readInt(),
                parcel.readSerializable() as Date?
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<ItemConsultaReprodutivoMatrizGestacao?>(size)
    }
}
