/*
 * States a protocol application can be in, each with a display label.
 */
package br.com.pelmedor.bovitech.domain.type

enum class EstadoAplicacaoProtocolo(val description: String) {
    INICIADO("Iniciado"),
    FINALIZADO("Finalizado"),
    INTERROMPIDO("Interrompido")
}
