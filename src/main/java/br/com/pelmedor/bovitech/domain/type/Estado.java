/*
 * Lists the states CADASTRO, COLETA_DADOS, ESTORNADA and CONCLUIDA, with no data attached.
 */
package br.com.pelmedor.bovitech.domain.type;

public enum Estado {
	CADASTRO,
	COLETA_DADOS,
	ESTORNADA,
	CONCLUIDA,
}
