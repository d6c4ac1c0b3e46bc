/*
 * Represents one animal in a batch handling list and makes it Parcelable. A secondary constructor
 * accepts Raca and Sexo and stores only their descriptions. The handling number shown depends on
 * the identification type. writeToParcel and CREATOR must keep the same field order, including the
 * flag that marks whether peso is present.
 */
package br.com.pelmedor.bovitech.model

import android.os.Parcel
import android.os.Parcelable
import br.com.pelmedor.bovitech.domain.type.Raca
import br.com.pelmedor.bovitech.domain.type.Sexo
import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao
import br.com.pelmedor.bovitech.util.Util
import java.util.Locale

class ItemManejoEmLoteAnimal(override val animalID: Long,
                             override val numeroSisbov: String,
                             override val descricaoRaca: String,
                             override val descricaoSexo: String,
                             override val idadeEmMeses: Int,
                             override val peso: Double?,
                             val tipoIdentificacao: TipoIdentificacao): ItemManejoEmLote(), Parcelable {

    constructor(animalID: Long,
                numeroSisbov: String,
                raca: Raca,
                sexo: Sexo,
                idadeEmMeses: Int,
                peso: Double?,
                tipoIdentificacao: TipoIdentificacao): this(animalID, numeroSisbov, raca.descricao, sexo.descricao, idadeEmMeses, peso, tipoIdentificacao)


    override val itemType: TypeItemManejo = TypeItemManejo.ANIMAL

    /**
     * For SISBOV identification the number goes through Util.obterManejo; any other type shows
     * numeroSisbov unchanged.
     */
    override fun getNumeroManejoFormatted(): String {
        return if (tipoIdentificacao == TipoIdentificacao.SISBOV) {
            String.format(Locale.getDefault(), "%s", Util.obterManejo(numeroSisbov))
        } else {
            numeroSisbov
        }
    }

    /**
     * The parcel holds no special objects such as file descriptors, hence 0.
     */
    override fun describeContents() = 0

    /**
     * Fields are written in the order CREATOR reads them; tipoIdentificacao goes by its name and
     * is rebuilt with valueOf.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(animalID)
        dest.writeString(numeroSisbov)
        dest.writeString(descricaoRaca)
        dest.writeString(descricaoSexo)
        dest.writeInt(idadeEmMeses)
        // presence flag before the optional peso
        if (peso == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(peso)
        }
        dest.writeString(tipoIdentificacao.name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ItemManejoEmLoteAnimal> {

            override fun createFromParcel(source: Parcel): ItemManejoEmLoteAnimal {
                return ItemManejoEmLoteAnimal(
                        source.readLong(),
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readInt(),
                        if (source.readInt() == 0) null else source.readDouble(),
                        TipoIdentificacao.valueOf(source.readString()!!))
            }

            override fun newArray(size: Int): Array<ItemManejoEmLoteAnimal?> = arrayOfNulls(size)
        }    }
}
