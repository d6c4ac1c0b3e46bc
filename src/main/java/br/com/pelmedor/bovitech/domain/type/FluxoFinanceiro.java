package br.com.pelmedor.bovitech.domain.type;

/**
 * Tipos possíveis de 'FLUXO FINANCEIRO': 
 * Valor positivo:
 * - RECEITA: O usuário ganha
 * Valor negativo:
 * - DESEMBOLSO. O usuário paga algum tipo de despeza
 *
 */
public enum FluxoFinanceiro {

	/**
	 * The constants carry no sign or amount. getNome is display text only.
	 */
	RECEITA("Receita"),
	DESEMBOLSO("Desembolso");

	private String nome;

	FluxoFinanceiro(String nome) {
		this.nome = nome;
	}

	public String getNome() {
		return nome;
	}
}
