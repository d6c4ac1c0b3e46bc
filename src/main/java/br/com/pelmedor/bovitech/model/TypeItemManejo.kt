/*
 * Three item kinds, with ordinals following declaration order.
 */
package br.com.pelmedor.bovitech.model

enum class TypeItemManejo {
    ANIMAL,
    MATRIZ,
    CRIA
}
