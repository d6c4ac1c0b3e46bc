/*
 * Lists the orders DetalheLocalidadeAdapter.sort accepts: number, sex, age or last weight,
 * ascending or descending.
 */
package br.com.pelmedor.bovitech.view.adapter

enum class DetalheLocalidadeTipoOrdenacao {
    NUMERO_CRESCENTE,
    NUMERO_DECRESCENTE,
    SEXO_CRESCENTE,
    SEXO_DECRESCENTE,
    IDADE_CRESCENTE,
    IDADE_DECRESCENTE,
    PESO_CRESCENTE,
    PESO_DECRESCENTE,
}
