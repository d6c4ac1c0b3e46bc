/*
 * Records one animal, by SISBOV number, as an item of a ComunicadoSaidaAnimal. Equality and hash
 * code merge the inherited Associacao state with numeroSisbov. Sorting uses numeroSisbov only.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.Associacao;

import com.orm.annotation.Column;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class ItemComunicadoSaidaAnimal extends Associacao<ItemComunicadoSaidaAnimal> {

    private static final long serialVersionUID = 1L;

    @Column(name = "COMUNICADO_SAIDA_ANIMAL_ID")
    private ComunicadoSaidaAnimal comunicadoSaidaAnimal;

    @Column(name = "NUMERO_SISBOV")
    private String numeroSisbov;

    public ComunicadoSaidaAnimal getComunicadoSaidaAnimal() {
        return comunicadoSaidaAnimal;
    }

    public void setComunicadoSaidaAnimal(ComunicadoSaidaAnimal comunicadoSaidaAnimal) {
        this.comunicadoSaidaAnimal = comunicadoSaidaAnimal;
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
        // Uses getClass equality rather than instanceof, so a subclass instance never equals an
        // item of this class.
        if (o == null || getClass() != o.getClass()) return false;

        ItemComunicadoSaidaAnimal item = (ItemComunicadoSaidaAnimal) o;

        // The parent comunicadoSaidaAnimal does not take part; only the superclass state and
        // numeroSisbov are compared.
        return new EqualsBuilder()
                .appendSuper(super.equals(o))
                .append(numeroSisbov, item.numeroSisbov)
                .isEquals();
    }

    @Override
    public int hashCode() {
        // Hashes exactly what equals compares, keeping the two consistent.
        return new HashCodeBuilder(17, 37)
                .appendSuper(super.hashCode())
                .append(numeroSisbov)
                .toHashCode();
    }

    @Override
    public int compareTo(ItemComunicadoSaidaAnimal itemComunicadoSaidaAnimal) {
        // Lexicographic comparison of numeroSisbov, which must be non-null on both items.
        return this.getNumeroSisbov().compareTo(itemComunicadoSaidaAnimal.getNumeroSisbov());
    }
}
