package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.Entidade;
import com.orm.annotation.Column;
import java.util.Date;
import org.joda.time.LocalDate;

/**
 * One weighing of an animal (ANIMAL_PESAGEM): the day and the weight in kg. Animal keeps its
 * list and QUANTIDADE_PESAGENS.
 */
public class AnimalPesagem extends Entidade<AnimalPesagem> {

    private static final long serialVersionUID = 1L;

    @Column(name = "ANIMAL_ID")
    private Animal animal;

    @Column(name = "DATA")
    private Date data;

    @Column(name = "PESO")
    private Double peso;

    public Animal getAnimal() {
        return animal;
    }

    public void setAnimal(Animal animal) {
        this.animal = animal;
    }

    public Date getData() {
        return data;
    }

    public void setData(Date data) {
        this.data = data;
    }

    public Double getPeso() {
        return peso;
    }

    public void setPeso(Double peso) {
        this.peso = peso;
    }

    /** The weighing day as a calendar date. */
    public LocalDate obterData() {
        return new LocalDate(data);
    }
}
