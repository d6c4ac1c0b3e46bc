/*
 * Two word types, each carrying an explicit numeric order.
 */
package br.com.pelmedor.bovitech.model

enum class WordType(val order: Int) {
    PALAVRA(1),
    FRASE(2)
}
