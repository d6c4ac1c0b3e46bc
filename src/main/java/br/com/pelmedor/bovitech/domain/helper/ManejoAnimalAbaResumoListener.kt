/*
 * Callback receiving the per-location summary map built by ManejoAnimalAbaResumoHelper.
 */
package br.com.pelmedor.bovitech.domain.helper

interface ManejoAnimalAbaResumoListener {
    fun onExecutaCompleted(mapaRetorno: Map<String, Any>)
    fun onExecutaError()
}
