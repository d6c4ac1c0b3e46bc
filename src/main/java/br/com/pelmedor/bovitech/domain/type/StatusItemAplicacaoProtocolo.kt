/*
 * Conformity result of one protocol application item. Besides plain conformance, it covers a
 * standard deviation, a deviated drug application, and insemination done under 48 or over 60
 * hours.
 */
package br.com.pelmedor.bovitech.domain.type

enum class StatusItemAplicacaoProtocolo(val description: String) {
    CONFORME("Conforme"),
    CONFORME_DESVIO_PADRAO("Desvio Padrão"),
    DESVIO_APLICACAO_MEDICAMENTO("Medicamento Aplicado com Desvio"),
    INSEMINACAO_ANTECIPADA("Inseminação Realizada a menos de 48 Horas"),
    INSEMINACAO_ATRASADA("Inseminação Realizada a mais de 60 Horas")
}
