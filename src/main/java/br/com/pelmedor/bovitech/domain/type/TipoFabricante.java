/*
 * Three values, BRINCO, MEDICAMENTO and OUTROS, each exposing a fixed label through getDescricao.
 */
package br.com.pelmedor.bovitech.domain.type;

public enum TipoFabricante {
    BRINCO("Brinco"),
    MEDICAMENTO("Medicamento"),
    OUTROS("Outros");

    private String descricao;

    TipoFabricante(String descricao) {
        this.descricao = descricao;
    }

    public String getDescricao() {
        return descricao;
    }
}
