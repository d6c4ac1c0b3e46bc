/*
 * Unchecked exception with a fixed Portuguese default message that callers may replace.
 */
package br.com.pelmedor.bovitech.domain

class CrudProtocoloRetiradaAntesAplicacaoRuntimeException(message: String = "retirada de implante antes de aplicação.") : RuntimeException(message)
