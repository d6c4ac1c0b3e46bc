/*
 * Links a Gestacao to a ControleReprodutivoNascimento on a given date as a persistable bean, with
 * each field stored under its @Column name. It also records the id of a changed gestation as a
 * plain number.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.Associacao;

import com.orm.annotation.Column;

import java.util.Date;

public class ItemGestacaoControleNascimento extends Associacao<ItemGestacaoControleNascimento> {

    private static final long serialVersionUID = 1L;

    @Column(name = "CONTROLE_REPRODUTIVO_NASCIMENTO_ID")
    private ControleReprodutivoNascimento controleReprodutivoNascimento;

    @Column(name = "DATA")
    private Date data;

    @Column(name = "GESTACAO_ID")
    private Gestacao gestacao;

    /**
     * Stored as a raw Long, not as a Gestacao reference, so it is never loaded as an object and
     * its consistency with any gestation record depends on the caller.
     */
    @Column(name = "ID_GESTACAO_ALTERADA")
    private Long idGestacaoAlterada;

    public ItemGestacaoControleNascimento() {
    }

    public ControleReprodutivoNascimento getControleReprodutivoNascimento() {
        return controleReprodutivoNascimento;
    }

    public void setControleReprodutivoNascimento(final ControleReprodutivoNascimento controleReprodutivoId) {
        this.controleReprodutivoNascimento = controleReprodutivoId;
    }

    public Gestacao getGestacao() {
        return gestacao;
    }

    public void setGestacao(final Gestacao gestacao) {
        this.gestacao = gestacao;
    }

    public Long getIdGestacaoAlterada() {
        return idGestacaoAlterada;
    }

    public void setIdGestacaoAlterada(final Long idGestacaoAlterada) {
        this.idGestacaoAlterada = idGestacaoAlterada;
    }

    public Date getData() {
        return data;
    }

    public void setData(final Date data) {
        this.data = data;
    }
}
