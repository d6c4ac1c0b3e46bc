/*
 * Product groups, each with a display name; SEMEN, for example, is labeled "Sêmen".
 */
package br.com.pelmedor.bovitech.domain.type;

public enum GrupoProduto {
	SUPLEMENTO_MINERAL("Suplemento Mineral"),
	PASTAGEM("Pastagem"),
	COMBUSTIVEL("Combustível"),
	INSUMO_FABRICA_SUPLEMENTO("Insumo Fábrica de Suplementos"),
	CERCA("Cerca"),
	MAQUINA("Máquina"),
	SEMEN("Sêmen"),
	SANIDADE_ANIMAL("Sanidade animal"),
	CANTINA("Cantina"),
	FERRAMENTA("Ferramenta"),
	OUTRO("Outro");

	private final String nome;

	GrupoProduto(String nome) {
		this.nome = nome;
	}

	public String getNome() {
		return nome;
	}

}
