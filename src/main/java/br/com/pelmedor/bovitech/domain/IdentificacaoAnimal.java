/*
 * Records which Brinco is assigned to which Animal, with a StatusIdentificacaoAnimal and the dates
 * the link was activated and inactivated. It is a plain persisted record with no logic, so callers
 * must keep the status and the two dates consistent.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.pelmedor.bovitech.domain.type.StatusIdentificacaoAnimal;
import br.com.valriza.domain.Associacao;

import com.orm.annotation.Column;

import java.util.Date;

public class IdentificacaoAnimal extends Associacao<IdentificacaoAnimal> {

	private static final long serialVersionUID = 1L;
	
	/**
	 * The field is named identificacao but holds a Brinco, mapped to IDENTIFICACAO_ID.
	 */
	@Column(name="IDENTIFICACAO_ID")
	private Brinco identificacao;
	
	@Column(name="ANIMAL_ID")
	private Animal animal;
	
	@Column(name="STATUS")
	private StatusIdentificacaoAnimal status;
	
	@Column(name = "DATA_ATIVACAO")
	private Date dataAtivacao;
	
	/**
	 * No code here requires dataInativacao to fall after dataAtivacao, or to be set only when the
	 * status is inactive.
	 */
	@Column(name = "DATA_INATIVACAO")
	private Date dataInativacao;
	
	public Animal getAnimal() {
		return animal;
	}
	
	public void setAnimal(Animal animal) {
		this.animal = animal;
	}

	public Brinco getIdentificacao() {
		return identificacao;
	}

	public void setIdentificacao(Brinco identificacao) {
		this.identificacao = identificacao;
	}

	public StatusIdentificacaoAnimal getStatus() {
		return status;
	}

	public void setStatus(StatusIdentificacaoAnimal status) {
		this.status = status;
	}

	public Date getDataAtivacao() {
		return dataAtivacao;
	}

	public void setDataAtivacao(Date dataAtivacao) {
		this.dataAtivacao = dataAtivacao;
	}

	public Date getDataInativacao() {
		return dataInativacao;
	}

	public void setDataInativacao(Date dataInativacao) {
		this.dataInativacao = dataInativacao;
	}

}
