/*
 * Stores one link between a ManejoControleReprodutivo and a Medicamento as an association record,
 * with the columns mapped through Sugar ORM annotations and a Boolean flag for whether the
 * application was confirmed. Equality and hashing combine the superclass result with the two
 * linked objects, so the flag plays no part in identity.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.Associacao;

import com.orm.annotation.Column;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class MedicamentoManejoControleReprodutivo extends Associacao<MedicamentoManejoControleReprodutivo> {

	
	private static final long serialVersionUID = 1L;

	@Column(name="MANEJO_CONTROLE_REPRODUTIVO_ID")
	private ManejoControleReprodutivo manejoControleReprodutivo;
	
	@Column(name="MEDICAMENTO_ID")
	private Medicamento medicamento;
	
	/**
	 * Nullable Boolean. It is left out of equals and hashCode, so two links that differ only in
	 * this flag count as equal.
	 */
	@Column(name="CONFIRMAR_APLICACAO")
	private Boolean confirmarAplicacao;
	
	public ManejoControleReprodutivo getManejoControleReprodutivo() {
		return manejoControleReprodutivo;
	}

	public void setManejoControleReprodutivo(
			ManejoControleReprodutivo manejoControleReprodutivo) {
		this.manejoControleReprodutivo = manejoControleReprodutivo;
	}

	public Medicamento getMedicamento() {
		return medicamento;
	}

	public void setMedicamento(Medicamento medicamento) {
		this.medicamento = medicamento;
	}

	public Boolean getConfirmarAplicacao() {
		return confirmarAplicacao;
	}

	public void setConfirmarAplicacao(Boolean confirmarAplicacao) {
		this.confirmarAplicacao = confirmarAplicacao;
	}

	/**
	 * Returns true only when the other object has the same runtime class, the superclass equals
	 * holds, and both the manejo and the medicamento are equal. A subclass instance never equals a
	 * base instance.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;

		if (obj == null || getClass() != obj.getClass())
			return false;
		MedicamentoManejoControleReprodutivo other = (MedicamentoManejoControleReprodutivo) obj;
		EqualsBuilder builder = new EqualsBuilder()
				.appendSuper(super.equals(obj))
				.append(manejoControleReprodutivo, other.manejoControleReprodutivo)
				.append(medicamento, other.medicamento);
				return builder.isEquals();
	}

	/**
	 * Hashes the same three parts as equals, so objects that are equal hash alike. EqualsBuilder's
	 * null-safe append lets a null manejo or medicamento pass without throwing.
	 */
	@Override
	public int hashCode() {
		HashCodeBuilder builder = new HashCodeBuilder(17, 37)
				.appendSuper(super.hashCode())
				.append(manejoControleReprodutivo)
		        .append(medicamento);
				return builder.toHashCode();
	}
	
	
	
}
