/*
 * Three kinds of death, ABATE, ACIDENTAL and NATURAL, each with a capitalised display label.
 */
package br.com.pelmedor.bovitech.domain.type;

public enum TipoMorte {
    ABATE("Abate"),
    ACIDENTAL("Acidental"),
    NATURAL("Natural");

    private String descricao;

    TipoMorte(String descricao) {
        this.descricao = descricao;
    }

    public String getDescricao() {
        return descricao;
    }
}
