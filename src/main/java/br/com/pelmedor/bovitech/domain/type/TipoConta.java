/*
 * Three account types, each with a display name and a FluxoFinanceiro direction. INVESTIMENTO and
 * DESPESA both map to DESEMBOLSO, so getFluxo alone cannot tell them apart.
 */
package br.com.pelmedor.bovitech.domain.type;

public enum TipoConta {
    RECEITA("Receita", FluxoFinanceiro.RECEITA),
    INVESTIMENTO("Investimento", FluxoFinanceiro.DESEMBOLSO),
    DESPESA("Despesa", FluxoFinanceiro.DESEMBOLSO);

    private String nome;
    private FluxoFinanceiro fluxo;

    TipoConta(String nome, FluxoFinanceiro fluxo) {
        this.nome = nome;
        this.fluxo = fluxo;
    }

    public FluxoFinanceiro getFluxo() {
        return fluxo;
    }

    public String getNome() {
        return nome;
    }
}
