/*
 * Unchecked exception that only carries the message it is given.
 */
package br.com.pelmedor.bovitech.domain

class CrudProtocoloInconsistenteRuntimeException(message: String) : RuntimeException(message)
