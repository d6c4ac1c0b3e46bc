/*
 * Whether an animal identification is active or inactive, with labels.
 */
package br.com.pelmedor.bovitech.domain.type

enum class StatusIdentificacaoAnimal(val descricao: String) {
    ATIVO("Ativo"),
    INATIVO("Inativo")
}
