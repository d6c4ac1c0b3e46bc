/*
 * Four states of a brinco, from DISPONIVEL to CANCELADO, each with an accented display label from
 * getDescricao.
 */
package br.com.pelmedor.bovitech.domain.type;

public enum StatusBrinco {

    DISPONIVEL("Disponível"),
    RESERVADO("Reservado"),
    UTILIZADO("Utilizado"),
    CANCELADO("Cancelado");

    private final String descricao;

    StatusBrinco(String descricao) {
        this.descricao = descricao;
    }

    public String getDescricao() {
        return descricao;
    }
}
