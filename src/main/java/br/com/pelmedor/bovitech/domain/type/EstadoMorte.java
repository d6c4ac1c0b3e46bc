/*
 * Lists the states CRITERIOS, COLETA, CONCLUIDA and ESTORNO, with no data attached.
 */
package br.com.pelmedor.bovitech.domain.type;

public enum EstadoMorte {
	CRITERIOS,
	COLETA,
	CONCLUIDA,
	ESTORNO,
}
