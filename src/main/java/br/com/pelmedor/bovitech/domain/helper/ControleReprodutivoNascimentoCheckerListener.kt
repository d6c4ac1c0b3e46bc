/*
 * Callbacks reporting whether the checker found a matching identification.
 */
package br.com.pelmedor.bovitech.domain.helper

interface ControleReprodutivoNascimentoCheckerListener {
    fun onColetado()
    fun onNaoEncontrado()
}
