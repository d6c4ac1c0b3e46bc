/*
 * Defines an unchecked exception whose message defaults to a fixed last-protocol-item text.
 */
package br.com.pelmedor.bovitech.domain

class UltimoItemDiferenteRuntimeException(message: String = "último item do protocolo não é esse") : RuntimeException(message)
