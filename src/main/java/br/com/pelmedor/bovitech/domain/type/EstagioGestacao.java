package br.com.pelmedor.bovitech.domain.type;

/**
 *  Estado possível de estagio de uma gestação
 *
 */
public enum EstagioGestacao {
	
	PRENHE,
	ABORTADO,
	REABSORVIDO,
	PARIU,
	FALHA_DIAGNOSTICO,
	FALHA_CONCEPCAO;

	/**
	 * Needs the exact constant name. Unknown text throws IllegalArgumentException and null throws
	 * NullPointerException.
	 */
	public static EstagioGestacao obterEstadio(String estadio) {
		return EstagioGestacao.valueOf(estadio);
	}
	
}
