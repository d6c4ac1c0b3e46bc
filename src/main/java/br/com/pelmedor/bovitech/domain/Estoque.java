/*
 * One stock entry that places an Animal with a Produtor, a Fazenda and a Localidade, plus a SISBOV
 * number kept as text. It extends Entidade rather than Tabela and adds only plain accessors,
 * leaving equality to the superclass.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.Entidade;

import com.orm.annotation.Column;

public class Estoque extends Entidade<Estoque> {

	// --------------------------------------------------------------
	// Atributos
	// --------------------------------------------------------------
	private static final long serialVersionUID = 1L;

	/**
	 * No setter checks its argument, so any of the four references may be null on a stored entry.
	 */
	@Column(name = "ANIMAL_ID")
	private Animal animal;

	@Column(name = "FAZENDA_ID")
	private Fazenda fazenda;

	@Column(name = "LOCALIDADE_ID")
	private Localidade localidade;

	@Column(name = "PRODUTOR_ID")
	private Produtor produtor;

	@Column(name = "SISBOV")
	private String sisbov;

	// --------------------------------------------------------------
	// Gets e Sets
	// --------------------------------------------------------------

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
}
