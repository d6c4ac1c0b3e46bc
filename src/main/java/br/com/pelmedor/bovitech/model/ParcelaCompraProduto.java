/*
 * Pairs one MovimentoEstoqueProduto with a double percentual, set by the two-argument constructor
 * or the setters.
 */
package br.com.pelmedor.bovitech.model;

import br.com.pelmedor.bovitech.domain.MovimentoEstoqueProduto;

/**
 * Par de compra de produto e seu percentual
 */
public class ParcelaCompraProduto {

    private MovimentoEstoqueProduto compra;

    /**
     * Primitive double, so it reads 0.0 after the empty constructor, while compra stays null.
     */
    private double percentual;

    public ParcelaCompraProduto() {
    }

    public ParcelaCompraProduto(MovimentoEstoqueProduto compra, double percentual) {
        this.compra = compra;
        this.percentual = percentual;
    }

    public MovimentoEstoqueProduto getCompra() {
        return compra;
    }

    public void setCompra(MovimentoEstoqueProduto compra) {
        this.compra = compra;
    }

    public double getPercentual() {
        return percentual;
    }

    public void setPercentual(double percentual) {
        this.percentual = percentual;
    }
}
