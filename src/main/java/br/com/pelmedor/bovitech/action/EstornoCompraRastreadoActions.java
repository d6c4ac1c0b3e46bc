/*
 * Action names and payload keys for reversing a tracked purchase, used by
 * EstornoCompraRastreadoActionsCreator.
 */
package br.com.pelmedor.bovitech.action;

public interface EstornoCompraRastreadoActions {
	String INICIAR = "iniciar";
	String EXTRA_ENTRADAS = "entradas";
	String EXTRA_WRAPPER_ENTRADAS = "extra_wrapper_entradas";
	String ESTORNAR = "estornar";
	String EXTRA_MAPA = "mapa";
	String EXTRA_ENTRADA = "entrada";
}
