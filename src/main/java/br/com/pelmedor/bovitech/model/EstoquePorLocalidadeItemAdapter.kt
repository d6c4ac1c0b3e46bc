/*
 * Data holder whose identity is the pair idCabecalho and id; equals and hashCode ignore all other
 * figures.
 */
package br.com.pelmedor.bovitech.model

import br.com.pelmedor.bovitech.util.TipoLotacao

data class EstoquePorLocalidadeItemAdapter(
    val idCabecalho: Long,
    val id: Long,
    val descricao: String,
    val percentual: Double,
    val lotacaoUa: Double,
    val lotacaoUaHa: Double,
    val qtdeAnimais: Int,
    val suporte: Double,
    val max: Double,
    val progress: Int,
    val farol: TipoLotacao,
    val areaLocalidade: Double
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as EstoquePorLocalidadeItemAdapter

        // Both keys must match, so the same id under another idCabecalho is a different item.
        if (idCabecalho != other.idCabecalho) return false
        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        // This combines both keys with multiplier 31; for example, idCabecalho 1 and id 2 give
        // 31*1+2 = 33.
        var result = idCabecalho.hashCode()
        result = 31 * result + id.hashCode()
        return result
    }
}
