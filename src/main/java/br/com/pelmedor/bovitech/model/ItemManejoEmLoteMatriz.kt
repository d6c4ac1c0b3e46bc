/*
 * Holds one animal treated as a dam together with its list of offspring, and makes it Parcelable
 * so it can be passed between Android components. The public constructors either take raw fields
 * or copy the scalar fields of an ItemManejoEmLoteAnimal, with or without a given offspring list.
 * addCria appends to that list in place. writeToParcel and the private Parcel constructor must
 * keep the same field order: the scalar fields, then a 0/1 flag before the optional weight, then
 * the offspring count followed by each offspring's own parcel data.
 */
package br.com.pelmedor.bovitech.model

import android.os.Parcel
import android.os.Parcelable

class ItemManejoEmLoteMatriz : ItemManejoEmLote, Parcelable {
    override val animalID: Long
    /**
     * Always reports MATRIZ, whichever constructor built the object.
     */
    override val itemType: TypeItemManejo?
        get() = TypeItemManejo.MATRIZ
    override val numeroSisbov: String
    override val descricaoRaca: String
    override val descricaoSexo: String
    override val idadeEmMeses: Int
    override val peso: Double?
    val crias: ArrayList<ItemManejoEmLoteAnimal>

    constructor(
        animalID: Long,
        numeroSisbov: String,
        descricaoRaca: String,
        descricaoSexo: String,
        idadeEmMeses: Int,
        peso: Double?,
        crias: ArrayList<ItemManejoEmLoteAnimal> = ArrayList()
    ) : super() {
        this.animalID = animalID
        this.numeroSisbov = numeroSisbov
        this.descricaoRaca = descricaoRaca
        this.descricaoSexo = descricaoSexo
        this.idadeEmMeses = idadeEmMeses
        this.peso = peso
        // The caller's list is stored as is, so the caller's later changes and addCria calls both
        // act on the same list.
        this.crias = crias
    }

    constructor(matriz: ItemManejoEmLoteAnimal) : super() {
        animalID = matriz.animalID
        numeroSisbov = matriz.numeroSisbov
        descricaoRaca = matriz.descricaoRaca
        descricaoSexo = matriz.descricaoSexo
        idadeEmMeses = matriz.idadeEmMeses
        peso = matriz.peso
        crias = ArrayList()
    }

    constructor(
        matriz: ItemManejoEmLoteAnimal,
        crias: ArrayList<ItemManejoEmLoteAnimal>
    ) : super() {
        animalID = matriz.animalID
        numeroSisbov = matriz.numeroSisbov
        descricaoRaca = matriz.descricaoRaca
        descricaoSexo = matriz.descricaoSexo
        idadeEmMeses = matriz.idadeEmMeses
        peso = matriz.peso
        this.crias = crias
    }

    private constructor(parcel: Parcel) : super() {
        animalID = parcel.readLong()
        // The non-null assertion throws if the parcel holds null at this position; writeToParcel
        // writes these three fields from non-null properties.
        numeroSisbov = parcel.readString()!!
        descricaoRaca = parcel.readString()!!
        descricaoSexo = parcel.readString()!!
        idadeEmMeses = parcel.readInt()
        // If the flag was written as 1 followed by 72.5, peso becomes 72.5; if the flag is 0, no
        // double is read and peso stays null.
        peso = if (parcel.readInt() == 0) null else parcel.readDouble()
        val size = parcel.readInt()
        crias = ArrayList(size)
        for (i in 0 until size) {
            // Each offspring is decoded with the animal's creator, which has to read exactly what
            // animal.writeToParcel wrote.
            crias.add(ItemManejoEmLoteAnimal.CREATOR.createFromParcel(parcel))
        }
    }

    fun addCria(cria: ItemManejoEmLoteAnimal) {
        crias.add(cria)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest.writeLong(animalID)
        dest.writeString(numeroSisbov)
        dest.writeString(descricaoRaca)
        dest.writeString(descricaoSexo)
        dest.writeInt(idadeEmMeses)

        // The local copy lets the else branch pass peso as a non-null Double.
        val peso = peso
        if (peso == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(peso)
        }
        // The count goes first so the reader knows how many offspring records to decode.
        dest.writeInt(crias.size)
        for (animal in crias) {
            animal.writeToParcel(dest, flags)
        }
    }

    /**
     * Android looks up a static field named CREATOR, and the companion object supplies it.
     */
    companion object CREATOR : Parcelable.Creator<ItemManejoEmLoteMatriz> {
        override fun createFromParcel(parcel: Parcel): ItemManejoEmLoteMatriz {
            return ItemManejoEmLoteMatriz(parcel)
        }

        override fun newArray(size: Int): Array<ItemManejoEmLoteMatriz?> {
            return arrayOfNulls(size)
        }
    }
}
