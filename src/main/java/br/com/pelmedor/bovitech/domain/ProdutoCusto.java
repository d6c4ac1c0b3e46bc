/*
 * Maps one purchase-cost row to its columns through the @Column names; the object only holds
 * values and computes nothing. Its getters return exactly what the setters stored, with no checks,
 * so null and any number are accepted. It links the produtor, fazenda and produto by object, but
 * the stock movement only by its id.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.Entidade;
import com.orm.annotation.Column;

/**
 * Cost of a product bought: quantity, unit and total value, and the stock movement
 * (MOVIMENTO_ESTOQUE_PRODUTO id) of the purchase (PRODUTO_CUSTO).
 */
public class ProdutoCusto extends Entidade<ProdutoCusto> {

    private static final long serialVersionUID = 1L;

    @Column(name = "PRODUTOR_ID")
    private Produtor produtor;

    @Column(name = "FAZENDA_ID")
    private Fazenda fazenda;

    @Column(name = "PRODUTO_ID")
    private Produto produto;

    /**
     * Held as a bare Long id rather than as a MovimentoEstoqueProduto, so reading this field loads
     * nothing; a caller who needs the movement must look it up by this id.
     */
    @Column(name = "MOVIMENTO_ESTOQUE_PRODUTO_ID")
    private Long movimentoEstoqueProduto;

    @Column(name = "QUANTIDADE")
    private Double quantidade;

    @Column(name = "VALOR_UNITARIO")
    private Double valorUnitario;

    /**
     * Stored as given. Nothing here derives it from quantidade times valorUnitario, so a caller
     * that sets 10 and 2.5 must also set 25 here to keep the three values consistent.
     */
    @Column(name = "VALOR_TOTAL")
    private Double valorTotal;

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

    public Long getMovimentoEstoqueProduto() {
        return movimentoEstoqueProduto;
    }

    public void setMovimentoEstoqueProduto(Long movimentoEstoqueProduto) {
        this.movimentoEstoqueProduto = movimentoEstoqueProduto;
    }

    public Double getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(Double quantidade) {
        this.quantidade = quantidade;
    }

    public Double getValorUnitario() {
        return valorUnitario;
    }

    public void setValorUnitario(Double valorUnitario) {
        this.valorUnitario = valorUnitario;
    }

    public Double getValorTotal() {
        return valorTotal;
    }

    /**
     * Accepts any value, including null, without checking it against quantidade and valorUnitario.
     */
    public void setValorTotal(Double valorTotal) {
        this.valorTotal = valorTotal;
    }
}
