/*
 * Kind of animal being handled: a breeding female or an offspring.
 */
package br.com.pelmedor.bovitech.domain.type

enum class TipoAnimalManejado {
    MATRIZ,
    CRIA
}
