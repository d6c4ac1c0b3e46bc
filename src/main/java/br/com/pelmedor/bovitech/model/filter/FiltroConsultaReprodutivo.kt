/*
 * Contract for filters that report a TipoFiltroConsultaReprodutivo and a usarFiltro flag.
 */
package br.com.pelmedor.bovitech.model.filter

interface FiltroConsultaReprodutivo {

    fun tipoFiltro(): TipoFiltroConsultaReprodutivo
    val usarFiltro: Boolean
}
