/*
 * Unchecked exception whose no-argument constructor passes a fixed Portuguese message to the
 * other.
 */
package br.com.pelmedor.bovitech.domain

class CrudProtocoloRealizarTransferenciaEmbriaoJaCadastrado : RuntimeException {
    constructor() : this("realizar transferência embrião já cadastrada nesse protocolo")

    constructor(message: String) : super(message)
}
