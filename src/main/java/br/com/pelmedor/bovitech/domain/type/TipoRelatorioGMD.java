/*
 * Report choices GMD, GPD and PESO_ENTRADA. Only the label of PESO_ENTRADA differs from its name.
 */
package br.com.pelmedor.bovitech.domain.type;

public enum TipoRelatorioGMD {
    GMD("GMD"),
    GPD("GPD"),
    PESO_ENTRADA("Peso Entrada");

    private String descricao;

    TipoRelatorioGMD(String descricao) {
        this.descricao = descricao;
    }

    public String getDescricao() {
        return descricao;
    }
}
