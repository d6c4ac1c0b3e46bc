package br.com.pelmedor.bovitech.domain.type;

/**
 * Unit a product is counted in: by weight (kg) or by unit.
 */
public enum UnidadeMedida {
    KG,
    UNIDADE
}
