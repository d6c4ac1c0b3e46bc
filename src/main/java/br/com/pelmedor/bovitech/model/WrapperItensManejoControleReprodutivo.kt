/*
 * Groups the WrapperItemManejoControleReprodutivo entries of one manejoControleReprodutivoID in a
 * mutable list. Callers fill it with addElement and then read the MATRIZ entry, the CRIA entries
 * or the entry chosen by dataInclusao.
 */
package br.com.pelmedor.bovitech.model

import br.com.pelmedor.bovitech.domain.type.TipoAnimalManejado

class WrapperItensManejoControleReprodutivo(val manejoControleReprodutivoID: Long) {

    val elements = mutableListOf<WrapperItemManejoControleReprodutivo>()

    /**
     * Picks the element whose dataInclusao compares greatest. The result is null when elements is
     * empty, and on ties the earliest such element is kept.
     */
    val oldestElement:WrapperItemManejoControleReprodutivo?
        get() = elements.maxWithOrNull({ reprodutivo, reprodutivo1 -> reprodutivo.dataInclusao.compareTo(reprodutivo1.dataInclusao)})

    fun addElement(element:WrapperItemManejoControleReprodutivo){
        elements.add(element)
    }

    fun getTitle(): String {
        return "title of this card"
    }

    /**
     * Throws NoSuchElementException when no element is a MATRIZ. If there are several, it returns
     * the first one added.
     */
    fun getMatriz(): WrapperItemManejoControleReprodutivo {
        return elements.first { it.tipoItemManejado == TipoAnimalManejado.MATRIZ }
    }

    /**
     * Keeps insertion order and returns an empty list when there are no CRIA entries.
     */
    fun getCrias(): List<WrapperItemManejoControleReprodutivo> {
        return elements.filter { it.tipoItemManejado == TipoAnimalManejado.CRIA }
    }

}
