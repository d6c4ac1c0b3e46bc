/*
 * Links an Entrada to a PlanilhaIdentificacao through two reference columns, using plain getters
 * and setters. There is no equals or hashCode here, so comparison comes from Associacao, and
 * neither reference is checked for null before it is stored.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.Associacao;

import com.orm.annotation.Column;

public class EntradaPlanilha extends Associacao<EntradaPlanilha> {

	// --------------------------------------------------------------
	// Atributos
	// --------------------------------------------------------------
	private static final long serialVersionUID = 1L;

	@Column(name = "ENTRADA_ID")
	private Entrada entrada;

	@Column(name = "PLANILHA_IDENTIFICACAO_ID")
	private PlanilhaIdentificacao planilhaIdentificacao;

	// --------------------------------------------------------------
	// Métodos get e set
	// --------------------------------------------------------------
	public Entrada getEntrada() {
		return entrada;
	}

	public void setEntrada(Entrada entrada) {
		this.entrada = entrada;
	}

	public PlanilhaIdentificacao getPlanilhaIdentificacao() {
		return planilhaIdentificacao;
	}

	public void setPlanilhaIdentificacao(
			PlanilhaIdentificacao planilhaIdentificacao) {
		this.planilhaIdentificacao = planilhaIdentificacao;
	}
}
