/*
 * Holds one animal row of a location detail list, including its days of occupancy.
 */
package br.com.pelmedor.bovitech.model

data class ItemDetalheLocalidadeAdapter(val id: Long,
                                        val numeracao: String,
                                        val descricao: String,
                                        val sexo: String,
                                        val raca: String,
                                        val diasOcupacao: Int,
                                        val idade: Int,
                                        val ultimoPeso: Double) {
    /**
     * Equality uses only id, so rows with the same id match even when other fields differ;
     * hashCode hashes id alone to stay consistent with this.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ItemDetalheLocalidadeAdapter

        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
