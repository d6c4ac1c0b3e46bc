/*
 * Records one animal leaving in an exit, with its weight, age at shipment and an exit GPD value,
 * persisted by Sugar ORM under the @Column names.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.Associacao;

import com.orm.annotation.Column;

import java.io.Serializable;

/**
 * Declares Serializable directly in addition to whatever Associacao provides; serialVersionUID
 * stays fixed at 1.
 */
public class ItemSaida extends Associacao<ItemSaida> implements Serializable {

    private static final long serialVersionUID = 1L;

    @Column(name = "SAIDA_ID")
    private Saida saida;

    @Column(name = "ANIMAL_ID")
    private Animal animal;

    @Column(name = "PESO")
    private Double peso;

    @Column(name = "IDADE_EMBARQUE")
    private Integer idadeEmbarque;

    /**
     * Kept as text, not a number, so any arithmetic on it needs parsing by the caller.
     */
    @Column(name = "GPD_SAIDA")
    private String gpdSaida;

    public Saida getSaida() {
        return saida;
    }

    public void setSaida(Saida saida) {
        this.saida = saida;
    }

    public Animal getAnimal() {
        return animal;
    }

    public void setAnimal(Animal animal) {
        this.animal = animal;
    }

    public Double getPeso() {
        return peso;
    }

    public void setPeso(Double peso) {
        this.peso = peso;
    }

    public Integer getIdadeEmbarque() {
        return idadeEmbarque;
    }

    public void setIdadeEmbarque(Integer idadeEmbarque) {
        this.idadeEmbarque = idadeEmbarque;
    }

    public String getGpdSaida() {
        return gpdSaida;
    }

    public void setGpdSaida(String gpdSaida) {
        this.gpdSaida = gpdSaida;
    }
}
