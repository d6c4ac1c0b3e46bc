/*
 * Action name for displaying content, and the key that carries that content.
 */
package br.com.pelmedor.bovitech.action;

public interface BioxGenericActions {

    String DISPLAY         = "display";

    String EXTRA_CONTENT   = "extra_content";

}
