/*
 * Marital states, each created with a spouse flag that is true only for Casado and UniaoEstavel.
 */
package br.com.valriza.domain.type;

public enum EstadoCivil {
	Solteiro(false), Casado(true), UniaoEstavel(true), Desquitado(false), Viuvo(false);

	EstadoCivil(boolean possuiConjuge) {
		this.possuiConjuge = possuiConjuge;
	}

	private boolean possuiConjuge;

	public boolean isPossuiConjuge() {
		return possuiConjuge;
	}

	public void setPossuiConjuge(boolean possuiConjuge) {
		this.possuiConjuge = possuiConjuge;
	}
	
}
