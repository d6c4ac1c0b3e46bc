/*
 * Three sector kinds, LOCALIDADE, APARTACAO and SEM_SETOR, each with an accented display label.
 */
package br.com.pelmedor.bovitech.domain.type;

public enum TipoSetor {
    LOCALIDADE("Localidade"),
    APARTACAO("Apartação"),
    SEM_SETOR("Sem Setor");

    private final String descricao;

    TipoSetor(String descricao) {
        this.descricao = descricao;
    }

    public String getDescricao() {
        return descricao;
    }
}
