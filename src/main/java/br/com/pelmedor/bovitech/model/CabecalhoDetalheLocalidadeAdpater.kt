/*
 * Immutable data holder whose equality and hash depend only on id, so two instances with the same
 * id but different figures compare equal.
 */
package br.com.pelmedor.bovitech.model

import br.com.pelmedor.bovitech.util.TipoLotacao

data class CabecalhoDetalheLocalidadeAdpater(
    val id: Long,
    val descricao: String,
    val area: Double,
    val suporte: Double,
    val peso: Double,
    val lotacaoUa: Double,
    val lotacaoUaHa: Double,
    val qtdeAnimais: Int,
    val diasOcupacao: Int,
    val farol: TipoLotacao
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // This needs an exact class match, so a subclass instance never equals this type.
        if (javaClass != other?.javaClass) return false

        other as CabecalhoDetalheLocalidadeAdpater

        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
