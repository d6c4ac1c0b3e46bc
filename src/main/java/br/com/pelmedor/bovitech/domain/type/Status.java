/*
 * Two states, ABERTO and FECHADO, with no fields or lookup helpers.
 */
package br.com.pelmedor.bovitech.domain.type;

public enum Status {
    ABERTO,
    FECHADO
}
