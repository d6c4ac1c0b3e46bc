/*
 * Carries one row of text fields: a position, number, series, issue and validity text, and one
 * string per sex for each of four age columns. Every value is a String except position, and
 * nothing here parses, formats or checks them, so the caller supplies ready-to-show text.
 */
package br.com.pelmedor.bovitech.model;

public class ItemVisualizacaoGta {

    /**
     * Plain int, so it reads 0 until setPosition is called, while the String fields read null
     * until set.
     */
    private int position;
    private String numero;
    private String serie;
    /**
     * Issue and validity are kept as text, so no date ordering or validation happens here;
     * whatever format the caller writes is what the getters return.
     */
    private String emissao;
    private String validade;

    /**
     * Each age column is held as a string, so any summing or comparison has to convert it outside
     * this class.
     */
    private String machoAte12;
    private String femeaAte12;

    private String macho13A24;
    private String femea13A24;

    private String macho25A36;
    private String femea25A36;

    private String machoAcima36;
    private String femeaAcima36;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public String getSerie() {
        return serie;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public String getEmissao() {
        return emissao;
    }

    public void setEmissao(String emissao) {
        this.emissao = emissao;
    }

    public String getValidade() {
        return validade;
    }

    public void setValidade(String validade) {
        this.validade = validade;
    }

    public String getMachoAte12() {
        return machoAte12;
    }

    public void setMachoAte12(String machoAte12) {
        this.machoAte12 = machoAte12;
    }

    public String getFemeaAte12() {
        return femeaAte12;
    }

    public void setFemeaAte12(String femeaAte12) {
        this.femeaAte12 = femeaAte12;
    }

    public String getMacho13A24() {
        return macho13A24;
    }

    public void setMacho13A24(String macho13A24) {
        this.macho13A24 = macho13A24;
    }

    public String getFemea13A24() {
        return femea13A24;
    }

    public void setFemea13A24(String femea13A24) {
        this.femea13A24 = femea13A24;
    }

    public String getMacho25A36() {
        return macho25A36;
    }

    public void setMacho25A36(String macho25A36) {
        this.macho25A36 = macho25A36;
    }

    public String getFemea25A36() {
        return femea25A36;
    }

    public void setFemea25A36(String femea25A36) {
        this.femea25A36 = femea25A36;
    }

    public String getMachoAcima36() {
        return machoAcima36;
    }

    public void setMachoAcima36(String machoAcima36) {
        this.machoAcima36 = machoAcima36;
    }

    public String getFemeaAcima36() {
        return femeaAcima36;
    }

    public void setFemeaAcima36(String femeaAcima36) {
        this.femeaAcima36 = femeaAcima36;
    }
}
