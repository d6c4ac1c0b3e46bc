/*
 * Lists the cancellation reasons for a brinco, each carrying a fixed human-readable label that
 * getDescricao returns unchanged.
 */
package br.com.pelmedor.bovitech.domain.type;

public enum MotivoCancelamentoBrinco {
    PERDA_ESTOQUE("Perda do Estoque"),
    FALHA_BRINCAGEM("Falha na Brincagem"),
    VALIDADE_VENCIDA("Validade Vencida"),
    AJUSTE_ERAS("Ajuste do ERAS");

    private String descricao;

    MotivoCancelamentoBrinco(String descricao) {
        this.descricao = descricao;
    }

    public String getDescricao() {
        return descricao;
    }
}
