/*
 * A persisted stock movement for a single animal. It holds the producer, farm, localidade, sisbov
 * text, movement type and date. In MorteDaoSugar it is written with MORTE when a death is
 * concluded and with CANCELAMENTO_MORTE when animals return to stock.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.pelmedor.bovitech.domain.type.TipoMovimento;
import br.com.valriza.domain.Entidade;

import com.orm.annotation.Column;

import java.util.Date;

public class MovimentoEstoque extends Entidade<MovimentoEstoque> {

	private static final long serialVersionUID = 1L;

	@Column(name = "FAZENDA_ID")
	private Fazenda fazenda;

	@Column(name = "ANIMAL_ID")
	private Animal animal;

	@Column(name = "PRODUTOR_ID")
	private Produtor produtor;

	@Column(name = "LOCALIDADE_ID")
	private Localidade localidade;

	/**
	 * The shown writers copy the animal's numeracaoPadrao here without the check digit that death
	 * notices append.
	 */
	@Column(name = "SISBOV")
	private String sisbov;

	/**
	 * Each value is stored in TIPO_MOVIMENTO and read back into the TipoMovimento enum.
	 */
	@Column(name = "TIPO_MOVIMENTO")
	private TipoMovimento tipoMovimento;

	@Column(name = "DATA_MOVIMENTO")
	private Date dataMovimento;

	public Fazenda getFazenda() {
		return fazenda;
	}

	public void setFazenda(Fazenda fazenda) {
		this.fazenda = fazenda;
	}

	public Animal getAnimal() {
		return animal;
	}

	public void setAnimal(Animal animal) {
		this.animal = animal;
	}

	public Produtor getProdutor() {
		return produtor;
	}

	public void setProdutor(Produtor produtor) {
		this.produtor = produtor;
	}

	public String getSisbov() {
		return sisbov;
	}

	public void setSisbov(String sisbov) {
		this.sisbov = sisbov;
	}

	public Localidade getLocalidade() {
		return localidade;
	}

	public void setLocalidade(Localidade localidade) {
		this.localidade = localidade;
	}

	public TipoMovimento getTipoMovimento() {
		return tipoMovimento;
	}

	public void setTipoMovimento(TipoMovimento tipoMovimento) {
		this.tipoMovimento = tipoMovimento;
	}

	public Date getDataMovimento() {
		return dataMovimento;
	}

	public void setDataMovimento(Date dataMovimento) {
		this.dataMovimento = dataMovimento;
	}

}
