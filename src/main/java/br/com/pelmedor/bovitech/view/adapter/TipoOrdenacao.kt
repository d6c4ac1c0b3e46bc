/*
 * Ten constants in five field pairs of CRESCENTE and DECRESCENTE; the last one is spelled
 * PESO_DECRECENTE.
 */
package br.com.pelmedor.bovitech.view.adapter

enum class TipoOrdenacao {
    NUMERO_CRESCENTE,
    NUMERO_DECRESCENTE,
    SEXO_CRESCENTE,
    SEXO_DECRESCENTE,
    IDADE_CRESCENTE,
    IDADE_DECRESCENTE,
    RACA_CRESCENTE,
    RACA_DECRESCENTE,
    PESO_CRESCENTE,
    PESO_DECRECENTE
}
