/*
 * Unchecked exception; the no-argument constructor supplies a fixed Portuguese message.
 */
package br.com.pelmedor.bovitech.domain

class CrudProtocoloRealizarInseminacaoJaCadastrado : RuntimeException {
    constructor() : this("realizar inseminação já cadastrada nesse protocolo")

    constructor(message: String) : super(message)
}
