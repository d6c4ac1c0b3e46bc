/*
 * Two bare constants, COLETAR and FINALIZAR, with no fields or methods.
 */
package br.com.pelmedor.bovitech.domain.type;

public enum NavigationBarSelectedAction {
    COLETAR,
    FINALIZAR
}
