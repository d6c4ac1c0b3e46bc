/*
 * Records one dead animal in a ComunicadoMorteAnimal, by SISBOV number, with its causaMorte and
 * dataMorte. Equality and hash code combine the inherited Associacao state with numeroSisbov only,
 * so the cause and date of death never affect them. Natural ordering sorts by numeroSisbov alone.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.pelmedor.bovitech.domain.type.CausaMorte;
import br.com.valriza.domain.Associacao;

import com.orm.annotation.Column;

import java.util.Date;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class ItemComunicadoMorteAnimal extends Associacao<ItemComunicadoMorteAnimal> {

    private static final long serialVersionUID = 1L;

    @Column(name = "CAUSA_MORTE")
    private CausaMorte causaMorte;

    @Column(name = "COMUNICADO_MORTE_ANIMAL_ID")
    private ComunicadoMorteAnimal comunicadoMorteAnimal;

    /**
     * The getter returns the stored Date and the setter keeps the reference it receives, so a
     * caller that mutates either instance changes this item's date.
     */
    @Column(name = "DATA_MORTE")
    private Date dataMorte;

    @Column(name = "NUMERO_SISBOV")
    private String numeroSisbov;

    public ComunicadoMorteAnimal getComunicadoMorteAnimal() {
        return comunicadoMorteAnimal;
    }

    public void setComunicadoMorteAnimal(ComunicadoMorteAnimal comunicadoMorteAnimal) {
        this.comunicadoMorteAnimal = comunicadoMorteAnimal;
    }

    public String getNumeroSisbov() {
        return numeroSisbov;
    }

    public void setNumeroSisbov(String numeroSisbov) {
        this.numeroSisbov = numeroSisbov;
    }

    public CausaMorte getCausaMorte() {
        return causaMorte;
    }

    public void setCausaMorte(CausaMorte causaMorte) {
        this.causaMorte = causaMorte;
    }

    public Date getDataMorte() {
        return dataMorte;
    }

    public void setDataMorte(Date dataMorte) {
        this.dataMorte = dataMorte;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same class; an instance of a subclass is never equal to this item.
        if (o == null || getClass() != o.getClass()) return false;

        ItemComunicadoMorteAnimal item = (ItemComunicadoMorteAnimal) o;

        // Compares the superclass state first, then numeroSisbov; causaMorte, dataMorte and the
        // parent comunicado play no part.
        return new EqualsBuilder()
                .appendSuper(super.equals(o))
                .append(numeroSisbov, item.numeroSisbov)
                .isEquals();
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, which keeps hashing consistent for sets and maps.
        return new HashCodeBuilder(17, 37)
                .appendSuper(super.hashCode())
                .append(numeroSisbov)
                .toHashCode();
    }

    @Override
    public int compareTo(ItemComunicadoMorteAnimal itemComunicadoMorteAnimal) {
        // Lexicographic order of numeroSisbov. Both items must carry a non-null number for this
        // call to succeed.
        return this.getNumeroSisbov().compareTo(itemComunicadoMorteAnimal.getNumeroSisbov());
    }
}
