/*
 * Conformity result of a whole protocol application, with display labels.
 */
package br.com.pelmedor.bovitech.domain.type

enum class StatusAplicacaoProtocolo(val description: String) {
    CONFORME("Conforme"),
    NAO_CONFORME("Não Conforme")
}
