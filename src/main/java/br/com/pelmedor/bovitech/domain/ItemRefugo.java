/*
 * Records one cull animal within an exit: the exit, the animal, its weight, a Localidade kept
 * under REFUGO_ID, and the cull type, each stored by Sugar ORM under its @Column name.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.pelmedor.bovitech.domain.type.TipoRefugoSaida;
import br.com.valriza.domain.Associacao;

import com.orm.annotation.Column;

public class ItemRefugo extends Associacao<ItemRefugo> {

    private static final long serialVersionUID = 1L;

    @Column(name = "SAIDA_ID")
    private Saida saida;

    @Column(name = "ANIMAL_ID")
    private Animal animal;

    @Column(name = "PESO")
    private Double peso;

    /**
     * Refers to a Localidade, not to a separate cull entity; its id is stored in REFUGO_ID.
     */
    @Column(name = "REFUGO_ID")
    private Localidade refugo;

    @Column(name = "TIPO")
    private TipoRefugoSaida tipo;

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

    public Localidade getRefugo() {
        return refugo;
    }

    public void setRefugo(Localidade refugo) {
        this.refugo = refugo;
    }

    public TipoRefugoSaida getTipo() {
        return tipo;
    }

    public void setTipo(TipoRefugoSaida tipo) {
        this.tipo = tipo;
    }
}
