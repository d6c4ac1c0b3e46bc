package br.com.pelmedor.bovitech.model;

import br.com.pelmedor.bovitech.domain.MovimentoEstoqueProduto;

/**
 * The stretch [inicio, fim] of the cumulative quantity of a product that one purchase covers, used
 * to share a consumption out first-in first-out over the purchases.
 */
public class IntervaloCompra {

    private final double inicio;
    private final double fim;
    private final MovimentoEstoqueProduto movimentoEstoqueProduto;

    public IntervaloCompra(double inicio, double fim, MovimentoEstoqueProduto movimentoEstoqueProduto) {
        this.inicio = inicio;
        this.fim = fim;
        this.movimentoEstoqueProduto = movimentoEstoqueProduto;
    }

    public double getInicio() {
        return inicio;
    }

    public double getFim() {
        return fim;
    }

    public MovimentoEstoqueProduto getMovimentoEstoqueProduto() {
        return movimentoEstoqueProduto;
    }
}
