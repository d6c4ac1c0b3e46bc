/*
 * State carrying an id, a required flag and a mutable finished flag; instances are ordered by id
 * alone.
 */
package br.com.pelmedor.bovitech.model

class EstadoAutomato private constructor(val id: Int, val isRequired: Boolean, var isFinished: Boolean = false) :
    Comparable<EstadoAutomato> {

    constructor(id: Int, isRequired: Boolean) : this(id, isRequired, false)

    override fun compareTo(other: EstadoAutomato): Int {
        return this.id.compareTo(other.id)
    }
}
