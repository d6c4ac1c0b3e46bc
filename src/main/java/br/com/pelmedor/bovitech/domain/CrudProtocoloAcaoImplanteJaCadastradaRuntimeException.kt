/*
 * Unchecked exception whose second constructor builds its message from the TipoAcaoImplante
 * constant's name.
 */
package br.com.pelmedor.bovitech.domain

import br.com.pelmedor.bovitech.domain.type.TipoAcaoImplante

class CrudProtocoloAcaoImplanteJaCadastradaRuntimeException : RuntimeException {
    constructor(message: String) : super(message)

    constructor(acaoImplante: TipoAcaoImplante) : this(acaoImplante.name + " já cadastrada nesse protocolo.")
}
