/*
 * Names the Reentrada start action and its two payload keys.
 */
package br.com.pelmedor.bovitech.action;

public interface ReentradaActions {


    String INICIAR = "iniciar";

    String EXTRA_MAPA   = "mapa";
    String EXTRA_ENTRADA = "entrada";

}
