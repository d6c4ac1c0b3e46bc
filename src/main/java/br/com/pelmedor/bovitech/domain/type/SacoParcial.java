package br.com.pelmedor.bovitech.domain.type;

/**
 * Part of a bag added to the whole bags of a supplementation item: the multiplier is the fraction
 * of one package, the name how it is shown. SACO_VAZIO means no partial bag.
 */
public enum SacoParcial {
    SACO_VAZIO("0", 0d),
    UM_QUARTO("1/4", 0.25d),
    MEIO("1/2", 0.5d),
    TRES_QUARTOS("3/4", 0.75d);

    private final String nome;
    private final Double multiplier;

    SacoParcial(String nome, Double multiplier) {
        this.nome = nome;
        this.multiplier = multiplier;
    }

    public String getNome() {
        return nome;
    }

    public Double getMultiplier() {
        return multiplier;
    }
}
