package br.com.pelmedor.bovitech.domain.type;

/**
 * Representa as categorias de faixas de idades possíveis.
 * EXEMPLOS:
 * ZERO_QUATRO: Faixa entre zero e 4 meses. 
 *
 */
public enum FaixaEtaria {
	/**
	 * Ranges overlap. For example, 0-12 covers both 0-4 and 5-12, so one age can match several
	 * constants.
	 */
	ZERO_QUATRO("0-4"),
	ZERO_DOZE("0-12"),
	CINCO_DOZE("5-12"),
	TREZE_VINTE_QUATRO("13-24"),
	VINTE_CINCO_TRINTA_SEIS("25-36"),
	TRINTA_SETE_CENTO_VINTE("37-120"),
	ZERO_VINTE_QUATRO("0-24"),
	ZERO_TRINTA_SEIS("0-36"),
	TREZE_QUARENTA_OITO("13-48"),
	VINTE_CINCO_CENTO_VINTE("25-120");
	
	private String descricao;

	FaixaEtaria(String descricao) {
		this.descricao = descricao;
	}

	public String getDescricao() {
		return descricao;
	}
}
