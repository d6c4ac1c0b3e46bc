package br.com.pelmedor.bovitech.domain.type;

/**
 * Estado possíveis de manejos reprodutivos
 *
 */
public enum EstadoManejoControleReprodutivo {
	/**
	 * Same constant names as EstadoControleReprodutivoNascimento, but a distinct type. Values do
	 * not interchange.
	 */
	CADASTRO, COLETA_DADOS, ESTORNADO, CONCLUIDA
}
