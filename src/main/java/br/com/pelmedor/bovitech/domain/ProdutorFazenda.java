/*
 * Maps one row linking a produtor to a fazenda, together with the state registration he holds
 * there; it is a plain holder whose accessors store and return values unchanged.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.Entidade;
import com.orm.annotation.Column;

/**
 * A farm of a produtor with his state registration there (PRODUTOR_FAZENDA).
 */
public class ProdutorFazenda extends Entidade<ProdutorFazenda> {

    private static final long serialVersionUID = 1L;

    @Column(name = "PRODUTOR_ID")
    private Produtor produtor;

    @Column(name = "FAZENDA_ID")
    private Fazenda fazenda;

    /**
     * Kept as a String, so leading zeros and any punctuation of the registration number stay
     * exactly as they were typed.
     */
    @Column(name = "INSCRICAO_ESTADUAL")
    private String inscricaoEstadual;

    public Produtor getProdutor() {
        return produtor;
    }

    public void setProdutor(Produtor produtor) {
        this.produtor = produtor;
    }

    public Fazenda getFazenda() {
        return fazenda;
    }

    public void setFazenda(Fazenda fazenda) {
        this.fazenda = fazenda;
    }

    public String getInscricaoEstadual() {
        return inscricaoEstadual;
    }

    public void setInscricaoEstadual(String inscricaoEstadual) {
        this.inscricaoEstadual = inscricaoEstadual;
    }
}
