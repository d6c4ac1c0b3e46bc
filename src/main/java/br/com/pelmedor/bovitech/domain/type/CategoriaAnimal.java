/*
 * Herd categories for an animal, each carrying a display description.
 */
package br.com.pelmedor.bovitech.domain.type;

/**
 * Categoria de um animal do rebanho.
 *
 */
public enum CategoriaAnimal {

	BEZERRO("Bezerro"),
	BEZERRA("Bezerra"),
	BEZERRO_SOBREANO("Bezerro Sobreano"),
	BEZERRA_SOBREANO("Bezerra Sobreano"),
	GARROTE("Garrote"),
	NOVILHA("Novilha"),
	BOI("Boi"),
	VACA("Vaca");

	/**
	 * The text label returned by getDescricao, e.g. "Bezerro Sobreano".
	 */
	private final String descricao;

	CategoriaAnimal(String descricao) {
		this.descricao = descricao;
	}

	public String getDescricao() {
		return descricao;
	}
}
