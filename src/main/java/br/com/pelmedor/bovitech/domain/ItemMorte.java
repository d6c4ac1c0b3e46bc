/*
 * Persisted line of a death record, tying one animal to its Morte entry with a date and a
 * CausaMorte. It uses plain accessors and has no logic or validation.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.pelmedor.bovitech.domain.type.CausaMorte;
import br.com.valriza.domain.Associacao;

import com.orm.annotation.Column;

import java.util.Date;

public class ItemMorte extends Associacao<ItemMorte> {
	private static final long serialVersionUID = 1L;

	@Column(name = "MORTE_ID")
	private Morte morte;

	@Column(name = "ANIMAL_ID")
	private Animal animal;

	/**
	 * The date is stored per line, so animals under one Morte can carry different dates.
	 */
	@Column(name = "DATA")
	private Date data;

	@Column(name = "CAUSA_MORTE")
	private CausaMorte causaMorte;

	public Morte getMorte() {
		return morte;
	}

	public void setMorte(Morte morte) {
		this.morte = morte;
	}

	public Animal getAnimal() {
		return animal;
	}

	public void setAnimal(Animal animal) {
		this.animal = animal;
	}

	public Date getData() {
		return data;
	}

	public void setData(Date data) {
		this.data = data;
	}

	public CausaMorte getCausaMorte() {
		return causaMorte;
	}

	public void setCausaMorte(CausaMorte causaMorte) {
		this.causaMorte = causaMorte;
	}
}
