/*
 * Carries one animal's identification, breed, sex, age and location as a Parcelable so it can be
 * passed between Android components. It is built either directly or from a reproductive-control
 * manejo item plus a Localidade, which gets wrapped in a WrapperLocalidade. Getters derive display
 * text from the Sisbov number, breed, sex and location, and the CREATOR must read fields in the
 * same order writeToParcel writes them.
 */
package br.com.pelmedor.bovitech.model

import android.os.Parcel
import android.os.Parcelable
import br.com.pelmedor.bovitech.domain.ItemManejoControleReprodutivo
import br.com.pelmedor.bovitech.domain.Localidade
import br.com.pelmedor.bovitech.domain.type.Raca
import br.com.pelmedor.bovitech.domain.type.Sexo
import br.com.pelmedor.bovitech.util.Util

data class WrapperCaracteristicasAnimal(
    val animalID: Long,
    val numeroSisbov: String,
    var numeracaoEletronico: String?,
    var numeracaoFazenda: String?,
    val raca: Raca,
    val sexo: Sexo,
    val idadeEmMeses: Int,
    val wrapperLocalidade: WrapperLocalidade
) : Parcelable {

    /**
     * The breed, sex, age and IDs come from the item's animal, but the electronic and farm numbers
     * come from the item's novaIdentificacao fields rather than from the animal.
     */
    constructor(
        itemManejo: ItemManejoControleReprodutivo,
        localidade: Localidade
    ) : this(
            animalID = itemManejo.animal.id,
            numeroSisbov = itemManejo.animal.numeracaoPadrao,
            numeracaoEletronico = itemManejo.novaIdentificacaoEletronica,
            numeracaoFazenda = itemManejo.novaIdentificacaoFazenda,
            raca = itemManejo.animal.raca,
            sexo = itemManejo.animal.sexo,
            idadeEmMeses = itemManejo.animal.idadeAtualEmMeses,
            wrapperLocalidade = WrapperLocalidade(localidade)
    )

    // 14 characters: manejo with its check digit; 15 characters: the last six; otherwise unchanged
    val numeroManejo: String
        get() {
            return when (numeroSisbov.length) {
                14 -> {
                    return(
                        String.format(
                            "${Util.obterManejo(numeroSisbov)}-${Util.calcularDigitoVerificadorSisbov(numeroSisbov)}"
                    ))
                }
                15 -> {
                    // With 15 characters, substring(9) keeps indices 9 to 14, the final six.
                    numeroSisbov.substring(numeroSisbov.length - 6)
                }
                else -> {
                    return numeroSisbov
                }
            }
        }

    val racaDescription: String
    get() = raca.descricao

    val sexoDescription: String
    get() = sexo.descricao

    val nomeLocalidadeComNomeSetor: String
    get() = wrapperLocalidade.getDisplayName()

    companion object CREATOR : Parcelable.Creator<WrapperCaracteristicasAnimal> {
        // Reads the Parcel sequentially in writeToParcel's order; numeroSisbov's !! holds because
        // a non-null String was written, valueOf throws IllegalArgumentException for an enum name
        // no longer in Raca or Sexo, and this class's loader lets readParcelable resolve
        // WrapperLocalidade.
        override fun createFromParcel(parcel: Parcel): WrapperCaracteristicasAnimal {
            return WrapperCaracteristicasAnimal(
                    animalID = parcel.readLong(),
                    numeroSisbov = parcel.readString()!!,
                    numeracaoEletronico = parcel.readString(),
                    numeracaoFazenda = parcel.readString(),
                    raca = Raca.valueOf(parcel.readString()!!),
                    sexo = Sexo.valueOf(parcel.readString()!!),
                    idadeEmMeses = parcel.readInt(),
                    wrapperLocalidade = parcel.readParcelable(WrapperCaracteristicasAnimal::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<WrapperCaracteristicasAnimal?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(animalID)
        dest.writeString(numeroSisbov)
        dest.writeString(numeracaoEletronico)
        dest.writeString(numeracaoFazenda)
        // Enums are stored by name, not ordinal, so reordering constants keeps parcels readable
        // but renaming one breaks createFromParcel.
        dest.writeString(raca.name)
        dest.writeString(sexo.name)
        dest.writeInt(idadeEmMeses)
        dest.writeParcelable(wrapperLocalidade, flags)
    }
}
