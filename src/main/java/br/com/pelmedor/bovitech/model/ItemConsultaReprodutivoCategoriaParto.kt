/*
 * Wraps a base reproductive query item and tags it with a matrix category, so lists can group
 * animals by that category's descricao. The base's fields are copied into the superclass, while
 * the base itself and the category's enum name are what get parcelled. createFromParcel reads them
 * back in the same order.
 */
package br.com.pelmedor.bovitech.model

import android.os.Parcel
import android.os.Parcelable

import br.com.pelmedor.bovitech.domain.type.CategoriaMatriz

class ItemConsultaReprodutivoCategoriaParto(
    private val base: ItemConsultaReprodutivo,
    private val categoriaMatriz: CategoriaMatriz
) : ItemConsultaReprodutivo(
    base.animalID,
    base.numeroSisbov,
    base.descricaoRaca,
    base.descricaoSexo,
    base.idadeEmMeses,
    base.peso
), Parcelable {

    override val itemType: TypeItemConsultaReprodutivo
        get() = TypeItemConsultaReprodutivo.CATEGORIA_PARTO

    override val groupKey: String
        get() = categoriaMatriz.descricao

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The base is written first because createFromParcel reads it first, so any reordering
        // here must be mirrored there.
        parcel.writeParcelable(base, flags)
        parcel.writeString(categoriaMatriz.name)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ItemConsultaReprodutivoCategoriaParto> {
        override fun createFromParcel(parcel: Parcel): ItemConsultaReprodutivoCategoriaParto {
            return ItemConsultaReprodutivoCategoriaParto(
                parcel.readParcelable(ItemConsultaReprodutivoCategoriaParto::class.java.getClassLoader()),
                CategoriaMatriz.valueOf(parcel.readString())
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<ItemConsultaReprodutivoCategoriaParto?>(size)
    }
}
