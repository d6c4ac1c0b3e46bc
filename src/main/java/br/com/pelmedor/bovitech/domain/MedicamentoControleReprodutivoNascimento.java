/*
 * Association record tying a ControleReprodutivoNascimento to a Medicamento through their id
 * columns, with a CONFIRMA flag. Unlike the accessor-only association classes, it overrides equals
 * and hashCode so that both compare the same two references.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.Associacao;

import com.orm.annotation.Column;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class MedicamentoControleReprodutivoNascimento  extends Associacao<MedicamentoControleReprodutivoNascimento> {

    private static final long serialVersionUID = 1L;

    @Column(name = "CONTROLE_REPRODUTIVO_NASCIMENTO_ID")
    private ControleReprodutivoNascimento controleReprodutivoNascimento;

    @Column(name = "MEDICAMENTO_ID")
    private Medicamento medicamento;

    @Column(name = "CONFIRMA")
    private Boolean confirma;

    /*
    * BEGIN
    * GETTERS and SETTERS.
    * */

    public ControleReprodutivoNascimento getControleReprodutivoNascimento() {
        return controleReprodutivoNascimento;
    }

    public void setControleReprodutivoNascimento(ControleReprodutivoNascimento controleReprodutivoNascimento) {
        this.controleReprodutivoNascimento = controleReprodutivoNascimento;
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
     * Equal only for the same runtime class, when the Associacao-level equals agrees and both
     * references are equal. Confirma is left out, so two records that differ only in that flag
     * compare equal.
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || this.getClass() != obj.getClass()) {
            return false;
        }
        final MedicamentoControleReprodutivoNascimento other = (MedicamentoControleReprodutivoNascimento) obj;
        return new EqualsBuilder().appendSuper(super.equals(obj))
                .append(this.controleReprodutivoNascimento, other.controleReprodutivoNascimento)
                .append(this.medicamento, other.medicamento)
                .isEquals();
    }

    @Override
    public int hashCode() {
        // Hashes super's hash plus the same two references with seeds 17 and 37, matching equals
        // so that equal objects give equal hashes; confirma stays out for the same reason.
        return new HashCodeBuilder(17, 37).appendSuper(super.hashCode())
                .append(this.controleReprodutivoNascimento)
                .append(this.medicamento)
                .toHashCode();
    }



    /* END
    * GETTERS and SETTERS.
    * */
}
