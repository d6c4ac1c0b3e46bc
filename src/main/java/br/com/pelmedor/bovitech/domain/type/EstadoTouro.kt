/*
 * Active or inactive status of a bull, each with a display label.
 */
package br.com.pelmedor.bovitech.domain.type

enum class EstadoTouro(val description: String) {
    ATIVO("Ativo"),
    INATIVO("Inativo")
}
