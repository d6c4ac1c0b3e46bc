/*
 * Receives EntradaChecker results: onColetado on a match, otherwise onNaoEncontrado.
 */
package br.com.pelmedor.bovitech.domain.helper

interface EntradaCheckerListener {

  fun onColetado()

  fun onNaoEncontrado()

}
