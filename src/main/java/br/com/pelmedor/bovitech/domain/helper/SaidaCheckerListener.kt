/*
 * Receives exactly one of three outcomes for each check() call.
 */
package br.com.pelmedor.bovitech.domain.helper

interface SaidaCheckerListener {
    fun onColetado()
    fun onRefugado()
    fun onNaoEncontrado()
}
