/*
 * A farm record tied to a Produtor, with INCRA, NIRF, SISBOV participation and id. Its address is
 * stored as text in the ENDERECO column and rebuilt into an Endereco on every read. A static field
 * holds the farm currently in use, shared by all code that reads it.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.Componente;
import br.com.valriza.domain.Endereco;
import br.com.valriza.domain.Tabela;

import com.google.gson.annotations.Expose;
import com.orm.annotation.Column;
import com.orm.annotation.Ignore;

public class Fazenda extends Tabela<Fazenda> {

	// --------------------------------------------------------------
	// Atributos
	// --------------------------------------------------------------
	private static final long serialVersionUID = 1L;

	/**
	 * Fazenda corrente
	 */
	@Ignore
	public static Fazenda fazendaCorrente;

	@Column(name = "INCRA")
	private String incra;

	@Column(name = "NIRF")
	private String nirf;

	@Column(name = "PARTICIPA_SISBOV")
	private Boolean participaSisbov;

	@Column(name = "PRODUTOR_ID")
	private Produtor produtor;

	@Column(name = "ID_SISBOV")
	private String idSisbov = "";

	/**
	 * Gson reads this text when deserializing but never writes it out. The Endereco object beside
	 * it is not persisted.
	 */
	@Expose(deserialize = true, serialize = false)
	@Column(name = "ENDERECO")
	private String _endereco = "{}";
	@Ignore
	private Endereco endereco = new Endereco();

	// --------------------------------------------------------------
	// Métodos get e set
	// --------------------------------------------------------------

	public Produtor getProdutor() {
		return produtor;
	}

	public void setProdutor(Produtor produtor) {
		this.produtor = produtor;
	}

	public Boolean getParticipaSisbov() {
		// A null flag is reported as false, so callers can unbox the result without checking.
		return (participaSisbov == null) ? false : participaSisbov;
	}

	public void setParticipaSisbov(Boolean participaSisbov) {
		this.participaSisbov = participaSisbov;
	}

	public String getNirf() {
		return nirf;
	}

	public void setNirf(String nirf) {
		this.nirf = nirf;
	}

	public String getIncra() {
		return incra;
	}

	public void setIncra(String incra) {
		this.incra = incra;
	}

	public String getIdSisbov() {
		return idSisbov;
	}

	public void setIdSisbov(String idSisbov) {
		this.idSisbov = idSisbov;
	}

	public Endereco getEndereco() {
		if (_endereco == null)
			_endereco = "{}";

		// Rebuilds endereco from the stored text on every call and replaces the field. Changes
		// made only to the object, without going through setEndereco, do not survive this call.
		endereco = Componente.toBean(_endereco, Endereco.class, this,
				"endereco");
		return endereco;
	}

	void setEndereco(Endereco endereco) {
		this.endereco = endereco;
		// Keeps the stored text in step with the object. A null argument throws
		// NullPointerException here, after the field has already been set.
		this._endereco = endereco.toString();
	}
}
