/*
 * Records one animal, identified by its SISBOV number, as an item of a ComunicadoEntradaAnimal.
 * Equality and hash code combine the inherited Associacao equality with numeroSisbov. Natural
 * ordering uses numeroSisbov alone and ignores the superclass state.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.Associacao;

import com.orm.annotation.Column;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class ItemComunicadoEntradaAnimal extends Associacao<ItemComunicadoEntradaAnimal> {

    private static final long serialVersionUID = 1L;

    @Column(name = "COMUNICADO_ENTRADA_ANIMAL_ID")
    private ComunicadoEntradaAnimal comunicadoEntradaAnimal;

    @Column(name = "NUMERO_SISBOV")
    private String numeroSisbov;

    public ComunicadoEntradaAnimal getComunicadoEntradaAnimal() {
        return comunicadoEntradaAnimal;
    }

    public void setComunicadoEntradaAnimal(ComunicadoEntradaAnimal comunicadoEntradaAnimal) {
        this.comunicadoEntradaAnimal = comunicadoEntradaAnimal;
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
        // Compares exact classes rather than using instanceof, so an instance of a subclass never
        // equals an item of this class.
        if (o == null || getClass() != o.getClass()) return false;

        ItemComunicadoEntradaAnimal item = (ItemComunicadoEntradaAnimal) o;

        return new EqualsBuilder()
                .appendSuper(super.equals(o))
                .append(numeroSisbov, item.numeroSisbov)
                .isEquals();
    }

    @Override
    public int hashCode() {
        // Hashes the same state that equals compares, the superclass hash plus numeroSisbov, so
        // items that are equal share a hash code.
        return new HashCodeBuilder(17, 37)
                .appendSuper(super.hashCode())
                .append(numeroSisbov)
                .toHashCode();
    }

    @Override
    public int compareTo(ItemComunicadoEntradaAnimal itemComunicadoEntradaAnimal) {
        // Orders lexicographically by numeroSisbov. Both items need a non-null number, because
        // String.compareTo is called on this item's value with the other's as its argument.
        return this.getNumeroSisbov().compareTo(itemComunicadoEntradaAnimal.getNumeroSisbov());
    }
}
