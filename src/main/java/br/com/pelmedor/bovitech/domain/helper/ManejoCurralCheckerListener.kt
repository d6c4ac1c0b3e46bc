/*
 * Callback telling whether ManejoCurralChecker found a matching identification.
 */
package br.com.pelmedor.bovitech.domain.helper

interface ManejoCurralCheckerListener {
    fun onColetado()
    fun onNaoEncontrado()
}
