/*
 * Callbacks through which MorteChecker reports whether a match was found.
 */
package br.com.pelmedor.bovitech.domain.helper

interface MorteCheckerListener {

    fun onColetado()

    fun onNaoEncontrado()

}
