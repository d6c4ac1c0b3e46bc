/*
 * Lists the states CADASTRO, COLETA_DADOS and CONCLUIDA; there is no reversal state.
 */
package br.com.pelmedor.bovitech.domain.type;

public enum EstadoManejoCurral {
	CADASTRO,
	COLETA_DADOS,
	CONCLUIDA,
}
