package br.com.pelmedor.bovitech.domain.type;

/**
 *  Tipos possíveis de diagnosticos reprodutivos. (resultado exame)
 *
 */
public enum EstadoDiagnosticoReprodutivo {

	/**
	 * Only two results. getDescricao is display text and valueOf needs the constant name.
	 */
	CHEIA("Cheia"), VAZIA("Vazia");

	private String descricao;

	EstadoDiagnosticoReprodutivo(String descricao) {
		this.descricao = descricao;
	}

	public String getDescricao() {
		return descricao;
	}
}
