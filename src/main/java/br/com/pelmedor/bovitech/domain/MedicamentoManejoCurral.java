/*
 * Stores one link between a ManejoCurral and a Medicamento as an association record, with a
 * Boolean confirma column. Identity comes from the superclass plus the curral handling and the
 * medicine, so the flag is not part of it.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.Associacao;

import com.orm.annotation.Column;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class MedicamentoManejoCurral extends
		Associacao<MedicamentoManejoCurral> {

	private static final long serialVersionUID = 1L;

	@Column(name = "MANEJO_CURRAL_ID")
	private ManejoCurral manejoCurral;

	@Column(name = "MEDICAMENTO_ID")
	private Medicamento medicamento;

	/**
	 * Nullable flag, excluded from equals and hashCode, so changing it does not move the object
	 * within a hash-based collection.
	 */
	@Column(name = "CONFIRMA")
	private Boolean confirma;

	public ManejoCurral getManejoCurral() {
		return manejoCurral;
	}

	public void setManejoCurral(ManejoCurral manejoCurral) {
		this.manejoCurral = manejoCurral;
	}

	public Medicamento getMedicamento() {
		return medicamento;
	}

	public void setMedicamento(Medicamento medicamento) {
		this.medicamento = medicamento;
	}

	public Boolean getConfirma() {
		return confirma;
	}

	public void setConfirma(Boolean confirma) {
		this.confirma = confirma;
	}

	/**
	 * Equal only for the exact same runtime class, with a matching superclass equals, manejoCurral
	 * and medicamento. Null fields compare safely through EqualsBuilder.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;

		if (obj == null || getClass() != obj.getClass())
			return false;
		MedicamentoManejoCurral other = (MedicamentoManejoCurral) obj;
		EqualsBuilder builder = new EqualsBuilder().appendSuper(
				super.equals(obj)).append(manejoCurral, other.manejoCurral)
				.append(medicamento, other.medicamento);
		return builder.isEquals();
	}

	/**
	 * Uses the same fields as equals, which keeps hashCode consistent with it. HashCodeBuilder
	 * takes 17 as its start value and 37 as its multiplier.
	 */
	@Override
	public int hashCode() {
		HashCodeBuilder builder = new HashCodeBuilder(17, 37).appendSuper(
				super.hashCode()).append(manejoCurral).append(medicamento);
		return builder.toHashCode();
	}

}
