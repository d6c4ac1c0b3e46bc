package br.com.pelmedor.bovitech.view.adapter

/**
 * Ten sort orders for weighing lists: five keys, each in a CRESCENTE and a DECRESCENTE form.
 */
enum class PesagemAnimalTipoOrdenacao {
    NUMERO_CRESCENTE,
    NUMERO_DECRESCENTE,
    GANHO_CRESCENTE,
    GANHO_DECRESCENTE,
    META_CRESCENTE,
    META_DECRESCENTE,
    PESO_CRESCENTE,
    PESO_DECRESCENTE,
    IDADE_CRESCENTE,
    IDADE_DECRESCENTE
}
