/*
 * Eleven bare movement kinds. The three CANCELAMENTO_ constants pair by name with ENTRADA, SAIDA
 * and MORTE.
 */
package br.com.pelmedor.bovitech.domain.type;

public enum TipoMovimento {
        ENTRADA,
        SAIDA,
        MORTE,
        REMANEJO,
        ENTRADA_IMPORTACAO,
        CANCELAMENTO_ENTRADA,
        CANCELAMENTO_SAIDA,
        CANCELAMENTO_MORTE,
        MANEJO_CURRAL,
        PERDA_BRINCO,
        REIDENTIFICACAO
}
