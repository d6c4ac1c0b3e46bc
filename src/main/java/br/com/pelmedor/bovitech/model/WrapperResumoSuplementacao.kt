/*
 * Groups supplementation summaries under one farm sector, keyed by localidadeID; both secondary
 * constructors start with an empty LongSparseArray.
 */
package br.com.pelmedor.bovitech.model

import android.util.LongSparseArray
import br.com.pelmedor.bovitech.domain.SetorFazenda

data class WrapperResumoSuplementacao(
        val setorId: Long,
        val setorName: String,
        val itemsResumo: LongSparseArray<ResumoSuplementacao>) {

    //constructors
    constructor(setorFazenda: SetorFazenda) : this(setorID = setorFazenda.id,
            setorName = setorFazenda.nome)

    constructor(setorID: Long, setorName: String) : this(setorId = setorID,
            setorName = setorName,
            itemsResumo = LongSparseArray())

    fun addItemResumo(itemResumo: ResumoSuplementacao) {
        // A second item with the same localidadeID replaces the first.
        itemsResumo.put(itemResumo.localidadeID, itemResumo)
    }
}
