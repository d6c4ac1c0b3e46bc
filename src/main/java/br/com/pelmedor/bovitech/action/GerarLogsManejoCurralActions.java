/*
 * Manejo-curral counterpart of GerarLogsEntradaActions, using the same type strings with manejo
 * keys in place of the entrada ones.
 */
package br.com.pelmedor.bovitech.action;

public interface GerarLogsManejoCurralActions {

    String LISTAR = "listar";
    String INICIANDO = "iniciando";
    String EXTRA_MANEJOS = "manejos";
    String EXTRA_MAPA = "mapa";

    String ESTORNAR = "estornar";
    String EXTRA_MANEJO = "manejo";

}
