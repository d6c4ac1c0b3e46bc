/*
 * Links an animal to a medicine applied to it and the date of application, as a plain Sugar ORM
 * row with getters and setters. Both references are saved as id columns (ANIMAL_ID,
 * MEDICAMENTO_ID).
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.Entidade;
import com.orm.annotation.Column;
import java.util.Date;

/**
 * One sanitary application on an animal (ANIMAL_ZOOSANITARIO): the medicine and the day it was
 * applied.
 */
public class AnimalZoosanitario extends Entidade<AnimalZoosanitario> {

    private static final long serialVersionUID = 1L;

    @Column(name = "ANIMAL_ID")
    private Animal animal;

    @Column(name = "MEDICAMENTO_ID")
    private Medicamento medicamento;

    /**
     * A java.util.Date, so it also carries a time of day; code comparing application days must
     * ignore the time part.
     */
    @Column(name = "DATA_APLICACAO")
    private Date dataAplicacao;

    public Animal getAnimal() {
        return animal;
    }

    public void setAnimal(Animal animal) {
        this.animal = animal;
    }

    public Medicamento getMedicamento() {
        return medicamento;
    }

    public void setMedicamento(Medicamento medicamento) {
        this.medicamento = medicamento;
    }

    public Date getDataAplicacao() {
        return dataAplicacao;
    }

    public void setDataAplicacao(Date dataAplicacao) {
        this.dataAplicacao = dataAplicacao;
    }
}
