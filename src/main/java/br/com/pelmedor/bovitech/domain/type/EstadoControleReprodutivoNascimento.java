/*
 * Lists the states CADASTRO, COLETA_DADOS, ESTORNADO and CONCLUIDA, with no data attached.
 */
package br.com.pelmedor.bovitech.domain.type;

public enum EstadoControleReprodutivoNascimento {
	CADASTRO, COLETA_DADOS, ESTORNADO, CONCLUIDA
}
