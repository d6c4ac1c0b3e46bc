/*
 * Associates a Forrageira with a Localidade and keeps area and support figures as text, each under
 * its @Column name. Its equals and hashCode look only at forrageira, so two items with the same
 * forrageira count as the same item whatever their other fields hold.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.Associacao;

import com.orm.annotation.Column;

import java.io.Serializable;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class ItemLocalidade extends Associacao<ItemLocalidade> implements Serializable {

    private static final long serialVersionUID = 1L;

    @Column(name = "FORRAGEIRA_ID")
    private Forrageira forrageira;
    
    @Column(name = "LOCALIDADE_ID")
    private Localidade localidade;
    
    /**
     * Area and both support values are stored as Strings, so callers must parse them before any
     * calculation.
     */
    @Column(name ="AREA")
    private String area;
    
    @Column(name ="SUPORTE_AGUA")
    private String suporteAgua;
    
    @Column(name ="SUPORTE_SECA")
    private String suporteSeca;

    public ItemLocalidade() {
    }

    public Localidade getLocalidade() {
        return localidade;
    }

    public void setLocalidade(final Localidade localidade) {
        this.localidade = localidade;
    }

    public Forrageira getForrageira() {
        return forrageira;
    }

    public void setForrageira(final Forrageira forrageira) {
        this.forrageira = forrageira;
    }

    public String getArea() {
        return area;
    }

    public void setArea(final String area) {
        this.area = area;
    }

    public String getSuporteAgua() {
        return suporteAgua;
    }

    public void setSuporteAgua(final String suporteAgua) {
        this.suporteAgua = suporteAgua;
    }

    public String getSuporteSeca() {
        return suporteSeca;
    }

    public void setSuporteSeca(final String suporteSeca) {
        this.suporteSeca = suporteSeca;
    }

    /**
     * Compares only forrageira through EqualsBuilder and does not call super.equals. Two items for
     * different localidades, or with different area values, are therefore equal when their
     * forrageira matches, and a HashSet keeps only one of them. Two null forrageiras also count as
     * equal.
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final ItemLocalidade other = (ItemLocalidade) obj;
        return new EqualsBuilder()
            .append(this.forrageira, other.forrageira)
            .isEquals();
    }

    /**
     * Hashes only forrageira to stay consistent with equals. HashCodeBuilder starts at 17 and
     * multiplies by 37 before adding the field's hash, so a null forrageira (which adds 0) gives
     * 17*37 = 629.
     */
    @Override
    public int hashCode() {
        return new HashCodeBuilder(17, 37)
            .append(this.forrageira)
            .toHashCode();
    }
}
