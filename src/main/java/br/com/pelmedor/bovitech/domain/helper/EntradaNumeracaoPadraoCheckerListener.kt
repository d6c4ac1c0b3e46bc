/*
 * Receives the checker's outcome; each check call invokes exactly one method.
 */
package br.com.pelmedor.bovitech.domain.helper

interface EntradaNumeracaoPadraoCheckerListener {

    fun onValida()

    fun onInvalida()

    fun onPersistente()

    fun onColetada()
}
