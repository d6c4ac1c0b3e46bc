/*
 * Keeps EstadoAutomato states keyed by id in insertion order and reports which required states are
 * still unfinished. addEstado replaces any state that has the same id. reset clears every finished
 * flag but keeps the states, while clear removes them all.
 */
package br.com.pelmedor.bovitech.model

class MaquinaEstados {
    private val estados: MutableMap<Int, EstadoAutomato> = LinkedHashMap()
    fun getListaEstadosRequeridos(): Map<Int, EstadoAutomato> {
        val estadosRequeridos: MutableMap<Int, EstadoAutomato> = LinkedHashMap()
        for ((key, value) in estados) {
            if (value.isRequired) {
                estadosRequeridos[key] = value
            }
        }
        return estadosRequeridos
    }

    fun nextRequiredNotFinished(): EstadoAutomato? {
        // The loop walks in id order, not insertion order, so if states 3 and 1 are both required
        // and pending, state 1 is returned.
        for ((_, value) in estados.entries
            .sortedBy { (_, value) -> value.id }) {
            if (value.isRequired && !value.isFinished) {
                    return value
                }
        }
        // Null is returned when the map is empty or every required state is finished.
        return null
    }

    fun obterEstado(id: Int): EstadoAutomato? {
        return estados[id]
    }

    fun addEstado(estado: EstadoAutomato) {
        estados[estado.id] = estado
    }

    fun reset() {
        for ((_, value) in estados) {
            value.isFinished = false
        }
    }

    fun clear() {
        estados.clear()
    }
}
