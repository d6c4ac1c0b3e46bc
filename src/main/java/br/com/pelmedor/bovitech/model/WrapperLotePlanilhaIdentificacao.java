/*
 * Bundles the display data for one lot of identification sheets: the manufacturer, the creation
 * date, the first and last manejo of the range, and the sheet count. These are all held as
 * ready-made strings, together with the list of PlanilhaIdentificacao in the lot. Values are set
 * once through the constructor and only read back.
 */
package br.com.pelmedor.bovitech.model;

import br.com.pelmedor.bovitech.domain.PlanilhaIdentificacao;

import java.util.List;

public class WrapperLotePlanilhaIdentificacao {

    private final String fabricante;

    private final String dataCriacao;

    private final String manejoInicial;

    private final String manejoFinal;

    /**
     * Held as a String, so it is shown as given and must be parsed before any arithmetic.
     */
    private final String quantidadePlanilhasPorLote;

    private final List<PlanilhaIdentificacao> planilhas;

    public WrapperLotePlanilhaIdentificacao(String fabricante, String dataCriacao, String manejoInicial, String manejoFinal,
                                            String quantidadePlanilhasPorLote, List<PlanilhaIdentificacao> planilhas) {
        this.fabricante = fabricante;
        this.dataCriacao = dataCriacao;
        this.manejoInicial = manejoInicial;
        this.manejoFinal = manejoFinal;
        this.quantidadePlanilhasPorLote = quantidadePlanilhasPorLote;
        this.planilhas = planilhas;
    }

    public String getFabricante() {
        return fabricante;
    }

    public String getDataCriacao() {
        return dataCriacao;
    }

    public String getManejoInicial() {
        return manejoInicial;
    }

    public String getManejoFinal() {
        return manejoFinal;
    }

    public String getQuantidadePlanilhasPorLote() {
        return quantidadePlanilhasPorLote;
    }

    public List<PlanilhaIdentificacao> getPlanilhas() {
        return planilhas;
    }
}
