/*
 * Models a slaughterhouse partner (Parceiro) that also stores an inspection number, an inspection
 * type and a SIF participation flag, each mapped to its own column. It adds one helper that builds
 * a display label from the inherited name and address.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.pelmedor.bovitech.domain.type.TipoInspecao;
import br.com.valriza.domain.Parceiro;

import com.orm.annotation.Column;

public class Frigorifico extends Parceiro<Frigorifico> {

    private static final long serialVersionUID = 1L;

    @Column(name = "NUMERO_INSPENCAO")
    private Integer numeroInspencao;

    @Column(name = "TIPO_INSPECAO")
    private TipoInspecao tipoInspecao;

    @Column(name = "PARTICIPA_SIF")
    private Boolean participaSIF = Boolean.FALSE;

    public Boolean getParticipaSIF() {
        return participaSIF;
    }

    public void setParticipaSIF(Boolean participaSIF) {
        this.participaSIF = participaSIF;
    }

    public TipoInspecao getTipoInspecao() {
        return tipoInspecao;
    }

    public void setTipoInspecao(TipoInspecao tipoInspecao) {
        this.tipoInspecao = tipoInspecao;
    }

    public Integer getNumeroInspencao() {
        return numeroInspencao;
    }

    public void setNumeroInspencao(Integer numeroInspencao) {
        this.numeroInspencao = numeroInspencao;
    }

    public String obterNomeFrigorificoECidade() {
        // Joins the inherited name and the address's city name with " - ", giving a label such as
        // "Name - City". It needs both an address and a city, or the call throws a
        // NullPointerException.
        return this.getNome() + " - " + this.getEndereco().getCidade().getNome();
    }
}
