/*
 * Splits animals into protocolled and non-protocolled groups, with orders 0 and 1.
 */
package br.com.pelmedor.bovitech.domain.type

enum class TipoProtocoloReprodutivo constructor(val order: Int, val descricao: String) {
    PROTOCOLADAS(0,"Protocoladas"), NAO_PROTOCOLADAS(1,"Não Protocoladas");
}
