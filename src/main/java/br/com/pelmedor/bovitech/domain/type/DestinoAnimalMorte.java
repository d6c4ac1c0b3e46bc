package br.com.pelmedor.bovitech.domain.type;

/**
 * Destino de um animal morto, após sua morte
 *
 */
public enum DestinoAnimalMorte {
	/**
	 * getDescricao gives display text. valueOf matches only the constant names.
	 */
	CREMACAO("Cremação"), ENTERRAMENTO("Enterramento"), PERMANECE_LOCAL("Permanece no local"), OUTROS("Outros");

	DestinoAnimalMorte(String descricao) {
		this.descricao = descricao;
	}

	private final String descricao;

	public String getDescricao() {
		return descricao;
	}
}
