/*
 * Domain entity for a bull, extending Entidade and holding its producer, farm, name, breed, type,
 * state, inactivation reason, linked Animal and semen Produto, each mapped by @Column to the named
 * column. Plain getters and setters expose the fields with no checks. equals and hashCode go
 * through every field after delegating to Entidade, so they stay consistent with each other.
 * getNameToDisplay builds the label shown for the bull from its type and name.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.pelmedor.bovitech.domain.type.EstadoTouro;
import br.com.pelmedor.bovitech.domain.type.Raca;
import br.com.pelmedor.bovitech.domain.type.TipoTouro;
import br.com.valriza.domain.Entidade;

import com.orm.annotation.Column;

import java.util.Objects;

/**
 * Representa um animal touro.
 *
 */
public class Touro extends Entidade<Touro> {

	private static final long serialVersionUID = 1L;

	/**
	 * The produtor, fazenda, animal and semen references are stored through *_ID columns, so each
	 * holds a related entity rather than a raw id.
	 */
	@Column(name = "PRODUTOR_ID")
	private Produtor produtor;

	@Column(name = "FAZENDA_ID")
	private Fazenda fazenda;

	@Column(name = "NOME")
	private String nome;

	@Column(name = "RACA")
	private Raca raca;

	@Column(name = "TIPO_TOURO")
	private TipoTouro tipoTouro;

	@Column(name = "ESTADO_TOURO")
	private EstadoTouro estadoTouro;

	@Column(name = "MOTIVO_INATIVACAO")
	private String motivoInativacao;

	@Column(name = "ANIMAL_ID")
	private Animal animal;

	/**
	 * Semen is typed as a general Produto, not as a dedicated semen type.
	 */
	@Column(name = "SEMEN_ID")
	private Produto semen;

	
	public Produtor getProdutor() {
		return produtor;
	}

	public void setProdutor(Produtor produtor) {
		this.produtor = produtor;
	}

	public Fazenda getFazenda() {
		return fazenda;
	}

	public void setFazenda(Fazenda fazenda) {
		this.fazenda = fazenda;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public Raca getRaca() {
		return raca;
	}

	public void setRaca(Raca raca) {
		this.raca = raca;
	}

	public TipoTouro getTipoTouro() {
		return tipoTouro;
	}

	public void setTipoTouro(TipoTouro tipoTouro) {
		this.tipoTouro = tipoTouro;
	}

	public EstadoTouro getEstadoTouro() {
		return estadoTouro;
	}

	public void setEstadoTouro(EstadoTouro estadoTouro) {
		this.estadoTouro = estadoTouro;
	}

	public String getMotivoInativacao() {
		return motivoInativacao;
	}

	public void setMotivoInativacao(String motivoInativacao) {
		this.motivoInativacao = motivoInativacao;
	}

	public Animal getAnimal() {
		return animal;
	}

	public void setAnimal(Animal animal) {
		this.animal = animal;
	}

	public Produto getSemen() {
		return semen;
	}

	public void setSemen(Produto semen) {
		this.semen = semen;
	}

	@Override
	public boolean equals(Object o) {
		// Requires the exact same runtime class, so a subclass instance never equals a Touro.
		// Entidade's own comparison must also pass before the fields are checked. The enums raca,
		// tipoTouro and estadoTouro are compared by identity. The other fields go through
		// Objects.equals, so two null values count as equal.
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		if (!super.equals(o))
			return false;
		Touro touro = (Touro) o;
		if (!Objects.equals(produtor, touro.produtor))
			return false;
		if (!Objects.equals(fazenda, touro.fazenda))
			return false;
		if (!Objects.equals(nome, touro.nome))
			return false;
		if (raca != touro.raca)
			return false;
		if (tipoTouro != touro.tipoTouro)
			return false;
		if (estadoTouro != touro.estadoTouro)
			return false;
		if (!Objects.equals(motivoInativacao, touro.motivoInativacao))
			return false;
		if (!Objects.equals(animal, touro.animal))
			return false;
		return Objects.equals(semen, touro.semen);
	}

	@Override
	public int hashCode() {
		// Starts from Entidade's hash and folds in each field in the same order as equals, as
		// result = 31 * result + fieldHash. A null field adds 0.
		int result = super.hashCode();
		result = 31 * result + (produtor != null ? produtor.hashCode() : 0);
		result = 31 * result + (fazenda != null ? fazenda.hashCode() : 0);
		result = 31 * result + (nome != null ? nome.hashCode() : 0);
		result = 31 * result + (raca != null ? raca.hashCode() : 0);
		result = 31 * result + (tipoTouro != null ? tipoTouro.hashCode() : 0);
		result = 31 * result + (estadoTouro != null ? estadoTouro.hashCode() : 0);
		result = 31 * result + (motivoInativacao != null ? motivoInativacao.hashCode() : 0);
		result = 31 * result + (animal != null ? animal.hashCode() : 0);
		result = 31 * result + (semen != null ? semen.hashCode() : 0);
		return result;
	}

	/**
	 * Needs tipoTouro to be set, because calling getDescription on null throws
	 * NullPointerException. A null nome is appended as the text "null". For a type whose
	 * description is "D" and the name "Tufão", the result is "D - Tufão".
	 */
	public String getNameToDisplay() {
		return getTipoTouro().getDescription() + " - " + getNome();
	}

}
