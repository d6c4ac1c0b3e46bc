package br.com.pelmedor.bovitech.domain.type;

/**
 * Representa o estado de um cocho, para controle de manejo de suplementação
 * e fornecimento de suplementação.
 *
 */
public enum EstadoCocho {
	/**
	 * Declaration order sets ordinals, so VAZIO ranks lowest.
	 */
	VAZIO, REPOR, COM_PRODUTO;
}
