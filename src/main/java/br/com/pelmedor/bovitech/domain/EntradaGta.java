/*
 * Records a GTA linked to an Entrada: number, series, issue and validity dates, a photo path, and
 * head counts split by sex across four age brackets. The counts start at zero and obterTotalMacho
 * and obterTotalFemea sum them per sex. Equality and hashing add numero and serie to the
 * superclass's checks. Ordering looks only at numero.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.Associacao;

import com.orm.annotation.Column;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class EntradaGta extends Associacao<EntradaGta> implements Serializable {

    private static final long serialVersionUID = 1L;

    @Column(name = "CAMINHO_FOTO")
    private String caminhoFoto;

    @Column(name = "DATA_EMISSAO")
    private Date emissao;

    @Column(name = "ENTRADA_ID")
    private Entrada entrada;

    @Column(name = "NUMERO")
    private String numero;

    @Column(name = "SERIE")
    private String serie;

    @Column(name = "DATA_VALIDADE")
    private Date validade;

    /**
     * The eight bracket counts default to 0, so a new GTA totals 0 before any setter is called.
     * The setters still accept null.
     */
    @Column(name = "MACHO_ATE_12")
    private Integer machoAte12 = 0;

    @Column(name = "FEMEA_ATE_12")
    private Integer femeaAte12 = 0;

    @Column(name = "MACHO_13_24")
    private Integer macho13A24 = 0;

    @Column(name = "FEMEA_13_24")
    private Integer femea13A24 = 0;

    @Column(name = "MACHO_25_36")
    private Integer macho25A36 = 0;

    @Column(name = "FEMEA_25_36")
    private Integer femea25A36 = 0;

    @Column(name = "MACHO_ACIMA_36")
    private Integer machoAcima36 = 0;

    @Column(name = "FEMEA_ACIMA_36")
    private Integer femeaAcima36 = 0;


    public EntradaGta() {

    }

    public Entrada getEntrada() {
        return entrada;
    }

    public void setEntrada(Entrada entrada) {
        this.entrada = entrada;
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

    public Date getEmissao() {
        return emissao;
    }

    public void setEmissao(Date emissao) {
        this.emissao = emissao;
    }

    public Date getValidade() {
        return validade;
    }

    public void setValidade(Date validade) {
        this.validade = validade;
    }

    public Integer getMachoAte12() {
        return machoAte12;
    }

    public void setMachoAte12(Integer machoAte12) {
        this.machoAte12 = machoAte12;
    }

    public Integer getFemeaAte12() {
        return femeaAte12;
    }

    public void setFemeaAte12(Integer femeaAte12) {
        this.femeaAte12 = femeaAte12;
    }

    public Integer getMacho13A24() {
        return macho13A24;
    }

    public void setMacho13A24(Integer macho13A24) {
        this.macho13A24 = macho13A24;
    }

    public Integer getFemea13A24() {
        return femea13A24;
    }

    public void setFemea13A24(Integer femea13A24) {
        this.femea13A24 = femea13A24;
    }

    public Integer getMacho25A36() {
        return macho25A36;
    }

    public void setMacho25A36(Integer macho25A36) {
        this.macho25A36 = macho25A36;
    }

    public Integer getFemea25A36() {
        return femea25A36;
    }

    public void setFemea25A36(Integer femea25A36) {
        this.femea25A36 = femea25A36;
    }

    public Integer getMachoAcima36() {
        return machoAcima36;
    }

    public void setMachoAcima36(Integer machoAcima36) {
        this.machoAcima36 = machoAcima36;
    }

    public Integer getFemeaAcima36() {
        return femeaAcima36;
    }

    public void setFemeaAcima36(Integer femeaAcima36) {
        this.femeaAcima36 = femeaAcima36;
    }

    public String getCaminhoFoto() {
        return caminhoFoto;
    }

    public void setCaminhoFoto(String caminhoFoto) {
        this.caminhoFoto = caminhoFoto;
    }

    /**
     * Adds the four male brackets; for example 3 + 2 + 0 + 1 gives 6. Each Integer is unboxed, so
     * a count set to null makes this throw NullPointerException instead of counting it as zero.
     */
    public Integer obterTotalMacho() {
        return machoAte12 + macho13A24 + macho25A36 + machoAcima36;
    }

    /**
     * Same sum over the four female brackets, with the same NullPointerException when any of them
     * is null.
     */
    public Integer obterTotalFemea() {
        return femeaAte12 + femea13A24 + femea25A36 + femeaAcima36;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same class, not instanceof, so a subclass instance never equals an
        // EntradaGta.
        if (o == null || getClass() != o.getClass()) return false;

        EntradaGta that = (EntradaGta) o;

        // Equal only when the superclass comparison holds and both numero and serie match.
        // EqualsBuilder treats two nulls as a match. Counts, dates and photo path play no part.
        return new EqualsBuilder()
                .appendSuper(super.equals(o))
                .append(numero, that.numero)
                .append(serie, that.serie)
                .isEquals();
    }

    @Override
    public int hashCode() {
        // Hashes the superclass hash plus numero and serie, the same fields equals compares, so
        // equal objects get equal hashes.
        return new HashCodeBuilder(17, 37)
                .appendSuper(super.hashCode())
                .append(numero)
                .append(serie)
                .toHashCode();
    }

    @Override
    public int compareTo(EntradaGta o) {
        // Orders by numero as a plain string comparison, so "10" sorts before "9". Serie is
        // ignored, and a null numero on either side throws NullPointerException.
        return this.getNumero().compareTo(o.getNumero());
    }
}
