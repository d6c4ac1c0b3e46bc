/*
 * Declares no constants, so it adds no action types or keys.
 */
package br.com.pelmedor.bovitech.action;

public interface IdentificacaoActions {
}
