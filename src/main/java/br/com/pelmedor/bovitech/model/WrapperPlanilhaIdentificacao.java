/*
 * Describes one identification sheet for display: its id, its position and the total count (both
 * as strings), and the first and last manejo it covers, all fixed at construction. Only
 * tipoEntrada can change afterwards.
 */
package br.com.pelmedor.bovitech.model;

public class WrapperPlanilhaIdentificacao {

    /**
     * Key names under which the current and total sheet numbers are passed as extras; nothing in
     * this class reads them.
     */
    public static final String EXTRA_NUMERO_ATUAL = "extra_numero_atual";
    public static final String EXTRA_NUMERO_TOTAL = "extra_numero_total";

    private final String planilhaID;

    private final String numeroAtualPlanilha;

    private final String numeroTotalPlanilha;

    private final String manejoInicial;

    private final String manejoFinal;

    /**
     * Not set by the constructor, so it is false until setTipoEntrada is called.
     */
    private boolean tipoEntrada;

    public WrapperPlanilhaIdentificacao(String planilhaID, String numeroAtualPlanilha, String numeroTotalPlanilha,
                                        String manejoInicial, String manejoFinal) {
        this.planilhaID = planilhaID;
        this.numeroAtualPlanilha = numeroAtualPlanilha;
        this.numeroTotalPlanilha = numeroTotalPlanilha;
        this.manejoInicial = manejoInicial;
        this.manejoFinal = manejoFinal;
    }

    public String getPlanilhaID() {
        return planilhaID;
    }

    public String getNumeroAtualPlanilha() {
        return numeroAtualPlanilha;
    }

    public String getNumeroTotalPlanilha() {
        return numeroTotalPlanilha;
    }

    public String getManejoInicial() {
        return manejoInicial;
    }

    public String getManejoFinal() {
        return manejoFinal;
    }

    public boolean isTipoEntrada() {
        return tipoEntrada;
    }

    public void setTipoEntrada(boolean tipoEntrada) {
        this.tipoEntrada = tipoEntrada;
    }
}
