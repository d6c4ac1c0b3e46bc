package br.com.pelmedor.bovitech.model;

import org.joda.time.LocalDate;

/**
 * A tag in use, offered by the animal query's autocomplete: its number and the date the animal
 * entered. confirma tells whether picking it also confirms the query.
 */
public class ItemConsultaAnimal {

    private final String numero;
    private final LocalDate dataEntrada;
    private boolean confirma;

    public ItemConsultaAnimal(String numero, LocalDate dataEntrada) {
        this.numero = numero;
        this.dataEntrada = dataEntrada;
    }

    public String getNumero() {
        return numero;
    }

    public LocalDate getDataEntrada() {
        return dataEntrada;
    }

    public void setConfirma(boolean confirma) {
        this.confirma = confirma;
    }
}
