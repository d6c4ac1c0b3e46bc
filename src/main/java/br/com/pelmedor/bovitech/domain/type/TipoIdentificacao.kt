/*
 * Kinds of animal identification, each with a display label.
 */
package br.com.pelmedor.bovitech.domain.type

enum class TipoIdentificacao(val descricao: String) {
    BERRANTE("Berrante"),
    SISBOV("Sisbov"),
    ELETRONICO("Eletrônico"),
    FAZENDA("Fazenda")
}
