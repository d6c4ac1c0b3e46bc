/*
 * Holds one insemination record as a Sugar-mapped entity. It stores the owning produtor and
 * fazenda, a ControleReprodutivo, the matriz Animal, the Touro and semen Produto used, and the
 * date. Each reference is stored under the foreign-key column named in its @Column annotation.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.Entidade;

import com.orm.annotation.Column;

import java.util.Date;

/**
 * No constructor sets the fields, so each stays null until its setter runs.
 */
@SuppressWarnings({"InstanceVariableMayNotBeInitialized", "unused"})
public class AplicacaoInseminacao extends Entidade<AplicacaoInseminacao> {

    private static final long serialVersionUID = 1L;

    @Column(name = "PRODUTOR_ID")
    private Produtor produtor;

    @Column(name = "FAZENDA_ID")
    private Fazenda fazenda;

    @Column(name = "CONTROLE_REPRODUTIVO_ID")
    private ControleReprodutivo controleReprodutivo;

    // matriz is an Animal, while touro has its own Touro type and semen is a general Produto.
    @Column(name = "MATRIZ_ID")
    private Animal matriz;

    @Column(name = "TOURO_ID")
    private Touro touro;

    @Column(name = "SEMEN_ID")
    private Produto semen;

    // Kept as java.util.Date, while AplicacaoInseminacaoDao takes a Joda LocalDate for its
    // dataEvento lookups.
    @Column(name = "DATA_INSEMINACAO")
    private Date dataInseminacao;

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

    public ControleReprodutivo getControleReprodutivo() {
        return controleReprodutivo;
    }

    public void setControleReprodutivo(ControleReprodutivo controleReprodutivo) {
        this.controleReprodutivo = controleReprodutivo;
    }

    public Animal getMatriz() {
        return matriz;
    }

    public void setMatriz(Animal matriz) {
        this.matriz = matriz;
    }

    public Touro getTouro() {
        return touro;
    }

    public void setTouro(Touro touro) {
        this.touro = touro;
    }

    public Produto getSemen() {
        return semen;
    }

    public void setSemen(Produto semen) {
        this.semen = semen;
    }

    public Date getDataInseminacao() {
        return dataInseminacao;
    }

    public void setDataInseminacao(Date dataInseminacao) {
        this.dataInseminacao = dataInseminacao;
    }


}
