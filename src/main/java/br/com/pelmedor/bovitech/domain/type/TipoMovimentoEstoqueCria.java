/*
 * Five bare constants. The two ESTORNO_ constants repeat the first two names with that prefix.
 */
package br.com.pelmedor.bovitech.domain.type;

public enum TipoMovimentoEstoqueCria {
    CONTROLE_REPRODUTIVO_NASCIMENTO,
    IDENTIFICACAO_NASCIMENTO,
    MORTE_ANIMAL,
    ESTORNO_CONTROLE_REPRODUTIVO_NASCIMENTO,
    ESTORNO_IDENTIFICACAO_NASCIMENTO;
}
