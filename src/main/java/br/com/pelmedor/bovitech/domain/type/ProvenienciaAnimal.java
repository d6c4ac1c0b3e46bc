/*
 * Three provenance values, FAZENDA, SAIDA and AMBOS, each holding a fixed label that getDescricao
 * returns.
 */
package br.com.pelmedor.bovitech.domain.type;

public enum ProvenienciaAnimal {
    FAZENDA("Fazenda"),
    SAIDA("Saída"),
    AMBOS("Ambos");

    private String descricao;

    ProvenienciaAnimal(String descricao) {
        this.descricao = descricao;
    }

    public String getDescricao() {
        return descricao;
    }
}
