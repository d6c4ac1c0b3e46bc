/*
 * States of a manufactured product, each with a display name.
 */
package br.com.pelmedor.bovitech.domain.type;

/**
 * Define o estado de um produto fabricado
 *
 */
public enum EstadoProdutoFabricado {
	EDITANDO_INGREDIENTES("Editando Ingredientes"),
	BATIDA_PENDENTE("Batida Pendente"),
	CONCLUIDO("Concluído");

	/**
	 * A readable label, e.g. "Batida Pendente" for BATIDA_PENDENTE.
	 */
	private final String nome;

	EstadoProdutoFabricado(String nome) {
		this.nome = nome;
	}

	public String getNome() {
		return nome;
	}

}
