package br.com.pelmedor.bovitech.domain.type;

/**
 * Unit a product is counted in: by weight (kg) or by unit.
 */
public enum UnidadeMedida {
    KG("kg"),
    UNIDADE("un");

    private final String abreviacao;

    UnidadeMedida(String abreviacao) {
        this.abreviacao = abreviacao;
    }

    public String getAbreviacao() {
        return abreviacao;
    }
}
