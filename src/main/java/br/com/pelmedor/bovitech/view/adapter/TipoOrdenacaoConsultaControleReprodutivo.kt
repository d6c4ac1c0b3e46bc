/*
 * Four constants, one per field, with no direction variants.
 */
package br.com.pelmedor.bovitech.view.adapter

enum class TipoOrdenacaoConsultaControleReprodutivo {
    NUMERO_IDENTIFICACAO,
    RACA,
    SEXO,
    IDADE
}
