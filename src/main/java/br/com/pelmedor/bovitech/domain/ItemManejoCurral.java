/*
 * Records one animal's line in a corral handling session: weight, location, any re-identification
 * with old and new Brinco plus new identification values, and edited sex, breed and age with one
 * alterou* flag per edited field. Fields map to ORM columns through plain accessors. Equality and
 * hashing combine the inherited result with the session and animal references. So two lines for
 * the same animal in the same session compare equal whenever the base class agrees, whatever their
 * other fields hold.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.pelmedor.bovitech.domain.type.Raca;
import br.com.pelmedor.bovitech.domain.type.Sexo;
import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao;
import br.com.valriza.domain.Associacao;

import com.orm.annotation.Column;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class ItemManejoCurral extends Associacao<ItemManejoCurral> {
	private static final long serialVersionUID = 1L;

	@Column(name = "MANEJO_CURRAL_ID")
	private ManejoCurral manejoCurral;

	@Column(name = "ANIMAL_ID")
	private Animal animal;

	@Column(name = "PESO")
	private Double peso;

	@Column(name = "LOCALIDADE_ID")
	private Localidade localidade;

	/**
	 * Starts as FALSE. brincoAntigo, brincoNovo and the nova* fields are separate, and setting
	 * this flag back to FALSE does not clear them.
	 */
	@Column(name = "ANIMAL_REIDENTIFICADO")
	private Boolean animalReidentificado = Boolean.FALSE;

	@Column(name = "BRINCO_ANTIGO_ID")
	private Brinco brincoAntigo;

	@Column(name = "BRINCO_NOVO_ID")
	private Brinco brincoNovo;

	@Column(name = "TIPO_NOVA_IDENTIFICACAO_PADRAO")
	private TipoIdentificacao tipoNovaIdentificacaoPadrao;

	@Column(name = "NOVA_IDENTIFICACAO_PADRAO")
	private String novaIdentificacaoPadrao;

	@Column(name = "NOVA_IDENTIFICACAO_ELETRONICA")
	private String novaIdentificacaoEletronica;

	@Column(name = "NOVA_IDENTIFICACAO_FAZENDA")
	private String novaIdentificacaoFazenda;

	// Usado para permitir editar os dados do animal
	@Column(name = "SEXO")
	private Sexo sexo;

	@Column(name = "RACA")
	private Raca raca;

	/**
	 * Edited age as a nullable Integer; its unit and range are not checked here.
	 */
	@Column(name = "IDADE")
	private Integer idade;

	/**
	 * The alterou* flags start as null, not FALSE, so readers must check for null before unboxing.
	 * They are set independently of sexo, raca and idade.
	 */
	@Column(name = "ALTEROU_SEXO")
	private Boolean alterouSexo;

	@Column(name = "ALTEROU_RACA")
	private Boolean alterouRaca;

	@Column(name = "ALTEROU_IDADE")
	private Boolean alterouIdade;

	public ManejoCurral getManejoCurral() {
		return manejoCurral;
	}

	public void setManejoCurral(ManejoCurral manejoCurral) {
		this.manejoCurral = manejoCurral;
	}

	public Animal getAnimal() {
		return animal;
	}

	public void setAnimal(Animal animal) {
		this.animal = animal;
	}

	public Double getPeso() {
		return peso;
	}

	public void setPeso(Double peso) {
		this.peso = peso;
	}

	public Localidade getLocalidade() {
		return localidade;
	}

	public void setLocalidade(Localidade localidade) {
		this.localidade = localidade;
	}

	public Boolean getAnimalReidentificado() {
		return animalReidentificado;
	}

	public void setAnimalReidentificado(Boolean animalReidentificado) {
		this.animalReidentificado = animalReidentificado;
	}

	public Brinco getBrincoAntigo() {
		return brincoAntigo;
	}

	public void setBrincoAntigo(Brinco brincoAntigo) {
		this.brincoAntigo = brincoAntigo;
	}

	public Brinco getBrincoNovo() {
		return brincoNovo;
	}

	public void setBrincoNovo(Brinco brincoNovo) {
		this.brincoNovo = brincoNovo;
	}

	public TipoIdentificacao getTipoNovaIdentificacaoPadrao() {
		return tipoNovaIdentificacaoPadrao;
	}

	public void setTipoNovaIdentificacaoPadrao(TipoIdentificacao tipoNovaIdentificacaoPadrao) {
		this.tipoNovaIdentificacaoPadrao = tipoNovaIdentificacaoPadrao;
	}

	public String getNovaIdentificacaoPadrao() {
		return novaIdentificacaoPadrao;
	}

	public void setNovaIdentificacaoPadrao(String novaIdentificacaoPadrao) {
		this.novaIdentificacaoPadrao = novaIdentificacaoPadrao;
	}

	public String getNovaIdentificacaoEletronica() {
		return novaIdentificacaoEletronica;
	}

	public void setNovaIdentificacaoEletronica(String novaIdentificacaoEletronica) {
		this.novaIdentificacaoEletronica = novaIdentificacaoEletronica;
	}

	public String getNovaIdentificacaoFazenda() {
		return novaIdentificacaoFazenda;
	}

	public void setNovaIdentificacaoFazenda(String novaIdentificacaoFazenda) {
		this.novaIdentificacaoFazenda = novaIdentificacaoFazenda;
	}

	public Sexo getSexo() {
		return sexo;
	}

	public void setSexo(Sexo sexo) {
		this.sexo = sexo;
	}

	public Raca getRaca() {
		return raca;
	}

	public void setRaca(Raca raca) {
		this.raca = raca;
	}

	public Integer getIdade() {
		return idade;
	}

	public void setIdade(Integer idade) {
		this.idade = idade;
	}

	public Boolean getAlterouSexo() {
		return alterouSexo;
	}

	public void setAlterouSexo(Boolean alterouSexo) {
		this.alterouSexo = alterouSexo;
	}

	public Boolean getAlterouRaca() {
		return alterouRaca;
	}

	public void setAlterouRaca(Boolean alterouRaca) {
		this.alterouRaca = alterouRaca;
	}

	public Boolean getAlterouIdade() {
		return alterouIdade;
	}

	public void setAlterouIdade(Boolean alterouIdade) {
		this.alterouIdade = alterouIdade;
	}

	/**
	 * Equality needs the same runtime class, a true super.equals, and equal manejoCurral and
	 * animal; peso, localidade, Brinco and edit fields are ignored. Example: two items for session
	 * S and animal A, with peso 300.0 and 310.0, are equal when super.equals holds.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// Uses a getClass comparison rather than instanceof, so an instance of any subclass never
		// equals a plain ItemManejoCurral.
		if (o == null || getClass() != o.getClass()) return false;
		ItemManejoCurral curral = (ItemManejoCurral) o;
		// EqualsBuilder compares each pair with equals and counts two nulls as equal, so two items
		// that both have a null animal match on that field.
		return new EqualsBuilder()
				.appendSuper(super.equals(o))
				.append(manejoCurral, curral.manejoCurral)
				.append(animal, curral.animal)
				.isEquals();
	}

	/**
	 * Builds the hash from the same parts equals uses, so equal objects get equal hashes. The
	 * values 17 and 37 are the odd, non-zero seed and multiplier HashCodeBuilder requires.
	 */
	@Override
	public int hashCode() {
		// Because manejoCurral and animal feed the hash, changing either after the item is placed
		// in a HashSet or used as a HashMap key leaves it in the old bucket, and lookups then miss
		// it.
		return new HashCodeBuilder(17, 37)
				.appendSuper(super.hashCode())
				.append(manejoCurral)
				.append(animal)
				.toHashCode();
	}
}
