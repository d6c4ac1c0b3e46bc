/*
 * Action types and payload keys for entrada logs; LISTAR, INICIANDO and ESTORNAR have the same
 * values as in GerarLogsManejoCurralActions.
 */
package br.com.pelmedor.bovitech.action;

public interface GerarLogsEntradaActions {

    String LISTAR = "listar";
    String INICIANDO = "iniciando";
    String EXTRA_ENTRADAS = "entradas";
    String EXTRA_MAPA = "mapa";

    String ESTORNAR = "estornar";
    String EXTRA_ENTRADA = "entrada";

}
