/*
 * Lists the states LANCANDO, LANCAMENTO_FINALIZADO, ULTIMO and CONCLUIDO, with no data attached.
 */
package br.com.pelmedor.bovitech.domain.type;

public enum EstadoSuplementacao {

	LANCANDO,
	LANCAMENTO_FINALIZADO,
	ULTIMO,
	CONCLUIDO;


}
