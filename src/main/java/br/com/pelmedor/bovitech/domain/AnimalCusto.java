/*
 * Each field is stored in one column and has a plain getter and setter; nothing is checked or
 * derived. Related records are held as objects mapped to *_ID columns. The numbers are Double
 * wrappers, so an unset quantity or value is null rather than zero. Two nested enums classify each
 * entry, and the code leaves them independent, so any kind of cost can be a debit or a revenue.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.pelmedor.bovitech.domain.type.UnidadeMedida;
import br.com.valriza.domain.Entidade;
import com.orm.annotation.Column;
import java.util.Date;

/**
 * A cost or revenue of one animal (ANIMAL_CUSTO): its purchase, sale, or its share of a supplementation or other operation, with the product, quantity and value.
 */
public class AnimalCusto extends Entidade<AnimalCusto> {

    /**
     * Version id that Java serialization uses to match instances of this class.
     */
    private static final long serialVersionUID = 1L;

    /** What the cost came from. */
    public enum TipoCusto {
        ENTRADA,
        SUPLEMENTACAO,
        OPERACIONAL,
        VENDA
    }

    /** Whether the value is spent on the animal or earned from it. */
    public enum TipoMovimentacaoCusto {
        DEBITO,
        RECEITA
    }

    @Column(name = "ANIMAL_ID")
    private Animal animal;

    @Column(name = "PRODUTOR_ID")
    private Produtor produtor;

    @Column(name = "FAZENDA_ID")
    private Fazenda fazenda;

    @Column(name = "PRODUTO_ID")
    private Produto produto;

    @Column(name = "DATA")
    private Date data;

    /**
     * Read together with unidadeMedida, which gives its unit.
     */
    @Column(name = "QUANTIDADE")
    private Double quantidade;

    @Column(name = "UNIDADE_MEDIDA")
    private UnidadeMedida unidadeMedida;

    /**
     * Set independently of quantidade; nothing here computes one from the other.
     */
    @Column(name = "VALOR")
    private Double valor;

    /**
     * Free text whose values nothing here limits.
     */
    @Column(name = "ORIGEM")
    private String origem;

    @Column(name = "TIPO_CUSTO")
    private TipoCusto tipoCusto;

    @Column(name = "TIPO_MOVIMENTACAO_CUSTO")
    private TipoMovimentacaoCusto tipoMovimentacaoCusto;

    /**
     * May be null, since nothing here requires it.
     */
    @Column(name = "LOCALIDADE_APLICACAO_ID")
    private Localidade localidadeAplicacao;

    @Column(name = "OBSERVACAO")
    private String observacao;

    public Animal getAnimal() {
        return animal;
    }

    public void setAnimal(Animal animal) {
        this.animal = animal;
    }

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

    public Produto getProduto() {
        return produto;
    }

    public void setProduto(Produto produto) {
        this.produto = produto;
    }

    public Date getData() {
        return data;
    }

    public void setData(Date data) {
        this.data = data;
    }

    public Double getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(Double quantidade) {
        this.quantidade = quantidade;
    }

    public UnidadeMedida getUnidadeMedida() {
        return unidadeMedida;
    }

    public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
        this.unidadeMedida = unidadeMedida;
    }

    public Double getValor() {
        return valor;
    }

    public void setValor(Double valor) {
        this.valor = valor;
    }

    public String getOrigem() {
        return origem;
    }

    public void setOrigem(String origem) {
        this.origem = origem;
    }

    public TipoCusto getTipoCusto() {
        return tipoCusto;
    }

    public void setTipoCusto(TipoCusto tipoCusto) {
        this.tipoCusto = tipoCusto;
    }

    public TipoMovimentacaoCusto getTipoMovimentacaoCusto() {
        return tipoMovimentacaoCusto;
    }

    public void setTipoMovimentacaoCusto(TipoMovimentacaoCusto tipoMovimentacaoCusto) {
        this.tipoMovimentacaoCusto = tipoMovimentacaoCusto;
    }

    public Localidade getLocalidadeAplicacao() {
        return localidadeAplicacao;
    }

    public void setLocalidadeAplicacao(Localidade localidadeAplicacao) {
        this.localidadeAplicacao = localidadeAplicacao;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }
}
