/*
 * Holds sixteen per-sex counters in two sets of eight, named by ranges. The first set is 0_12,
 * 13_24, 25_36 and Acima36, and the second is 0_24, 0_36, 13_48 and 25_120. All counters start at
 * 0 and change only through their setters. calcularTotalFaixaReal and
 * calcularTotalFaixaCustomizada sum each set on demand. totalReal and totalCustomizado are
 * separate stored fields that the sums never write.
 */
package br.com.pelmedor.bovitech.model;

public class ControleEmbarqueSaidaGta {

    // Faixa de idade real
    private Integer macho0_12 = 0;

    /**
     * Like macho0_12, each first-set counter starts at 0, so calcularTotalFaixaReal works on a
     * fresh instance without a null.
     */
    private Integer macho13_24 = 0;

    private Integer macho25_36 = 0;

    private Integer machoAcima36 = 0;

    private Integer femea0_12 = 0;

    private Integer femea13_24 = 0;

    private Integer femea25_36 = 0;

    private Integer femeaAcima36 = 0;

    // Faixa de idade customizada
    private Integer macho0_24 = 0;

    /**
     * The second-set counters also start at 0; within this class only
     * calcularTotalFaixaCustomizada reads them.
     */
    private Integer macho0_36 = 0;

    private Integer macho13_48 = 0;

    private Integer macho25_120 = 0;

    private Integer femea0_24 = 0;

    private Integer femea0_36 = 0;

    private Integer femea13_48 = 0;

    private Integer femea25_120 = 0;

    /**
     * Not derived: it stays 0 until setTotalReal is called, whatever the counters hold.
     */
    private Integer totalReal = 0;

    /**
     * Stored like totalReal, and set only through setTotalCustomizado.
     */
    private Integer totalCustomizado = 0;

    /**
     * Soma as quantidades de machos e fêmeas na faixa de idade real.
     */
    public Integer calcularTotalFaixaReal() {
        // Unboxes and adds the eight first-set counters, so a null stored through any setter
        // throws NullPointerException, and a sum past Integer.MAX_VALUE wraps. Example: macho0_12
        // = 3 and femea13_24 = 5, with the rest 0, gives 8.
        return macho0_12 + macho13_24 + macho25_36 + machoAcima36
                + femea0_12 + femea13_24 + femea25_36 + femeaAcima36;
    }

    /**
     * Soma as quantidades de machos e fêmeas na faixa de idade customizada.
     */
    public Integer calcularTotalFaixaCustomizada() {
        // Adds the eight second-set counters exactly as stored, with the same null and overflow
        // behaviour as the first sum. Example: macho0_24 = 2, macho0_36 = 4 and femea25_120 = 1
        // gives 7.
        return macho0_24 + macho0_36 + macho13_48 + macho25_120
                + femea0_24 + femea0_36 + femea13_48 + femea25_120;
    }

    public Integer getMacho0_12() {
        return macho0_12;
    }

    /**
     * The counter setters accept null; a later call to either sum then fails when it unboxes that
     * value.
     */
    public void setMacho0_12(Integer macho0_12) {
        this.macho0_12 = macho0_12;
    }

    public Integer getMacho13_24() {
        return macho13_24;
    }

    public void setMacho13_24(Integer macho13_24) {
        this.macho13_24 = macho13_24;
    }

    public Integer getMacho25_36() {
        return macho25_36;
    }

    public void setMacho25_36(Integer macho25_36) {
        this.macho25_36 = macho25_36;
    }

    public Integer getMachoAcima36() {
        return machoAcima36;
    }

    public void setMachoAcima36(Integer machoAcima36) {
        this.machoAcima36 = machoAcima36;
    }

    public Integer getFemea0_12() {
        return femea0_12;
    }

    public void setFemea0_12(Integer femea0_12) {
        this.femea0_12 = femea0_12;
    }

    public Integer getFemea13_24() {
        return femea13_24;
    }

    public void setFemea13_24(Integer femea13_24) {
        this.femea13_24 = femea13_24;
    }

    public Integer getFemea25_36() {
        return femea25_36;
    }

    public void setFemea25_36(Integer femea25_36) {
        this.femea25_36 = femea25_36;
    }

    public Integer getFemeaAcima36() {
        return femeaAcima36;
    }

    public void setFemeaAcima36(Integer femeaAcima36) {
        this.femeaAcima36 = femeaAcima36;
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

    public Integer getTotalReal() {
        return totalReal;
    }

    /**
     * Leaves the counters untouched; nothing here keeps totalReal equal to calcularTotalFaixaReal.
     */
    public void setTotalReal(Integer totalReal) {
        this.totalReal = totalReal;
    }

    public Integer getTotalCustomizado() {
        return totalCustomizado;
    }

    /**
     * Likewise, totalCustomizado is not compared with calcularTotalFaixaCustomizada.
     */
    public void setTotalCustomizado(Integer totalCustomizado) {
        this.totalCustomizado = totalCustomizado;
    }

}
