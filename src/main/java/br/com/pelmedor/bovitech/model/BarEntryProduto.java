/*
 * Accumulates, for one product and one DateTime, a running total of entries and of consumption.
 * Both totals start at 0.0 and grow through addEntrada and addConsumo.
 */
package br.com.pelmedor.bovitech.model;

import br.com.pelmedor.bovitech.domain.Produto;

import org.joda.time.DateTime;

public class BarEntryProduto {

    private boolean boolEntrada = true;
    private DateTime dateTime;
    private Double entrada;
    private Double consumo;
    private Produto produto;

    /**
     * Copies the date, both totals and the product from model; only the entry flag comes from the
     * argument.
     */
    public BarEntryProduto (BarEntryProduto model, boolean entrada) {
        this.dateTime = model.getDate();
        this.entrada = model.getEntrada();
        this.consumo = model.getConsumo();
        this.produto = model.getProduto();
        this.boolEntrada = entrada;
    }

    private BarEntryProduto(Double entrada, Double consumo) {
        this.entrada = entrada;
        this.consumo = consumo;
    }

    public BarEntryProduto(DateTime date, Produto produto) {
        // Starting both totals at 0.0 lets addEntrada and addConsumo add to them without a null
        // check.
        this(0.0, 0.0);
        this.produto = produto;
        this.dateTime = date;
    }

    public Produto getProduto() {
        return produto;
    }

    public boolean isEntrada() {
        return boolEntrada;
    }

    public DateTime getDate() {
        return dateTime;
    }

    /**
     * Adds in place; a null argument would fail when it is unboxed.
     */
    public void addEntrada(Double valor) {
        this.entrada += valor;
    }

    public void addConsumo(Double valor) {
        this.consumo += valor;
    }

    public Double getEntrada() {
        return entrada;
    }

    public Double getConsumo() {
        return consumo;
    }
}
