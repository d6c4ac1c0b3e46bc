/*
 * Persistent Sugar ORM entity holding one synchronization control row: a number, the time of the
 * last synchronization, two correction flags and an error message.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.Entidade;

import com.orm.annotation.Column;

import java.util.Date;

public class ControleSincronizacao extends Entidade<ControleSincronizacao> {

    private static final long serialVersionUID = 1L;

    /**
     * Boxed Integer with no initializer, so it is null until set.
     */
    @Column(name = "NUMERO")
    private Integer numero;

    @Column(name = "ULTIMA_SINCRONIZACAO")
    private Date ultimaSincronizacao;

    /**
     * Neither correction flag has an initializer, so each starts null rather than false and
     * callers must handle three states.
     */
    @Column(name = "PLANILHA_IDENTIFICACAO_CORRIGIDA")
    private Boolean planilhaIdentificacaoCorrigida;

    @Column(name = "LOTE_BRINCO_CORRIGIDO")
    private Boolean loteBrincoCorrigido;

    /**
     * Text column. Nothing in the class checks it, so it can be null or empty.
     */
    @Column(name = "MENSAGEM_ERRO")
    private String mensagemErro;

    public Integer getNumero() {
        return numero;
    }

    public void setNumero(Integer numero) {
        this.numero = numero;
    }

    public Date getUltimaSincronizacao() {
        return ultimaSincronizacao;
    }

    public void setUltimaSincronizacao(Date ultimaSincronizacao) {
        this.ultimaSincronizacao = ultimaSincronizacao;
    }

    public Boolean getPlanilhaIdentificacaoCorrigida() {
        return planilhaIdentificacaoCorrigida;
    }

    public void setPlanilhaIdentificacaoCorrigida(Boolean planilhaIdentificacaoCorrigida) {
        this.planilhaIdentificacaoCorrigida = planilhaIdentificacaoCorrigida;
    }

    public Boolean getLoteBrincoCorrigido() {
        return loteBrincoCorrigido;
    }

    public void setLoteBrincoCorrigido(Boolean loteBrincoCorrigido) {
        this.loteBrincoCorrigido = loteBrincoCorrigido;
    }

    public String getMensagemErro() {
        return mensagemErro;
    }

    public void setMensagemErro(String mensagemErro) {
        this.mensagemErro = mensagemErro;
    }
}
