/*
 * Wraps a base query item with a pregnancy diagnosis: its date, its state and an optional discard
 * cause. Items group by the diagnosis state's enum name, and the two getters give display text for
 * the date and the cause. The parcel layout is base, date, a presence flag plus cause name, then
 * state name. The creator reads the fields in that exact order.
 */
package br.com.pelmedor.bovitech.model

import android.os.Parcel
import android.os.Parcelable

import br.com.pelmedor.bovitech.domain.type.CausaDescarte
import br.com.pelmedor.bovitech.domain.type.EstadoDiagnosticoReprodutivo
import br.com.pelmedor.bovitech.util.BioxDateUtils

import java.util.Date

class ItemConsultaReprodutivoDiagnosticoGestacao(
    private val base: ItemConsultaReprodutivo,
    private val dataDiagnostico: Date,
    private val causaDescarte: CausaDescarte?,
    private val estadoDiagnostico: EstadoDiagnosticoReprodutivo
) : ItemConsultaReprodutivo(
    base.animalID,
    base.numeroSisbov,
    base.descricaoRaca,
    base.descricaoSexo,
    base.idadeEmMeses,
    base.peso
), Parcelable {

    override val itemType: TypeItemConsultaReprodutivo
        get() = TypeItemConsultaReprodutivo.DIAGNOSTICO

    override val groupKey: String
        get() = estadoDiagnostico.name

    /**
     * Falls back to "não divulgado" when the date utility returns null for this date.
     */
    fun getDataDiagnosticoFormatted() = BioxDateUtils
        .dateToDayMonthYearDateString(dataDiagnostico) ?: "não divulgado"

    /**
     * Returns null when there is no discard cause, so callers must handle a missing value.
     */
    fun getCausaDescarteFormatted() = causaDescarte?.descricao

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(base, flags)
        parcel.writeSerializable(dataDiagnostico)
        // A 0/1 flag comes before the optional cause so the reader knows whether a string follows.
        // Without it, a null cause would shift every later read.
        if(causaDescarte == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1);
            parcel.writeString(causaDescarte.name)
        }
        parcel.writeString(estadoDiagnostico.name)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ItemConsultaReprodutivoDiagnosticoGestacao> {
        override fun createFromParcel(parcel: Parcel): ItemConsultaReprodutivoDiagnosticoGestacao {
            return ItemConsultaReprodutivoDiagnosticoGestacao(
                parcel.readParcelable(ItemConsultaReprodutivoDiagnosticoGestacao::class.java.getClassLoader()),
                parcel.readSerializable() as Date,
                if(parcel.readInt() == 0) null else CausaDescarte.valueOf(parcel.readString()),
                EstadoDiagnosticoReprodutivo.valueOf(parcel.readString())
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<ItemConsultaReprodutivoDiagnosticoGestacao?>(size)
    }
}
