/*
 * Names the kinds of stock movement operation, each with a display name from getNome. Each of the
 * five ESTORNO_ constants repeats a base operation's name with that prefix, but nothing in the
 * code links a pair.
 */
package br.com.pelmedor.bovitech.domain.type;

public enum  OperacaoMovimentoEstoque {
    COMPRA("Compra"),
    VENDA("Venda"),
    PRODUCAO_PRODUTO("Produção Produto"),
    APLICACAO_INGREDIENTE("Aplicação Ingrediente"),
    APLICACAO_PRODUTO("Aplicação Produto"),
    ESTORNO_COMPRA("Estorno Compra"),
    ESTORNO_VENDA("Estorno Venda"),
    ESTORNO_PRODUCAO_PRODUTO("Estorno Produção Produto"),
    ESTORNO_APLICACAO_INGREDIENTE("Estorno Aplicação Ingrediente"),
    ESTORNO_APLICACAO_PRODUTO("Estorno Aplicação Produto");

    private final String nome;

    OperacaoMovimentoEstoque(String nome) {this.nome = nome;}

    public String getNome() {
        return nome;
    }
}
