/*
 * Wraps an existing reproductive-query item with calf data (identifier, breed, sex, birth date and
 * calf state) and presents it as a NASCIMENTOS item, grouped by the description of the calf state.
 * The superclass constructor receives the inherited fields copied from the wrapped base item. The
 * base item itself is also kept, so it can be written to the parcel and rebuilt on read. The
 * formatted getters turn the nullable identifier and birth date into display text, with fixed
 * fallbacks when they are missing. writeToParcel and the Creator must keep the same field order:
 * base, identifier, breed, sex, birth date, state.
 */
package br.com.pelmedor.bovitech.model

import android.os.Parcel
import android.os.Parcelable

import br.com.pelmedor.bovitech.domain.type.EstadoCria
import br.com.pelmedor.bovitech.domain.type.Raca
import br.com.pelmedor.bovitech.domain.type.Sexo
import br.com.pelmedor.bovitech.util.BioxDateUtils
import br.com.pelmedor.bovitech.util.Util

import java.util.Date

class ItemConsultaReprodutivoNascimento(private val base: ItemConsultaReprodutivo,
                                        private val criaNumeroIdentificacao: String?,
                                        private val criaRaca: Raca,
                                        private val criaSexo: Sexo,
                                        private val criaDataNascimento: Date?,
                                        private val estadoCria: EstadoCria)
    : ItemConsultaReprodutivo(
        base.animalID,
        base.numeroSisbov,
        base.descricaoRaca,
        base.descricaoSexo,
        base.idadeEmMeses,
        base.peso), Parcelable {

    override val itemType: TypeItemConsultaReprodutivo get() {
        return TypeItemConsultaReprodutivo.NASCIMENTOS
    }

    /**
     * Items whose calf states share a description fall into the same group.
     */
    override val groupKey: String get() {
        return estadoCria.descricao
    }

    val numeroIdentificacaoCria: String?
        get() = criaNumeroIdentificacao

    fun getDescricaoRacaCria(): String {
        return criaRaca.descricao
    }

    val descricaoSexoCria: String
        get() = criaSexo.descricao

    val dataNascimentoCria: Date?
        get() = criaDataNascimento

    /**
     * The display form depends on the length of the identifier. A 15-character identifier yields
     * its last six characters, so "123456789012345" gives "012345". A 14-character identifier
     * becomes the result of Util.obterManejo, a hyphen, and the result of
     * Util.calcularDigitoVerificadorSisbov. Any other length is shown unchanged, and null gives
     * "não informado".
     */
    val numeroIdentificacaoCriaFormatted: String
        get() = criaNumeroIdentificacao?.let {
            when (it.length) {
                15 -> it.substring(it.length - 6)
                14 -> String.format(Util.obterManejo(criaNumeroIdentificacao) + "-" + Util.calcularDigitoVerificadorSisbov(criaNumeroIdentificacao))
                else -> it
            }
        } ?: "não informado"

    /**
     * A null birth date gives "não divulgado" instead of a day-month-year string.
     */
    val dataNascimentoCriaFormatted: String
        get() {
            val data = criaDataNascimento
            return data?.let {
                BioxDateUtils.dateToDayMonthYearDateString(it)
            } ?: "não divulgado"
        }

    /**
     * Enums are written by name and the date as a Serializable, so a null date is carried through
     * the parcel; this order must match createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(base, flags)
        parcel.writeString(criaNumeroIdentificacao)
        parcel.writeString(criaRaca.name)
        parcel.writeString(criaSexo.name)
        parcel.writeSerializable(criaDataNascimento)
        parcel.writeString(estadoCria.name)
    }

    class Creator : Parcelable.Creator<ItemConsultaReprodutivoNascimento> {
        /**
         * Reads the fields back in the order writeToParcel wrote them and turns the stored enum
         * names back into constants with valueOf.
         */
        override fun createFromParcel(parcel: Parcel) = ItemConsultaReprodutivoNascimento(
                parcel.readParcelable(ItemConsultaReprodutivoNascimento::class.java.classLoader),
                parcel.readString(),
                Raca.valueOf(parcel.readString()),
                Sexo.valueOf(parcel.readString()),
                parcel.readSerializable() as Date?,
                EstadoCria.valueOf(parcel.readString())
        )

        override fun newArray(size: Int): Array<ItemConsultaReprodutivoNascimento?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ItemConsultaReprodutivoNascimento> = Creator()
    }

}
