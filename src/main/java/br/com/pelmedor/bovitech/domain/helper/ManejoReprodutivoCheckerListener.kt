/*
 * Receives the checker's outcome: either a matching identification was found, or none was.
 */
package br.com.pelmedor.bovitech.domain.helper

interface ManejoReprodutivoCheckerListener {

  fun onColetado()
  fun onNaoEncontrado()

}
