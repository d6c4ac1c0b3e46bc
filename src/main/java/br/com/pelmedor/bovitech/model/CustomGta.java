/*
 * Holds a SaidaGta together with eight per-sex age-band counts and a stored total. calcularTotal
 * sums the eight counts each time it is called, while the total field is separate: it starts at
 * zero and changes only through setTotal, so a caller who wants the two to agree must copy the
 * computed sum in.
 */
package br.com.pelmedor.bovitech.model;

import br.com.pelmedor.bovitech.domain.SaidaGta;

public class CustomGta {

    /**
     * Starts null; no constructor sets it.
     */
    private SaidaGta saidaGta;
    private Integer macho0_24;
    private Integer macho0_36;
    private Integer macho13_48;
    private Integer macho25_120;

    private Integer femea0_24;
    private Integer femea0_36;
    private Integer femea13_48;
    private Integer femea25_120;

    private Integer total;

    /**
     * Counts and total start at zero so calcularTotal can add them without unboxing a null.
     */
    public CustomGta() {
        this.macho0_24 = 0;
        this.macho0_36 = 0;
        this.macho13_48 = 0;
        this.macho25_120 = 0;

        this.femea0_24 = 0;
        this.femea0_36 = 0;
        this.femea13_48 = 0;
        this.femea25_120 = 0;

        this.total = 0;
    }

    /**
     * Does not store its result or read total; a count set to null makes it throw on unboxing.
     * Example: macho0_24 = 4 and femea25_120 = 6 with the rest at zero give 10.
     */
    public Integer calcularTotal() {
        return macho0_24 + macho0_36 + macho13_48 + macho25_120 + femea0_24 + femea0_36 + femea13_48 + femea25_120;
    }

    public SaidaGta getSaidaGta() {
        return saidaGta;
    }

    public void setSaidaGta(SaidaGta saidaGta) {
        this.saidaGta = saidaGta;
    }

    public Integer getMacho0_24() {
        return macho0_24;
    }

    public void setMacho0_24(Integer macho0_24) {
        this.macho0_24 = macho0_24;
    }

    public Integer getMacho0_36() {
        return macho0_36;
    }

    public void setMacho0_36(Integer macho0_36) {
        this.macho0_36 = macho0_36;
    }

    public Integer getMacho13_48() {
        return macho13_48;
    }

    public void setMacho13_48(Integer macho13_48) {
        this.macho13_48 = macho13_48;
    }

    public Integer getMacho25_120() {
        return macho25_120;
    }

    public void setMacho25_120(Integer macho25_120) {
        this.macho25_120 = macho25_120;
    }

    public Integer getFemea0_24() {
        return femea0_24;
    }

    public void setFemea0_24(Integer femea0_24) {
        this.femea0_24 = femea0_24;
    }

    public Integer getFemea0_36() {
        return femea0_36;
    }

    public void setFemea0_36(Integer femea0_36) {
        this.femea0_36 = femea0_36;
    }

    public Integer getFemea13_48() {
        return femea13_48;
    }

    public void setFemea13_48(Integer femea13_48) {
        this.femea13_48 = femea13_48;
    }

    public Integer getFemea25_120() {
        return femea25_120;
    }

    public void setFemea25_120(Integer femea25_120) {
        this.femea25_120 = femea25_120;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}
