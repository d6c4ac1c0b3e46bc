/*
 * Records one animal, by SISBOV number, as an item of a ComunicadoNascimento. Equality and hash
 * code combine the inherited Associacao state with numeroSisbov. Natural ordering compares
 * numeroSisbov alone.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.Associacao;

import com.orm.annotation.Column;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class ItemComunicadoNascimento extends Associacao<ItemComunicadoNascimento> {

    private static final long serialVersionUID = 1L;

    @Column(name = "COMUNICADO_NASCIMENTO_ID")
    private ComunicadoNascimento comunicadoNascimento;

    @Column(name = "NUMERO_SISBOV")
    private String numeroSisbov;

    public ComunicadoNascimento getComunicadoNascimento() {
        return comunicadoNascimento;
    }

    public void setComunicadoNascimento(ComunicadoNascimento comunicadoNascimento) {
        this.comunicadoNascimento = comunicadoNascimento;
    }

    public String getNumeroSisbov() {
        return numeroSisbov;
    }

    public void setNumeroSisbov(String numeroSisbov) {
        this.numeroSisbov = numeroSisbov;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class match is required, so subclass instances never compare equal to this type.
        if (o == null || getClass() != o.getClass()) return false;

        ItemComunicadoNascimento item = (ItemComunicadoNascimento) o;

        // The parent comunicadoNascimento is not compared; only the superclass state and
        // numeroSisbov decide equality.
        return new EqualsBuilder()
                .appendSuper(super.equals(o))
                .append(numeroSisbov, item.numeroSisbov)
                .isEquals();
    }

    @Override
    public int hashCode() {
        // Built from the same state as equals, so equal items produce the same hash code.
        return new HashCodeBuilder(17, 37)
                .appendSuper(super.hashCode())
                .append(numeroSisbov)
                .toHashCode();
    }

    @Override
    public int compareTo(ItemComunicadoNascimento itemComunicadoNascimento) {
        // String order of numeroSisbov; both items must have a non-null number or the comparison
        // cannot run.
        return this.getNumeroSisbov().compareTo(itemComunicadoNascimento.getNumeroSisbov());
    }
}
