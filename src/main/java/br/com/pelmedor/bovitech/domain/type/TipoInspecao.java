/*
 * Three bare constants, SIF, SIE and SIM, with no labels or lookups.
 */
package br.com.pelmedor.bovitech.domain.type;

public enum TipoInspecao {
    SIF, SIE, SIM;
}
