/*
 * Holds one list row that pairs nullable header fields (area, support, animal count, stocking)
 * with nullable item fields (percentage, UA and UA/ha stocking, progress, TipoLotacao), plus a
 * non-null id and controle.
 */
package br.com.pelmedor.bovitech.model

import br.com.pelmedor.bovitech.util.TipoLotacao

data class ItemAdapterEstoquePorLocalidade(
        val id: Long,

        val idCabecalho: Long?,
        val descricaoCabecalho: String?,
        val areaCabecalho: Double?,
        var suporteCabecalho: Double?,
        val qtdeAnimaisCabecalho: Int?,
        var lotacaoCabecalho: Double?,

        val idItem: Long?,
        val descricaoItem: String?,
        val percentualItem: Double?,
        val lotacaoUaItem: Double?,
        val lotacaoUaHaItem: Double?,
        val qtdeAnimaisItem: Int?,
        val suporteItem: Double?,
        val maxItem: Double?,
        val progressItem: Int?,
        val farolItem: TipoLotacao?,

        val controle: Long
) {
    /**
     * Replaces data-class equality so only controle is compared. Rows that differ in id or in any
     * header or item field are still equal, and changing the mutable support or stocking fields
     * does not affect equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as ItemAdapterEstoquePorLocalidade
        if (controle != other.controle) return false
        return true
    }

    /**
     * Hashes controle alone, which keeps it consistent with equals.
     */
    override fun hashCode(): Int = controle.hashCode()
}
