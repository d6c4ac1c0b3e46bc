/*
 * Data holder with mutable suporte and lotacao fields; equality and hash use only id, so updating
 * those fields never changes identity in sets or maps.
 */
package br.com.pelmedor.bovitech.model

data class EstoquePorLocalidadeCabecalhoAdpater(
    val id: Long,
    val descricao: String,
    val area: Double,
    var suporte: Double,
    val qtdeAnimais: Int,
    var lotacao: Double
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as EstoquePorLocalidadeCabecalhoAdpater

        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
