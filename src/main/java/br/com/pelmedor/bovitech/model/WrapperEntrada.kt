/*
 * Flattens an Entrada into plain values, taking origem as the nome of its origin's
 * unidadeEmpresarial and pairing it with the quantidadeMachos and quantidadeFemeas the caller
 * passes in.
 */
package br.com.pelmedor.bovitech.model

import br.com.pelmedor.bovitech.domain.Entrada
import br.com.pelmedor.bovitech.domain.type.TipoEntrada

import java.util.Date

data class WrapperEntrada(
    val id: Long,
    val numero: Int,
    val data: Date,
    val tipo: TipoEntrada,
    val origem: String,
    val quantidadeMachos: Int,
    val quantidadeFemeas: Int
) {

    constructor(entrada: Entrada, quantidadeMachos: Int, quantidadeFemeas: Int) : this(
        entrada.id,
        entrada.numero,
        entrada.data,
        entrada.tipoEntrada,
        entrada.origem.unidadeEmpresarial.nome,
        quantidadeMachos,
        quantidadeFemeas
    )

}
