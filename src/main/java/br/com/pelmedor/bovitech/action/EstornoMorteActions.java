/*
 * Action names and payload keys for reversing a death record. INICIAR, ESTORNAR and EXTRA_MAPA
 * hold the same strings as in EstornoCompraRastreadoActions.
 */
package br.com.pelmedor.bovitech.action;

public interface EstornoMorteActions {
	String INICIAR = "iniciar";
	String EXTRA_MORTES = "mortes";
	String EXTRA_CRIADO_LOCALMENTE = "criado_localmente";
	String EXTRA_FALHA_SINCRONIZACAO = "falha_sincronizacao";
	String EXTRA_MORTE = "morte";
	String ESTORNAR = "estornar";
	String EXTRA_MAPA = "mapa";
}
