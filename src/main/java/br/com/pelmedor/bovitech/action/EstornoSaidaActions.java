/*
 * Action types and payload keys for the saida reversal flow; the value of ESTORNAR equals the
 * literal that the Morte creator dispatches.
 */
package br.com.pelmedor.bovitech.action;

public interface EstornoSaidaActions {

    String INICIAR = "iniciar";
    String EXTRA_SAIDAS = "saidas";
    String EXTRA_MAPA = "mapa";
    String EXTRA_FALHA_SINCRONIZACAO = "falha_sincronizacao";
    String EXTRA_CRIADO_LOCALMENTE = "criado_localmente";

    String ESTORNAR = "estornar";
    String EXTRA_SAIDA = "saida";

}
