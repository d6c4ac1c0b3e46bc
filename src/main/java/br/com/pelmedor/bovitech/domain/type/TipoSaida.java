/*
 * Two bare constants, PROPRIEDADE and FRIGORIFICO, with no fields or methods.
 */
package br.com.pelmedor.bovitech.domain.type;

public enum TipoSaida {
    PROPRIEDADE, FRIGORIFICO
}
