/*
 * Links an Entrada to a Medicamento together with a confirmar flag. Equality and hashing add only
 * the medicamento to the superclass's checks, so two links that differ only in the flag compare
 * equal and hash alike.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.Associacao;

import com.orm.annotation.Column;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class EntradaZoosanitario extends Associacao<EntradaZoosanitario> {

    // --------------------------------------------------------------
    // Atributos
    // --------------------------------------------------------------
    private static final long serialVersionUID = 1L;

    /**
     * A Boolean object that stays null until set. The getter returns it unchanged, so code that
     * unboxes it must handle null.
     */
    @Column(name = "CONFIRMAR")
    private Boolean confirmar;

    @Column(name = "ENTRADA_ID")
    private Entrada entrada;

    @Column(name = "MEDICAMENTO_ID")
    private Medicamento medicamento;

    // --------------------------------------------------------------
    // Métodos get e set
    // --------------------------------------------------------------

    public Entrada getEntrada() {
        return entrada;
    }

    public void setEntrada(Entrada entrada) {
        this.entrada = entrada;
    }

    public Medicamento getMedicamento() {
        return medicamento;
    }

    public void setMedicamento(Medicamento medicamento) {
        this.medicamento = medicamento;
    }

    public Boolean getConfirmar() {
        return confirmar;
    }

    public void setConfirmar(Boolean confirmar) {
        this.confirmar = confirmar;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same class, so subclass instances never compare equal to this one.
        if (o == null || getClass() != o.getClass()) return false;

        EntradaZoosanitario that = (EntradaZoosanitario) o;

        return new EqualsBuilder()
                .appendSuper(super.equals(o))
                .append(medicamento, that.medicamento)
                .isEquals();
    }

    @Override
    public int hashCode() {
        // Built from the superclass hash and medicamento only, matching equals so that equal
        // objects hash alike.
        return new HashCodeBuilder(17, 37)
                .appendSuper(super.hashCode())
                .append(medicamento)
                .toHashCode();
    }
}
