/*
 * Pairs a CriterioApartacao type with a value pair whose second part may be null.
 */
package br.com.pelmedor.bovitech.model

data class WrapperCriterioApartacao(
        val type: CriterioApartacao,
        val value: Pair<Any, Any?>
)
