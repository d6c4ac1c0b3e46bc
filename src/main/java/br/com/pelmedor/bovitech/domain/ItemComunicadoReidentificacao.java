/*
 * Pairs the current SISBOV number of an animal with its previous one inside a
 * ComunicadoReidentificacao. Unlike the other comunicado items, this class does not override
 * equals, hashCode or compareTo, so it keeps whatever Associacao provides.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.Associacao;

import com.orm.annotation.Column;

public class ItemComunicadoReidentificacao extends Associacao<ItemComunicadoReidentificacao> {

    private static final long serialVersionUID = 1L;

    @Column(name = "COMUNICADO_REIDENTIFICACAO_ID")
    private ComunicadoReidentificacao comunicadoReidentificacao;

    @Column(name = "NUMERO_SISBOV")
    private String numeroSisbov;

    /**
     * Holds the earlier number and is kept in its own column, NUMERO_SISBOV_ANTIGO, beside the
     * current one.
     */
    @Column(name = "NUMERO_SISBOV_ANTIGO")
    private String numeroSisbovAntigo;

    public ComunicadoReidentificacao getComunicadoReidentificacao() {
        return comunicadoReidentificacao;
    }

    public void setComunicadoReidentificacao(ComunicadoReidentificacao comunicadoReidentificacao) {
        this.comunicadoReidentificacao = comunicadoReidentificacao;
    }

    public String getNumeroSisbov() {
        return numeroSisbov;
    }

    public void setNumeroSisbov(String numeroSisbov) {
        this.numeroSisbov = numeroSisbov;
    }

    public String getNumeroSisbovAntigo() {
        return numeroSisbovAntigo;
    }

    public void setNumeroSisbovAntigo(String numeroSisbovAntigo) {
        this.numeroSisbovAntigo = numeroSisbovAntigo;
    }
}
