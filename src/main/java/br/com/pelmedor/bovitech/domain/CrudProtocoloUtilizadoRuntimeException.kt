/*
 * Defines an unchecked exception whose message defaults to a fixed protocol-in-use text.
 */
package br.com.pelmedor.bovitech.domain

class CrudProtocoloUtilizadoRuntimeException(message: String = "protocolo utilizado em aplicação.") : RuntimeException(message)
